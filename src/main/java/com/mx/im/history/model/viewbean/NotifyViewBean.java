package com.mx.im.history.model.viewbean;

import com.cyroza.im.model.XMessage;

/**
 * A friend notice sent by this account.
 */
public class NotifyViewBean extends BaseViewBean {
    private long chatterId;

    public NotifyViewBean(XMessage message) {
        super(message);
    }

    public long getChatterId() {
        return chatterId;
    }

    public void setChatterId(long chatterId) {
        this.chatterId = chatterId;
    }

    public String getContent() {
        return getXMessage().getMsgBody();
    }
}

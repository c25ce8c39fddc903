package com.mx.im.history.model.viewbean;

import com.cyroza.im.model.XMessage;

/**
 * A text message row.
 */
public class TextViewBean extends BaseViewBean {

    public TextViewBean(XMessage message) {
        super(message);
    }

    public String getContent() {
        return getXMessage().getMsgBody();
    }
}

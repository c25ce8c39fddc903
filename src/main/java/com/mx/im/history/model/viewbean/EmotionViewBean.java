package com.mx.im.history.model.viewbean;

import com.cyroza.im.model.XMessage;

/**
 * A sticker message: the local file of the sticker and its download address.
 */
public class EmotionViewBean extends BaseViewBean {
    private String localUrl;
    private String remoteUrl;

    public EmotionViewBean(XMessage message) {
        super(message);
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}

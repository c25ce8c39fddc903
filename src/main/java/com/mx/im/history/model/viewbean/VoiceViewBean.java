package com.mx.im.history.model.viewbean;

import com.cyroza.im.model.XMessage;

/**
 * A voice message.
 */
public class VoiceViewBean extends BaseViewBean {
    private String localUrl;
    private int playTime;
    private boolean read;

    public VoiceViewBean(XMessage message) {
        super(message);
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}

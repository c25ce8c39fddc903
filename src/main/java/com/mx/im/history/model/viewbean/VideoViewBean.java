package com.mx.im.history.model.viewbean;

import com.cyroza.im.model.XMessage;

/**
 * A video message.
 */
public class VideoViewBean extends BaseViewBean {
    private int playTime;
    private String localUrl;
    private String imgUrl;

    public VideoViewBean(XMessage message) {
        super(message);
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

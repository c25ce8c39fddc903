/*
 * Event carrying the URL and ad id of an ad page to open; both start null and are stored as given.
 */
package com.mx.velrivex.event;

/**
 * 打开圈子首页的广告页
 */
public class GoToCircleAdvEvent {
    private String url;
    private String adId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}

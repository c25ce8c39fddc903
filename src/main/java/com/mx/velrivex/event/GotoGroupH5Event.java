/*
 * Event carrying the URL of an H5 page to open.
 */
package com.mx.velrivex.event;

/**
 * 打开 H5 页
 */
public class GotoGroupH5Event {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

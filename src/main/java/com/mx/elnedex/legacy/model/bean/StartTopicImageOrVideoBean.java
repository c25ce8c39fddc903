/*
 * Image component that adds only a url to the inherited type and text; type still has to be set by
 * the caller.
 */
package com.mx.elnedex.legacy.model.bean;

/**
 * 图片组件
 */
public class StartTopicImageOrVideoBean extends StartTopicBaseEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

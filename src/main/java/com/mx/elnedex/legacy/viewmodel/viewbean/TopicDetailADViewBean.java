/*
 * Holds an ad's id, cover image and url with plain accessors and no checks; as a row type it can
 * sit in the topic list, and TopicFavoritesItemViewBean also carries one.
 */
package com.mx.elnedex.legacy.viewmodel.viewbean;

/**
 * 话题详情里的广告
 */
public class TopicDetailADViewBean extends TopicBaseItemViewBean {
    private String id;
    private String coverImage;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

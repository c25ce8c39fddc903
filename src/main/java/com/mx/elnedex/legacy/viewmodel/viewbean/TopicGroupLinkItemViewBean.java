/*
 * Holds a link entry's title, cover image and target url as plain strings; it extends the row base
 * type so it can sit in the topic list beside text, image and video rows.
 */
package com.mx.elnedex.legacy.viewmodel.viewbean;

/**
 * 话题里的链接
 */
public class TopicGroupLinkItemViewBean extends TopicBaseItemViewBean {
    private String title;
    private String coverImage;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}

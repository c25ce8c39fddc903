/*
 * Share-link component adding a title, a cover image address and a link address to the base
 * fields; as with the other components, type is not filled in here.
 */
package com.mx.elnedex.legacy.model.bean;

/**
 * 分享链接组件
 */
public class StartTopicShareLinkBean extends StartTopicBaseEntity {
    private String title;
    private String coverImage;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

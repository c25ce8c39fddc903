/*
 * Share-link element for the picker with a title, an image address and a link, kept alongside the
 * inherited url, which nothing here fills from them.
 */
package com.mx.elnedex.legacy.model.bean1;

/**
 * 分享链接
 */
public class TopicShareLinkBean extends TopicElementBean {
    private String shareTitle;
    private String shareImgUrl;
    private String shareLink;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}

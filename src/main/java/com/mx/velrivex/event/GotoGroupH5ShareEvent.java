/*
 * Event carrying what is needed to open an H5 page and share it: the page URL and title, and the
 * share link, image, description and title. Every field starts null and the setters store values
 * without checks, so a receiver must handle any field left unset.
 */
package com.mx.velrivex.event;

/**
 * 打开可分享的 H5 页
 */
public class GotoGroupH5ShareEvent {
    private String url;
    private String htmlTitle;
    /**
     * Separate from url, so the shared link can differ from the page that is shown.
     */
    private String shareLink;
    private String shareImg;
    private String shareDesc;
    private String shareTitle;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHtmlTitle() {
        return htmlTitle;
    }

    public void setHtmlTitle(String htmlTitle) {
        this.htmlTitle = htmlTitle;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}

/*
 * Plain holder for one carousel banner: ad and banner ids, a numeric banner type, a banner URL,
 * and the same page-title and share fields that the daily-item share path uses. Every member is a
 * bare getter or setter, so all fields start null, or 0 for adBannerType, until they are set.
 */
package com.mx.velrivex.viewmodel.viewbean;

/**
 * 一张轮播广告
 */
public class CircleAdBannerViewBean {
    private String adId;
    private String adBannerId;
    /**
     * Numeric type code with no meaning defined in this class; it is 0 until set.
     */
    private int adBannerType;
    private String adBannerUrl;
    private String htmlTitle;
    /**
     * These share fields mirror those of CircleTopLoopInnerItemViewBean, where a null or empty
     * shareLink decides whether the share page is opened.
     */
    private String shareLink;
    private String shareDesc;
    private String shareImg;
    private String shareTitle;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdBannerId() {
        return adBannerId;
    }

    public void setAdBannerId(String adBannerId) {
        this.adBannerId = adBannerId;
    }

    public int getAdBannerType() {
        return adBannerType;
    }

    public void setAdBannerType(int adBannerType) {
        this.adBannerType = adBannerType;
    }

    public String getAdBannerUrl() {
        return adBannerUrl;
    }

    public void setAdBannerUrl(String adBannerUrl) {
        this.adBannerUrl = adBannerUrl;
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

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}

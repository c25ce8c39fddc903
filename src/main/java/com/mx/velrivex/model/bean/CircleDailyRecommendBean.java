/*
 * One entry of the daily recommendation block, with a display date, text and picture, and a type
 * with a data value. It also holds the title and share details for a web page. Every field is a
 * plain property with no checks.
 */
package com.mx.velrivex.model.bean;

/**
 * 每日推荐的一天
 */
public class CircleDailyRecommendBean {
    /**
     * Kept as a long, so unlike the other fields it reads 0 rather than null when never set.
     */
    private long showDate;
    private String showText;
    private String showPic;
    /**
     * type and dataValue stay raw strings; nothing here interprets them.
     */
    private String type;
    private String dataValue;
    /**
     * These five names match the values the home view model hands to the shareable web page
     * screen.
     */
    private String htmlTitle;
    private String shareLink;
    private String shareImg;
    private String shareDesc;
    private String shareTitle;

    public long getShowDate() {
        return showDate;
    }

    public void setShowDate(long showDate) {
        this.showDate = showDate;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getShowPic() {
        return showPic;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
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

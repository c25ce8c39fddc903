/*
 * Plain holder for one day in the daily recommendation. It carries the text and picture a card
 * shows, the type, dataValue and share fields that DailyChildItemViewModel reads on a tap, and a
 * lastOne flag. Every member is a bare getter or setter.
 */
package com.mx.velrivex.viewmodel.viewbean;

/**
 * 每日推荐的一天
 */
public class CircleTopLoopInnerItemViewBean {
    private String day;
    private String month;
    private String name;
    private String picUrl;
    /**
     * DailyChildItemViewModel compares this with "topic"; any other value, null included, falls
     * through to the share page or plain page path.
     */
    private String type;
    /**
     * Holds a topic id when type is "topic" and a page URL otherwise, so one field serves both
     * meanings.
     */
    private String dataValue;
    private String htmlTitle;
    /**
     * Null or empty means there is no share page. Any non-empty value sends a non-topic tap to the
     * share event, together with the title, image, description and share title.
     */
    private String shareLink;
    private String shareImg;
    private String shareDesc;
    private String shareTitle;
    /**
     * A stored flag that is false unless set; nothing in this class derives it from list position.
     */
    private boolean lastOne;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

    public boolean isLastOne() {
        return lastOne;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }
}

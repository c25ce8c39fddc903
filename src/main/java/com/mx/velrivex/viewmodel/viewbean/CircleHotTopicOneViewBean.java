/*
 * Row data for the large single-picture hot topic, which per the class comment can also be an ad.
 * It holds a type code, topic id, background picture, description, author name and avatar, ad id
 * and an H5 URL. The class itself branches on nothing, so the code that reads hotTopicType decides
 * whether the topic fields or the ad fields apply.
 */
package com.mx.velrivex.viewmodel.viewbean;

/**
 * 热门话题（大图）；hotTopicType 500 为广告，点开 h5Url
 */
public class CircleHotTopicOneViewBean extends CircleTabHomeBaseItemViewBean {
    /**
     * Int type code that is 0 until set; per the class comment, 500 marks an ad.
     */
    private int hotTopicType;
    private String topicId;
    private String circleBg;
    private String circleDesc;
    private String userName;
    private String userIconUrl;
    private String adId;
    /**
     * According to the class comment this is used only when the row is an ad; for other rows it
     * may stay null.
     */
    private String h5Url;

    public int getHotTopicType() {
        return hotTopicType;
    }

    public void setHotTopicType(int hotTopicType) {
        this.hotTopicType = hotTopicType;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getCircleBg() {
        return circleBg;
    }

    public void setCircleBg(String circleBg) {
        this.circleBg = circleBg;
    }

    public String getCircleDesc() {
        return circleDesc;
    }

    public void setCircleDesc(String circleDesc) {
        this.circleDesc = circleDesc;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}

/*
 * Payload of the circle home recommend request, with one object per home block. Any block missing
 * from the data stays null, so readers check each getter.
 */
package com.mx.velrivex.model.bean;

/**
 * 圈子首页的推荐内容
 */
public class CircleTabHomeRecommendData {
    private CircleBannerListBean banner;
    private CircleDailyRecommendListBean dailyRecommend;
    /**
     * hotTopics and qualityLife share the titled topic list type.
     */
    private CircleHotTopicsListBean hotTopics;
    private CircleHotTopicsListBean qualityLife;
    private CircleHotGroupsListBean hotGroups;
    /**
     * Experts arrive as user entities and groups as group entities, each wrapped in its own list
     * bean.
     */
    private CircleHotExpertsListBean hotExperts;

    public CircleBannerListBean getBanner() {
        return banner;
    }

    public void setBanner(CircleBannerListBean banner) {
        this.banner = banner;
    }

    public CircleDailyRecommendListBean getDailyRecommend() {
        return dailyRecommend;
    }

    public void setDailyRecommend(CircleDailyRecommendListBean dailyRecommend) {
        this.dailyRecommend = dailyRecommend;
    }

    public CircleHotTopicsListBean getHotTopics() {
        return hotTopics;
    }

    public void setHotTopics(CircleHotTopicsListBean hotTopics) {
        this.hotTopics = hotTopics;
    }

    public CircleHotTopicsListBean getQualityLife() {
        return qualityLife;
    }

    public void setQualityLife(CircleHotTopicsListBean qualityLife) {
        this.qualityLife = qualityLife;
    }

    public CircleHotGroupsListBean getHotGroups() {
        return hotGroups;
    }

    public void setHotGroups(CircleHotGroupsListBean hotGroups) {
        this.hotGroups = hotGroups;
    }

    public CircleHotExpertsListBean getHotExperts() {
        return hotExperts;
    }

    public void setHotExperts(CircleHotExpertsListBean hotExperts) {
        this.hotExperts = hotExperts;
    }
}

/*
 * Daily recommendation block with a main title, a subtitle and its entries under peas.
 */
package com.mx.velrivex.model.bean;

import java.util.List;

/**
 * 每日推荐
 */
public class CircleDailyRecommendListBean {
    private String mainTitle;
    private String subTitle;
    /**
     * The list is null when never set, so readers check before iterating.
     */
    private List<CircleDailyRecommendBean> peas;

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<CircleDailyRecommendBean> getPeas() {
        return peas;
    }

    public void setPeas(List<CircleDailyRecommendBean> peas) {
        this.peas = peas;
    }
}

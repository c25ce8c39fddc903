/*
 * Row data for the daily-recommendation section: a title, a subtitle and the list of days, which
 * DailyRecommendItemViewModel copies into its own fields.
 */
package com.mx.velrivex.viewmodel.viewbean;

import java.util.List;

/**
 * 每日推荐
 */
public class CircleTopLoopItemViewBean extends CircleTabHomeBaseItemViewBean {
    private String title;
    private String content;
    /**
     * Handed to the view model by reference. If this list is null, getItems in the view model
     * builds an empty one.
     */
    private List<CircleTopLoopInnerItemViewBean> topLoopList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CircleTopLoopInnerItemViewBean> getTopLoopList() {
        return topLoopList;
    }

    public void setTopLoopList(List<CircleTopLoopInnerItemViewBean> topLoopList) {
        this.topLoopList = topLoopList;
    }
}

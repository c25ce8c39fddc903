/*
 * Row data for the quality-life section: a topic id, a background picture and a horizontal list of
 * CircleHotTopicTwoInnerViewBean products. Per the class comment, the row also stores a scroll
 * position and offset so the horizontal list can be restored when the row is shown again.
 */
package com.mx.velrivex.viewmodel.viewbean;

import java.util.List;

/**
 * 品质生活：话题大图及其商品横向列表，记住横向滚动的位置
 */
public class CircleHotTopicTwoViewBean extends CircleTabHomeBaseItemViewBean {
    private String topicId;
    private String circleBg;
    private List<CircleHotTopicTwoInnerViewBean> productList;
    /**
     * Position and offset both start at 0, which is the start of the strip. The bean only stores
     * these values and scrolls nothing itself.
     */
    private int scrollPosition;
    private int scrollOffset;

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

    public List<CircleHotTopicTwoInnerViewBean> getProductList() {
        return productList;
    }

    public void setProductList(List<CircleHotTopicTwoInnerViewBean> productList) {
        this.productList = productList;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }
}

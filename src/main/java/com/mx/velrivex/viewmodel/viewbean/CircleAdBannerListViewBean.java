/*
 * Row data for the top banner carousel: the list of banners to page through and a flag for
 * automatic scrolling. Both are plain fields that start as null and false.
 */
package com.mx.velrivex.viewmodel.viewbean;

import java.util.List;

/**
 * 顶部轮播广告
 */
public class CircleAdBannerListViewBean extends CircleTabHomeBaseItemViewBean {
    /**
     * Stored as given and not copied; it may be null until set.
     */
    private List<CircleAdBannerViewBean> bannerViewBeanList;
    private boolean autoScroll;

    public List<CircleAdBannerViewBean> getBannerViewBeanList() {
        return bannerViewBeanList;
    }

    public void setBannerViewBeanList(List<CircleAdBannerViewBean> bannerViewBeanList) {
        this.bannerViewBeanList = bannerViewBeanList;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }
}

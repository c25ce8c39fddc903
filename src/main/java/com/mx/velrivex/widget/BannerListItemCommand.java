/*
 * Callback through which AdBannerListView reports which banner page was tapped.
 */
package com.mx.velrivex.widget;

/**
 * 轮播广告的点击：position 为被点的那一张
 */
public interface BannerListItemCommand {
    void onClickItemCommand(int position);
}

/*
 * Carries the shop id, product id and main image url of a clicked home page product to the event's
 * handler. The values are set once in the constructor and only read afterwards.
 */
package com.mx.draterix.xpop.event;

/**
 * A product on the shop home page was clicked.
 */
public class ShopDeatailGotoProductInfoEvent {
    private long mShopId;
    private long mProducetId;
    private String mMainImg;

    public ShopDeatailGotoProductInfoEvent(long mShopId, long mProducetId, String mMainImg) {
        this.mShopId = mShopId;
        this.mProducetId = mProducetId;
        this.mMainImg = mMainImg;
    }

    public long getmShopId() {
        return mShopId;
    }

    public long getmProducetId() {
        return mProducetId;
    }

    public String getmMainImg() {
        return mMainImg;
    }

}

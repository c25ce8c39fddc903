package com.mx.pelvivan.event;

/**
 * The coupon entry of a shop row was clicked.
 */
public class ShopCouponClickEvent {
    private long shopId;

    public ShopCouponClickEvent(long shopId) {
        this.shopId = shopId;
    }

    public long getShopId() {
        return shopId;
    }

}

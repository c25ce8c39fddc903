package com.mx.pelvivan.event;

/**
 * A coupon in the shop coupon dialog was picked.
 */
public class CartCouponClickEvent {
    private String couponSn;

    public CartCouponClickEvent(String couponSn) {
        this.couponSn = couponSn;
    }

    public String getCouponSn() {
        return couponSn;
    }

}

/*
 * Holds one coupon's ready-made display strings and the batch serial that identifies it when
 * picked.
 */
package com.mx.pelvivan.viewmodel.viewbean;

/**
 * One coupon in the shop coupon dialog.
 */
public class CartCouponViewBean {
    /**
     * Sent as the payload of CartCouponClickEvent when the coupon is picked.
     */
    private String couponBatchSn;
    private String timeLimit;
    /**
     * Already a string, so unlike the cent-valued product prices no division happens before
     * display.
     */
    private String price;
    private String priceLimit;

    public String getCouponBatchSn() {
        return couponBatchSn;
    }

    public void setCouponBatchSn(String couponBatchSn) {
        this.couponBatchSn = couponBatchSn;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceLimit() {
        return priceLimit;
    }

    public void setPriceLimit(String priceLimit) {
        this.priceLimit = priceLimit;
    }

}

/*
 * Result of picking a shop coupon. It carries only userRemainingAvailableQuantity, a long that is
 * 0 when not set.
 */
package com.mx.pelvivan.model.bean;

import java.io.Serializable;

/**
 * Response of picking a coupon.
 */
public class PickCouponResponseV2 implements Serializable {
    private long userRemainingAvailableQuantity;

    public long getUserRemainingAvailableQuantity() {
        return userRemainingAvailableQuantity;
    }

    public void setUserRemainingAvailableQuantity(long userRemainingAvailableQuantity) {
        this.userRemainingAvailableQuantity = userRemainingAvailableQuantity;
    }

}

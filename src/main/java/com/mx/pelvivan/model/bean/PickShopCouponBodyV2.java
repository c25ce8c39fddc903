/*
 * Request body that PromotionService.pickShopCoupon posts, pairing a user id with the batchSn of
 * the coupon batch to pick. Its only constructor takes both values, though either may still be
 * passed as null.
 */
package com.mx.pelvivan.model.bean;

import java.io.Serializable;

/**
 * Request body to pick a shop coupon.
 */
public class PickShopCouponBodyV2 implements Serializable {
    private String userId;
    private String batchSn;

    public PickShopCouponBodyV2(String userId, String batchSn) {
        this.userId = userId;
        this.batchSn = batchSn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBatchSn() {
        return batchSn;
    }

    public void setBatchSn(String batchSn) {
        this.batchSn = batchSn;
    }

}

/*
 * Page of a shop's coupon batches from getShopCouponList; batches holds one PromotionCouponV2 per
 * batch.
 */
package com.mx.pelvivan.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a shop's coupon batches.
 */
public class ShopCouponListResponseV2 implements Serializable {
    private List<PromotionCouponV2> batches;

    public List<PromotionCouponV2> getBatches() {
        return batches;
    }

    public void setBatches(List<PromotionCouponV2> batches) {
        this.batches = batches;
    }

}

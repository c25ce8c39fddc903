package com.mx.talrovo.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a shop's coupons on the product page.
 */
public class ProductCouponListResponseV2 implements Serializable {
    private List<ProductCouponV2> coupons;

    public List<ProductCouponV2> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<ProductCouponV2> coupons) {
        this.coupons = coupons;
    }

}

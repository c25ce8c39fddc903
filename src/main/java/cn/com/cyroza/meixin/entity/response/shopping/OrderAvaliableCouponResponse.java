/*
 * Read-only list of OrderCouponV2 entries held under coupons.
 */
package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class OrderAvaliableCouponResponse implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderCouponV2> coupons;

    public java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderCouponV2> getCoupons() {
        return coupons;
    }
}

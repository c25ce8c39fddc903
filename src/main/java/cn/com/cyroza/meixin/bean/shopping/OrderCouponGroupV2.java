/*
 * Groups the coupons of an order into three lists: selected coupons, platform coupons and nested
 * shop coupon lists. Each list has a getter that returns the stored reference and a setter that
 * replaces it as given.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class OrderCouponGroupV2 implements Serializable {
    /**
     * A raw List that starts empty rather than null, so a read before any set gets an empty list.
     * setSelectedCouponList can still replace it with null, and nothing checks element types at
     * compile time.
     */
    private java.util.List selectedCouponList = new java.util.ArrayList();
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderCouponV2> platformCouponList;
    /**
     * Each inner list is a separate group of OrderCouponV2. Unlike selectedCouponList, this field
     * and platformCouponList start as null until a setter runs.
     */
    private java.util.List<java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderCouponV2>> shopCouponList;

    public java.util.List getSelectedCouponList() {
        return selectedCouponList;
    }

    public void setSelectedCouponList(java.util.List selectedCouponList) {
        this.selectedCouponList = selectedCouponList;
    }

    public java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderCouponV2> getPlatformCouponList() {
        return platformCouponList;
    }

    public void setPlatformCouponList(java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderCouponV2> platformCouponList) {
        this.platformCouponList = platformCouponList;
    }

    public java.util.List<java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderCouponV2>> getShopCouponList() {
        return shopCouponList;
    }

    public void setShopCouponList(java.util.List<java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderCouponV2>> shopCouponList) {
        this.shopCouponList = shopCouponList;
    }
}

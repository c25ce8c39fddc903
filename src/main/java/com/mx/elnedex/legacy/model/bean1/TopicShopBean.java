/*
 * Shop element for the picker with a name, an image address, a coupon flag, and store and sales
 * counts kept as text. The long overload of setShopTotalSales turns a number into that text, and
 * toString prints a short summary of id and name.
 */
package com.mx.elnedex.legacy.model.bean1;

/**
 * 选中的店铺
 */
public class TopicShopBean extends TopicElementBean {
    private String shopName;
    private String shopUrl;
    /**
     * Primitive, so false unless set.
     */
    private boolean shopCouPon;
    private String shopStoreNums;
    private String shopTotalSales;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public boolean isShopCouPon() {
        return shopCouPon;
    }

    public void setShopCouPon(boolean shopCouPon) {
        this.shopCouPon = shopCouPon;
    }

    public String getShopStoreNums() {
        return shopStoreNums;
    }

    public void setShopStoreNums(String shopStoreNums) {
        this.shopStoreNums = shopStoreNums;
    }

    public String getShopTotalSales() {
        return shopTotalSales;
    }

    public void setShopTotalSales(String shopTotalSales) {
        this.shopTotalSales = shopTotalSales;
    }

    /**
     * Decimal text with no grouping or unit, e.g. 1200 becomes "1200".
     */
    public void setShopTotalSales(long shopTotalSales) {
        this.shopTotalSales = String.valueOf(shopTotalSales);
    }

    @Override
    public String toString() {
        return "TopicShopBean{id=" + getId() + ", shopName=" + shopName + "}";
    }
}

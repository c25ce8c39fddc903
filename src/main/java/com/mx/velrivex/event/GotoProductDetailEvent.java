/*
 * Event carrying the product id, shop id and a product URL for opening a product detail. Ids left
 * unset read as 0 and the URL as null, so a receiver cannot tell an unset id from a zero one.
 */
package com.mx.velrivex.event;

/**
 * 打开商品详情
 */
public class GotoProductDetailEvent {
    private long productId;
    private long shopId;
    private String productUrl;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }
}

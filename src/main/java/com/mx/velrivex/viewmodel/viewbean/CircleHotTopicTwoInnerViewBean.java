/*
 * Plain holder for one product in the quality-life strip: product and shop ids as longs, a name,
 * picture URL, price text and a last-product flag, each behind a bare getter and setter.
 */
package com.mx.velrivex.viewmodel.viewbean;

/**
 * 品质生活里的一个商品
 */
public class CircleHotTopicTwoInnerViewBean {
    /**
     * Both ids are longs and are 0 when unset.
     */
    private long productId;
    private long shopId;
    private String productName;
    private String productUrl;
    private String productPrice;
    /**
     * A stored flag, not computed from the product's place in the list; it stays false unless
     * whoever builds the list sets it.
     */
    private boolean lastProduct;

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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public boolean isLastProduct() {
        return lastProduct;
    }

    public void setLastProduct(boolean lastProduct) {
        this.lastProduct = lastProduct;
    }
}

/*
 * Both ids are set through setters after construction; an unset id reads 0.
 */
package com.mx.pelvivan.event;

/**
 * A recommended product was clicked.
 */
public class CartRecommandClickEvent {
    private long shopId;
    private long productId;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

}

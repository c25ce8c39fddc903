/*
 * The shop and product ids are fixed at construction; kid is the only mutable field and stays null
 * unless setKid is called.
 */
package com.mx.pelvivan.event;

/**
 * The add-to-cart button of a recommended product was clicked.
 */
public class AddToCartClickEvent {
    private long shopId;
    private long productId;
    private String kid;

    public AddToCartClickEvent(long shopId, long productId) {
        this.shopId = shopId;
        this.productId = productId;
    }

    public long getShopId() {
        return shopId;
    }

    public long getProductId() {
        return productId;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

}

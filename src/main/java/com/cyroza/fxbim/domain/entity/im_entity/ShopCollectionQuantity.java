package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * How many people collected a shop.
 */
public class ShopCollectionQuantity {
    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

/*
 * Result of getShoppingCartList. shopingCartItems holds the cart lines as ShoppingCartItemV2
 * objects, in the order of the response list.
 */
package com.mx.pelvivan.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the cart list API.
 */
public class ShoppingCartListResponse implements Serializable {
    private List<ShoppingCartItemV2> shopingCartItems;

    public List<ShoppingCartItemV2> getShopingCartItems() {
        return shopingCartItems;
    }

    public void setShopingCartItems(List<ShoppingCartItemV2> shopingCartItems) {
        this.shopingCartItems = shopingCartItems;
    }

}

/*
 * Wraps the collected strip's cells as a single cart row; typing the list to the base lets product
 * cells and the more cell share it.
 */
package com.mx.pelvivan.viewmodel.viewbean;

import java.util.List;

/**
 * The horizontal strip of collected products.
 */
public class CartCollectRecyclerViewBean extends CartCollectBaseViewBean {
    private List<CartCollectBaseViewBean> itemList;

    public List<CartCollectBaseViewBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<CartCollectBaseViewBean> itemList) {
        this.itemList = itemList;
    }

}

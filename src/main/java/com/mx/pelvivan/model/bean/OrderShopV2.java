/*
 * Id and name of a shop, as a plain mutable bean. OrderSkuV2.Item holds one in its shop field to
 * name the shop that owns the item.
 */
package com.mx.pelvivan.model.bean;

import java.io.Serializable;

/**
 * The shop that owns a cart SKU's item.
 */
public class OrderShopV2 implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

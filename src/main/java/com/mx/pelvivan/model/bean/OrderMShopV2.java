package com.mx.pelvivan.model.bean;

import java.io.Serializable;

/**
 * The shop (or beauty shop) a cart line was added through.
 */
public class OrderMShopV2 implements Serializable {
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

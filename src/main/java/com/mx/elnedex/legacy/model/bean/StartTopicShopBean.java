/*
 * Shop component that adds only a string id to the base fields.
 */
package com.mx.elnedex.legacy.model.bean;

/**
 * 店铺组件
 */
public class StartTopicShopBean extends StartTopicBaseEntity {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

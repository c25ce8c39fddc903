/*
 * Carries only the id of the chosen category; GroupInfoModifySendBean nests it as its category.
 */
package com.mx.velrivex.legacy.model.bean;

import java.io.Serializable;

/**
 * 修改圈子分类时提交的分类
 */
public class GroupCategorySendBean implements Serializable {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

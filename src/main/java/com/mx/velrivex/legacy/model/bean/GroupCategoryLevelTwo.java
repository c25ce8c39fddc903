/*
 * Describes one second-level category by id and name; it holds no children, so it ends the
 * two-level tree.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 二级分类
 */
public class GroupCategoryLevelTwo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

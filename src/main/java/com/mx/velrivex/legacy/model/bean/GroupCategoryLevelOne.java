/*
 * Describes one top-level category by id and name, with its second-level categories in children.
 * The list is stored as given, so children is null when it was never set.
 */
package com.mx.velrivex.legacy.model.bean;

import java.util.List;

/**
 * 一级分类
 */
public class GroupCategoryLevelOne {
    private int id;
    private String name;
    private List<GroupCategoryLevelTwo> children;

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

    public List<GroupCategoryLevelTwo> getChildren() {
        return children;
    }

    public void setChildren(List<GroupCategoryLevelTwo> children) {
        this.children = children;
    }
}

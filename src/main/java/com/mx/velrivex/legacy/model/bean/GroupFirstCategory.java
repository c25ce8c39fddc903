/*
 * Describes one category in the left column of the group square by its id, name and group count.
 * selected is a plain flag that a caller can set to mark the current entry. It starts as false and
 * nothing here clears the other entries.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 圈子广场左侧的一级分类
 */
public class GroupFirstCategory {
    private int id;
    private String name;
    private int groupQuantity;
    private boolean selected;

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

    public int getGroupQuantity() {
        return groupQuantity;
    }

    public void setGroupQuantity(int groupQuantity) {
        this.groupQuantity = groupQuantity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

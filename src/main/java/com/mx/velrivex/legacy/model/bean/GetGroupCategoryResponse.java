/*
 * Wraps the two-level category list; each GroupCategoryLevelOne in data carries its own
 * second-level children.
 */
package com.mx.velrivex.legacy.model.bean;

import java.util.List;

/**
 * 圈子分类（两级）
 */
public class GetGroupCategoryResponse {
    private List<GroupCategoryLevelOne> data;

    public List<GroupCategoryLevelOne> getData() {
        return data;
    }

    public void setData(List<GroupCategoryLevelOne> data) {
        this.data = data;
    }
}

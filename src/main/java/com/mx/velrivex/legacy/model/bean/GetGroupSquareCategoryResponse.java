/*
 * Wraps the first-level categories shown on the group square, each a GroupFirstCategory with its
 * group count.
 */
package com.mx.velrivex.legacy.model.bean;

import java.util.List;

/**
 * 圈子广场的一级分类
 */
public class GetGroupSquareCategoryResponse {
    private List<GroupFirstCategory> data;

    public List<GroupFirstCategory> getData() {
        return data;
    }

    public void setData(List<GroupFirstCategory> data) {
        this.data = data;
    }
}

/*
 * Wraps a single entry of a category's group listing; the group itself is a
 * GroupSecondVListCategory.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 分类下圈子列表的一项
 */
public class GroupCategorySecondListBeanResponse {
    private GroupSecondVListCategory group;

    public GroupSecondVListCategory getGroup() {
        return group;
    }

    public void setGroup(GroupSecondVListCategory group) {
        this.group = group;
    }
}

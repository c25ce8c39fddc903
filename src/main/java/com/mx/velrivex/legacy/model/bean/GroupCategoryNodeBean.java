/*
 * Flat, read-only record for one tree entry. nodeId and parentId tie the entry to its parent, so a
 * flat list of these records can be arranged into a tree. categoryId carries the category's own
 * id.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 圈子分类树的一项数据：nodeId 为本节点编号，parentId 为父节点编号（0 为一级分类）
 */
public class GroupCategoryNodeBean {
    private int nodeId;
    private int parentId;
    private String name;
    private int categoryId;

    public GroupCategoryNodeBean(int nodeId, int parentId, String name, int categoryId) {
        this.nodeId = nodeId;
        this.parentId = parentId;
        this.name = name;
        this.categoryId = categoryId;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public int getCategoryId() {
        return categoryId;
    }
}

/*
 * Models one node of the category tree. id, parentId, name and categoryId are fixed when the node
 * is built, while parent, expand and icon can change afterwards. Callers link nodes themselves by
 * setting parent and adding to the children list. isRoot, isLeaf and getLevel are then worked out
 * from those links.
 */
package com.mx.velrivex.legacy.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子分类树的节点：一级分类在第 0 层，其子分类在第 1 层；叶子没有图标（icon 为 -1）
 */
public class GroupCategoryNode {
    private final int id;
    private final int parentId;
    private final String name;
    private final int categoryId;
    private GroupCategoryNode parent;
    /**
     * The list is created once and handed out by getChildren, so callers add children to it
     * directly. isLeaf tests whether this list is empty.
     */
    private final List<GroupCategoryNode> children = new ArrayList<>();
    private boolean expand;
    private int icon = -1;

    public GroupCategoryNode(int id, int parentId, String name, int categoryId) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.categoryId = categoryId;
    }

    public int getId() {
        return id;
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

    public GroupCategoryNode getParent() {
        return parent;
    }

    public void setParent(GroupCategoryNode parent) {
        this.parent = parent;
    }

    public List<GroupCategoryNode> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * Walks the parent links on every call: a node with no parent gives 0, its child gives 1, and
     * a grandchild gives 2.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}

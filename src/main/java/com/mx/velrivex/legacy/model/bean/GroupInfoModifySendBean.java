/*
 * Request body for editing a group's name, introduction or category. Fields that are not set stay
 * null. The category is nested as a GroupCategorySendBean that carries only the category's id.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 修改圈子资料的请求体：只带要改的项
 */
public class GroupInfoModifySendBean {
    private String name;
    private String introduction;
    private GroupCategorySendBean category;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public GroupCategorySendBean getCategory() {
        return category;
    }

    public void setCategory(GroupCategorySendBean category) {
        this.category = category;
    }
}

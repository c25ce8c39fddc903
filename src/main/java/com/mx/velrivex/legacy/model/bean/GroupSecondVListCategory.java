/*
 * Describes one group in a category listing, reached through
 * GroupCategorySecondListBeanResponse.group. It repeats GroupEntity's display fields and adds a
 * parent category id and a category name string. Together with the full CategoryEntity, this means
 * the category can appear in three forms.
 */
package com.mx.velrivex.legacy.model.bean;

import com.cyroza.fxbim.domain.entity.im_entity.CategoryEntity;

/**
 * 分类下的一个圈子
 */
public class GroupSecondVListCategory {
    /**
     * The parent category id is a String here, while the category classes use int ids, so one side
     * must be converted before the two are compared.
     */
    private String parentCategoryId;
    private CategoryEntity category;
    private String id;
    private String name;
    private String icon;
    private String introduction;
    private int memberQuantity;
    private int topicQuantity;
    /**
     * The category name as plain text, kept apart from category; this class does not keep the two
     * in step.
     */
    private String groupCategoryName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getMemberQuantity() {
        return memberQuantity;
    }

    public void setMemberQuantity(int memberQuantity) {
        this.memberQuantity = memberQuantity;
    }

    public int getTopicQuantity() {
        return topicQuantity;
    }

    public void setTopicQuantity(int topicQuantity) {
        this.topicQuantity = topicQuantity;
    }

    public String getGroupCategoryName() {
        return groupCategoryName;
    }

    public void setGroupCategoryName(String groupCategoryName) {
        this.groupCategoryName = groupCategoryName;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public CategoryEntity getCategory() {
        return category;
    }

    public void setCategory(CategoryEntity category) {
        this.category = category;
    }
}

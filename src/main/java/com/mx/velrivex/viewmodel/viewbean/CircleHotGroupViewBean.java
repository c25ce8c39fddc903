/*
 * Plain holder for one popular circle's id, display name and icon, with a bare getter and setter
 * for each field; all three start null.
 */
package com.mx.velrivex.viewmodel.viewbean;

/**
 * 一个热门圈子
 */
public class CircleHotGroupViewBean {
    /**
     * Kept as a String, unlike the long ids used in the talent and product beans.
     */
    private String groupId;
    private String groupName;
    private String groupIcon;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }
}

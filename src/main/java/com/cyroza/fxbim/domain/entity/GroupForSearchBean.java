/*
 * Four text fields of a group search hit (id, name, icon and description) with plain getters and
 * setters; any field that is never set stays null.
 */
package com.cyroza.fxbim.domain.entity;

/**
 * A group found by the local search.
 */
public class GroupForSearchBean {
    /**
     * Kept as text, unlike the long user ids that some other search beans use.
     */
    private String groupId;
    private String groupName;
    private String groupIcon;
    private String groupDesc;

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

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }
}

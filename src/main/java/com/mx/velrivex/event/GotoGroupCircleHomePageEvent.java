/*
 * Event carrying the id of the group whose home page should open; null until set.
 */
package com.mx.velrivex.event;

/**
 * 打开圈子主页
 */
public class GotoGroupCircleHomePageEvent {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}

/*
 * Event carrying the id of the group whose main page should open; null until set.
 */
package com.mx.velrivex.event;

/**
 * 打开圈子主页（来自广告）
 */
public class GotoGroupMainEvent {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}

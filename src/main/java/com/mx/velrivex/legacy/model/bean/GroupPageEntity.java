/*
 * Holds the group home-page reply: a message, and the group as a GroupEntity that stays null if it
 * was never set.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 圈子主页信息的响应
 */
public class GroupPageEntity {
    private String message;
    private GroupEntity data;

    public GroupEntity getData() {
        return data;
    }

    public void setData(GroupEntity data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

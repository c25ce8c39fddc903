/*
 * Realm record of one circle notice, keyed by the notice's message id so a notice saved twice
 * still has one row. It holds the notice's kind, status, text, time and filter, a user's id, name
 * and icon, and the circle's id, name, icon and category id and name. All values are strings
 * except the time. The accessors read and write single fields, so any consistency between them,
 * such as a circle id matching its name, rests on whoever fills the record.
 */
package com.mx.im.history.model.db;

import io.realm.RealmObject;

/**
 * A circle notice (join request, invitation, result) kept in the local store.
 */
public class GroupStatus extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private String msgId;
    /**
     * This field is separate from userId below; its accessors, getmUserId and setmUserId, sit at
     * the end of the class.
     */
    private String mUserId;
    /**
     * type and status are strings, so code that checks them must compare with equals, not ==.
     * Either may be null on a row that never had it set.
     */
    private String type;
    private String status;
    private String msg;
    /**
     * time is the only numeric field and is the natural key for sorting notices. The unit is
     * whatever the writer stored.
     */
    private long time;
    private String filter;
    private String userId;
    private String userName;
    private String userIcon;
    private String groupId;
    private String groupName;
    private String groupIcon;
    private String groupClass;
    private String groupClassName;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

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

    public String getGroupClass() {
        return groupClass;
    }

    public void setGroupClass(String groupClass) {
        this.groupClass = groupClass;
    }

    public String getGroupClassName() {
        return groupClassName;
    }

    public void setGroupClassName(String groupClassName) {
        this.groupClassName = groupClassName;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}

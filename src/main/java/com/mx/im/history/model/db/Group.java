/*
 * Realm record caching one circle's details, keyed by groupId so each circle has at most one row.
 * It holds name, icon, description, owner id, member count, a type number, a flag, the creation
 * time and a second count. All fields are plain values reached through getters and setters, with
 * no logic of their own.
 */
package com.mx.im.history.model.db;

import io.realm.RealmObject;

/**
 * A circle (group chat) cached in the local store.
 */
public class Group extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private String groupId;
    private String groupName;
    private String groupIcon;
    private String groupDesc;
    private String groupOwnerId;
    /**
     * The member count is stored as text, while groupNum is an int, so memberNum must be parsed
     * before any arithmetic. A null or non-numeric value would make that parse fail.
     */
    private String memberNum;
    private int type;
    private boolean checkNoPass;
    /**
     * createTime is a long, wide enough to hold millisecond timestamps without overflow.
     */
    private long createTime;
    private int groupNum;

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

    public String getGroupOwnerId() {
        return groupOwnerId;
    }

    public void setGroupOwnerId(String groupOwnerId) {
        this.groupOwnerId = groupOwnerId;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheckNoPass() {
        return checkNoPass;
    }

    public void setCheckNoPass(boolean checkNoPass) {
        this.checkNoPass = checkNoPass;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }
}

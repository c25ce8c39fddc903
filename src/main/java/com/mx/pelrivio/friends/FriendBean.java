/*
 * Realm model for one friend, keyed by userId through @PrimaryKey, so the table holds at most one
 * row per user. Fields are private behind getters and setters, the form Realm's generated proxy
 * overrides; objects read from a Realm are tied to its thread, and CloneUtils can copy them into
 * plain objects.
 */
package com.mx.pelrivio.friends;

import io.realm.RealmObject;

/**
 * 好友，存在本地 IM Realm 中，按 userId 查找。
 */
public class FriendBean extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private long userId;
    private String nick;
    private String icon;
    private String remark;
    private String firstLetter;
    private boolean expert;
    /** 1=好友删除/对方删除 */
    private int friendshipStatus;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public boolean isExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    public int getFriendshipStatus() {
        return friendshipStatus;
    }

    public void setFriendshipStatus(int friendshipStatus) {
        this.friendshipStatus = friendshipStatus;
    }
}

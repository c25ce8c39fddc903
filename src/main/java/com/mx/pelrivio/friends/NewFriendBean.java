/*
 * Realm model for one friend request, keyed by userId through @PrimaryKey, so the table holds at
 * most one request row per user.
 */
package com.mx.pelrivio.friends;

import io.realm.RealmObject;

/**
 * 新朋友申请，存在本地 IM Realm 中，按 userId 查找。
 */
public class NewFriendBean extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private long userId;
    private String nick;
    private String icon;
    /** 申请附言 */
    private String extraInfo;
    private boolean expert;
    /** 0=待同意，1=已同意 */
    private int status;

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

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package com.mx.im.history.model.db;

import io.realm.RealmObject;

/**
 * A member of a group chat, with the nickname used in that group.
 */
public class GroupMember extends RealmObject {
    private long userId;
    private String nickName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

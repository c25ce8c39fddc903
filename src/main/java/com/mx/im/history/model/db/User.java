package com.mx.im.history.model.db;

import io.realm.RealmObject;

/**
 * A user the chat knows, cached in the local store.
 */
public class User extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private String userId;
    private String imId;
    private String userName;
    private String nickName;
    private String userPic;
    private boolean expert;
    private boolean attention;
    private boolean isFriend;
    private boolean isFan;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public boolean isExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public User() {
    }

    /** an unmanaged copy of a stored user */
    public User(User user) {
        this.userId = user.getUserId();
        this.imId = user.getImId();
        this.userName = user.getUserName();
        this.nickName = user.getNickName();
        this.userPic = user.getUserPic();
        this.expert = user.isExpert();
        this.attention = user.isAttention();
        this.isFriend = user.isFriend();
        this.isFan = user.isFan();
    }

    public void setIsExpert(boolean expert) {
        this.expert = expert;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public boolean isFan() {
        return isFan;
    }

    public void setIsFan(boolean isFan) {
        this.isFan = isFan;
    }
}

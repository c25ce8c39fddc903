/*
 * Realm record caching what the chat knows about one user, keyed by userId so each user has at
 * most one row. Besides identity and contact fields (IM id, user name, nickname, picture, phone
 * id, email, vshop id), it holds a role number and four flags. The copy constructor turns a stored
 * row into a plain object. That object can be kept and changed outside a Realm transaction without
 * touching the stored row.
 */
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
    private String phoneId;
    private String email;
    private String vshopId;
    private int role;
    private boolean expert;
    private boolean attention;
    /**
     * The friend and fan flags are written only through setIsFriend and setIsFan and read through
     * isFriend and isFan; there is no setFriend or setFan.
     */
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

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVshopId() {
        return vshopId;
    }

    public void setVshopId(String vshopId) {
        this.vshopId = vshopId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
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
        // The copy reads through the getters rather than the fields, because a managed Realm
        // object serves its values through its accessors. A null user argument throws
        // NullPointerException on this first call.
        this.userId = user.getUserId();
        this.imId = user.getImId();
        this.userName = user.getUserName();
        this.nickName = user.getNickName();
        this.userPic = user.getUserPic();
        this.phoneId = user.getPhoneId();
        this.email = user.getEmail();
        this.vshopId = user.getVshopId();
        this.role = user.getRole();
        this.expert = user.isExpert();
        this.attention = user.isAttention();
        this.isFriend = user.isFriend();
        this.isFan = user.isFan();
    }

    /**
     * setIsExpert writes the same field as setExpert, so the two setters are interchangeable.
     */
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

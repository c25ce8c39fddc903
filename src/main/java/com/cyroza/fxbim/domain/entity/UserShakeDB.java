/*
 * Person stored in Realm with ids, a name, a picture, a phone id, two creation-time strings, a
 * fromMe number, coordinates and an expert flag. Extending RealmObject makes each instance a row
 * in its own table. The @PrimaryKey on userId allows at most one row per user id.
 */
package com.cyroza.fxbim.domain.entity;

import io.realm.RealmObject;

/**
 * A person met by shaking the phone, kept in the local store.
 */
public class UserShakeDB extends RealmObject {
    /**
     * Must be unique across stored rows; inserting a second object with the same key through plain
     * copyToRealm fails with a primary key error.
     */
    @io.realm.annotations.PrimaryKey
    private String userId;
    private String imId;
    private String userName;
    private String userPic;
    private String phoneId;
    /**
     * create_time and createTime are separate columns, and setting one leaves the other unchanged.
     */
    private String create_time;
    private String createTime;
    /**
     * Stored as a long, not a boolean.
     */
    private long fromMe;
    /**
     * Both coordinates stay 0.0 until set.
     */
    private double longitude;
    private double latitude;
    private boolean expert;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getFromMe() {
        return fromMe;
    }

    public void setFromMe(long fromMe) {
        this.fromMe = fromMe;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public boolean isExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }
}

/*
 * Request body of five fields for linking an outside account to a user, filled either by the
 * setters or all at once by the five-argument constructor. The fields are plain values with no
 * checks, so a missing string stays null and an unset userId or thirdPartyType stays 0.
 */
package com.cyroza.fxbim.domain.entity;

/**
 * Request body that binds a third-party account (thirdPartyType 3 is Weibo) to a user.
 */
public class AddAuthorBody {
    private long userId;
    private int thirdPartyType;
    private String thirdPartyId;
    private String accessToken;
    private String nickname;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getThirdPartyType() {
        return thirdPartyType;
    }

    public void setThirdPartyType(int thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Empty constructor for serializers that create the object first and set fields afterwards.
     */
    public AddAuthorBody() {
    }

    /**
     * Arguments are stored as given, in the same order as the fields.
     */
    public AddAuthorBody(long userId, int thirdPartyType, String thirdPartyId, String accessToken, String nickname) {
        this.userId = userId;
        this.thirdPartyType = thirdPartyType;
        this.thirdPartyId = thirdPartyId;
        this.accessToken = accessToken;
        this.nickname = nickname;
    }
}

/*
 * Holds one liking user's id, avatar and expert flag; TopicFavoritesItemViewBean keeps a list of
 * these, and it does not extend the row base type, so it is not a row itself.
 */
package com.mx.elnedex.legacy.viewmodel.viewbean;

/**
 * 点赞用户
 */
public class UserViewBean {
    private long userId;
    private String userAvatar;
    private boolean expert;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public boolean isExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }
}

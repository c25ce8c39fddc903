/*
 * Event carrying the id of the user whose home page opens; 0 when unset.
 */
package com.mx.velrivex.event;

/**
 * 打开用户主页
 */
public class GotoUserHomePageEvent {
    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}

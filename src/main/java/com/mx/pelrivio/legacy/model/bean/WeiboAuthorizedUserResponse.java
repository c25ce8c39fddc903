/*
 * Holds the data part of a response as a single WeiboAuthorizedUserData, read and replaced only
 * through getData and setData.
 */
package com.mx.pelrivio.legacy.model.bean;

import com.cyroza.fxbim.domain.entity.WeiboAuthorizedUserData;

/**
 * 微博好友中已注册本应用的用户
 */
public class WeiboAuthorizedUserResponse {
    private WeiboAuthorizedUserData data;

    public WeiboAuthorizedUserData getData() {
        return data;
    }

    public void setData(WeiboAuthorizedUserData data) {
        this.data = data;
    }
}

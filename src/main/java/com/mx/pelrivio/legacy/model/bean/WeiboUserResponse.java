/*
 * Holds a response's user list as a List of WeiboUserEntity, null until setUsers or parsing fills
 * it.
 */
package com.mx.pelrivio.legacy.model.bean;

import com.cyroza.fxbim.domain.entity.WeiboUserEntity;

import java.util.List;

/**
 * 微博接口返回的好友列表
 */
public class WeiboUserResponse {
    private List<WeiboUserEntity> users;

    public List<WeiboUserEntity> getUsers() {
        return users;
    }

    public void setUsers(List<WeiboUserEntity> users) {
        this.users = users;
    }
}

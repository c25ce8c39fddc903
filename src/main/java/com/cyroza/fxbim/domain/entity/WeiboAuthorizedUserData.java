package com.cyroza.fxbim.domain.entity;

import java.util.List;

/**
 * The Weibo friends of the signed-in Weibo account.
 */
public class WeiboAuthorizedUserData {
    private List<WeiboUserEntity> users;

    public List<WeiboUserEntity> getUsers() {
        return users;
    }

    public void setUsers(List<WeiboUserEntity> users) {
        this.users = users;
    }
}

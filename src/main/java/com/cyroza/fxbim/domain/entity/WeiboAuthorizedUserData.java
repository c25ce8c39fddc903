package com.cyroza.fxbim.domain.entity;

import java.util.List;

/**
 * The Weibo friends of the signed-in Weibo account.
 */
public class WeiboAuthorizedUserData {
    private List<UserBean> users;

    public List<UserBean> getUsers() {
        return users;
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
    }
}

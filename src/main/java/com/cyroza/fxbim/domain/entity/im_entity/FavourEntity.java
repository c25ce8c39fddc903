/*
 * Holds the current user's like state for one topic, the number of liking users and a list of them
 * as UserListEntity objects. The count and the list are set separately, so userQuantity need not
 * equal the list size.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

import java.util.List;

/**
 * The likes of a topic: whether I like it and how many do.
 */
public class FavourEntity {
    private boolean like;
    private int userQuantity;
    private List<UserListEntity> users;

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getUserQuantity() {
        return userQuantity;
    }

    public void setUserQuantity(int userQuantity) {
        this.userQuantity = userQuantity;
    }

    public List<UserListEntity> getUsers() {
        return users;
    }

    public void setUsers(List<UserListEntity> users) {
        this.users = users;
    }
}

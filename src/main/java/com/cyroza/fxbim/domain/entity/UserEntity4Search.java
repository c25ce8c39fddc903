/*
 * Wraps a user and that user's expert info from a people search, with a shortcut for the user id.
 */
package com.cyroza.fxbim.domain.entity;

import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;

/**
 * A person found by the people search.
 */
public class UserEntity4Search {
    private UserEntity user;
    private ExpertInfoEntity expertInfo;

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public ExpertInfoEntity getExpertInfo() {
        return expertInfo;
    }

    public void setExpertInfo(ExpertInfoEntity expertInfo) {
        this.expertInfo = expertInfo;
    }

    /**
     * Gives 0 when no user is set, so callers get a number instead of a NullPointerException.
     */
    public long getUserId() {
        return user != null ? user.getId() : 0;
    }
}

package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * A user with the expert state, in a user list.
 */
public class UserListEntity {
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
}

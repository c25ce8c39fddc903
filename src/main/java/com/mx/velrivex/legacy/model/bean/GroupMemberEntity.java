/*
 * Public fields with no accessors hold one member: the user, their nickname in the group, expert
 * info, a status and a creation time.
 */
package com.mx.velrivex.legacy.model.bean;

import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;

/**
 * 圈子成员
 */
public class GroupMemberEntity {
    public UserEntity user;
    public String groupNickname;
    public ExpertInfoEntity expertInfo;
    public int status;
    public long createTime;
}

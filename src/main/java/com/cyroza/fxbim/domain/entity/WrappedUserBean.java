/*
 * Person entry with a long id, a nickname, a picture URL, expert info and an attention flag, all
 * with plain accessors.
 */
package com.cyroza.fxbim.domain.entity;

import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;

/**
 * A person with the follow state of the signed-in user.
 */
public class WrappedUserBean {
    private long id;
    private String nickname;
    private String facePicUrl;
    private ExpertInfoEntity expertInfo;
    /**
     * False until set; the bean never refreshes it, so it is only as current as the last
     * setAttention call.
     */
    private boolean attention;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFacePicUrl() {
        return facePicUrl;
    }

    public void setFacePicUrl(String facePicUrl) {
        this.facePicUrl = facePicUrl;
    }

    public ExpertInfoEntity getExpertInfo() {
        return expertInfo;
    }

    public void setExpertInfo(ExpertInfoEntity expertInfo) {
        this.expertInfo = expertInfo;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}

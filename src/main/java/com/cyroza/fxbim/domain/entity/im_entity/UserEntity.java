/*
 * Holds one user's id, nickname, face picture link, remark name, gender code and expert info. The
 * fields are public and also have accessors, so code can reach them either way. Implementing
 * Serializable, with ExpertInfoEntity Serializable too, lets a whole UserEntity be put into an
 * Intent or Bundle as one value.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * A user as the server describes one.
 */
public class UserEntity implements java.io.Serializable {
    public long id;
    public String nickname;
    public String facePicUrl;
    public String reMarkName;
    /**
     * An int code whose values are not defined in this class.
     */
    public int gender;
    public ExpertInfoEntity expertInfo;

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

    public String getReMarkName() {
        return reMarkName;
    }

    public void setReMarkName(String reMarkName) {
        this.reMarkName = reMarkName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public ExpertInfoEntity getExpertInfo() {
        return expertInfo;
    }

    public void setExpertInfo(ExpertInfoEntity expertInfo) {
        this.expertInfo = expertInfo;
    }
}

/*
 * Person record used by several lists. It carries names, picture URLs, contact ids, a role, a
 * friendship object and several yes/no flags. Because it implements java.io.Serializable, every
 * field, the friendship object included, must also be serializable when a UserBean is serialized.
 * checked can be set through either setChecked or setIsChecked; both write the same field, so the
 * last call wins.
 */
package com.cyroza.fxbim.domain.entity;

/**
 * A person in a friend, fan or contact list.
 */
public class UserBean implements java.io.Serializable {
    private String userId;
    private String userName;
    private String nickname;
    /**
     * Index header text.
     */
    private String header;
    /**
     * userPic and facePicUrl are separate picture fields; neither is filled from the other.
     */
    private String userPic;
    private String facePicUrl;
    private String imId;
    private String phoneId;
    private String email;
    private String vshopId;
    private String weiboName;
    private String linkman;
    /**
     * An int code; this class defines no values for it and checks none.
     */
    private int role;
    /**
     * A nested type from another class; it must be serializable for this object to serialize.
     */
    private com.cyroza.fxbim.domain.entity.im_entity.UserInfoEntity.FriendshipBean friendship;
    /**
     * All five boolean flags default to false until set.
     */
    private boolean expert;
    private boolean attention;
    private boolean waitVerify;
    private boolean regist;
    /**
     * Selection state is kept on the bean itself, so it goes wherever the object goes.
     */
    private boolean checked;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getFacePicUrl() {
        return facePicUrl;
    }

    public void setFacePicUrl(String facePicUrl) {
        this.facePicUrl = facePicUrl;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVshopId() {
        return vshopId;
    }

    public void setVshopId(String vshopId) {
        this.vshopId = vshopId;
    }

    public String getWeiboName() {
        return weiboName;
    }

    public void setWeiboName(String weiboName) {
        this.weiboName = weiboName;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public com.cyroza.fxbim.domain.entity.im_entity.UserInfoEntity.FriendshipBean getFriendship() {
        return friendship;
    }

    public void setFriendship(com.cyroza.fxbim.domain.entity.im_entity.UserInfoEntity.FriendshipBean friendship) {
        this.friendship = friendship;
    }

    public boolean isExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public boolean isWaitVerify() {
        return waitVerify;
    }

    public void setWaitVerify(boolean waitVerify) {
        this.waitVerify = waitVerify;
    }

    public boolean isRegist() {
        return regist;
    }

    public void setRegist(boolean regist) {
        this.regist = regist;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Same effect as setChecked; isChecked returns whatever either method stored last.
     */
    public void setIsChecked(boolean checked) {
        this.checked = checked;
    }
}

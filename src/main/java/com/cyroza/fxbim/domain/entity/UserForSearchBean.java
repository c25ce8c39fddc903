/*
 * Person search hit with text ids, a name, a picture, an expert flag and a resourceType code that
 * says what kind of result it is; it has plain accessors only.
 */
package com.cyroza.fxbim.domain.entity;

/**
 * A person found by the search, with the kind of result it is.
 */
public class UserForSearchBean {
    /**
     * A text id, unlike the long userId in UsersForSearchBean.
     */
    private String userId;
    private String userName;
    private String userPic;
    private String imId;
    private boolean expert;
    /**
     * An int code that defaults to 0; this class defines no values for it.
     */
    private int resourceType;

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

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public boolean isExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}

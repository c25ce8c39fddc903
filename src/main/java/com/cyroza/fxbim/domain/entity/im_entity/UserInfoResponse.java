/*
 * Wraps a UserInfoEntity profile in the common reply shape: a numeric code, a success flag, a
 * message and the payload.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * The server's answer with one user's profile.
 */
public class UserInfoResponse {
    private int code;
    private boolean success;
    private String message;
    /**
     * Null until setData is called; the profile's nested parts can be null on their own as well.
     */
    private UserInfoEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserInfoEntity getData() {
        return data;
    }

    public void setData(UserInfoEntity data) {
        this.data = data;
    }
}

/*
 * Uses the common code, success and message reply fields. Its payload, data, is a public field of
 * the PeopleNearby type from another package with no getter or setter, so it is read and written
 * directly.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * The person found by shaking the phone.
 */
public class UserByShakeResponse {
    private int code;
    private boolean success;
    private String message;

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

    public com.mx.pelrivio.model.bean.PeopleNearbyResponse.PeopleNearby data;
}

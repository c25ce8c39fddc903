/*
 * Wraps a FavourEntity in the common reply shape these classes share: a numeric code, a success
 * flag, a message and the payload.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * The server's answer with the likes of a topic.
 */
public class FavourListEntity {
    private int code;
    private boolean success;
    private String message;
    /**
     * Stays null until setData is called, so a reader must null-check it before reading the likes.
     */
    private FavourEntity data;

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

    public FavourEntity getData() {
        return data;
    }

    public void setData(FavourEntity data) {
        this.data = data;
    }
}

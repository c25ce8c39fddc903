/*
 * Holds a response's list of strings with its code, success flag and message. data is public, so
 * it can also be read or replaced without getData.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class UpLoadPicEntity implements Serializable {
    public java.util.List<String> data;
    private int code;
    private boolean success;
    private String message;

    public java.util.List<String> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}

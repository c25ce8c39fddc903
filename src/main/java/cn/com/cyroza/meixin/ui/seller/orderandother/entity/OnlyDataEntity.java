/*
 * Serializable status reply with a numeric code, a message and a success flag; code reads 0 when
 * it is never set.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class OnlyDataEntity implements Serializable {
    private int code;
    private String message;
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}

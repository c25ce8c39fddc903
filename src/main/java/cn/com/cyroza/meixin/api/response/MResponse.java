package cn.com.cyroza.meixin.api.response;

import java.io.Serializable;

public class MResponse implements Serializable {
    private int code;
    private boolean success;
    private String message;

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

/*
 * Reports the outcome of a circle data change with a bare boolean payload next to the common code,
 * success and message fields. A primitive boolean defaults to false, so isData reads false on an
 * object that was never given data.
 */
package com.cyroza.fxbim.domain.response;

/**
 * The server's answer to a change of circle data.
 */
public class UpdateGroupInfoResponse {
    private int code;
    private boolean success;
    private String message;
    private boolean data;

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

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}

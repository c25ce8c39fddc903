/*
 * Carries phone-contact results under the common code, success and message fields. The payload is
 * a flat list of UserBean entries rather than a nested data object.
 */
package com.cyroza.fxbim.domain.response;

import com.cyroza.fxbim.domain.entity.UserBean;
import java.util.List;

/**
 * Which phone contacts use the app and how they relate to me.
 */
public class LinkmanStatusResponse {
    private int code;
    private boolean success;
    private String message;
    /**
     * Returned as held by getData, null until setData is called.
     */
    private List<UserBean> data;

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

    public List<UserBean> getData() {
        return data;
    }

    public void setData(List<UserBean> data) {
        this.data = data;
    }
}

/*
 * Wraps the update-check result in a single MineAppCheckVersion object under the common code,
 * success and message fields. getData is null until setData is called, so a reader must check it
 * before reading version details.
 */
package com.cyroza.fxbim.domain.response;

import com.cyroza.fxbim.domain.entity.MineAppCheckVersion;

/**
 * The server's answer to the update check.
 */
public class MineAppCheckVersionResponse {
    private int code;
    private boolean success;
    private String message;
    private MineAppCheckVersion data;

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

    public MineAppCheckVersion getData() {
        return data;
    }

    public void setData(MineAppCheckVersion data) {
        this.data = data;
    }
}

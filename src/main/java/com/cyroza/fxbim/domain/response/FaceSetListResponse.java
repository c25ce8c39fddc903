/*
 * Carries the offered sticker sets as a list of EntityMsgFace under the common code, success and
 * message reply fields.
 */
package com.cyroza.fxbim.domain.response;

import com.cyroza.fxbim.domain.entity.EntityMsgFace;
import java.util.List;

/**
 * The sticker sets the server offers.
 */
public class FaceSetListResponse {
    private int code;
    private boolean success;
    private String message;
    /**
     * getData returns this list itself, not a copy, so a caller that changes it changes this
     * response. It is null until setData is called.
     */
    private List<EntityMsgFace> data;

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

    public List<EntityMsgFace> getData() {
        return data;
    }

    public void setData(List<EntityMsgFace> data) {
        this.data = data;
    }
}

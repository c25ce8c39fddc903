/*
 * Answers whether a third-party account is bound, using the common code, success and message
 * fields plus a nested data object. The nested class has getters but no setters and no constructor
 * taking values, so its fields stay false and null unless they are filled without setters. A
 * reader must null-check getData before calling isBound or getThirdPartyId.
 */
package com.cyroza.fxbim.domain.response;

/**
 * Whether a third-party account is bound to a user here.
 */
public class Check3rdAccountBindingResponse {
    private int code;
    private boolean success;
    private String message;
    private Check3rdAccountBindingData data;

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

    public Check3rdAccountBindingData getData() {
        return data;
    }

    public void setData(Check3rdAccountBindingData data) {
        this.data = data;
    }

    public static class Check3rdAccountBindingData {
        private boolean isBound;
        /** prefix_uid */
        private String thirdPartyId;

        public boolean isBound() {
            return isBound;
        }

        public String getThirdPartyId() {
            return thirdPartyId;
        }
    }
}

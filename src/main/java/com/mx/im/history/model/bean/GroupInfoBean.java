package com.mx.im.history.model.bean;

/**
 * The server's answer with one circle's data.
 */
public class GroupInfoBean {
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

    public GroupInfo data;

    /** a circle as the server describes it */
    public static class GroupInfo {
        public String id;
        public String name;
        public String icon;
        public String introduction;
        public long createrId;
        public int memberQuantity;
        public String groupNickname; // the reader's own nickname in the group
    }
}

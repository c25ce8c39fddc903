package com.cyroza.fxbim.domain.entity;

/**
 * The server's answer to the update check.
 */
public class NewAppVersionInfo {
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

    public AppVersionInfo data;

    /** the newest version and whether the installed one must update */
    public static class AppVersionInfo {
        /** the newest version code */
        public String updateVersion;
        /** where the packages of the newest version are */
        public String downloadPath;
        public String description;
    }
}

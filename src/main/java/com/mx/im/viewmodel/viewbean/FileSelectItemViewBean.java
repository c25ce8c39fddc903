/*
 * Holds the state of one row in a file picker: name, size, two timestamps, an expiry, message and
 * group ids, a resource id and two flags, each a plain field behind a getter and setter with no
 * checks or derived values.
 */
package com.mx.im.viewmodel.viewbean;

/**
 * A file offered for sending: one received earlier or one on the phone.
 */
public class FileSelectItemViewBean {
    private String fileName;
    private long fileSize;
    /**
     * fileTime and expireTime are raw longs; nothing here fixes their unit or compares them, so
     * any formatting or expiry test happens in the caller.
     */
    private long fileTime;
    private long expireTime;
    private String msgId;
    private String groupId;
    private int resId;
    /**
     * Both flags start false, so a new row is unselected until setSelected(true) is called.
     */
    private boolean selected;
    private boolean dowload;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileTime() {
        return fileTime;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDowload() {
        return dowload;
    }

    public void setDowload(boolean dowload) {
        this.dowload = dowload;
    }
}

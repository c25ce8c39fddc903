package com.cyroza.im.model;

/**
 * One thread's part of a resumable download; stored in x_down_load_info.
 */
public class XDownLoadInfo {
    private long _id;
    private int threadId;
    private int startPos;
    private int endPos;
    private int compeleteSize;
    private String url;

    public XDownLoadInfo() {
    }

    public XDownLoadInfo(int threadId, int startPos, int endPos, int compeleteSize, String url) {
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.compeleteSize = compeleteSize;
        this.url = url;
    }

    public long getPK() {
        return _id;
    }

    public void setPK(long v) {
        this._id = v;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int v) {
        this.threadId = v;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int v) {
        this.startPos = v;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int v) {
        this.endPos = v;
    }

    public int getCompeleteSize() {
        return compeleteSize;
    }

    public void setCompeleteSize(int v) {
        this.compeleteSize = v;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String v) {
        this.url = v;
    }
}

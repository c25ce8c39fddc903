package com.cyroza.im.model;

/**
 * A notice pushed by the server (noticeType 2: a message revoked, details in jsonExtra).
 */
public class XNotice {
    private String msgId = "";
    private int noticeType;
    private String jsonExtra = "";

    public XNotice() {
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String v) {
        this.msgId = v;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int v) {
        this.noticeType = v;
    }

    public String getJsonExtra() {
        return jsonExtra;
    }

    public void setJsonExtra(String v) {
        this.jsonExtra = v;
    }
}

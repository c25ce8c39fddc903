package com.cyroza.im.model;

/**
 * A group's read seq (type 0) or init seq (type 1) waiting to be reported; stored in x_read_seq.
 */
public class XReadSeq {
    private long _id;
    private int groupType;
    private String groupId = "";
    private long readSeq;
    private int type;

    public XReadSeq() {
    }

    public long getPK() {
        return _id;
    }

    public void setPK(long v) {
        this._id = v;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int v) {
        this.groupType = v;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String v) {
        this.groupId = v;
    }

    public long getReadSeq() {
        return readSeq;
    }

    public void setReadSeq(long v) {
        this.readSeq = v;
    }

    public int getType() {
        return type;
    }

    public void setType(int v) {
        this.type = v;
    }
}

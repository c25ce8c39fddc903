package com.cyroza.im.model;

/**
 * A key/value setting kept in the message database (x_data), e.g. the time of the last group pull.
 */
public class XData {
    private long _id;
    private String key;
    private String value;
    private String type;

    public XData() {
    }

    public long getPK() {
        return _id;
    }

    public void setPK(long v) {
        this._id = v;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String v) {
        this.key = v;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String v) {
        this.value = v;
    }

    public String getType() {
        return type;
    }

    public void setType(String v) {
        this.type = v;
    }
}

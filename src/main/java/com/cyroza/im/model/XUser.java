package com.cyroza.im.model;

/**
 * The logged-in IM user.
 */
public class XUser {
    private long imUid;

    public XUser() {
    }

    public XUser(long imUid) {
        this.imUid = imUid;
    }

    public long getImUid() {
        return imUid;
    }

    public void setImUid(long v) {
        this.imUid = v;
    }
}

package com.cyroza.im.model;

/**
 * A plain result from the service: a state (0 is success; for type 3 a ConnectState ordinal)
 * and a value.
 */
public class XResult {
    public int state;
    public long val;

    public XResult() {
    }

    public XResult(int state, long val) {
        this.state = state;
        this.val = val;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getVal() {
        return val;
    }

    public void setVal(long val) {
        this.val = val;
    }
}

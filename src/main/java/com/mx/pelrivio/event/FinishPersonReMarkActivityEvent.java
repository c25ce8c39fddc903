/*
 * Result event pairing resultOk with the new remark; both start as false and null, so a receiver
 * gets a name only when the sender set one.
 */
package com.mx.pelrivio.event;

/**
 * 备注页结束（修改成功时 resultOk，带新备注）
 */
public class FinishPersonReMarkActivityEvent {
    private boolean resultOk;
    private String reMarkName;

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    public String getReMarkName() {
        return reMarkName;
    }

    public void setReMarkName(String reMarkName) {
        this.reMarkName = reMarkName;
    }
}

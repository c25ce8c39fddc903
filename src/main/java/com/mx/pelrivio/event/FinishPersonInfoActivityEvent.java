/*
 * Result event whose resultOk starts false, so success must be set explicitly with
 * setResultOk(true).
 */
package com.mx.pelrivio.event;

/**
 * 资料设置页结束（删除好友成功时 resultOk）
 */
public class FinishPersonInfoActivityEvent {
    private boolean resultOk;

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }
}

/*
 * Callback for one remark lookup; the userId it carries is set on the listener itself, so each
 * instance answers for one user at a time.
 */
package com.mx.pelrivio.remark.callback;

/**
 * 备注获取监听器；RemarkManager 用 userId 把结果对应到监听器
 */
public abstract class OnRemarkGetListener {
    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * @param remark 备注，没有时为空串
     */
    public abstract void onSuccess(String remark);

    public abstract void onFailure(String errorMsg);
}

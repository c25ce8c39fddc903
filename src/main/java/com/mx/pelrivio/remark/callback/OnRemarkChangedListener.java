package com.mx.pelrivio.remark.callback;

/**
 * 备注信息改变监听器
 */
public interface OnRemarkChangedListener {
    /**
     * 修改备注信息成功
     *
     * @param userId 用户Id
     * @param remark 存入备注信息
     */
    void onSuccess(long userId, String remark);


    /**
     * Called when changing the remark fails. errorMsg is the message to show or log.
     */
    void onFailure(String errorMsg);

}

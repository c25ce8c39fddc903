package com.cyroza.im.manager.base;

/**
 * Result of an asynchronous IM call: Complete with the request's type and result, or Error with
 * an error code and message.
 */
public interface IMCallBack {
    void Complete(int reqType, Object result);

    void Error(int errType, Object errmsg);
}

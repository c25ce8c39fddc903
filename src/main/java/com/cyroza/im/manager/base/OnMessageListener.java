package com.cyroza.im.manager.base;

/**
 * Data handed on from the IM service by type.
 */
public interface OnMessageListener {
    void onMessage(int type, Object obj);
}

package com.cyroza.im.manager.base;

import com.cyroza.im.model.XMessage;

import java.util.List;

/**
 * Offline messages pulled after a login.
 */
public interface IMOfflineMsgListener {
    void onOfflineMsgLoadSuccess(List<XMessage> messages, int status);
}

package com.cyroza.im.manager.base;

/**
 * A video copied into the conversation's folder.
 */
public interface ICopyVideoInThreadCallback {
    void onCopyFinish(String path);
}

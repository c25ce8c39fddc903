package com.cyroza.im.manager.base;

/**
 * A video copied into the conversation's folder: its new path and its thumbnail's path, or
 * failed.
 */
public interface ICopyVideoInThreadCallback {
    void onCopySuccess(String name, String videoPath, String thumbPath);

    void onCopyFailed(String reason);
}

package com.cyroza.im.net;

/**
 * Progress and end of an HTTP file transfer.
 */
public interface HttpListener {
    void transferred(long startPosition, long length);

    void transferFinished(int resCode, String desc, String path);

    void transferFailed(int resCode, String desc);
}

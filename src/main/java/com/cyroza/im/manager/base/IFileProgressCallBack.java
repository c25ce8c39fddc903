package com.cyroza.im.manager.base;

import com.cyroza.im.model.XMessage;

/**
 * Progress of a message's file upload or download.
 */
public interface IFileProgressCallBack {
    void progress(int state, int value, XMessage message);
}

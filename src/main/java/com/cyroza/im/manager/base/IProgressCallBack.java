package com.cyroza.im.manager.base;

/**
 * Progress of a file transfer: state is a ProgressState ordinal.
 */
public interface IProgressCallBack {
    void progress(int state, int value, String desc);
}

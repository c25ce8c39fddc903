package com.cyroza.im.manager.base;

/**
 * The IM connection's state changed.
 */
public interface INetChangeListener {
    void NetChangeUpdate();
}

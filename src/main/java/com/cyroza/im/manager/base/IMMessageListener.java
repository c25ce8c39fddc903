package com.cyroza.im.manager.base;

/**
 * Messages of one conversation (getGroupId), or of all when it returns null or empty.
 */
public interface IMMessageListener {
    String getGroupId();

    void newMessageComing(int onlineType, Object obj);

    void sendOutMessage(int onlineType, Object obj);
}

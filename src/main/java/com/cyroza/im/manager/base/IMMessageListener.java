package com.cyroza.im.manager.base;

/**
 * Messages of one conversation (getGroupId), or of all when it is empty: newMessageComing for a
 * message from someone else, sendOutMessage for one the user sent.
 */
public interface IMMessageListener {
    default String getGroupId() {
        return "";
    }

    void newMessageComing(int onlineType, Object obj);

    default void sendOutMessage(int onlineType, Object obj) {
    }
}

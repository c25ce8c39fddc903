package com.cyroza.im.manager.base;

import com.cyroza.im.model.XConversation;

/**
 * A conversation changed; null when the whole list changed.
 */
public interface IConversationListener {
    void onCoversationUpdate(XConversation conversation);
}

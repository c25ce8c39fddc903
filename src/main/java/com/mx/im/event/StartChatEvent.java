/*
 * Carries the chat kind, the conversation id and an origin value. All three are set once in the
 * constructor, and the class has only getters, so a built event keeps its values.
 */
package com.mx.im.event;

/**
 * Asks the message tab to open a chat.
 */
public class StartChatEvent {
    private int chatType;
    private String groupId;
    private int from;

    public int getChatType() {
        return chatType;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getFrom() {
        return from;
    }

    public StartChatEvent(int chatType, String groupId, int from) {
        this.chatType = chatType;
        this.groupId = groupId;
        this.from = from;
    }
}

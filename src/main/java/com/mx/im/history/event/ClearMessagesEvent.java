/*
 * Names the conversation whose messages were cleared. The no-argument constructor leaves the id
 * null until setGroupId is called.
 */
package com.mx.im.history.event;

/**
 * The messages of one conversation were cleared.
 */
public class ClearMessagesEvent {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public ClearMessagesEvent() {
    }

    public ClearMessagesEvent(String groupId) {
        this.groupId = groupId;
    }
}

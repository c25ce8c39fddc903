package com.mx.im.event;

/**
 * Asks the message tab to delete a conversation.
 */
public class DelMsgEvent {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}

/*
 * Holds one search hit for a conversation: the group it belongs to, counts of matching messages, a
 * message id and the text that was searched. It has only getters and setters and computes nothing.
 */
package com.cyroza.fxbim.domain.entity;

/**
 * One conversation found by the local search: how many of its messages match.
 */
public class ChatsForSearchBean {
    private String groupId;
    private int groupType;
    private String groupName;
    private String groupPic;
    /**
     * The count as display text, kept apart from chatsCount; neither value is derived from the
     * other.
     */
    private String chatsNum;
    /**
     * Written by both setChatsCount overloads.
     */
    private long chatsCount;
    private long msgId;
    /**
     * The search text stored with the hit.
     */
    private String filterStr;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public String getChatsNum() {
        return chatsNum;
    }

    public void setChatsNum(String chatsNum) {
        this.chatsNum = chatsNum;
    }

    public long getChatsCount() {
        return chatsCount;
    }

    public void setChatsCount(long chatsCount) {
        this.chatsCount = chatsCount;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getFilterStr() {
        return filterStr;
    }

    public void setFilterStr(String filterStr) {
        this.filterStr = filterStr;
    }

    /**
     * The int overload widens its argument to long, so setChatsCount(5) and setChatsCount(5L)
     * store the same value.
     */
    public void setChatsCount(int chatsCount) {
        this.chatsCount = chatsCount;
    }
}

/*
 * Tells the my-groups list why it was opened, carried as a single Serializable object with one
 * field per purpose. Four of the purposes are strings, forwarding is a boolean, and the group-card
 * request is an int. Fields that are not set stay at null, false or 0.
 */
package com.mx.velrivex.legacy.model.bean;

import java.io.Serializable;

/**
 * 进入我的圈子列表的用途：选发话题的圈子、分享、转发、取群名片、发话题
 */
public class MyGroupListEnterType implements Serializable {
    private String fromStartTopicPage;
    private String selectGroupId;
    private String myGroupChatToShare;
    private String myGroupToStartTopic;
    private boolean forwardMsg;
    /**
     * Stored as an int rather than a boolean. Its getter is named getGetGroupCard because the
     * field name itself already begins with get.
     */
    private int getGroupCard;

    public String getFromStartTopicPage() {
        return fromStartTopicPage;
    }

    public void setFromStartTopicPage(String fromStartTopicPage) {
        this.fromStartTopicPage = fromStartTopicPage;
    }

    public String getSelectGroupId() {
        return selectGroupId;
    }

    public void setSelectGroupId(String selectGroupId) {
        this.selectGroupId = selectGroupId;
    }

    public String getMyGroupChatToShare() {
        return myGroupChatToShare;
    }

    public void setMyGroupChatToShare(String myGroupChatToShare) {
        this.myGroupChatToShare = myGroupChatToShare;
    }

    public String getMyGroupToStartTopic() {
        return myGroupToStartTopic;
    }

    public void setMyGroupToStartTopic(String myGroupToStartTopic) {
        this.myGroupToStartTopic = myGroupToStartTopic;
    }

    public boolean isForwardMsg() {
        return forwardMsg;
    }

    public void setForwardMsg(boolean forwardMsg) {
        this.forwardMsg = forwardMsg;
    }

    public int getGetGroupCard() {
        return getGroupCard;
    }

    public void setGetGroupCard(int getGroupCard) {
        this.getGroupCard = getGroupCard;
    }
}

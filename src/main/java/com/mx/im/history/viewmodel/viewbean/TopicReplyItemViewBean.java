/*
 * Carries one reply row as plain fields, each with a getter and setter that only read or write
 * that field, so whatever fills the bean decides every value and nothing here checks, converts or
 * copies them. Unset fields keep Java defaults: null for the strings and the boxed time, 0 for
 * type and msgSeqId, and false for expert.
 */
package com.mx.im.history.viewmodel.viewbean;

/**
 * A reply to one of my topics or comments, from the topic-reply conversation.
 */
public class TopicReplyItemViewBean {
    private String backId;
    /**
     * A plain int with no range kept here; it reads 0 until set.
     */
    private int type;
    /**
     * Boxed Long, unlike msgSeqId, so it can be null; unboxing a null time into a long throws a
     * NullPointerException.
     */
    private Long time;
    private String backTopicId;
    private String userName;
    private String userImId;
    /**
     * Exposed through getExpert and setExpert rather than an is-style getter.
     */
    private boolean expert;
    private String topReplyId;
    private String hint;
    private String beReplyContent;
    private String content;
    private String picUrl;
    private String groupId;
    private String fromGroup;
    /**
     * Primitive, so a bean never given a sequence id reads 0 rather than null.
     */
    private long msgSeqId;

    public String getBackId() {
        return backId;
    }

    public void setBackId(String backId) {
        this.backId = backId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getBackTopicId() {
        return backTopicId;
    }

    public void setBackTopicId(String backTopicId) {
        this.backTopicId = backTopicId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImId() {
        return userImId;
    }

    public void setUserImId(String userImId) {
        this.userImId = userImId;
    }

    public boolean getExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    public String getTopReplyId() {
        return topReplyId;
    }

    public void setTopReplyId(String topReplyId) {
        this.topReplyId = topReplyId;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getBeReplyContent() {
        return beReplyContent;
    }

    public void setBeReplyContent(String beReplyContent) {
        this.beReplyContent = beReplyContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFromGroup() {
        return fromGroup;
    }

    public void setFromGroup(String fromGroup) {
        this.fromGroup = fromGroup;
    }

    public long getMsgSeqId() {
        return msgSeqId;
    }

    public void setMsgSeqId(long msgSeqId) {
        this.msgSeqId = msgSeqId;
    }
}

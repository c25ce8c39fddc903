/*
 * Holds the state behind a topic's menu: the topic and group ids, audit state, two user ids and
 * three flags. It does not extend TopicBaseItemViewBean, so it is not a list row, and every field
 * changes only through its setter, with no checks.
 */
package com.mx.elnedex.legacy.viewmodel.viewbean;

/**
 * 话题详情右上角菜单的状态（加精、置顶、删除的权限）
 */
public class TopicPopupWindowBean {
    private String topicId;
    private String groupId;
    private int auditState;
    /**
     * Both user ids are longs that stay 0 until set.
     */
    private long creatorUserId;
    private long groupUserId;
    /**
     * essence, upper and groupDissolve are independent flags that start false; nothing here ties
     * one to another.
     */
    private boolean essence;
    private boolean upper;
    private boolean groupDissolve;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public long getCreatorUserId() {
        return creatorUserId;
    }

    public void setCreatorUserId(long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public long getGroupUserId() {
        return groupUserId;
    }

    public void setGroupUserId(long groupUserId) {
        this.groupUserId = groupUserId;
    }

    public boolean isEssence() {
        return essence;
    }

    public void setEssence(boolean essence) {
        this.essence = essence;
    }

    public boolean isUpper() {
        return upper;
    }

    public void setUpper(boolean upper) {
        this.upper = upper;
    }

    public boolean isGroupDissolve() {
        return groupDissolve;
    }

    public void setGroupDissolve(boolean groupDissolve) {
        this.groupDissolve = groupDissolve;
    }
}

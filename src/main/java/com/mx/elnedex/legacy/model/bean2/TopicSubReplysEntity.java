/*
 * Serializable model of one second-level reply: its text, audit state, creation time, its author
 * in user, a second UserEntity in topicSubReplyUser, and an int position. Like the bean read by
 * TopicUserInfoItemViewModel, it carries group, topic and reply creator ids, the three ids that
 * view model compares with the logged-in user's id before it shows delete. All members are plain
 * get/set pairs, so unset objects stay null and unset numbers stay 0.
 */
package com.mx.elnedex.legacy.model.bean2;

import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import java.io.Serializable;

/**
 * 二级回复
 */
public class TopicSubReplysEntity implements Serializable {
    private String id;
    private String content;
    private int auditState;
    private long createTime;
    /**
     * Spelled "Creator" here, while TopicReplyEntity spells the matching two ids "Creater".
     */
    private long groupCreatorId;
    private long topicCreatorId;
    private long replyCreatorId;
    private UserEntity user;
    private UserEntity topicSubReplyUser;
    /**
     * Plain int with no range check; it is 0 until set.
     */
    private int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getGroupCreatorId() {
        return groupCreatorId;
    }

    public void setGroupCreatorId(long groupCreatorId) {
        this.groupCreatorId = groupCreatorId;
    }

    public long getTopicCreatorId() {
        return topicCreatorId;
    }

    public void setTopicCreatorId(long topicCreatorId) {
        this.topicCreatorId = topicCreatorId;
    }

    public long getReplyCreatorId() {
        return replyCreatorId;
    }

    public void setReplyCreatorId(long replyCreatorId) {
        this.replyCreatorId = replyCreatorId;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public UserEntity getTopicSubReplyUser() {
        return topicSubReplyUser;
    }

    public void setTopicSubReplyUser(UserEntity topicSubReplyUser) {
        this.topicSubReplyUser = topicSubReplyUser;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

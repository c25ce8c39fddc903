/*
 * Holds one sub-reply row under a reply, or a placeholder row, in the topic list. Along with the
 * text and its ids it carries both plain user fields and UserEntity objects, the creator ids of
 * group, topic and reply, and the author row it belongs to; nothing here keeps these in step. Each
 * field changes only through its setter, with no checks.
 */
package com.mx.elnedex.legacy.viewmodel.viewbean;

import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;

/**
 * 回复下的一条二级回复（或“更多”“暂无”占位行）
 */
public class TopicItemCommentViewBean extends TopicBaseItemViewBean {
    /**
     * Plain ids and names sit beside the user and topicSubReplyUser entities; setting one kind
     * does not fill in the other.
     */
    private long userId;
    private long replyUserId;
    private String replyUserName;
    private String commentId;
    private String replyId;
    private String comment;
    private String userName;
    private UserEntity user;
    private UserEntity topicSubReplyUser;
    private long createTime;
    /**
     * Stored as given; no range of values is checked here.
     */
    private int auditState;
    /**
     * TopicUserInfoItemViewBean holds the same three creator ids; nothing here copies them from
     * topicItemUserInfo, so each copy is set on its own.
     */
    private long groupCreatorId;
    private long topicCreatorId;
    private long replyCreatorId;
    /**
     * Null until set; it refers to the author row object rather than copying it.
     */
    private TopicUserInfoItemViewBean topicItemUserInfo;
    private int srcIndex;
    /**
     * An int count that defaults to 0 until set.
     */
    private int moreCount;
    /**
     * firstComment, emptyComment and expend are separate flags that all start false; nothing here
     * stops more than one from being true.
     */
    private boolean firstComment;
    private boolean emptyComment;
    private boolean expend;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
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

    public TopicUserInfoItemViewBean getTopicItemUserInfo() {
        return topicItemUserInfo;
    }

    public void setTopicItemUserInfo(TopicUserInfoItemViewBean topicItemUserInfo) {
        this.topicItemUserInfo = topicItemUserInfo;
    }

    public int getSrcIndex() {
        return srcIndex;
    }

    public void setSrcIndex(int srcIndex) {
        this.srcIndex = srcIndex;
    }

    public int getMoreCount() {
        return moreCount;
    }

    public void setMoreCount(int moreCount) {
        this.moreCount = moreCount;
    }

    public boolean isFirstComment() {
        return firstComment;
    }

    public void setFirstComment(boolean firstComment) {
        this.firstComment = firstComment;
    }

    public boolean isEmptyComment() {
        return emptyComment;
    }

    public void setEmptyComment(boolean emptyComment) {
        this.emptyComment = emptyComment;
    }

    public boolean isExpend() {
        return expend;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }
}

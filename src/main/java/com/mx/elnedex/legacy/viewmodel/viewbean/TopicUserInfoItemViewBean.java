/*
 * Holds the author row of a reply: the reply id, user id, name and avatar, expert info, the
 * creator ids of reply, group and topic, the time, content, floor, srcIndex and a divideShow flag.
 * TopicItemCommentViewBean can point to an instance through its topicItemUserInfo field. Every
 * field changes only through its setter, with no checks.
 */
package com.mx.elnedex.legacy.viewmodel.viewbean;

import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;

/**
 * 一条回复的作者行（头像、昵称、楼层、时间）
 */
public class TopicUserInfoItemViewBean extends TopicBaseItemViewBean {
    private String replyId;
    private long userId;
    private String userName;
    private String userAvatar;
    /**
     * Null until set, so readers must allow an author with no expert info.
     */
    private ExpertInfoEntity expertInfo;
    /**
     * The three creator ids are longs that stay 0 until set, stored apart from userId.
     */
    private long replyCreatorId;
    private long groupCreatorId;
    private long topicCreatorId;
    private long createTime;
    private String content;
    /**
     * The floor is kept as a string, not a number, and stored as given.
     */
    private String floor;
    private int srcIndex;
    /**
     * A flag that starts false; nothing here sets it from other fields.
     */
    private boolean divideShow;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public ExpertInfoEntity getExpertInfo() {
        return expertInfo;
    }

    public void setExpertInfo(ExpertInfoEntity expertInfo) {
        this.expertInfo = expertInfo;
    }

    public long getReplyCreatorId() {
        return replyCreatorId;
    }

    public void setReplyCreatorId(long replyCreatorId) {
        this.replyCreatorId = replyCreatorId;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getSrcIndex() {
        return srcIndex;
    }

    public void setSrcIndex(int srcIndex) {
        this.srcIndex = srcIndex;
    }

    public boolean isDivideShow() {
        return divideShow;
    }

    public void setDivideShow(boolean divideShow) {
        this.divideShow = divideShow;
    }
}

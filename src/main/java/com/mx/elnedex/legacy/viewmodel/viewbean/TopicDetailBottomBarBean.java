/*
 * Holds the like and collect state of a topic's bottom bar with the topic and group ids; it does
 * not extend TopicBaseItemViewBean, so it is not a list row.
 */
package com.mx.elnedex.legacy.viewmodel.viewbean;

/**
 * 话题详情底栏：点赞、收藏
 */
public class TopicDetailBottomBarBean {
    /**
     * Public and without a getter: readers use the field directly, and setLike writes it.
     */
    public boolean isLike;
    private boolean collect;
    private int collectNum;
    private String topicId;
    private String groupId;

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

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

    public void setLike(boolean like) {
        this.isLike = like;
    }
}

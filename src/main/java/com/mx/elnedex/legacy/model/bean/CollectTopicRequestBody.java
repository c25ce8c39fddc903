/*
 * Request body naming the group and the topic to collect; both ids are plain strings that the
 * caller sets before the body is sent.
 */
package com.mx.elnedex.legacy.model.bean;

/**
 * 收藏话题的请求体
 */
public class CollectTopicRequestBody {
    private String groupId;
    private String topicId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}

/*
 * Event carrying the id of the topic to open; null until set.
 */
package com.mx.velrivex.event;

/**
 * 打开话题详情
 */
public class GotoTopicDetailEvent {
    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}

/*
 * Holds the second-level replies under one reply and serves as the data payload of
 * GroupCircleResponse.
 */
package com.mx.elnedex.legacy.model.bean;

import com.mx.elnedex.legacy.model.bean2.TopicSubReplysEntity;
import java.util.List;

/**
 * 一条回复下的二级回复（查看更多评论）
 */
public class GroupCircleEntity {
    /**
     * Null until set, so callers that iterate it should check first.
     */
    private List<TopicSubReplysEntity> topicSubReplys;

    public List<TopicSubReplysEntity> getTopicSubReplys() {
        return topicSubReplys;
    }

    public void setTopicSubReplys(List<TopicSubReplysEntity> topicSubReplys) {
        this.topicSubReplys = topicSubReplys;
    }
}

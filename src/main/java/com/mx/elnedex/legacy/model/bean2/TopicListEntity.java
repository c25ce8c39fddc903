/*
 * Payload of one topic-list page: the page's topics and, in a separate list, the pinned ones; both
 * lists are stored as given and stay null until set.
 */
package com.mx.elnedex.legacy.model.bean2;

import java.util.List;

/**
 * 一页话题，及置顶话题
 */
public class TopicListEntity {
    private List<TopicEntity> topics;
    private List<TopicEntity> topTopics;

    public List<TopicEntity> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicEntity> topics) {
        this.topics = topics;
    }

    public List<TopicEntity> getTopTopics() {
        return topTopics;
    }

    public void setTopTopics(List<TopicEntity> topTopics) {
        this.topTopics = topTopics;
    }
}

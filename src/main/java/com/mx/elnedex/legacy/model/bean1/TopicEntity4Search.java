package com.mx.elnedex.legacy.model.bean1;

import com.mx.elnedex.legacy.model.bean2.TopicEntity;
import com.mx.velrivex.legacy.model.bean.GroupEntity;

/**
 * 搜索结果里的一条话题及其圈子
 */
public class TopicEntity4Search {
    private TopicEntity topic;
    private GroupEntity group;

    public TopicEntity getTopic() {
        return topic;
    }

    public void setTopic(TopicEntity topic) {
        this.topic = topic;
    }

    public GroupEntity getGroup() {
        return group;
    }

    public void setGroup(GroupEntity group) {
        this.group = group;
    }
}

/*
 * One search hit that pairs a nested Topic summary with the GroupEntity it belongs to, reached
 * through SearchTopicResponse.Data.
 */
package com.mx.elnedex.legacy.model.bean1;

import cn.com.cyroza.meixin.api.response.Time;
import com.mx.velrivex.legacy.model.bean.GroupEntity;

/**
 * 搜索结果里的一条话题及其圈子
 */
public class TopicEntity4Search {
    private Topic topic;
    private GroupEntity group;

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public GroupEntity getGroup() {
        return group;
    }

    public void setGroup(GroupEntity group) {
        this.group = group;
    }

    /** The topic as a search result carries it: id, name and the time it was created. */
    public static class Topic {
        private String id;
        private String name;
        private Time createTime;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Time getCreateTime() {
            return createTime;
        }
    }
}

/*
 * Search response whose results sit two levels down, at data.topics, each entry a
 * TopicEntity4Search; either level may be null if it was never set.
 */
package com.mx.elnedex.legacy.model.bean1;

import java.util.List;

/**
 * 搜索话题的响应
 */
public class SearchTopicResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<TopicEntity4Search> topics;

        public List<TopicEntity4Search> getTopics() {
            return topics;
        }

        public void setTopics(List<TopicEntity4Search> topics) {
            this.topics = topics;
        }
    }
}

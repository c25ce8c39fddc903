/*
 * One page of replies together with two counts, total and subReplyTotal. The counts are separate
 * ints, and nothing here ties them to the size of the list.
 */
package com.mx.elnedex.legacy.model.bean;

import com.mx.elnedex.legacy.model.bean2.TopicReplyEntity;
import java.util.List;

/**
 * 一页回复及回复总数
 */
public class TopicReplyData {
    private int total;
    private int subReplyTotal;
    /**
     * Null until set.
     */
    private List<TopicReplyEntity> topicReplys;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSubReplyTotal() {
        return subReplyTotal;
    }

    public void setSubReplyTotal(int subReplyTotal) {
        this.subReplyTotal = subReplyTotal;
    }

    public List<TopicReplyEntity> getTopicReplys() {
        return topicReplys;
    }

    public void setTopicReplys(List<TopicReplyEntity> topicReplys) {
        this.topicReplys = topicReplys;
    }
}

/*
 * Request body for a second-level reply: the topic id, the first-level reply id, topicSubReplyId
 * and the text. Each of the four is a String that stays null until set.
 */
package com.mx.elnedex.legacy.model.bean2;

/**
 * 二级回复的请求体
 */
public class TopicSubReplyRequestBody {
    private String topicId;
    private String topicReplyId;
    private String topicSubReplyId;
    private String content;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicReplyId() {
        return topicReplyId;
    }

    public void setTopicReplyId(String topicReplyId) {
        this.topicReplyId = topicReplyId;
    }

    public String getTopicSubReplyId() {
        return topicSubReplyId;
    }

    public void setTopicSubReplyId(String topicSubReplyId) {
        this.topicSubReplyId = topicSubReplyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

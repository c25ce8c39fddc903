package com.mx.im.history.model.viewbean;

import com.cyroza.im.model.XMessage;

/**
 * A shared topic.
 */
public class TopicViewBean extends BaseViewBean {
    private String picUrl;
    private String title;
    private String topicId;
    private String topicContent;
    private String topicName;

    public TopicViewBean(XMessage message) {
        super(message);
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}

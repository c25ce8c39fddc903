/*
 * Request body sent when replying to a topic: the topic id, the text, picture strings, and
 * replyType together with itemId or shopId for the attached product or shop. Both ids are
 * primitive longs, so an unset id is sent as 0 rather than null.
 */
package com.mx.elnedex.legacy.model.bean2;

/**
 * 回复话题的请求体
 */
public class TopicReplyRequestBody {
    private String topicId;
    private String content;
    private String[] pics;
    private int replyType;
    private long itemId;
    private long shopId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getPics() {
        return pics;
    }

    public void setPics(String[] pics) {
        this.pics = pics;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}

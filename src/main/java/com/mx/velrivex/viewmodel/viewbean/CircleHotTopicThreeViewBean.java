/*
 * Plain holder for one card in the topic stream. It carries an id, a string type, name, reason
 * text, picture URL and counters for replies, likes and collections. It also carries price and
 * rebate fields, which per the class comment apply to item-type topics. Every member is a bare
 * getter or setter with no checks.
 */
package com.mx.velrivex.viewmodel.viewbean;

/**
 * 话题流里的一个话题；topicType 为 item 时带商品价格和返利
 */
public class CircleHotTopicThreeViewBean {
    private String topicId;
    /**
     * Compared as a string; per the class comment the value item marks a product card that carries
     * productPrice and rebate.
     */
    private String topicType;
    private String hotTopicName;
    private String hotTopicReason;
    private String hotTopicUrl;
    /**
     * The price is kept as display text rather than a number, so no formatting or arithmetic
     * happens here.
     */
    private String productPrice;
    /**
     * False until set, and read through isRebate.
     */
    private boolean rebate;
    /**
     * All three counters are strings, so they can hold any text and are null rather than 0 when
     * unset.
     */
    private String replyNums;
    private String likeNums;
    private String collectionNums;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getHotTopicName() {
        return hotTopicName;
    }

    public void setHotTopicName(String hotTopicName) {
        this.hotTopicName = hotTopicName;
    }

    public String getHotTopicReason() {
        return hotTopicReason;
    }

    public void setHotTopicReason(String hotTopicReason) {
        this.hotTopicReason = hotTopicReason;
    }

    public String getHotTopicUrl() {
        return hotTopicUrl;
    }

    public void setHotTopicUrl(String hotTopicUrl) {
        this.hotTopicUrl = hotTopicUrl;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public boolean isRebate() {
        return rebate;
    }

    public void setRebate(boolean rebate) {
        this.rebate = rebate;
    }

    public String getReplyNums() {
        return replyNums;
    }

    public void setReplyNums(String replyNums) {
        this.replyNums = replyNums;
    }

    public String getLikeNums() {
        return likeNums;
    }

    public void setLikeNums(String likeNums) {
        this.likeNums = likeNums;
    }

    public String getCollectionNums() {
        return collectionNums;
    }

    public void setCollectionNums(String collectionNums) {
        this.collectionNums = collectionNums;
    }
}

/*
 * Data holder for one reply: its id, the topic id, a type code, a creation time, the author,
 * expert info, attached pictures, a linked item and shop, the text content and a rebate summary.
 * It does no work of its own; each getter and setter returns or stores a field as it is. Pictures
 * appear twice, as a string array and as a typed list, and the two are set independently.
 */
package com.cyroza.fxbim.domain.entity;

import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import java.util.List;

/**
 * A reply to a topic.
 */
public class ReplyTopic {
    private String id;
    private String topicId;
    /**
     * An int code; this class defines no values for it and checks none.
     */
    private int replyType;
    private long createTime;
    private UserEntity user;
    private ExpertInfoEntity expertInfo;
    /**
     * Set apart from pictures; neither field is filled from the other.
     */
    private String[] pics;
    private ProductEntity item;
    private ShopEntity shop;
    private String content;
    private List<com.mx.elnedex.legacy.model.bean.PictureEntity> pictures;
    /**
     * Rebate data as received; nothing here computes it.
     */
    private com.cyroza.fxbim.domain.entity.im_entity.RebateEntity rebateSummary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public ExpertInfoEntity getExpertInfo() {
        return expertInfo;
    }

    public void setExpertInfo(ExpertInfoEntity expertInfo) {
        this.expertInfo = expertInfo;
    }

    /**
     * Returns the stored array itself, so writing into it changes this reply.
     */
    public String[] getPics() {
        return pics;
    }

    public void setPics(String[] pics) {
        this.pics = pics;
    }

    public ProductEntity getItem() {
        return item;
    }

    public void setItem(ProductEntity item) {
        this.item = item;
    }

    public ShopEntity getShop() {
        return shop;
    }

    public void setShop(ShopEntity shop) {
        this.shop = shop;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<com.mx.elnedex.legacy.model.bean.PictureEntity> getPictures() {
        return pictures;
    }

    public void setPictures(List<com.mx.elnedex.legacy.model.bean.PictureEntity> pictures) {
        this.pictures = pictures;
    }

    public com.cyroza.fxbim.domain.entity.im_entity.RebateEntity getRebateSummary() {
        return rebateSummary;
    }

    public void setRebateSummary(com.cyroza.fxbim.domain.entity.im_entity.RebateEntity rebateSummary) {
        this.rebateSummary = rebateSummary;
    }
}

/*
 * Serializable model of one reply to a topic: its text, pictures, author and expert info, creation
 * time, audit state, the creator ids of the reply, its group and its topic, and an attached
 * product or shop. It also nests second-level replies in topicSubReplys, while subReplyQuantity is
 * a separate field and is not derived from that list's size. showFloor and showMoreComment are
 * display flags. Every member is a plain get/set pair with no checks, so unset objects stay null
 * and unset numbers stay 0.
 */
package com.mx.elnedex.legacy.model.bean2;

import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.mx.elnedex.legacy.model.bean.PictureEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 话题的一条回复：replyType 1 带商品，2 带店铺
 */
public class TopicReplyEntity implements Serializable {
    private String id;
    private String topicId;
    private String content;
    /**
     * Per the class comment, 1 goes with item and 2 with shop; nothing in this class ties the
     * value to which of the two fields is non-null.
     */
    private int replyType;
    private int auditState;
    private long creatorId;
    /**
     * Spelled "Creater" here, unlike groupCreatorId and topicCreatorId in TopicSubReplysEntity;
     * keep that in mind when copying values between the two classes.
     */
    private long groupCreaterId;
    private long topicCreaterId;
    private long createTime;
    private UserEntity user;
    private ExpertInfoEntity expertInfo;
    private ProductEntity item;
    private ShopEntity shop;
    /**
     * Two independent picture fields: pics holds plain strings and pictures holds PictureEntity
     * objects, and setting one does not fill the other.
     */
    private String[] pics;
    private List<PictureEntity> pictures;
    private List<TopicSubReplysEntity> topicSubReplys;
    /**
     * Set on its own; it can differ from topicSubReplys.size(), for example 5 here with only 2
     * sub-replies in the list.
     */
    private int subReplyQuantity;
    private boolean showFloor;
    private boolean showMoreComment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public long getGroupCreaterId() {
        return groupCreaterId;
    }

    public void setGroupCreaterId(long groupCreaterId) {
        this.groupCreaterId = groupCreaterId;
    }

    public long getTopicCreaterId() {
        return topicCreaterId;
    }

    public void setTopicCreaterId(long topicCreaterId) {
        this.topicCreaterId = topicCreaterId;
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

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this reply
     * too.
     */
    public String[] getPics() {
        return pics;
    }

    public void setPics(String[] pics) {
        this.pics = pics;
    }

    public List<PictureEntity> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureEntity> pictures) {
        this.pictures = pictures;
    }

    public List<TopicSubReplysEntity> getTopicSubReplys() {
        return topicSubReplys;
    }

    public void setTopicSubReplys(List<TopicSubReplysEntity> topicSubReplys) {
        this.topicSubReplys = topicSubReplys;
    }

    public int getSubReplyQuantity() {
        return subReplyQuantity;
    }

    public void setSubReplyQuantity(int subReplyQuantity) {
        this.subReplyQuantity = subReplyQuantity;
    }

    public boolean isShowFloor() {
        return showFloor;
    }

    public void setShowFloor(boolean showFloor) {
        this.showFloor = showFloor;
    }

    public boolean isShowMoreComment() {
        return showMoreComment;
    }

    public void setShowMoreComment(boolean showMoreComment) {
        this.showMoreComment = showMoreComment;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}

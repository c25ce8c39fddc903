/*
 * Serializable model of one topic: identity and group, author and expert info, ordered content
 * components, like and collection state, counters, moderation flags and a few feed fields. Every
 * member is a plain get/set with no derivation, so no counter is recomputed from another and
 * nothing keeps id and topicId in step. Java serialization of a TopicEntity only works if each
 * non-null object it refers to, including UserEntity, GroupEntity, ExpertInfoEntity, FavourEntity
 * and each Components element, is Serializable as well.
 */
package com.mx.elnedex.legacy.model.bean2;

import com.cyroza.fxbim.domain.entity.im_entity.Components;
import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 话题
 */
public class TopicEntity implements Serializable {
    /**
     * There are two separate id fields; each setter touches only its own, so the two can differ or
     * one can be null.
     */
    private String id;
    private String topicId;
    private String name;
    private String groupId;
    /**
     * style and auditState are raw ints with no constants defined here; an unset value reads as 0,
     * which cannot be told apart from a real 0.
     */
    private int style;
    /**
     * Primitive flags default to false, unlike TopicUpDateRequestBody, which uses boxed Booleans
     * that can be null.
     */
    private boolean essence;
    private boolean upper;
    private int auditState;
    /**
     * A raw long whose unit this class does not fix.
     */
    private long createTime;
    private UserEntity user;
    private GroupEntity group;
    private ExpertInfoEntity expertInfo;
    /**
     * Keeps the order in which the list was given; it is held by reference, not copied.
     */
    private List<Components> components;
    private FavourEntity like;
    /**
     * Null until set, so callers must null-check it before calling isResult.
     */
    private UserCollection userCollection;
    /**
     * Five independent counters; none is derived from the others here, so totalQuantity is never
     * checked against replyQuantity plus subReplyQuantity.
     */
    private int collectionQuantity;
    private int topicCollectionQuantity;
    private int replyQuantity;
    private int subReplyQuantity;
    private int totalQuantity;
    private boolean updated;
    private String aDId;
    private String dataTitle;
    private String dataPic;
    private String feedReason;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public boolean isEssence() {
        return essence;
    }

    public void setEssence(boolean essence) {
        this.essence = essence;
    }

    public boolean isUpper() {
        return upper;
    }

    public void setUpper(boolean upper) {
        this.upper = upper;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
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

    public GroupEntity getGroup() {
        return group;
    }

    public void setGroup(GroupEntity group) {
        this.group = group;
    }

    public ExpertInfoEntity getExpertInfo() {
        return expertInfo;
    }

    public void setExpertInfo(ExpertInfoEntity expertInfo) {
        this.expertInfo = expertInfo;
    }

    public List<Components> getComponents() {
        return components;
    }

    public void setComponents(List<Components> components) {
        this.components = components;
    }

    public FavourEntity getLike() {
        return like;
    }

    public void setLike(FavourEntity like) {
        this.like = like;
    }

    public UserCollection getUserCollection() {
        return userCollection;
    }

    public void setUserCollection(UserCollection userCollection) {
        this.userCollection = userCollection;
    }

    public int getCollectionQuantity() {
        return collectionQuantity;
    }

    public void setCollectionQuantity(int collectionQuantity) {
        this.collectionQuantity = collectionQuantity;
    }

    public int getTopicCollectionQuantity() {
        return topicCollectionQuantity;
    }

    public void setTopicCollectionQuantity(int topicCollectionQuantity) {
        this.topicCollectionQuantity = topicCollectionQuantity;
    }

    public int getReplyQuantity() {
        return replyQuantity;
    }

    public void setReplyQuantity(int replyQuantity) {
        this.replyQuantity = replyQuantity;
    }

    public int getSubReplyQuantity() {
        return subReplyQuantity;
    }

    public void setSubReplyQuantity(int subReplyQuantity) {
        this.subReplyQuantity = subReplyQuantity;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public String getADId() {
        return aDId;
    }

    public void setADId(String aDId) {
        this.aDId = aDId;
    }

    public String getDataTitle() {
        return dataTitle;
    }

    public void setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
    }

    public String getDataPic() {
        return dataPic;
    }

    public void setDataPic(String dataPic) {
        this.dataPic = dataPic;
    }

    public String getFeedReason() {
        return feedReason;
    }

    public void setFeedReason(String feedReason) {
        this.feedReason = feedReason;
    }


    /**
     * Nested holder for the collection flag; it is Serializable so that a TopicEntity that refers
     * to it can still be serialized.
     */
    public static class UserCollection implements Serializable {
        private boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}

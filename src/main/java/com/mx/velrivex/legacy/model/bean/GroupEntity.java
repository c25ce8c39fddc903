/*
 * Models a group. The group list, search results and the group home page all hold it. Besides its
 * text fields it carries the creator's numeric id, three int state fields, member and topic
 * counts, and whole CategoryEntity and UserEntity objects. Because it is Serializable, serializing
 * an instance also serializes the nested category and user. Those objects must therefore be
 * Serializable as well, or Java throws NotSerializableException.
 */
package com.mx.velrivex.legacy.model.bean;

import com.cyroza.fxbim.domain.entity.im_entity.CategoryEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import java.io.Serializable;

/**
 * 圈子
 */
public class GroupEntity implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String introduction;
    /**
     * The creator id is a long while the group's own id is a String, so the two ids are not of the
     * same type.
     */
    private long createrId;
    private int approvalType;
    private int auditState;
    private int memberType;
    private int memberQuantity;
    private int topicQuantity;
    /**
     * The category and the user are held as whole objects rather than as ids, so reading them
     * gives all of their nested data.
     */
    private CategoryEntity category;
    private UserEntity user;
    /**
     * A picture field kept apart from icon; this class does not tie the two together.
     */
    private String dataPic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getCreaterId() {
        return createrId;
    }

    public void setCreaterId(long createrId) {
        this.createrId = createrId;
    }

    public int getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(int approvalType) {
        this.approvalType = approvalType;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getMemberQuantity() {
        return memberQuantity;
    }

    public void setMemberQuantity(int memberQuantity) {
        this.memberQuantity = memberQuantity;
    }

    public int getTopicQuantity() {
        return topicQuantity;
    }

    public void setTopicQuantity(int topicQuantity) {
        this.topicQuantity = topicQuantity;
    }

    public CategoryEntity getCategory() {
        return category;
    }

    public void setCategory(CategoryEntity category) {
        this.category = category;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public String getDataPic() {
        return dataPic;
    }

    public void setDataPic(String dataPic) {
        this.dataPic = dataPic;
    }
}

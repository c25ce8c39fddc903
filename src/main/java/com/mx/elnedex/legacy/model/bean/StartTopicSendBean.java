/*
 * Request body for publishing a topic: a name, group and business ids, an int extTopicType and an
 * ordered list of components. The list is typed as the base class, so it can mix text, image,
 * product, shop and link subclasses, and each element's type string identifies which one it is.
 */
package com.mx.elnedex.legacy.model.bean;

import java.util.List;

/**
 * 发布话题的请求体
 */
public class StartTopicSendBean {
    private String name;
    private String groupId;
    private String businessId;
    private int extTopicType;
    /**
     * Held by reference, not copied, so changes made to the passed list after setComponents show
     * up in this bean.
     */
    private List<StartTopicBaseEntity> components;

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

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getExtTopicType() {
        return extTopicType;
    }

    public void setExtTopicType(int extTopicType) {
        this.extTopicType = extTopicType;
    }

    public List<StartTopicBaseEntity> getComponents() {
        return components;
    }

    public void setComponents(List<StartTopicBaseEntity> components) {
        this.components = components;
    }
}

/*
 * Request body for marking a topic as essence or pinned within a group.
 */
package com.mx.elnedex.legacy.model.bean;

/**
 * 加精、置顶话题的请求体
 */
public class TopicUpDateRequestBody {
    private String groupId;
    /**
     * Boxed, so each flag can be left null, a third state distinct from false.
     */
    private Boolean essence;
    private Boolean upper;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Boolean getEssence() {
        return essence;
    }

    public void setEssence(Boolean essence) {
        this.essence = essence;
    }

    public Boolean getUpper() {
        return upper;
    }

    public void setUpper(Boolean upper) {
        this.upper = upper;
    }
}

/*
 * Carries the two ids a join request sends, the circle's groupId and an activityId, both as
 * strings; either stays null if its setter is not called.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * Request body of a request to join a circle.
 */
public class JoinGroupRequestBody {
    private String groupId;
    private String activityId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}

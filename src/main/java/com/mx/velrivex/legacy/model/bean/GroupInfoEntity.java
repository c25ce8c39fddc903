/*
 * Describes one recommended group as it appears in a list: id, name, icon, intro, member and topic
 * counts, and its category name. It sits inside GroupSplendidHotListResponse.Block.itemData.
 * Unlike GroupEntity, it holds the category only as a name string.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 推荐的热门圈子
 */
public class GroupInfoEntity {
    private String groupId;
    private String groupName;
    private String groupIcon;
    private String groupIntro;
    /**
     * The counts are plain ints that default to 0, so a value that was never set reads as zero
     * members or zero topics.
     */
    private int groupMembers;
    private int topicNum;
    private String groupCategoryName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getGroupIntro() {
        return groupIntro;
    }

    public void setGroupIntro(String groupIntro) {
        this.groupIntro = groupIntro;
    }

    public int getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(int groupMembers) {
        this.groupMembers = groupMembers;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public String getGroupCategoryName() {
        return groupCategoryName;
    }

    public void setGroupCategoryName(String groupCategoryName) {
        this.groupCategoryName = groupCategoryName;
    }
}

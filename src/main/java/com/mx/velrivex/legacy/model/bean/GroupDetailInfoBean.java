/*
 * Holds a group's details. The identity, icon, introduction and admin id are strings, and two
 * further values are ints. No field is checked, so unset strings read as null and unset ints read
 * as 0.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 圈子详情
 */
public class GroupDetailInfoBean {
    private String groupId;
    private String groupName;
    private String groupIcon;
    private String introduction;
    /**
     * The group number is kept as a String, so it is shown exactly as received and nothing here
     * parses it.
     */
    private String groupNum;
    private String adminUserid;
    /**
     * Membership is stored as an int, not a boolean, and this class does not check which values it
     * takes.
     */
    private int isMember;
    private int states;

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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public String getAdminUserid() {
        return adminUserid;
    }

    public void setAdminUserid(String adminUserid) {
        this.adminUserid = adminUserid;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }
}

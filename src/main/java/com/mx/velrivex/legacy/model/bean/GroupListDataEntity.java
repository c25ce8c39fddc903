/*
 * Describes one row of the my-groups list, which is either a real group or the create-group entry.
 * groupType places the row in a section, and getHeader gives the title for a section. getHeader
 * reads its argument rather than the row's own groupType, so callers pass in the type they want a
 * title for.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 我的圈子列表的一项；groupType 为分组（1 我创建的，3 我加入的，4 推荐的），createEnter 为“创建圈子”入口行
 */
public class GroupListDataEntity {
    private String id;
    private String name;
    private String icon;
    private String introduction;
    private long createrId;
    /**
     * Stored as a long exactly as received; nothing here converts it.
     */
    private long createTime;
    private int memberQuantity;
    private int topicQuantity;
    private int groupType;
    /**
     * When true, the row is the create-group entry rather than a group, so its group fields may be
     * unset.
     */
    private boolean createEnter;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isCreateEnter() {
        return createEnter;
    }

    public void setCreateEnter(boolean createEnter) {
        this.createEnter = createEnter;
    }

    /** 分组标题：1 为我创建的，3 为我加入的，4 为推荐的圈子 */
    public String getHeader(int groupType) {
        // Every value other than 1 and 3 falls to the default. So 4, and also values such as 0 or
        // 2, all return the recommended-groups title.
        switch (groupType) {
            case 1:
                return "我创建的圈子";
            case 3:
                return "我加入的圈子";
            default:
                return "推荐圈子";
        }
    }
}

/*
 * Friend search hit with a long id, a nickname, a remark, an icon, a filter string and an expert
 * flag, all with plain accessors.
 */
package com.cyroza.fxbim.domain.entity;

/**
 * A friend found by the local search.
 */
public class UsersForSearchBean {
    /**
     * A long id, so an unset value reads as 0; other search beans keep the user id as text.
     */
    private long userId;
    private String nick;
    private String remark;
    private String icon;
    /**
     * The filter text stored with the hit; nothing here matches against it.
     */
    private String filter;
    private boolean expert;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public boolean isExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }
}

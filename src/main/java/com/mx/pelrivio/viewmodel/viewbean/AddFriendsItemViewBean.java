/*
 * Plain row data filled by whoever builds the list; isAdded starts false.
 */
package com.mx.pelrivio.viewmodel.viewbean;

/**
 * 加好友推荐列表的一行
 */
public class AddFriendsItemViewBean {
    public long userId;
    public String icon;
    public String nick;
    public String reason;
    public boolean isExpert;
    /** 已发出申请，等待验证 */
    public boolean isAdded;
}

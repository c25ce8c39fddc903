/*
 * Filled by MineFriendsViewModel.translateFriend2FriendItem, where name is the remark if one is
 * set and the nickname otherwise.
 */
package com.mx.pelrivio.viewmodel.viewbean;

/**
 * 我的好友列表的一行
 */
public class MineFriendsItemViewBean {
    public long userId;
    public String icon;
    public String name;
    public String firstLetter;
    /** 首字母与上一行不同时显示字母标题 */
    public boolean isShowTitle;
    public boolean isExpert;
}

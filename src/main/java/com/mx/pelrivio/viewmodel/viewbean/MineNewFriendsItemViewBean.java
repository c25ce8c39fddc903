/*
 * Filled by MineNewFriendsViewModel.translateFriend2Item; status is set to 1 after a successful
 * accept.
 */
package com.mx.pelrivio.viewmodel.viewbean;

/**
 * 新的好友列表的一行
 */
public class MineNewFriendsItemViewBean {
    public long userId;
    public String icon;
    public String nick;
    public String extraInfo;
    public boolean isExpert;
    /** 0=待接受，1=已添加 */
    public int status;
}

/*
 * Plain event holding one public userId, 0 until it is assigned.
 */
package com.mx.pelrivio.event;

/**
 * 新的好友条目点击，去个人主页
 */
public class NewFriendsItemClickEvent {
    public long userId;
}

/*
 * Plain event with public userId, icon and name; unset fields stay 0 or null.
 */
package com.mx.pelrivio.event;

/**
 * 推荐好友列表选中一个好友
 */
public class SelectEvent {
    public long userId;
    public String icon;
    public String name;
}

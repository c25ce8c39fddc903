/*
 * Plain event holding one public userId; an unset value reads as 0.
 */
package com.mx.pelrivio.event;

/**
 * 好友条目点击，去个人主页
 */
public class GoPersonalPageEvent {
    public long userId;
}

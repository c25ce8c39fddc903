/*
 * Plain event holding one public userId, which stays 0 unless it is set.
 */
package com.mx.pelrivio.event;

/**
 * 加好友条目上点了加好友
 */
public class AddFriendsEvent {
    public long userId;
}

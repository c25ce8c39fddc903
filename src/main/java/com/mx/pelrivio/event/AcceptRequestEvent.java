/*
 * Plain event holding one public userId, 0 unless the publisher sets it.
 */
package com.mx.pelrivio.event;

/**
 * 新的好友条目上点了接受
 */
public class AcceptRequestEvent {
    public long userId;
}

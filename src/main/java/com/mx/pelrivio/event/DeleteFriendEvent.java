package com.mx.pelrivio.event;

/**
 * 资料设置页请求删除好友，先确认
 */
public class DeleteFriendEvent {
}

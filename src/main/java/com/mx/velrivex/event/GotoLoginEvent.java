package com.mx.velrivex.event;

/**
 * 去登录
 */
public class GotoLoginEvent {
}

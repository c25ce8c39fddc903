package com.mx.velrivex.event;

/**
 * 去选择感兴趣的分类
 */
public class GotoAddInterestEvent {
}

package com.mx.velrivex.event;

/**
 * 圈子首页的广告数据已更新
 */
public class CircleHomeAdvChangeEvent {
}

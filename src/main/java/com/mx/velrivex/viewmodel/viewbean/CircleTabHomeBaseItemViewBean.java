package com.mx.velrivex.viewmodel.viewbean;

/**
 * 圈子首页列表里一行的数据；各行类型由子类区分
 */
public class CircleTabHomeBaseItemViewBean {
}

package com.mx.elnedex.legacy.viewmodel.viewbean;

/**
 * 话题详情列表里一行的数据；各行类型由子类区分
 */
public class TopicBaseItemViewBean {
}

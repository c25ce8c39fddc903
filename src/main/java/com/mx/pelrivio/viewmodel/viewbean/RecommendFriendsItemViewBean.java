/*
 * Plain row data with public fields; isSelected and isShowTitle start false until the list builder
 * sets them.
 */
package com.mx.pelrivio.viewmodel.viewbean;

/**
 * 推荐好友（名片）列表的一行
 */
public class RecommendFriendsItemViewBean {
    public long userId;
    public String icon;
    public String name;
    public String firstLetter;
    public boolean isShowTitle;
    public boolean isSelected;
    public boolean isExpert;
}

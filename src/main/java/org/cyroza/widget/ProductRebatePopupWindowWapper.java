package org.cyroza.widget;

public class ProductRebatePopupWindowWapper {
}

/*
 * Saves the origin code of the most recently entered page under one preference key and reads it
 * back, giving "" when none was saved.
 */
package com.obdelin.statisticslibrary.utils;

import android.content.Context;

/**
 * 订单来源：最近一次进入的页面的来源编号，下单时带上
 */
public class OrderOrigin {

	private static final String KEY = "order_origin";

	public static void saveOrderOrigin(Context context, String origin) {
		PreferencesUtils.setString(KEY, origin, context);
	}

	public static String getOrderFinalOrigin(Context context) {
		// init runs first because getString returns the default while the store is not open.
		PreferencesUtils.init(context);
		return PreferencesUtils.getString(KEY, "");
	}
}

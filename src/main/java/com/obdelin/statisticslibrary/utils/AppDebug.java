/*
 * Logs through android.util.Log: info lines print only when Config.DEBUG is set, and errors always
 * print; a null message prints as "null".
 */
package com.obdelin.statisticslibrary.utils;

import android.util.Log;

import com.obdelin.statisticslibrary.config.Config;

public class AppDebug {

	public static void i(String tag, String msg) {
		if (Config.DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}

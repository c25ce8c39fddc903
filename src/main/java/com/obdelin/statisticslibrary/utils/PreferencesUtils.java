/*
 * Keeps one app-wide SharedPreferences file for the library, opened lazily by init and held in a
 * static field. Reads made before any init return the default value.
 */
package com.obdelin.statisticslibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计库的本地存储
 */
public class PreferencesUtils {

	private static final String NAME = "statistics_library";
	private static SharedPreferences preferences;

	public static void init(Context context) {
		if (preferences == null) {
			// The store is opened once through the application context; later init calls keep the
			// first instance.
			preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
	}

	public static String getString(String key) {
		return getString(key, "");
	}

	public static String getString(String key, String defValue) {
		if (preferences == null) {
			return defValue;
		}
		return preferences.getString(key, defValue);
	}

	public static void setString(String key, String value, Context context) {
		init(context);
		// apply writes to disk in the background, and getString sees the new value at once.
		preferences.edit().putString(key, value).apply();
	}
}

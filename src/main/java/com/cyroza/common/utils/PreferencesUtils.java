/*
 * Reads and writes single strings and longs in a private "preferences_utils" file, kept apart from
 * AppShare's file, so one key can hold different values in each.
 */
package com.cyroza.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.cyroza.meixin.app.AppGlobal;

/**
 * Plain string and long settings kept apart from AppShare.
 */
public class PreferencesUtils {

    private static final String PREFS = "preferences_utils";

    private static SharedPreferences prefs() {
        return AppGlobal.getInstance().getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        // A key stored with another type, such as a string, makes getLong throw ClassCastException
        // instead of returning the default.
        return prefs().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}

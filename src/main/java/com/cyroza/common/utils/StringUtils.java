package com.cyroza.common.utils;

import android.content.Context;

public class StringUtils {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}

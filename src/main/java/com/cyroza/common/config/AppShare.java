/*
 * Reads and writes the app's settings in the private "app_share" preferences file, reached through
 * AppGlobal on each call. set picks the typed put for the value's class and get converts what
 * comes back to the default's class, so the two must agree on how a Double is kept. The static
 * position and city fields live only in memory.
 */
package com.cyroza.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.cyroza.meixin.app.AppGlobal;

import java.util.Map;

/**
 * The app's persistent key-value settings, kept in SharedPreferences. A value is read back as the
 * type of the default given for it; numbers stored as one width are read as another.
 */
public class AppShare {

    private static final String PREFS = "app_share";

    /** The last located position and city, set by the location code. */
    public static double latitude;
    public static double longitude;
    public static String CITY_CODE = "";

    private static SharedPreferences prefs() {
        return AppGlobal.getInstance().getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        // getAll hands back the stored object whatever type it was put as, so the checks below
        // convert it instead of a typed getter throwing on a mismatch.
        Object value = prefs().getAll().get(key);
        if (value == null) {
            return defValue;
        }
        if (defValue instanceof Number && value instanceof Number) {
            Number number = (Number) value;
            if (defValue instanceof Long) {
                return (T) Long.valueOf(number.longValue());
            } else if (defValue instanceof Integer) {
                return (T) Integer.valueOf(number.intValue());
            } else if (defValue instanceof Float) {
                return (T) Float.valueOf(number.floatValue());
            } else if (defValue instanceof Double) {
                // A Double is kept as its raw long bits, so the long turns back into the same
                // double that set stored.
                return (T) Double.valueOf(Double.longBitsToDouble(number.longValue()));
            }
        }
        if (defValue instanceof String && !(value instanceof String)) {
            // A stored int 5 read with a default of "" gives "5".
            return (T) String.valueOf(value);
        }
        // Any other type mismatch yields the default; a null default skips this check and returns
        // the stored object as it is.
        if (defValue != null && !defValue.getClass().isInstance(value)) {
            return defValue;
        }
        return (T) value;
    }

    /** Stores the value under its own type; null removes the key. */
    public static void set(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // SharedPreferences has no double type, so the double's bit pattern goes in as a long.
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static boolean getBooleanValue(Context context, String key) {
        return get(key, false);
    }
}

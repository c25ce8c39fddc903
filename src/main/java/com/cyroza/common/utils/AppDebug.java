/*
 * Forwards tagged messages to android.util.Log at debug, info and error level.
 */
package com.cyroza.common.utils;

import android.util.Log;

/**
 * Debug logging.
 */
public class AppDebug {

    public static void d(String tag, String msg) {
        // valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

package com.cyroza.fxbim.utils;

import android.os.Environment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Small helpers of the IM screens.
 */
public class CommonUtils {

    /** the URL-encoded text decoded as UTF-8; the text itself when it cannot be decoded */
    public static String decodeWithUTF8(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** whether the external storage is mounted */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

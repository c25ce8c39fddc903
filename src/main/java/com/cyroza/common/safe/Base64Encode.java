package com.cyroza.common.safe;

import android.util.Base64;

public class Base64Encode {

    /** Standard Base64 without line breaks. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

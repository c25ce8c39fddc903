/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, an outside sign-in and share service that can't be had here): checks that an answer comes from the Weibo client, whose package in these stand-ins is com.sina.weibo. */
package com.sina.weibo.sdk;

import android.content.Context;

public final class ApiUtils {

    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    private ApiUtils() {
    }

    public static boolean validateWeiboSign(Context context, String packageName) {
        return WEIBO_PACKAGE.equals(packageName);
    }
}

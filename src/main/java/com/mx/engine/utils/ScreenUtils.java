package com.mx.engine.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp to pixel conversion.
 */
public class ScreenUtils {

    public static float dp2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** dp in pixels, rounded to the nearest pixel. */
    public static int dp2PxInt(Context context, float dp) {
        return Math.round(dp2Px(context, dp));
    }

    public static int dip2px(Context context, float dp) {
        return dp2PxInt(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenPixelSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}

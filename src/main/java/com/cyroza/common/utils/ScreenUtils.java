/*
 * Converts dp to pixels with the display density of the context's resources, and shows or hides
 * the soft keyboard for a view through InputMethodManager.
 */
package com.cyroza.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, dp to pixel conversion and the soft keyboard.
 */
public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenPixelSize(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        // Index 0 is the width and index 1 the height.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static float dpToPx(Context context, float dp) {
        // dp times density: 10dp at density 2.75 gives 27.5f, which dpToPxInt rounds to 28.
        return dp * getDisplayMetrics(context).density;
    }

    /** dp in pixels, rounded to the nearest pixel. */
    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static int dip2px(Context context, float dp) {
        return dpToPxInt(context, dp);
    }

    public static void hideSoftInputKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInputKeyBoard(Context context, View view) {
        // showSoftInput acts on the focused view, so the view takes focus first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}

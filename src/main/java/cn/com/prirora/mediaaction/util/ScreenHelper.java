/*
 * Switches full screen by writing ConfigHolder.fullScreen, and for an Activity context also the
 * requested orientation and the window's fullscreen flag, then clears ConfigHolder's changing
 * flag. The shared flag is written even when the context is not an Activity, so it can report full
 * screen while the window is unchanged.
 */
package cn.com.prirora.mediaaction.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

/**
 * Turns the player's activity to landscape full screen and back.
 */
public final class ScreenHelper {

    public static void enterFullScreen(Context context) {
        ConfigHolder.getInstance().fullScreen = true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ConfigHolder.getInstance().setChanging(false);
    }

    public static void exitFullScreen(Context context) {
        ConfigHolder.getInstance().fullScreen = false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ConfigHolder.getInstance().setChanging(false);
    }

    /**
     * Reads only the shared flag; the context is not used.
     */
    public static boolean isFullScreen(Context context) {
        return ConfigHolder.getInstance().fullScreen;
    }
}

/*
 * Keeps one process-wide brightness in Holder's instance, which is built the first time Holder is
 * used. saveBrightness writes that value to the private preferences file prirora_player.
 */
package cn.com.prirora.mediaaction.util;

import android.content.Context;

/**
 * The window brightness the player set last, kept in the app's preferences.
 */
public final class BrightnessHelper {

    /**
     * Starts at -1, Android's window value for no brightness override, and is saved as is if never
     * set.
     */
    public float brightness = -1f;

    public static void saveBrightness(Context context) {
        if (context != null) {
            context.getSharedPreferences("prirora_player", Context.MODE_PRIVATE).edit()
                    .putFloat("brightness", Holder.getInstance().brightness).apply();
        }
    }

    public static final class Holder {

        private static final BrightnessHelper INSTANCE = new BrightnessHelper();

        public static BrightnessHelper getInstance() {
            return INSTANCE;
        }
    }
}

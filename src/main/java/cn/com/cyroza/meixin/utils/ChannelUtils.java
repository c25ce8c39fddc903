/*
 * Reads the UMENG_CHANNEL meta-data entry on the first call and caches it in a static field for
 * every later call.
 */
package cn.com.cyroza.meixin.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：清单中 meta-data UMENG_CHANNEL 的值（3位渠道前缀 + 4位版本号 + 渠道后缀）
 */
public final class ChannelUtils {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static String channel;

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        if (channel == null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // With no meta-data the result is ""; with the key missing, String.valueOf gives
                // the text "null". Either result is cached and never read again.
                channel = info.metaData == null ? "" : String.valueOf(info.metaData.get(CHANNEL_KEY));
            } catch (PackageManager.NameNotFoundException e) {
                channel = "";
            }
        }
        return channel;
    }
}

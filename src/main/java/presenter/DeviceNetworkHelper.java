/*
 * Reports device build details as a JSON string and answers connectivity questions through
 * ConnectivityManager, using a Context stored on a shared instance. setContext must run before
 * either network check, and only the first context given is kept, converted to its application
 * context. Both checks return false instead of throwing when the context is still null, because
 * the resulting NullPointerException is caught.
 */
package presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import log.Logger2;

/**
 * 设备信息获取工具类
 *
 */
public final class DeviceNetworkHelper {

    /***
     * 获取android系统版本，品牌，固件版本号
     *
     * @return
     */
    public static String getDeviceInfo() {
        // Appending "" turns each field into a string, so a null BRAND or DISPLAY is written as
        // "null" rather than omitted.
        final JSONObject json = new JSONObject();
        try {
            json.putOpt("os_version", Build.VERSION.SDK_INT + "");
            json.put("device_brand", Build.BRAND + "");
            json.put("rom_name", Build.DISPLAY + "");
        } catch (final JSONException ex) {
            // On failure the keys already added are still returned in the JSON string.
            ex.printStackTrace();

            Logger2.exception(ex, "jsonString format error");
        }
        return json.toString();
    }

    /**
     * 获取Context
     */
    public final Context getContext() {
        Logger2.debug("PriroraPlayerPresenter", "getContext");
        return context;
    }

    /**
     * 设置Context
     */
    public final void setContext(Context context) {
        Logger2.debug("PriroraPlayerPresenter", "setContext:" + context);
        // Later calls are ignored once a context is stored. A null argument throws here, but only
        // when no context has been stored yet.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * 应用Context
     */
    Context context = null;

    /**
     * 网络判断，是否联网状态
     */
    public final boolean isNetworkConnected() {
        // A null context throws inside this try and is reported as not connected.
        try {
            // 获取手机所有连接管理对象
            final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            // 获取NetworkInfo对象
            final NetworkInfo info = manager.getActiveNetworkInfo();

            // Returns false when there is no active network or when it exists but is not
            // connected.
            if (info == null || !info.isConnected()) {
                // 判断当前网络是否已经连接
                return false;
            }
        } catch (final NullPointerException e) {
            Logger2.exception(e, "new  conntect is null");
            return false;
        }
        return true;
    }

    /**
     * 判断wifi未连接而移动网络已连接
     */
    public final boolean isMobileOrWifiConnected() {
        // Returns true only when Wi-Fi is known and not CONNECTED while mobile data is CONNECTED.
        try {
            // 获取手机所有连接管理对象
            final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            // (wifi)
            NetworkInfo.State wifi = null;
            // A failed Wi-Fi lookup leaves wifi null, which makes the result false.
            try {
                final NetworkInfo ni = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (ni != null) {
                    wifi = ni.getState();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }

            // mobile Data Network
            NetworkInfo.State mobile = null;
            try {
                final NetworkInfo ni = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (ni != null) {
                    mobile = ni.getState();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }

            // Examples: Wi-Fi DISCONNECTED with mobile CONNECTED gives true; Wi-Fi CONNECTED gives
            // false whatever the mobile state; a null state for either gives false.
            return wifi != null && mobile != null && NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED ==
                    mobile;
        } catch (final NullPointerException e) {
            return false;
        }
    }

    /**
     * 单例持有类
     */
    public static final class InstanceHolder {
        /**
         * Created eagerly when the holder class loads. The field is public and not final, so
         * callers can replace it.
         */
        public static DeviceNetworkHelper instance = new DeviceNetworkHelper();
    }
}

/*
 * Reads connection state, a device id, the Wi-Fi MAC, the first IPv4 address and the app version
 * name from Android system services, each through a separate static call with no shared state. The
 * network methods all go through getNetWorkInfo, so they agree on which network is active. Most
 * string methods return "" instead of null when the platform has no value.
 */
package com.cyroza.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device, network and app version facts that requests report.
 */
public class TelephoneUtil {

    /**
     * Null when the connectivity service is missing or no network is active, so callers must check
     * before use.
     */
    public static NetworkInfo getNetWorkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getNetWorkInfo(context);
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkName(Context context) {
        NetworkInfo info = getNetWorkInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, Ethernet for example, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getCurrentNetType(Context context) {
        return getNetworkName(context);
    }

    /** A stable id of this device. */
    public static String getIMEI(Context context) {
        // Returns the Settings.Secure ANDROID_ID, mapped to "" when the platform gives none.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getLocalMacAddress(Context context) {
        // Asked through the application context so the service does not hold on to an Activity.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static String getIpAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order and skips IPv6, so
            // a device with only IPv6 addresses gets "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface to report
        }
        // Reached when no address matched or the enumeration threw.
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            // versionName comes from the manifest and can be null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

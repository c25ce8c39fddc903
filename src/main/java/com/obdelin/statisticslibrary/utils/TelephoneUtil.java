/*
 * Reads device and network facts from Android system services: whether a network is connected, its
 * kind and name, the device id, the Wi-Fi MAC, a local IPv4 address and the app's version name.
 * Missing services, null values and refused permissions become "", "none" or false rather than
 * exceptions.
 */
package com.obdelin.statisticslibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备与网络信息
 */
public class TelephoneUtil {

	/**
	 * Shared by the three network getters; it returns null when there is no ConnectivityManager or
	 * no active network.
	 */
	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前联网方式：wifi、mobile 或 none
	 */
	public static String getCurrentNetType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Every connected network that is not Wi-Fi counts as "mobile".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/**
	 * 网络名称，如 WIFI、LTE
	 */
	public static String getNetworkName(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Unlike getCurrentNetType, this reports a name even when the active network is not
		// connected.
		if (info == null) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		String sub = info.getSubtypeName();
		// Cellular networks give a subtype name such as LTE; with no subtype, the type name is
		// used instead.
		return sub == null || sub.isEmpty() ? info.getTypeName() : sub;
	}

	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getLocalMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getIpAddress(Context context) {
		try {
			// Returns the first non-loopback IPv4 address in interface order, and IPv6 addresses
			// are skipped. Any failure while listing interfaces gives "".
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// 取不到时返回空
		}
		return "";
	}

	public static String getVersionName(Context context) {
		try {
			// The flags value 0 asks only for basic package info, which includes versionName.
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}

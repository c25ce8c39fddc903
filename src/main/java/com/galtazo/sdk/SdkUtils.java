/*
 * Shared helpers for the SDK's screens. They build the common request parameters, show toasts, and
 * pull error text out of JSON replies. They also check amounts and phone numbers and start
 * activities. Several methods are aliases that return what getBaseParams or getErrorMessage
 * returns.
 */
package com.galtazo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付 SDK 的通用工具：公共请求参数、提示、应答解析与输入校验
 */
public final class SdkUtils {

	/**
	 * Non-negative amounts with up to two decimals and no leading zeros: "0.5" and "12.30" match;
	 * "01", "1.", "-1" and "1.234" do not.
	 */
	private static final Pattern AMOUNT = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
	/**
	 * Exactly eleven digits starting with 1.
	 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	private SdkUtils() {
	}

	/**
	 * 每个请求都带的公共参数：应用、终端与设备
	 */
	public static HashMap<String, String> getBaseParams(Context context) {
		// A new map on each call, so callers can add their own parameters without affecting
		// others.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appkey", SdkConfig.appKey);
		// Null session values are sent as "" so the map never holds a null.
		params.put("tid", SdkConfig.tid == null ? "" : SdkConfig.tid);
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		params.put("deviceid", deviceId == null ? "" : deviceId);
		params.put("devicemodel", Build.MODEL);
		return params;
	}

	public static HashMap<String, String> buildParams(Context context) {
		return getBaseParams(context);
	}

	public static HashMap<String, String> createParams(Context context) {
		return getBaseParams(context);
	}

	public static HashMap<String, String> getRequestParams(Context context) {
		return getBaseParams(context);
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Unlike isEmpty below, a string of only spaces counts here.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 应答的错误信息：JSON 应答取 errtext 或 op_err_msg，否则为原文 */
	public static String valueToString(Object obj) {
		// Text starting with "{" is treated as JSON and gives its error field, or "" if it fails
		// to parse; other text is returned as is.
		return obj == null ? "" : String.valueOf(obj).startsWith("{") ? getErrorMessage(obj) : String.valueOf(obj);
	}

	public static String asString(Object obj) {
		return valueToString(obj);
	}

	/**
	 * 应答里的错误信息（errtext 或 op_err_msg）；不是 JSON 时为空
	 */
	public static String getErrorMessage(Object result) {
		if (result == null) {
			return "";
		}
		try {
			JSONObject json = new JSONObject(String.valueOf(result));
			String msg = json.optString("errtext");
			// Falls back to op_err_msg when errtext is missing or blank, e.g. {"errtext":"
			// ","op_err_msg":"x"} gives "x"; with neither key the result is "".
			return isBlank(msg) ? json.optString("op_err_msg") : msg;
		} catch (JSONException e) {
			return "";
		}
	}

	public static String extractMessage(Object result) {
		return getErrorMessage(result);
	}

	public static String parseMessage(Object result) {
		return getErrorMessage(result);
	}

	public static String parseResponse(Object result) {
		return getErrorMessage(result);
	}

	/** 是否为数字（可带小数） */
	public static boolean isNumeric(String str) {
		return RequestUtils.isNumber(str);
	}

	/** 是否为合法金额：非负，至多两位小数 */
	public static boolean isValidAmount(String str) {
		// Null is rejected here rather than throwing in the matcher.
		return str != null && AMOUNT.matcher(str).matches();
	}

	public static boolean isPhoneNumber(String str) {
		return str != null && PHONE.matcher(str).matches();
	}

	public static void openActivity(Activity activity, Class<?> cls, Intent intent) {
		// Sets the target class on the caller's intent, replacing any component it already named.
		intent.setClass(activity, cls);
		activity.startActivity(intent);
	}
}

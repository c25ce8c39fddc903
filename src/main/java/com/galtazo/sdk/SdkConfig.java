/*
 * Holds process-wide settings and session values for the SDK as static fields. Endpoint URLs are
 * built from the system property galtazo.pay.base on each call, so a later change to the property
 * takes effect. appKey and secret are read once when the class loads. The sign-in values and the
 * login token are set by other code and read by request builders. Bank icons are looked up by
 * drawable name.
 */
package com.galtazo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.galtazo.R;

/**
 * 支付 SDK 的配置与会话状态。平台地址取自设置（系统属性 galtazo.pay.base），
 * 应用的 appKey、secret 取自设置 galtazo.pay.appKey、galtazo.pay.secret
 */
public final class SdkConfig {

	public static final String BASE_PROPERTY = "galtazo.pay.base";

	/** 是否正式环境（资源 galtazo_sdk_isOfficial） */
	public static boolean isOfficial = false;
	/** 是否走正式平台；否则请求带 debug 标记 */
	public static boolean requestPlatform = false;

	/**
	 * Read only at class load; setting the property afterwards does not change this field.
	 */
	public static String appKey = System.getProperty("galtazo.pay.appKey", "YOUR_PAY_APP_KEY");
	public static String secret = System.getProperty("galtazo.pay.secret", "YOUR_PAY_SECRET");

	/** 签到取得的签名密钥与终端标识 */
	public static String signKey;
	/**
	 * Sent as "tid" by SdkUtils.getBaseParams, as "" while still null.
	 */
	public static String tid;
	public static String tkey;
	/** 登录令牌：登录、注册、授权与授权校验的应答所给，支付类接口（ApiRequestThread）带上 */
	public static String loginToken;

	private SdkConfig() {
	}

	private static String base() {
		String base = System.getProperty(BASE_PROPERTY, "http://pay.example/");
		return base.endsWith("/") ? base : base + "/";
	}

	/** 账户类接口（RequestThread）的网关地址 */
	public static String baseUrl() {
		return base() + "gateway?app=sdk";
	}

	/** 签到地址 */
	public static String signUrl() {
		return base() + "sign";
	}

	/** 支付类接口（ApiRequestThread）的地址 */
	public static String apiUrl(String path) {
		return base() + "api/" + path;
	}

	/**
	 * 银行图标：drawable galtazo_sdk_bank_<银行编号小写>，没有时用通用图标
	 */
	public static int getBankIconResId(Context context, String bankId) {
		if (!TextUtils.isEmpty(bankId)) {
			// A bank id "ABC" looks for drawable galtazo_sdk_bank_abc; getIdentifier returns 0
			// when no such drawable exists.
			int id = context.getResources().getIdentifier("galtazo_sdk_bank_" + bankId.toLowerCase(), "drawable",
					context.getPackageName());
			if (id != 0) {
				return id;
			}
		}
		// Used both for a null or empty bank id and for an id with no matching drawable.
		return R.drawable.galtazo_sdk_bank_common;
	}

	public static int getBankIcon(Context context, String bankId) {
		return getBankIconResId(context, bankId);
	}
}

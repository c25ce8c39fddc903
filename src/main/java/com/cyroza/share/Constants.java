/*
 * Each getter reads one system property and, when that property is not set, returns a fixed
 * default text, so these values can be supplied at startup without changing code.
 */
package com.cyroza.share;

/**
 * 第三方平台的应用标识，取自设置（系统属性）
 */
public class Constants {

	public static String getWechatAppId() {
		return System.getProperty("share.wechat.appId", "YOUR_WECHAT_APP_ID");
	}

	public static String getWechatAppSecret() {
		return System.getProperty("share.wechat.appSecret", "YOUR_WECHAT_APP_SECRET");
	}

	public static String getJiXinAppId() {
		return System.getProperty("share.jixin.appId", "YOUR_JIXIN_APP_ID");
	}

	public static String getWeiboAppKey() {
		return System.getProperty("share.weibo.appKey", "YOUR_WEIBO_APP_KEY");
	}

	public static String getGomePayAppId() {
		return System.getProperty("share.pay.appId", "YOUR_PAY_APP_ID");
	}
}

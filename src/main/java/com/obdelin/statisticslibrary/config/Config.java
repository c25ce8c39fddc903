/*
 * Holds global switches of the statistics library and builds the address that logs are posted to.
 */
package com.obdelin.statisticslibrary.config;

/**
 * 统计库的开关与上报地址
 */
public class Config {

	/** 是否输出调试日志 */
	public static boolean DEBUG = false;

	/** 用户是否已登录 */
	public static boolean ISLOGIN = false;

	/** 上报地址的设置项；未设置时用应用接口的地址 */
	public static final String BASE_PROPERTY = "meixin.statistics.base";

	/**
	 * 数据上报地址
	 */
	public static String postLogUrl() {
		// The statistics property is read first, then the app's API base, then the built-in
		// default.
		String base = System.getProperty(BASE_PROPERTY, System.getProperty("meixin.api.base", "http://beacon.example/"));
		// A base without a trailing slash gets one, so "x/api" becomes "x/api/postlog?wm=android".
		if (!base.endsWith("/")) {
			base = base + "/";
		}
		return base + "postlog?wm=android";
	}
}

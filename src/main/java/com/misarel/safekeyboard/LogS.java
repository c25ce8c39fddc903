/*
 * Logging stub: d ignores its arguments and always returns 0.
 */
package com.misarel.safekeyboard;

/**
 * 日志工具类，当前不输出任何内容
 */
public class LogS {
	public static final boolean DEBUG = false;

	public static int d(String tag, String info) {
		return 0;
	}
}

/*
 * Lazily builds one shared map from bank code to Chinese bank name, created on first request.
 */
package com.galtazo.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地银行名称表：银行编号 → 银行名称，应答里没有银行名称时使用
 */
public final class BankNames {

	/**
	 * Null until the first call to getBankNames.
	 */
	private static Map<String, String> names;

	private BankNames() {
	}

	/**
	 * synchronized makes concurrent first calls build the map only once. The context is not used,
	 * and callers receive the shared mutable map itself.
	 */
	public static synchronized Map<String, String> getBankNames(Context context) {
		if (names == null) {
			names = new HashMap<String, String>();
			names.put("ICBC", "工商银行");
			names.put("ABC", "农业银行");
			names.put("BOC", "中国银行");
			names.put("CCB", "建设银行");
			names.put("BOCOM", "交通银行");
			names.put("CMB", "招商银行");
			names.put("CEB", "光大银行");
			names.put("CIB", "兴业银行");
			names.put("CMBC", "民生银行");
			names.put("CITIC", "中信银行");
			names.put("SPDB", "浦发银行");
			names.put("PAB", "平安银行");
			names.put("HXB", "华夏银行");
			names.put("GDB", "广发银行");
			names.put("PSBC", "邮储银行");
		}
		return names;
	}
}

/*
 * Helpers for account requests. buildQuery encodes the form sent to the gateway, and isSuccess
 * checks a JSON reply's returncode against "0000". The other helpers make nonces and check
 * strings.
 */
package com.galtazo.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户类请求的参数与应答工具
 */
public final class RequestUtils {

	/** 账户类接口成功的返回码 */
	public static final String SUCCESS_CODE = "0000";

	/**
	 * One shared generator, so nonces are not seeded again on each call.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	private RequestUtils() {
	}

	/** 参数按 key=value&... 编码（UTF-8） */
	public static String buildQuery(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			// Pairs come out in the map's own iteration order, which for a HashMap is not fixed.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Entries with a null or empty key are dropped; a null value is sent as an empty
				// one, e.g. {a="1 2", b=null} gives "a=1+2&b=".
				if (entry.getKey() == null || entry.getKey().isEmpty()) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/** 应答的 returncode 是否为成功 */
	public static boolean isSuccess(String result) {
		if (isEmpty(result)) {
			return false;
		}
		try {
			// A missing returncode reads as "" and counts as failure; so does text that is not a
			// JSON object.
			return SUCCESS_CODE.equals(new JSONObject(result).optString("returncode"));
		} catch (JSONException e) {
			return false;
		}
	}

	/** 8 位随机数 */
	public static String randomNonce() {
		// nextInt(90000000) is 0..89999999, so the result is 10000000..99999999: always eight
		// digits, never a leading zero.
		return String.valueOf(10000000 + RANDOM.nextInt(90000000));
	}

	public static boolean isEmpty(String str) {
		// Whitespace-only counts as empty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNumber(String str) {
		if (isEmpty(str)) {
			return false;
		}
		try {
			// parseDouble also accepts forms such as "1e3", "NaN" and " 2.5 ", so these count as
			// numbers too.
			Double.parseDouble(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}

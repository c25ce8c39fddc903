/*
 * Fetches the signing key and terminal identity once per process unless forced. It posts the
 * appKey, an official flag and any saved tid to the sign URL, then keeps the returned signkey, tid
 * and tkey in SdkConfig's static fields. Only tid and tkey are written to preferences, so a new
 * process keeps its terminal identity but must sign again to get a signKey. Each failure is raised
 * as BusinessException.
 */
package com.galtazo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galtazo.sdk.HttpClient;
import com.galtazo.sdk.RequestUtils;
import com.galtazo.sdk.SdkConfig;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到：以应用的 appKey 向支付平台签到，取得本进程的签名密钥与终端标识（tid、tkey），
 * 并存入 galtazo_sdk_preferences
 */
public class SdkSignUtils {

	public static void checkSign(Context context, boolean isOfficial, boolean force) throws BusinessException {
		// A non-empty signKey means the process has already signed; force bypasses that check.
		if (!force && !TextUtils.isEmpty(SdkConfig.signKey)) {
			return;
		}
		// TreeMap keeps the parameters sorted by key when buildQuery builds the request body.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("appkey", SdkConfig.appKey);
		params.put("official", isOfficial ? "1" : "0");
		SharedPreferences preferences = context.getSharedPreferences("galtazo_sdk_preferences", Context.MODE_PRIVATE);
		String tid = preferences.getString("tid", null);
		// The tid saved by an earlier sign is sent back so the platform can reuse the terminal
		// identity.
		if (tid != null) {
			params.put("tid", tid);
		}
		String result;
		try {
			result = HttpClient.request(SdkConfig.signUrl(), "POST", RequestUtils.buildQuery(params), "UTF-8");
		} catch (Exception e) {
			throw new BusinessException("签到失败", e);
		}
		if (!RequestUtils.isSuccess(result)) {
			throw new BusinessException("签到失败：" + result);
		}
		try {
			JSONObject json = new JSONObject(result);
			// signkey is required, and its absence throws, while tid and tkey become empty strings
			// when missing.
			SdkConfig.signKey = json.getString("signkey");
			SdkConfig.tid = json.optString("tid");
			SdkConfig.tkey = json.optString("tkey");
		} catch (JSONException e) {
			throw new BusinessException("签到应答错误", e);
		}
		// Runs only after a successful parse, so a failed sign leaves the saved tid and tkey
		// unchanged.
		preferences.edit().putString("tid", SdkConfig.tid).putString("tkey", SdkConfig.tkey).apply();
	}
}

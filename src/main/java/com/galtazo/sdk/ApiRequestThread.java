/*
 * Worker thread that posts one payment API call and reports the outcome to a Handler. run() adds
 * the login token to the parameters, maps the request type to an API path, reads op_ret_code from
 * the JSON reply and sorts it into an arg1 status. The message always reaches the handler, even
 * when the request or parsing fails, so callers decide what to do from arg1 alone.
 */
package com.galtazo.sdk;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付类接口的请求线程（订单、支付通道、短信、支付、快捷签约、绑卡）。
 * 应答交给 handler：what 为请求类型，arg1 为 0 成功、1 失败、2 需签约表单、3 登录令牌失效，obj 为应答正文
 */
public final class ApiRequestThread extends Thread {

	/** 成功 */
	public static final String CODE_SUCCESS = "000";
	/** 已受理、处理中（支付未完成） */
	public static final String CODE_PROCESSING = "701";
	/** 需要到银行页面完成快捷签约 */
	public static final String CODE_NEED_SIGN_FORM = "702";
	/** 登录令牌失效 */
	public static final String CODE_TOKEN_EXPIRED = "401";

	private final int type;
	private final Map<String, String> params;
	private final Handler handler;

	public ApiRequestThread(int type, Map<String, String> params, Handler handler) {
		this.type = type;
		// A null map is replaced by an empty one because run() writes the token into it. A map
		// passed in by the caller is modified in place.
		this.params = params == null ? new HashMap<String, String>() : params;
		this.handler = handler;
	}

	/** 请求类型对应的接口路径 */
	static String path(int type) {
		// For example, type 1048 maps to "card/bind". Any other type throws
		// IllegalArgumentException, which run() catches and reports as arg1 1.
		switch (type) {
		case 1078:
			return "order/create";
		case 1028:
			return "asset/list";
		case 1038:
			return "sms/send";
		case 1018:
			return "order/pay";
		case 1288:
			return "quick/sign";
		case 1048:
			return "card/bind";
		default:
			throw new IllegalArgumentException("request type " + type);
		}
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = type;
		String result = "";
		try {
			// Overwrites any token the caller put in the map, and uses an empty string when no
			// login token is set.
			params.put("token", SdkConfig.loginToken == null ? "" : SdkConfig.loginToken);
			result = HttpClient.request(SdkConfig.apiUrl(path(type)), "POST", RequestUtils.buildQuery(params), "UTF-8");
			// A reply without op_ret_code gives an empty string, which matches no code and becomes
			// arg1 1.
			String code = new JSONObject(result).optString("op_ret_code");
			// "701" counts as success here, so handlers also see arg1 0 for a payment that is
			// still being processed.
			if (CODE_SUCCESS.equals(code) || CODE_PROCESSING.equals(code)) {
				msg.arg1 = 0;
			} else if (CODE_NEED_SIGN_FORM.equals(code)) {
				msg.arg1 = 2;
			} else if (CODE_TOKEN_EXPIRED.equals(code)) {
				msg.arg1 = 3;
			} else {
				msg.arg1 = 1;
			}
		} catch (JSONException e) {
			msg.arg1 = 1;
		} catch (Exception e) {
			msg.arg1 = 1;
			e.printStackTrace();
		}
		// The raw reply text, or "" when the HTTP call threw before returning.
		msg.obj = result;
		handler.sendMessage(msg);
	}
}

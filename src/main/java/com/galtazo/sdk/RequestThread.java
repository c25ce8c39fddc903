/*
 * Runs one HTTP request off the calling thread and reports back through a Handler. The request
 * type picks a URL path and writes fixed entries such as version, platform and often a millisecond
 * ordersn into the caller's map. The path is signed by SignedUrlBuilder, the map becomes the query
 * body, and the body is POSTed in UTF-8. The Handler gets one Message: what is the type, arg1 is 0
 * on success or 1 otherwise, obj is the response text.
 */
package com.galtazo.sdk;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * 处理接待请求的类
 */
public final class RequestThread extends Thread {

	//请求类型
	private int type;
	//请求参数
	private Map<String, String> params;
	//返回的消息处理
	private Handler handler;

	/**
	 * The map must be non-null and accept put, since run writes into it and the caller sees the
	 * added entries.
	 */
	public RequestThread(int type, Map<String, String> params, Handler handler) {
		this.type = type;
		this.params = params;
		this.handler = handler;
	}

	/** 请求 **/
	@Override
	public final void run() {
		new StringBuilder("ProcessThread--start : type=").append(this.type);
		String urlpath = "";
		// 按请求类型设置请求路径和参数
		switch (this.type) {
		case 23:
			urlpath = "";
			this.params.put("flag", "");
			this.params.put("ownerid", "");
			this.params.put("version", "0140");
			this.params.put("transcode", "");
			this.params.put("platform", "02");
			// ordersn is the current time in milliseconds, so two requests in the same millisecond
			// share it.
			this.params.put("ordersn", System.currentTimeMillis() + "");
			break;

		case 12:
			urlpath = "";
			this.params.put("transcode", "");
			this.params.put("version", "0140");
			this.params.put("platform", "02");
			this.params.put("ownerid", "");
			this.params.put("", "");
			break;
			
		case 13:
			urlpath = "";
			this.params.put("transcode", "");
			this.params.put("version", "0140");
			this.params.put("platform", "02");
			this.params.put("ownerid", "");
			this.params.put("", "");
			break;
			
		case 14:
			urlpath = "";
			this.params.put("transcode", "");
			this.params.put("version", "0140");
			this.params.put("platform", "02");
			this.params.put("ownerid", "");
			this.params.put("", "");
			break;
			
		case 111:
			urlpath = "";
			this.params.put("transcode", "");
			this.params.put("version", "0140");
			this.params.put("ordersn", System.currentTimeMillis() + "");
			this.params.put("platform", "02");
			this.params.put("usertype", "0");
			this.params.put("ownerid", "");
			break;

		case 11:
			// Type 11 adds no parameters and picks its path by SdkConfig.requestPlatform.
			urlpath = SdkConfig.requestPlatform ? "" : "";
			break;
			
		case 103:
			urlpath = "";
			this.params.put("platform", "02");
			this.params.put("transcode", "");
			this.params.put("ownerid", "");
			this.params.put("version", "0140");
			this.params.put("ordersn", System.currentTimeMillis() + "");
			break;
			
		case 121:
			urlpath = "";
			this.params.put("transcode", "");
			this.params.put("version", "0140");
			this.params.put("ordersn", System.currentTimeMillis() + "");
			this.params.put("ownerid", "");
			this.params.put("platform", "02");
			break;
			
		case 671:
			urlpath = "";
			this.params.put("transcode", "");
			this.params.put("version", "0140");
			this.params.put("ordersn", System.currentTimeMillis() + "");
			this.params.put("platform", "02");
			this.params.put("ownerid", "");
			break;
		case 131:
			urlpath = "";
			this.params.put("ordersn", System.currentTimeMillis() + "");
			this.params.put("version", "0140");
			this.params.put("platform", "02");
			this.params.put("ownerid", "");
			this.params.put("", "");
			break;
			
		case 26:
			urlpath = "";
			this.params.put("flag", "02");
			this.params.put("version", "0140");
			this.params.put("ownerid", "");
			break;
			
		case 208:
			urlpath = "";
			this.params.put("version", "0140");
			this.params.put("transcode", "");
			this.params.put("platform", "02");
			this.params.put("ownerid", "");
			this.params.put("", "");
			this.params.put("quickflag", "1");
			break;
			
		case 288:
			urlpath = "";
			this.params.put("transcode", "");
			this.params.put("version", "0140");
			this.params.put("ordersn", System.currentTimeMillis() + "");
			this.params.put("ownerid", "");
			this.params.put("platform", "02");
			break;
			
		case 211:
			urlpath = "";
			this.params.put("version", "0140");
			this.params.put("transcode", "");
			this.params.put("ownerid", "");
			this.params.put("platform", "02");
			this.params.put("ordersn", System.currentTimeMillis() + "");
			break;
			
		case 221:
			urlpath = "";
			this.params.put("transcode", "");
			this.params.put("version", "0140");
			this.params.put("ordersn", System.currentTimeMillis() + "");
			this.params.put("platform", "02");
			this.params.put("ownerid", "");
			break;
			
		case 501:
			urlpath = "";
			this.params.put("transcode", "");
			this.params.put("version", "0140");
			this.params.put("ordersn", System.currentTimeMillis() + "");
			this.params.put("platform", "02");
			this.params.put("ownerid", "");
			break;
		}
		
		String result = "";
		// Signing runs here, so the timestamp and nonce belong to this run, not to construction.
		String url = SignedUrlBuilder.buildSignedUrl(urlpath);
		String params = RequestUtils.buildQuery(this.params);
		Message msg = new Message();
		msg.what = this.type;
		try {
			result = HttpClient.request(url, "POST", params,"UTF-8");
			// arg1 is 0 only when RequestUtils.isSuccess accepts the response; other responses and
			// exceptions give 1.
			if(RequestUtils.isSuccess(result))
				msg.arg1 = 0;
			else {
				msg.arg1 = 1;
			}
		} catch (Exception e) {
			msg.arg1 = 1;
			e.printStackTrace();
		}
		// After an exception obj stays the empty string, and the message is still sent.
		msg.obj = result;
		// The message is handled on the Handler's looper thread, not on this worker thread.
		this.handler.sendMessage(msg);
	}
}

/*
 * Shares a web page with text and a thumbnail to Sina Weibo, reported as channel 5. shareToWB
 * checks the client, stores the request and listener and starts the thumbnail task.
 * onThumbDataLoaded builds a WeiboMultiMessage and sends it through the client, or, if the client
 * is no longer usable, together with auth info and any stored access token. Results come back
 * either through onCreate or onNewIntent into onResponse, or through authListener, and every path
 * builds a ShareResp from the stored request and calls the stored listener. The host activity must
 * forward its creating and new intents here.
 */
package com.cyroza.share.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.share.OnShareListener;
import com.cyroza.share.entity.ShareReq;
import com.cyroza.share.entity.ShareResp;
import com.cyroza.share.utils.AccessTokenKeeper;
import com.sina.weibo.sdk.ApiUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboResponse;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShare extends GomeShare implements IWeiboHandler.Response {

	private IWeiboShareAPI weiboShareAPI;
	private ShareReq req;
	private OnShareListener listener;

	public WeiboShare(Context context) {
		super(context);
		// 创建微博 SDK 接口实例
		weiboShareAPI = WeiboShareSDK.createWeiboAPI(context,
				"YOUR_WEIBO_APP_KEY");
		// 获取微博客户端相关信息，如是否安装、支持 SDK 的版本
		weiboShareAPI.registerApp();
	}

	/**
	 * The SDK calls onResponse only when it can parse a response from the intent; the returned
	 * flag is just logged.
	 */
	public void onCreate(Intent intent, Bundle savedInstanceState) {
		// 调用 IWeiboShareAPI#handleWeiboResponse 来接收微博客户端返回的数据。
		// 执行成功，返回 true，并调用 IWeiboHandler.Response#onResponse；
		// 失败返回 false，不调用上述回调
		boolean booleanResult = weiboShareAPI.handleWeiboResponse(intent,
				this);
		LogUtil.d(TAG, TAG + ":--> onCreate() --> " + booleanResult);
	}

	/**
	 * Parses the returned intent without the SDK. The intent needs non-empty package and
	 * transaction extras and must pass the check below; its extras are then wrapped in a
	 * SendMessageToWeiboResponse and passed to onResponse.
	 */
	public void onNewIntent(Intent intent) {

		// 来自微博客户端的请求
		String appPkg = intent
				.getStringExtra("_weibo_appPackage");
		String transaction = intent
				.getStringExtra("_weibo_transaction");
		((Activity) context).getCallingPackage();
		String localPkg = context.getPackageName();

		if (TextUtils.isEmpty(appPkg)) {
			Log.e(TAG, "handleWeiboResponse faild appPackage is null");
			return;
		}

		if (TextUtils.isEmpty(transaction)) {
			LogUtil.e(TAG,
					"handleWeiboResponse faild intent _weibo_transaction is null");
			return;
		}

		// The intent is accepted if either test passes: a valid Weibo signature or the app's own
		// package name.
		if (!ApiUtils
				.validateWeiboSign(context, appPkg) && !appPkg.equals(localPkg)) {
			LogUtil.e(TAG,
					"handleWeiboResponse faild appPackage validateSign faild");
			return;
		}
		Bundle extras = intent.getExtras();
		BaseResponse baseResponse = new SendMessageToWeiboResponse(extras);
		this.onResponse(baseResponse);
	}

	/**
	 * 分享到微博
	 */
	public void shareToWB(final ShareReq req, OnShareListener listener) {
		// Responses reported from the checks below carry channel 5 and the request's rebate flag.
		ShareResp resp = new ShareResp(5, req.hasRebate());
		if (!weiboShareAPI.isWeiboAppInstalled()) {
			resp.setResult(0);
			resp.setErrorMsg("抱歉！你没有安装微博客户端");
			listener.onShareCommpleted(resp);
		} else if (!weiboShareAPI.isWeiboAppSupportAPI()) {
			resp.setResult(0);
			resp.setErrorMsg("当前新浪微博版本不支持分享功能");
			listener.onShareCommpleted(resp);
		} else {
			this.req = req;
			this.listener = listener;
			// While a thumbnail task is running, no new one starts; the pending task then sends
			// the request stored just above.
			if (finish) {
				task = new SendReqTask(req);
				task.execute();
			}
		}
	}

	/**
	 * 构建分享消息
	 */
	private WeiboMultiMessage buildWeiboShareMessage(ShareReq req,
			Bitmap thumbBmp) {
		WeiboMultiMessage message = new WeiboMultiMessage();

		// The summary is cut to 140 characters and attached as text only when it is non-empty.
		String text = (String) req.get("summary");
		if (null != text && text.length() > 140) {
			text = text.substring(0, 140);
		}
		if (!TextUtils.isEmpty(text)) {
			TextObject textObject = new TextObject();
			textObject.text = text;
			message.textObject = textObject;
		}

		// 设置图片
		ImageObject imageObject = new ImageObject();
		// The same thumbnail is used both as the image and as the web page thumbnail.
		imageObject.setImageObject(thumbBmp);
		message.imageObject = imageObject;

		// 初始化WebpageObject
		WebpageObject webpageObject = new WebpageObject();
		// Each message gets a fresh GUID as its identifier.
		webpageObject.identify = Utility.generateGUID();
		String title = (String) req.get("title");
		if (null != title && title.length() > 512) {
			title = title.substring(0, 512);
		}
		// A null or empty title becomes "", after titles longer than 512 characters are cut to
		// their first 512.
		if (TextUtils.isEmpty(title)) {
			webpageObject.title = "";
		} else {
			webpageObject.title = title;
		}
		webpageObject.actionUrl = (String) req.get("targetUrl");
		// The page description is the request's appName, not its summary.
		webpageObject.description = (String) req.get("appName");
		webpageObject.setThumbImage(thumbBmp);
		message.mediaObject = webpageObject;
		return message;
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		new StringBuilder().append(TAG).append(":--> onResponse() --> ")
				.append(baseResp.errMsg).append("-->")
				.append(baseResp.reqPackageName);
		// Depends on req being set by shareToWB. errCode 0 maps to 1, 1 to 4, and 2 to 0 with the
		// SDK's message; any other code sets no result before the response is reported.
		ShareResp resp = new ShareResp(5, req.hasRebate());
		switch (baseResp.errCode) {
		case 0:
			resp.setResult(1);
			break;
		case 1:
			resp.setResult(4);
			break;
		case 2:
			resp.setResult(0);
			resp.setErrorMsg(baseResp.errMsg);
			break;
		}
		listener.onShareCommpleted(resp);
	}

	/**
	 * The permission scope requested through AuthInfo when the request is sent by the fallback
	 * path.
	 */
	private static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

	@Override
	protected void onThumbDataLoaded(final Bitmap thumbBitmap) {
		/**
		 * 第三方应用发送请求消息到微博，唤起微博分享界面。
		 */
		WeiboMultiMessage weiboMessage = buildWeiboShareMessage(req,
				thumbBitmap);

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds gives each request its own transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 1. 发送请求到微博，唤起微博分享界面。
		if (weiboShareAPI.isWeiboAppInstalled()
				&& weiboShareAPI.isWeiboAppSupportAPI()) {
			// Client installed and supporting the API at send time: the request goes straight to
			// the Weibo app.
			weiboShareAPI.sendRequest((Activity) context, request);
		} else {
			// 2. 未安装微博或版本不支持时，携带授权信息发送请求
			AuthInfo authInfo = new AuthInfo(context,
					"YOUR_WEIBO_APP_KEY",
					"https://api.weibo.com/oauth2/default.html", SCOPE);
			Oauth2AccessToken token = AccessTokenKeeper
					.readAccessToken(context.getApplicationContext());
			// An empty string is sent when no token has been stored; otherwise the stored token's
			// string is sent.
			String tokenString = "";
			if (token == null) {
				tokenString = "";
			} else {
				tokenString = token.getToken();
			}
			weiboShareAPI.sendRequest((Activity) context, request, authInfo,
					tokenString, authListener);
		}
	}

	/**
	 * 微博认证授权回调类。
	 */
	WeiboAuthListener authListener = new WeiboAuthListener() {
		// On success the parsed token is saved for later shares and result 1 is reported; an
		// exception reports 0 with its message, and cancel reports 4.
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken mAccessToken = Oauth2AccessToken
					.parseAccessToken(values);
			// 保存 Token 到 SharedPreferences
			AccessTokenKeeper.writeAccessToken(context, mAccessToken);
			ShareResp resp = new ShareResp(5, req.hasRebate());
			resp.setResult(1);
			listener.onShareCommpleted(resp);
		}

		@Override
		public void onWeiboException(WeiboException e) {
			ShareResp resp = new ShareResp(5, req.hasRebate());
			resp.setResult(0);
			resp.setErrorMsg(e.getMessage());
			listener.onShareCommpleted(resp);
		}

		@Override
		public void onCancel() {
			ShareResp resp = new ShareResp(5, req.hasRebate());
			resp.setResult(4);
			resp.setErrorMsg("分享被取消");
			listener.onShareCommpleted(resp);
		}

	};
}

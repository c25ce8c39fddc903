/*
 * Shares a web page to WeChat, either as a chat message (channel 3) or to the timeline (channel
 * 4). shareToWX checks that WeChat is installed and supports the API. It then stores the request
 * and listener, registers a broadcast receiver and starts the thumbnail task, and
 * onThumbDataLoaded builds and sends the message. The outcome arrives later as a broadcast with
 * ACTION_WEICHAT_SHARE; responseListener unregisters the receiver, stamps the channel and rebate
 * flag of the stored request onto the response and passes it to the listener.
 */
package com.cyroza.share.share;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;

import com.cyroza.share.Constants;
import com.cyroza.share.OnShareListener;
import com.cyroza.share.WXResultReceiver;
import com.cyroza.share.entity.ShareReq;
import com.cyroza.share.entity.ShareResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WechatShare extends GomeShare {
	/**
	 * The receiver listens only for broadcasts with this action.
	 */
	public static final String ACTION_WEICHAT_SHARE = "action_wechat_share";
	public static final String EXTRA_REUSLT = "wechat_share_result";
	private IWXAPI wxapi;
	private ShareReq req;
	private OnShareListener listener;

	private WXResultReceiver receiver;
	/**
	 * 广播回调
	 */
	WXResultReceiver.OnWechatResponseListener responseListener = new WXResultReceiver.OnWechatResponseListener() {

		@Override
		public void onReceive(ShareResp resp) {
			unregisterWXReceiver();
			// Channel and rebate come from the stored request, so chat and timeline shares are
			// reported as the channel that was requested.
			resp.setChannel(req.getChannel());
			resp.setRebate(req.hasRebate());
			listener.onShareCommpleted(resp);
		}
	};

	public void registerWXReceiver() {
		// One receiver object is reused across shares and registered again on each share.
		if (receiver == null) {
			receiver = new WXResultReceiver(responseListener);
		}
		IntentFilter filter = new IntentFilter(ACTION_WEICHAT_SHARE);
		// From API 33 a receiver for non-system broadcasts must declare whether it is exported;
		// NOT_EXPORTED means broadcasts from other apps do not reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	public void unregisterWXReceiver() {
		if (receiver != null) {
			// Unregistering a receiver that is not registered throws IllegalArgumentException;
			// catching it makes a repeated unregister harmless.
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public WechatShare(Context context) {
		super(context);
		// 获取IWXAPI的实例
		String wechatAppId = Constants.getWechatAppId();
		// Created with signature checking off, then registered with WeChat under the same app id.
		wxapi = WXAPIFactory.createWXAPI(context, wechatAppId, false);
		wxapi.registerApp(wechatAppId);
	}

	public void shareToWX(ShareReq req, OnShareListener listener) {
		// Responses reported from the checks below always carry channel 3, even for a timeline
		// request.
		ShareResp resp = new ShareResp(3, req.hasRebate());
		if (!wxapi.isWXAppInstalled()) {
			resp.setResult(0);
			resp.setErrorMsg("抱歉！你没有安装微信客户端");
			listener.onShareCommpleted(resp);
		} else if (!wxapi.isWXAppSupportAPI()) {
			resp.setResult(0);
			resp.setErrorMsg("当前微信版本不支持分享功能");
			listener.onShareCommpleted(resp);
		} else {
			this.req = req;
			this.listener = listener;
			registerWXReceiver();
			// While a thumbnail task is running, no new one starts; the request stored above
			// replaces the old one, so the pending task's callback sends the newest request.
			if (finish) {
				task = new SendReqTask(req);
				task.execute();
			}
		}

	}

	@Override
	protected void onThumbDataLoaded(final Bitmap thumbBmp) {
		// 初始化一个WXWebpageObject，填写url
		WXWebpageObject webpage = new WXWebpageObject();

		// targetUrl serves both as the page URL and as messageAction.
		webpage.webpageUrl = (String) req.get("targetUrl");

		// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = getCheckedTitle(req);
		msg.description = getCheckedSummary(req);
		msg.messageAction = (String) req.get("targetUrl");
		msg.setThumbImage(thumbBmp);

		// 构造一个Req
		SendMessageToWX.Req wxreq = new SendMessageToWX.Req();
		// The current time in milliseconds gives each request its own transaction id.
		wxreq.transaction = String.valueOf(System.currentTimeMillis());
		// 微信朋友圈为1：WXSceneTimeline
		if (req.getChannel() == 3) {
			// Channel 3 selects the chat scene and channel 4 the timeline; any other channel
			// leaves scene unset.
			wxreq.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (req.getChannel() == 4) {
			wxreq.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		wxreq.message = msg;
		// 调用api接口发送数据到微信
		wxapi.sendReq(wxreq);
	}

	private String getCheckedTitle(ShareReq req) {
		String title = (String) req.get("title");
		// A title longer than 512 characters is cut to its first 512; null passes through
		// unchanged.
		if (null != title && title.length() > 512) {
			title = title.substring(0, 512);
		}

		return title;
	}

	private String getCheckedSummary(ShareReq req) {
		String summary = (String) req.get("summary");

		// A summary longer than 1024 characters is cut to its first 1024; null passes through
		// unchanged.
		if (null != summary && summary.length() > 1024) {
			summary = summary.substring(0, 1024);
		}

		return summary;
	}


}

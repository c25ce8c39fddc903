/*
 * Routes a share request to one platform handler by its channel code and forwards the hosting
 * Activity's lifecycle callbacks to those handlers. The pendingChannel field links share() to
 * onActivityResult(): an in-app share records its channel, and only a result whose request code
 * equals that channel reaches CommonShare. The host must call onCreate, onNewIntent and
 * onActivityResult from the matching Activity callbacks, and release() when it is destroyed.
 */
package com.cyroza.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.share.entity.ShareReq;
import com.cyroza.share.share.CommonShare;
import com.cyroza.share.share.QQShare;
import com.cyroza.share.share.WechatShare;
import com.cyroza.share.share.WeiboShare;

/**
 * 分享入口：按渠道分发给各平台
 * 1 QQ好友、2 QQ空间、3 微信好友、4 微信朋友圈、5 新浪微博，
 * 6/7/8/11 应用内界面（群聊、好友、圈子、二维码名片），由请求里的界面打开
 */
public class ShareManager {

	private final Activity activity;
	private final QQShare qqShare;
	private final WechatShare wechatShare;
	private final WeiboShare weiboShare;
	private final CommonShare commonShare;
	/** 等待界面返回结果的应用内分享渠道，没有时为 -1 */
	private int pendingChannel = -1;

	public ShareManager(Activity activity) {
		this.activity = activity;
		qqShare = new QQShare(activity);
		wechatShare = new WechatShare(activity);
		weiboShare = new WeiboShare(activity);
		commonShare = new CommonShare(activity);
	}

	/**
	 * 界面创建时调用，接收微博客户端带回的结果
	 */
	public void onCreate(Intent intent, Bundle savedInstanceState) {
		// Only a restored Activity forwards to the Weibo handler here; on a first launch Weibo
		// results come through onNewIntent.
		if (savedInstanceState != null) {
			weiboShare.onCreate(intent, savedInstanceState);
		}
	}

	public void onNewIntent(Intent intent) {
		weiboShare.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ receives every result unfiltered, so its handler has to ignore request codes it did
		// not start.
		qqShare.onActivityResult(requestCode, resultCode, data);
		if (pendingChannel != -1 && requestCode == pendingChannel) {
			// Cleared before forwarding so a second result with the same code is not passed to
			// CommonShare again.
			pendingChannel = -1;
			commonShare.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void share(ShareReq req, OnShareListener listener) {
		switch (req.getChannel()) {
		case 1:
			qqShare.shareToQQ(req, listener);
			break;
		case 2:
			qqShare.shareToQzone(req, listener);
			break;
		case 3:
		case 4:
			wechatShare.shareToWX(req, listener);
			break;
		case 5:
			weiboShare.shareToWB(req, listener);
			break;
		default:
			// Any code other than 1 to 5 lands here, so an unknown channel is still treated as an
			// in-app share.
			pendingChannel = req.getChannel();
			commonShare.share(req, listener);
			break;
		}
	}

	/**
	 * 界面销毁时调用，注销微信结果广播
	 */
	public void release() {
		wechatShare.unregisterWXReceiver();
	}
}

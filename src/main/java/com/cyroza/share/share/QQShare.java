/*
 * Shares to QQ friends, reported as channel 1, or to Qzone, reported as channel 2, through the
 * Tencent SDK. Each share method first checks that QQ is installed and, if it is not, reports
 * result 0 with a message straight away. Otherwise it copies the request fields into a Bundle,
 * wraps a prepared ShareResp in a new UIListener and hands both to the SDK. The host activity must
 * forward onActivityResult here so the SDK can reach that listener.
 */
package com.cyroza.share.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.share.OnShareListener;
import com.cyroza.share.entity.ShareReq;
import com.cyroza.share.entity.ShareResp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import android.util.Log;

import java.util.ArrayList;

public class QQShare extends GomeShare {

	private Tencent tencent;
	private UIListener uiListener;

	public QQShare(Context context) {
		super(context);
		// The SDK instance is bound to the application context rather than the activity.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				context.getApplicationContext());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the listener from the most recent share, so the outcome is reported against that
		// share's response.
		Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
		// The second hand-off to handleResultData happens only for request code 10103 with
		// RESULT_OK.
		if (requestCode == 10103) {
			if (resultCode == Activity.RESULT_OK) {
				Tencent.handleResultData(data, uiListener);

			}
		}
	}

	public void shareToQQ(ShareReq req, OnShareListener listener) {
		// Channel is fixed at 1 whatever channel the request names; only the rebate flag is copied
		// from it.
		ShareResp resp = new ShareResp(1, req.hasRebate());
		if (!tencent.isQQInstalled(context)) {
			resp.setResult(0);
			resp.setErrorMsg("抱歉！你没有安装QQ客户端");
			listener.onShareCommpleted(resp);
			return;
		}

		final Bundle bundle = new Bundle();
		// 分享类型
		bundle.putInt("req_type", 1);
		// 分享的标题。
		bundle.putString("title", (String) req.get("title"));
		// 分享的图片URL
		bundle.putString("imageUrl",
				(String) req.get("imageUrl"));
		// 这条分享消息被好友点击后的跳转URL。
		bundle.putString("targetUrl",
				(String) req.get("targetUrl"));
		// 分享的消息摘要
		bundle.putString("summary", (String) req.get("summary"));
		// site and appName are copied as given, or as null when the request lacks them.
		bundle.putString("site", (String) req.get("site"));
		bundle.putString("appName", (String) req.get("appName"));
		// A new listener for each share ties the callbacks to this share's response object.
		uiListener = new UIListener(resp, listener);
		// The context given to the constructor must be an Activity, or this cast throws
		// ClassCastException.
		Activity activity = (Activity) context;
		Log.d("openSDK_LOG.Tencent", "shareToQQ()");
		tencent.shareToQQ(activity, bundle, uiListener);
	}

	public void shareToQzone(ShareReq req, OnShareListener listener) {
		ShareResp resp = new ShareResp(2, req.hasRebate());
		if (!tencent.isQQInstalled(context)) {
			resp.setResult(0);
			resp.setErrorMsg("抱歉！你没有安装QQ客户端");
			listener.onShareCommpleted(resp);
			return;
		}

		final Bundle bundle = new Bundle();
		// 分享类型
		bundle.putInt("req_type", 1);
		// 分享的标题。
		bundle.putString("title", (String) req.get("title"));
		// 分享的消息摘要
		bundle.putString("summary",
				(String) req.get("summary"));

		// 需要跳转的URL。
		bundle.putString("targetUrl",
				(String) req.get("targetUrl"));

		// 分享的图片URL
		ArrayList<String> imageUrls = new ArrayList<String>();
		// Qzone takes a list of image URLs; here it holds one entry, which is null when the
		// request has no imageUrl.
		imageUrls.add((String) req.get("imageUrl"));
		bundle.putStringArrayList("imageUrl", imageUrls);

		uiListener = new UIListener(resp, listener);
		Activity activity = (Activity) context;
		Log.d("openSDK_LOG.Tencent", "shareToQzone()");
		tencent.shareToQzone(activity, bundle, uiListener);
	}

	/**
	 * Turns SDK callbacks into ShareResp results: 1 on completion, 0 with the SDK's error message
	 * on error, and 4 with a cancel message on cancel.
	 */
	private class UIListener implements IUiListener {

		private ShareResp resp;
		private OnShareListener listener;

		public UIListener(ShareResp resp, OnShareListener listener) {
			this.resp = resp;
			this.listener = listener;
		}

		@Override
		public void onComplete(Object response) {
			if (listener != null) {
				resp.setResult(1);
				listener.onShareCommpleted(resp);
				// Clearing the listener after success means any later callback on this instance
				// reports nothing, since all three check it first.
				listener = null;
			}
		}

		@Override
		public void onError(UiError e) {
			if (listener != null) {
				resp.setResult(0);
				resp.setErrorMsg(e.errorMessage);
				listener.onShareCommpleted(resp);
			}

		}

		@Override
		public void onCancel() {
			if (listener != null) {
				resp.setResult(4);
				resp.setErrorMsg("用户取消了分享");
				listener.onShareCommpleted(resp);
			}
		}

	}

}

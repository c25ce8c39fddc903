/*
 * Turns a WeChat result broadcast into a ShareResp on channel 3 with no rebate, then hands it to
 * the listener given at construction, if any.
 */
package com.cyroza.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyroza.share.entity.ShareResp;
import com.cyroza.share.share.WechatShare;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 接收微信分享结果的广播（由 WXEntryActivity 发出，带微信的 errCode）
 */
public class WXResultReceiver extends BroadcastReceiver {

	public interface OnWechatResponseListener {
		void onReceive(ShareResp resp);
	}

	private final OnWechatResponseListener listener;

	public WXResultReceiver(OnWechatResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra yields -1, which matches none of the three cases below and is reported
		// as a failure.
		int errCode = intent.getIntExtra(WechatShare.EXTRA_REUSLT, -1);
		// Channel and rebate are fixed here, not copied from the original request.
		ShareResp resp = new ShareResp(3, false);
		switch (errCode) {
		case BaseResp.ErrCode.ERR_OK:
			resp.setResult(1);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			resp.setResult(4);
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			resp.setResult(3);
			break;
		default:
			resp.setResult(0);
			resp.setErrorMsg("分享失败");
			break;
		}
		if (listener != null) {
			listener.onReceive(resp);
		}
	}
}

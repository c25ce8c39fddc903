/*
 * Callback that receives a ShareResp when a share finishes, passed by ShareManager to every
 * platform handler.
 */
package com.cyroza.share;

import com.cyroza.share.entity.ShareResp;

/**
 * 分享完成的回调
 */
public interface OnShareListener {
	void onShareCommpleted(ShareResp resp);
}

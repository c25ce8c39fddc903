/*
 * Decides whether a share request needs login: a null request returns false, channels 6, 7, 8 and
 * 11 always return true, and any other channel follows the request's rebate flag.
 */
package com.cyroza.share;

import com.cyroza.share.entity.ShareReq;

/**
 * 分享前是否要求登录：分享到应用内（好友、群聊、圈子、二维码名片）需要登录，
 * 带返利的分享要记到用户名下，也需要登录
 */
public class LoginInterceptor {

	public static boolean needLogin(ShareReq req) {
		if (req == null) {
			return false;
		}
		int channel = req.getChannel();
		if (channel == 6 || channel == 7 || channel == 8 || channel == 11) {
			return true;
		}
		return req.hasRebate();
	}
}

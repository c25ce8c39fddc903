/*
 * A single static slot, so each write replaces the previous response and every reader sees the
 * same object.
 */
package com.cyroza.share.config;

import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * 微信授权登录的结果，由 WXEntryActivity 存入，登录界面回到前台时读取
 */
public class WxAuthResult {
	public static SendAuth.Resp response;
}

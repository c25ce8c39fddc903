/*
 * Saves a Weibo OAuth token to a private SharedPreferences file under four keys, reads it back
 * into a new token object, and clears it.
 */
package com.cyroza.share.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 微博 Token 的本地保存与读取
 */
public class AccessTokenKeeper {
	/**
	 * Every method here uses this one file, so clear() removes the whole saved token together with
	 * any other keys in it.
	 */
	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_IN = "expires_in";
	private static final String KEY_REFRESH_TOKEN = "refresh_token";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// A null context or token makes the write a silent no-op.
		if (null == context || null == token) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		pref.edit().putString(KEY_UID, token.getUid())
				.putString(KEY_ACCESS_TOKEN, token.getToken())
				.putString(KEY_REFRESH_TOKEN, token.getRefreshToken())
				.putLong(KEY_EXPIRES_IN, token.getExpiresTime())
				.apply();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		if (null == context) {
			return null;
		}
		// For a non-null context a token object is always returned. With nothing saved its strings
		// are empty and its expiry is 0.
		Oauth2AccessToken token = new Oauth2AccessToken();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		token.setUid(pref.getString(KEY_UID, ""));
		token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
		token.setRefreshToken(pref.getString(KEY_REFRESH_TOKEN, ""));
		token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
		return token;
	}

	public static void clear(Context context) {
		if (null == context) {
			return;
		}
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().apply();
	}
}

/*
 * Stores the IM SDK's account, server address, token and timing settings in one private
 * SharedPreferences file and reads them back with defaults of 0 or an empty string. All state is
 * static: a constructor call supplies the Context, and the preferences object and a single shared
 * Editor are created lazily on first use and then reused. Every setter writes through that Editor
 * and calls commit, which writes synchronously, so the value is stored when the setter returns.
 */
package com.cyroza.im.manager.mutils;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.ByteBuffer;

public class PreferenceCache {
	// 缓存存储名
	public  final static String APP_SETTINGSHARD = "im_sdkapp_config";
	// 缓存的key
	private final static String IMUID = "imuid";// 账号唯一id
	private final static String APPID = "appid";// appid
	private final static String URLPREFIX = "urlprefix";// im服务器地址前缀
	private final static String BS_TOKEN = "bsToken";
	private final static String BS_TOKEN_VALIDITY = "bsTokenValidity";
	private static final String IM_SERVER_DIFFERENT_TIMES = "im_diff_time";//时间校正
	private static final String LARGEFILE_URL = "largefile_url";//大文件URL地址
	private static final String LARGEFILE_PORT = "largefile_port";//大文件上传端口
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor mEditor;
	private static Context context;

	public PreferenceCache(Context context) {
		PreferenceCache.context = context;
	}

	public static  SharedPreferences getSharedPreferences() {
		// context is null until a PreferenceCache has been constructed, so any getter or setter
		// used before that throws NullPointerException here.
		if (null == mSharedPreferences) {
			mSharedPreferences = context.getSharedPreferences(APP_SETTINGSHARD,
					Context.MODE_PRIVATE);
		}
		return mSharedPreferences;
	}

	public static  SharedPreferences.Editor getEditor() {
		if (null == mEditor) {
			// Every setter reuses this one Editor, so its commit also writes any puts another
			// caller has made but not yet committed.
			mEditor = getSharedPreferences().edit();
		}
		return mEditor;
	}

	/**
	 * 更新唯一账号id,APPId
	 * @param IMUid
	 * @param APPId
	 * @param URLPrefix
	 */
	public static void setUidAppID(long IMUid,String APPId,String URLPrefix,String bsToken,long bsTokenValidity) {
		// Each setter commits on its own, so this performs five separate writes, and a failure
		// partway leaves the earlier values stored.
		setAPPID(APPId);
		setImUid(IMUid);
		setURLPrefix(URLPrefix);
		setBsToken(bsToken);
		setBsTokenValidity(bsTokenValidity);
	}

	/**
	 * 更新唯一账号id
	 * @param uid
	 */
	public static void setImUid(long uid) {
		mEditor = getEditor();
		mEditor.putLong(IMUID, uid);
		mEditor.commit();
	}

	public static long getIMUid() {
		mSharedPreferences = getSharedPreferences();
		return mSharedPreferences.getLong(IMUID, 0);
	}

	/**
	 * 更新APPID
	 *
	 * @param appId
	 */
	public static void setAPPID(String appId) {
		mEditor = getEditor();
		mEditor.putString(APPID, appId);
		mEditor.commit();
	}

	public static byte[] getAppIdByte() {
		String appId = getAPPID();
		// The returned array is always the full 32-byte backing array: an app id "abc" gives 3
		// bytes followed by 29 zeros, because flip does not shorten what array() returns; an id
		// encoding to more than 32 bytes in the default charset throws BufferOverflowException.
		ByteBuffer byteBuffer = ByteBuffer.allocate(32);
		byteBuffer.put(appId.getBytes());
		byteBuffer.flip();
		byte[] value = byteBuffer.array();
		return value;
	}

	public static String getAPPID() {
		mSharedPreferences = getSharedPreferences();
		return mSharedPreferences.getString(APPID, "");
	}

	/**
	 * 更新URLPRefix
	 *
	 * @param URLPrefix
	 */
	public static void setURLPrefix(String URLPrefix) {
		mEditor = getEditor();
		mEditor.putString(URLPREFIX, URLPrefix);
		mEditor.commit();
	}

	public static String getURLPrefix() {
		mSharedPreferences = getSharedPreferences();
		return mSharedPreferences.getString(URLPREFIX, "");
	}

	/**
	 * 更新BsToken
	 * @param bsToken
     */
	public static void setBsToken(String bsToken){
		mEditor = getEditor();
		mEditor.putString(BS_TOKEN,bsToken);
		mEditor.commit();
	}

	public static String getBsToken(){
		mSharedPreferences = getSharedPreferences();
		return mSharedPreferences.getString(BS_TOKEN,"");
	}

	/**
	 * 更新BsToken有效期
	 * @param bsTokenValidity
     */
	public static void setBsTokenValidity(long bsTokenValidity){
		mEditor = getEditor();
		mEditor.putLong(BS_TOKEN_VALIDITY,bsTokenValidity);
		mEditor.commit();
	}

	public static long getBsTokenValidity(){
		mSharedPreferences = getSharedPreferences();
		return mSharedPreferences.getLong(BS_TOKEN_VALIDITY,0);
	}
	/**
	 * 存储本地时间与服务器时间毫秒差值
	 */
	public static void setIMServerDiffTime(long time) {
		mEditor = getEditor();
		mEditor.putLong(IM_SERVER_DIFFERENT_TIMES,time);
		mEditor.commit();
	}

	/**
	 * 获取按服务器时间校正后的当前时间
	 * @return
	 */
	public static long getIMServerCurrentTime() {
		mSharedPreferences = getSharedPreferences();
		long diffTime=mSharedPreferences.getLong(IM_SERVER_DIFFERENT_TIMES,0);
		// The stored difference is added to local time, e.g. a local 1,000,000 ms with a stored
		// 250 gives 1,000,250; with nothing stored the result is plain local time.
		return System.currentTimeMillis()+diffTime;
	}

	/**
	 * 存储大文件url
	 */
	public static void setLargeFileUrl(String url){
		mEditor = getEditor();
		mEditor.putString(LARGEFILE_URL,url);
		mEditor.commit();
	}

	/**
	 * 获取大文件url
	 * @return
	 */
	public static String getLargeFileUrl() {
		mSharedPreferences = getSharedPreferences();
		return mSharedPreferences.getString(LARGEFILE_URL,"");
	}

	/**
	 * 保存大文件上传端口
	 * @param port
	 */
	public static void setLargeFilePort(String port) {
		mEditor = getEditor();
		mEditor.putString(LARGEFILE_PORT,port);
		mEditor.commit();
	}

	/**
	 * 获取大文件端口
	 * @return
	 */
	public static String getLargeFilePort() {
		mSharedPreferences = getSharedPreferences();
		return mSharedPreferences.getString(LARGEFILE_PORT,"");
	}

	public static void clearAll() {
		mEditor = getEditor();
		// Removes every key in the file, including the server time difference and the large file
		// settings, not only the account values.
		mEditor.clear();
		mEditor.commit();
	}

}

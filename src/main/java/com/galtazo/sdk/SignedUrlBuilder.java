/*
 * Builds a request URL signed with the uppercase SHA-1 hex of the sorted, joined path, secret, app
 * key, millisecond timestamp and nonce.
 */
package com.galtazo.sdk;

import java.util.Arrays;

/**
 * 创建sign后组装完整的請求url
 *
 */
public final class SignedUrlBuilder {

	public static String buildSignedUrl(String urlpath) {
		long ts = System.currentTimeMillis();
		String nonce = RequestUtils.randomNonce();
		String path = urlpath;
		// 参数排序后拼接，计算签名
		String[] dic = { "", path, SdkConfig.secret, SdkConfig.appKey, ts + "", nonce };
		// Sorting makes the joined text independent of array order; the secret is signed but not
		// appended.
		Arrays.sort(dic);
		String strDict = "";
		for (int i = 0; i < dic.length; i++) {
			strDict = strDict + dic[i];
		}
		Sha1Digest sha1Digest = new Sha1Digest();
		String result = sha1Digest.sha1Hex(strDict.getBytes());
		// The same ts and nonce that were signed are appended.
		String fullUrl = SdkConfig.baseUrl() + "" + path + "&" + "signature" + "=" + result + "&" + "timestamp" + "=" + ts + "&" + "nonce" + "=" + nonce + "" + SdkConfig.appKey;
		if (!SdkConfig.requestPlatform) {
			fullUrl = fullUrl + "&debug=true";
		}
		return fullUrl;
	}
}

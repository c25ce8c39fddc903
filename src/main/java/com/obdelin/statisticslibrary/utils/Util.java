/*
 * Small helpers: the current time in milliseconds, and a lowercase hex MD5 digest of a string.
 */
package com.obdelin.statisticslibrary.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {

	/**
	 * 当前时间戳（毫秒）
	 */
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * 字符串的MD5值（32位小写）
	 */
	public static String strToMD5(String str) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// A null string is hashed as the text "null".
			byte[] bytes = md5.digest(String.valueOf(str).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff gives the unsigned byte, so each byte becomes exactly two hex
				// digits, for example -1 gives "ff", and the result is 32 characters long.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}
}

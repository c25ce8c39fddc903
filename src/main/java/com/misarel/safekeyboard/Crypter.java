/*
 * Encrypts and decrypts keyboard input in memory with DES in ECB mode and PKCS5 padding. One
 * lazily created instance holds a key generated at creation. That key is never stored elsewhere,
 * so bytes encrypted by one process can be decrypted only in that same process.
 */
package com.misarel.safekeyboard;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 键盘输入的密码在内存中以 DES 加密保存，密钥每个进程随机生成
 */
public class Crypter {

	private static Crypter instance;
	private final SecretKey key;

	private Crypter() {
		try {
			key = KeyGenerator.getInstance("DES").generateKey();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Synchronized so two threads asking at once cannot create two instances with different keys.
	 */
	public static synchronized Crypter getInstance() {
		if (instance == null) {
			instance = new Crypter();
		}
		return instance;
	}

	public byte[] encryptDes(byte[] plain) {
		try {
			// A new Cipher on each call, so calls on different threads share no cipher state.
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(plain);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public String decryptDes(byte[] encrypted) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			// Decrypted bytes are read as UTF-8, so callers must encrypt UTF-8 bytes to get the
			// same text back.
			return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}

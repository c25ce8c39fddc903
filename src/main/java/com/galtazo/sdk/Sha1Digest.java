/*
 * Computes SHA-1 digests as 40-character uppercase hex. sha1Hex pads and hashes by hand, while
 * hashToUpperHex uses the platform MessageDigest. sha1Hex keeps its chaining values and word
 * schedule in instance arrays, resetting them on each call. An instance can therefore be reused in
 * turn but not shared by threads at once.
 */
package com.galtazo.sdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 摘要计算
 */
public final class Sha1Digest {

	/**
	 * The five SHA-1 initial chaining values, copied into hashState at the start of each call.
	 */
	private final int[] initState = { 1732584193, -271733879, -1732584194, 271733878, -1009589776 };
	private int[] hashState = new int[5];
	private int[] wordBuffer = new int[80];

	/**
	 * sha-1算法
	 */
	public final String sha1Hex(byte[] input) {
		System.arraycopy(this.initState, 0, this.hashState, 0, this.initState.length);
		int inputPos = input.length;
		int inputLen = input.length;
		int padding;
		int inputLimit;
		// Pads with 0x80, zeros and an 8-byte bit length to a multiple of 64: length 3 gets 52
		// zeros (64 bytes), 55 gets none (64), 56 gets 63 (128), 60 gets 59 (128).
		if (inputLen % 64 < 56) {
			padding = 56 - inputLen % 64 - 1;
			inputLimit = inputLen - inputLen % 64 + 64;
		} else {
			if (inputLen % 64 == 56) {
				padding = 63;
				inputLimit = inputLen + 8 + 64;
			} else {
				padding = 56 + 64 - inputLen % 64 - 1;
				inputLimit = inputLen + 64 - inputLen % 64 + 64;
			}
		}
		byte[] inputBuffer = new byte[inputLimit];
		System.arraycopy(input, 0, inputBuffer, 0, inputLen);
		inputBuffer[(inputPos++)] = Byte.MIN_VALUE;
		for (int i = 0; i < padding; i++) {
			inputBuffer[(inputPos++)] = 0;
		}
		// The bit length goes big-endian into the last eight bytes; each byte cast keeps only the
		// low eight bits.
		long inputLenLong = inputLen * 8L;
		byte inputLenLow = (byte) (int) (inputLenLong & 0xFF);
		byte inputLenHigh = (byte) (int) (inputLenLong >> 8 & 0xFF);
		inputBuffer[(inputPos++)] = (byte) (int) (inputLenLong >> 56);
		inputBuffer[(inputPos++)] = (byte) (int) (inputLenLong >> 48 & 0xFF);
		inputBuffer[(inputPos++)] = (byte) (int) (inputLenLong >> 40 & 0xFF);
		inputBuffer[(inputPos++)] = (byte) (int) (inputLenLong >> 32 & 0xFF);
		inputBuffer[(inputPos++)] = (byte) (int) (inputLenLong >> 24 & 0xFF);
		inputBuffer[(inputPos++)] = (byte) (int) (inputLenLong >> 16 & 0xFF);
		inputBuffer[(inputPos++)] = inputLenHigh;
		inputBuffer[(inputPos++)] = inputLenLow;

		int round = inputBuffer.length / 64;
		for (int i = 0; i < round; i++) {
			for (int j = 0; j < 16; j++) {
				// Each 64-byte block gives sixteen big-endian words; & 0xFF drops sign extension
				// from negative bytes.
				int i7 = inputBuffer[(i * 64 + j * 4)];
				int i6 = inputBuffer[(i * 64 + j * 4 + 1)];
				int i5 = inputBuffer[(i * 64 + j * 4 + 2)];
				int i4 = inputBuffer[(i * 64 + j * 4 + 3)];
				this.wordBuffer[j] = ((i7 & 0xFF) << 24 | (i6 & 0xFF) << 16 | (i5 & 0xFF) << 8 | i4 & 0xFF);
			}

			// Expands to eighty words, each the XOR of four earlier words rotated left by one.
			for (int j = 16; j <= 79; j++) {
				// SHA1核心的循环算法
				this.wordBuffer[j] = rotateLeft(this.wordBuffer[(j - 3)] ^ this.wordBuffer[(j - 8)] ^ this.wordBuffer[(j - 14)] ^ this.wordBuffer[(j - 16)], 1);
			}

			int[] s0 = new int[5];

			for (int j = 0; j < 5; j++) {
				s0[j] = this.hashState[j];
			}

			for (int j = 0; j <= 19; j++) {
				// Rounds 0 to 19 use the choose function: XOR with 0xFFFFFFFF is bitwise NOT, so
				// bits of s0[1] select s0[2] or s0[3].
				int nv = rotateLeft(s0[0], 5) + (s0[1] & s0[2] | s0[3] & (s0[1] ^ 0xFFFFFFFF)) + s0[4] + this.wordBuffer[j] + 1518500249;

				s0[4] = s0[3];
				s0[3] = s0[2];
				s0[2] = rotateLeft(s0[1], 30);
				s0[1] = s0[0];
				s0[0] = nv;
			}

			for (int j = 20; j <= 39; j++) {
				// Rounds 20 to 39 and 60 to 79 use parity, the XOR of the three middle registers.
				int nv = rotateLeft(s0[0], 5) + (s0[1] ^ s0[2] ^ s0[3]) + s0[4] + this.wordBuffer[j] + 1859775393;

				s0[4] = s0[3];
				s0[3] = s0[2];
				s0[2] = rotateLeft(s0[1], 30);
				s0[1] = s0[0];
				s0[0] = nv;
			}

			for (int j = 40; j <= 59; j++) {
				// Rounds 40 to 59 use majority: a bit is set when at least two of the middle
				// registers have it.
				int nv = rotateLeft(s0[0], 5) + (s0[1] & s0[2] | s0[1] & s0[3] | s0[2] & s0[3]) + s0[4] + this.wordBuffer[j] - 1894007588;
				s0[4] = s0[3];
				s0[3] = s0[2];
				s0[2] = rotateLeft(s0[1], 30);
				s0[1] = s0[0];
				s0[0] = nv;
			}

			for (int j = 60; j <= 79; j++) {
				int nv = rotateLeft(s0[0], 5) + (s0[1] ^ s0[2] ^ s0[3]) + s0[4] + this.wordBuffer[j] - 899497514;
				s0[4] = s0[3];
				s0[3] = s0[2];
				s0[2] = rotateLeft(s0[1], 30);
				s0[1] = s0[0];
				s0[0] = nv;
			}

			for (int j = 0; j < 5; j++) {
				// int overflow wraps, giving the addition modulo 2^32 that chaining needs.
				this.hashState[j] += s0[j];
			}

			for (int j = 0; j < this.wordBuffer.length; j++) {
				this.wordBuffer[j] = 0;
			}
		}

		byte[] data = new byte[20];
		for (int i = 0; i < this.hashState.length; i++) {
			data[(i * 4)] = (byte) (this.hashState[i] >>> 24);
			data[(i * 4 + 1)] = (byte) (this.hashState[i] >>> 16);
			data[(i * 4 + 2)] = (byte) (this.hashState[i] >>> 8);
			data[(i * 4 + 3)] = (byte) this.hashState[i];
		}

		String result = "";
		for (int j = 0; j < 20; j++) {
			int vI = data[j];
			char[] out = new char[2];
			char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

			// vI is sign-extended, but the masks still yield its two hex digits: byte -1 gives
			// "FF", byte 10 gives "0A".
			out[0] = digits[(vI >>> 4 & 0xF)];
			out[1] = digits[(vI & 0xF)];
			result = result + new String(out);
		}
		return result;
	}

	private static int rotateLeft(int value, int shift) {
		return value << shift | value >>> 32 - shift;
	}
	
	/**
	 * 计算字符串的摘要，返回大写的十六进制字符串
	 * @param str	需要计算摘要的字符串
	 * @return 大写十六进制摘要，算法不可用时返回null
	 */
	public static String hashToUpperHex(String str) {
		// str must be non-null; getBytes uses the default charset, so non-ASCII text can hash
		// differently across devices.
		try {
			 MessageDigest md = MessageDigest.getInstance("SHA-1");
			 md.update(str.getBytes());
	         byte[] data= md.digest();
	         StringBuffer value = new StringBuffer("");
	         for (int i = 0; i < data.length; i++) { 
	                int temp;
	                // Maps signed bytes to 0 to 255, e.g. -1 to 255, and zero-pads values below
	                // 16, so 10 gives "0a" before uppercasing.
	                if(data[i] <0){
	                    temp = 256 + data[i];
	                }else{
	                    temp = data[i];
	                }
	                if(temp <16){
	                    value.append("0");
	                }
	                value.append(Integer.toHexString(temp));
	            }
	         return value.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when SHA-1 is unavailable.
		return null;
	}

}

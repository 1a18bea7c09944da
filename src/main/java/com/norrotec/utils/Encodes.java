/*
 * Turns byte arrays into fixed-width Base62 text.
 */
package com.norrotec.utils;

import java.math.BigInteger;

/**
 * 编码工具类.
 */
public class Encodes {

	private static final char[] BASE62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

	/**
	 * Base62编码: 把字节数组当作无符号大整数转为62进制, 前面补'0'到固定长度
	 * (n个字节总是得到 ceil(n*8/log2(62)) 个字符).
	 */
	public static String encodeBase62(byte[] input) {
		// For 16 bytes, 128 bits divided by log2(62) of about 5.954 gives 21.5, so 22 characters;
		// empty input gives "".
		int length = (int) Math.ceil(input.length * 8 / (Math.log(62) / Math.log(2)));
		char[] chars = new char[length];
		BigInteger value = new BigInteger(1, input);
		BigInteger base = BigInteger.valueOf(BASE62.length);
		// Digits fill from the right; once value reaches zero the rest become '0', keeping the
		// width fixed.
		for (int i = length - 1; i >= 0; i--) {
			BigInteger[] qr = value.divideAndRemainder(base);
			chars[i] = BASE62[qr[1].intValue()];
			value = qr[0];
		}
		return new String(chars);
	}
}

/*
 * Reversibly scrambles text: EnMix turns UTF-8 bytes through mix into URL-safe Base64, DeMix
 * decodes and mixes again; XOR undoes itself, so the same pass restores the text.
 */
package com.norrotec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * 参数混淆: EnMix 把值与密钥的 MD5 逐字节异或后转为 URL 安全的 Base64 (不带 '='),
 * DeMix 用同一密钥还原. 不带密钥时使用默认密钥.
 */
public class Escape {

	private static final String KEY = "norrotec";

	public static String EnMix(int val) {
		return EnMix(String.valueOf(val));
	}

	public static String EnMix(String val) {
		return EnMix(val, KEY);
	}

	public static String EnMix(String val, String pass) {
		if (val == null) return "";
		byte[] b = mix(val.getBytes(StandardCharsets.UTF_8), pass);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
	}

	public static String DeMix(String val) {
		return DeMix(val, KEY);
	}

	/**
	 * 不是 EnMix 结果的字符串(或为 null)返回 ""
	 */
	public static String DeMix(String val, String pass) {
		try {
			// A null val fails at trim and malformed Base64 throws IllegalArgumentException; the
			// catch turns both into "".
			return new String(mix(Base64.getUrlDecoder().decode(val.trim()), pass), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private static byte[] mix(byte[] b, String pass) {
		byte[] key;
		try {
			key = MessageDigest.getInstance("MD5").digest(Char.nonull(pass).getBytes(StandardCharsets.UTF_8));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		for (int i = 0; i < b.length; i++) {
			// Byte i is XORed with MD5 byte i mod 16 and the low 8 bits of i, since the compound
			// assignment narrows to byte; byte 17 uses key[1] ^ 17. The input array is
			// overwritten.
			b[i] ^= key[i % key.length] ^ i;
		}
		return b;
	}
}

package com.norrotec;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * 各类生成唯一名称的工具类.
 *
 */
public class Identities {

	private static SecureRandom random = new SecureRandom();

	public static String uuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 封装JDK自带的UUID, 返回32位小写字符串
	 * aade297d42944b3d84dec7ab9755a13b
	 */
	public static String uuid2() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	/**
	 * 使用SecureRandom获取高强度安全随机数生成器,返回Base62编码的长度为length的随机字符串
	 */
	public static String randomBase62(int length) {
		// length is the count of random bytes, not the length of the encoded string.
		byte[] randomBytes = new byte[length];
		random.nextBytes(randomBytes);
		return Encodes.encodeBase62(randomBytes);
	}

	public static int randomInt(int length) {
		String s = "";
		// The first digit is 1-9, so the number has length digits; above 9 digits parseInt
		// overflows and throws.
		s += (int) (Math.random() * 9) + 1;
		for (int i = 0; i < length - 1; i++) {
			s += (int) (Math.random() * 10);
		}
		return Integer.parseInt(s);

	}

	/**
	 *
	 * 生成一个随机的long
	 */
	public static long randomLong() {
		// Math.abs(Long.MIN_VALUE) stays negative, so a negative result is possible.
		return Math.abs(random.nextLong());
	}
}

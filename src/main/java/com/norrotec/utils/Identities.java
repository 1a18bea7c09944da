/*
 * Static generators for random identifiers and numbers. randomBase62 and randomLong share one
 * SecureRandom, and randomInt uses Math.random.
 */
package com.norrotec.utils;

import java.security.SecureRandom;
import java.util.UUID;

public class Identities {

	private static SecureRandom random = new SecureRandom();

	/**
	 * length counts random bytes passed to Encodes.encodeBase62, not output characters.
	 */
	public static String randomBase62(int length) {
		byte[] randomBytes = new byte[length];
		random.nextBytes(randomBytes);
		return Encodes.encodeBase62(randomBytes);
	}
	
	/**
	 * 随机生成固定m位数
	 * @param m
	 */
	
	public static int randomInt(int m){
		
		String tmp = "";
		// For m = 3 this builds a string such as "507". m of 0 or less still gives one digit, and
		// a string above Integer.MAX_VALUE makes parseInt throw.
		tmp += (int) (Math.random() * 9) + 1; // 首位 1-9, 保证 m 位
		for (int i=0;i<m-1;i++){
			tmp += (int) (Math.random() * 10);
		}
		return Integer.parseInt(tmp);
			 
		}

	/**
	 * 使用SecureRandom获取高强度安全随机数生成器,基于强随机种子
	 */
	public static long randomLong() {
		return Math.abs(random.nextLong());
	}

	/**
	 * 使用JDK的工具类生成
	 */
	public static String uuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 使用JDK的工具类生成
	 */
	public static String uuid2() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}


}

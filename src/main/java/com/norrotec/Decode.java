package com.norrotec;

/**
 * 字符编码转换.
 */
public class Decode {

	/**
	 * 把字符串按 from 编码取字节, 再按 to 编码还原, 如 deCode(s,"gbk","latin1")
	 */
	public static String deCode(String str, String from, String to) {
		// Only forwards its three arguments to Char.getEncode.
		return Char.getEncode(str, from, to);
	}
}

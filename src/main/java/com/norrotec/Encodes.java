/*
 * Forwards to the utils version, so both produce identical Base62 text.
 */
package com.norrotec;

/**
 * 编码工具类, 同 com.norrotec.utils.Encodes.
 */
public class Encodes {

	/**
	 * Base62编码
	 */
	public static String encodeBase62(byte[] input) {
		return com.norrotec.utils.Encodes.encodeBase62(input);
	}
}

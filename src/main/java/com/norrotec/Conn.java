package com.norrotec;

public class Conn {

	// 数字: null or text that is not a whole number gives 0
	public static int toInt(String s) {
		// Only forwards to Char.toInt and adds no checks of its own.
		return Char.toInt(s);
	}
}

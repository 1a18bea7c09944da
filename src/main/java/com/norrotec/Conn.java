package com.norrotec;

public class Conn {

	// 数字: null or text that is not a whole number gives 0 (as Char.toInt)
	public static int toInt(String s) {
		int o = 0;
		if (s != null) {
			try {
				o = Integer.parseInt(s);
			} catch (NumberFormatException e) {
			}
		}
		return o;
	}
}

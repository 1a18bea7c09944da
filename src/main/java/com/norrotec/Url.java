/*
 * URL-encodes a string while keeping the separators ':' and '/'.
 */
package com.norrotec;

/**
 * 对URL进行编码
 *
 */
public class Url {

	public static String get(String url){
		String re="";

		try {
			// For example, "a b/c" encodes to "a+b%2Fc" and ends as "a%20b/c". Turning %25 back
			// into '%' preserves existing escapes. Any Throwable yields "".
			re =java.net.URLEncoder.encode(url.replaceAll("\n","").replaceAll("\r", "")).replaceAll(" ", "%20").replaceAll("\\+","%20").replaceAll("%3A", ":").replaceAll("%2F", "/").replaceAll("%25","%");

		}catch (Throwable e){

		}

		return re;

	}

	public static void main(String args[]) {

		System.out.print(get("ftp://203.0.113.43:520/musicserver/MTV/Baby V.O.X/BabyV.O.X - Get_Up.mpg"));
	}
}

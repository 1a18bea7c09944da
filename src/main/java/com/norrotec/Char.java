/*
 * Static text helpers for web pages. They cover regex checks for addresses, nicknames and mobile
 * numbers, HTML tag stripping and image source extraction, HTML escaping, query-string parsing,
 * padding, truncation by display width and lenient number parsing. Many methods return an empty
 * string, false or 0 instead of throwing when input is null or unparsable. getExtName relies on
 * split, getURLParams on getUrlParamStr, and toLength on the width rule of getLength; no method
 * keeps shared state.
 */
package com.norrotec;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class Char { 

	public static boolean checkFtp(String st) {
		boolean ok = false;
		if (!st.equals("")) {
		try {
			ok = Pattern.compile("^((ftp:\\/\\/)|(www\\.))[{1}a-z_\\-0-9\\.\\/]+$", Pattern.CASE_INSENSITIVE).matcher(st).matches();
		}catch (Exception ex) { 
		 }
		}
		return ok;
	}
	
	public static boolean checkMail(String email) {
			boolean emailOK = false;
			if (!email.equals("")) {
				try {
					emailOK = Pattern.compile("^\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*(\\.\\w{2,3})+$", Pattern.CASE_INSENSITIVE).matcher(email).matches();
				} catch (Exception exception) {
				}
			}
			return emailOK;
	}
	public static boolean checkNick(String email) {
		
		// Returns true only when the text is non-empty and every character lies outside the
		// bracketed punctuation set. email must not be null.
		boolean emailOK = false;
		if (!email.equals("")) {
			try {
				emailOK = Pattern.compile("^[^\\|\\@!|#|\\$|%|\\^|&|*|\\(|\\)|,|;|:|\"|'|\\.|\\?|<|>|\\/|\\+|=|\\]|\\[|\\{|\\}]+?$" , Pattern.CASE_INSENSITIVE).matcher(email).matches();
			} catch (Exception exception) {
			}
		}
		return emailOK;
	}
	 
	public static boolean checkUrl(String st) {
		boolean ok = false;
		if (!st.equals("")) {
			try {
				ok = Pattern.compile("^((http:\\/\\/)|(www\\.))[{1}a-z_\\-0-9\\.\\/]+$", Pattern.CASE_INSENSITIVE).matcher(st).matches();
			} catch (Exception exception) {
			}
		} 
		return ok;
	}
	 
	 
	public static String delHTMLTag(String htmlStr){ 
			// Script and style blocks are removed with their content before the generic tag pass;
			// stripping tags first would leave their bodies behind as text. For
			// "sdfsdf<br>\n<br>sdfsdf" the result is "sdfsdf\nsdfsdf".
			String regEx_script="<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式 
			String regEx_style="<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式 
			String regEx_html="<[^>]+>"; //定义HTML标签的正则表达式 
			Pattern p_script=Pattern.compile(regEx_script,Pattern.CASE_INSENSITIVE); 
			Matcher m_script=p_script.matcher(htmlStr); 
			htmlStr=m_script.replaceAll(""); //过滤script标签 
			Pattern p_style=Pattern.compile(regEx_style,Pattern.CASE_INSENSITIVE); 
			Matcher m_style=p_style.matcher(htmlStr); 
			htmlStr=m_style.replaceAll(""); //过滤style标签 
			Pattern p_html=Pattern.compile(regEx_html,Pattern.CASE_INSENSITIVE); 
			Matcher m_html=p_html.matcher(htmlStr); 
			htmlStr=m_html.replaceAll(""); //过滤html标签 
			return htmlStr.trim(); //返回文本字符串 
	} 
	
	public static List<String> findAllPic(String content){
		List<String> list = new ArrayList<String>();
		if(!StringUtils.isBlank(content)){
			// Group 2 is the src value without quotes. A double or single quote is consumed and
			// the lookbehind picks the matching closing quote, while unquoted values stop at
			// whitespace or >. The sample in main yields /Upload/1asdsdf.jpg, /2Upload/s22dsdf.jpg
			// and /Upload/sdsd33f.jpg.
			String reg="<img([^>]*)src=[\"|']?((?<=\")[^\"]*|(?<=')[^']*|[^\"'\\s>]*)"; //定义img标签的正则表达式
			Pattern p=Pattern.compile(reg,Pattern.DOTALL|Pattern.CASE_INSENSITIVE);  
			Matcher m = p.matcher(content); 
			while(m.find()){
				list.add(m.group(2));
			}
		} 
		return list;
	}
	
	// 根据编号获取所在的文件夹名称
	public static String getDirCdName(Integer i_id) {
		// Each pass divides by 1000 and prepends the quotient, dropping remainders. So 1500 gives
		// "/1", 2500000 gives "/2/2500", and any id up to 1000 gives "/0".
		String cd = "";	Integer page_size =1000;
		if (i_id <= page_size) {cd = "/0";}

		while (i_id > page_size) {
			i_id = i_id / page_size;
			cd = "/" + i_id + cd;
		} 
		return cd;
	}
	/**
	 * 转码
	 */
	public static String getEncode(String param, String from, String to) {
		String result = "";
		try {
			if (param != null) {
				// The string is encoded to bytes with from and decoded as to. An unknown charset
				// name leaves the empty result.
				result = new String(param.getBytes(from), to);
			} else {
				result = "";
			}
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}

	public static String getExtName(String fileName) {
		// Anything after the first ? is dropped before the extension is taken, so "pic.JPG?x=1"
		// gives "jpg". A name without a dot gives an empty string.
		String[] a_d = split(fileName, "?");
		if (a_d.length > 1) {
			fileName = a_d[0];
		}
		a_d = split(fileName, ".");
		String type = "";
		if (a_d.length < 2) {
			type = "";
		} else {
			type = (a_d[a_d.length - 1]).toLowerCase();
		}
		return type;
	}

	public static String getFulStr(Integer i_v, Integer i_l, String c_v_from) {
		String v_t = "" + i_v;
		return getFulStr(v_t, i_l, c_v_from);
	}

	public static String getFulStr(String v_t, Integer i_l, String c_v_from) {
		if (c_v_from == null) {
			c_v_from = "0";
		}
		// The 1000-step cap ends the loop even when c_v_from is empty. ("7", 3, null) pads with
		// the default 0 to "007".
		int i = 0;
		while ((v_t.length() < i_l) && (i < 1000)) {
			v_t = c_v_from + v_t;
			i++;
		}
		return v_t;
	}

	public static int getLength(String s) {
		int length = 0;
		for (int i = 0; i < s.length(); i++) {
			// Each character above 128 lies outside the class and counts 2, and all others count
			// 1, so "ab中" has length 4.
			if (String.valueOf(s.charAt(i)).matches("[^x00-xff]*")) {
				if (s.charAt(i) > 128) {
					length += 2;
				} else {
					length++;
				}
			} else {
				length++;
			}
		}
		return length;
	}

	/*
	 * 对表单title进行转码
	 * 
	 * @参数 param 需要转码的字符串
	 * 
	 * @返回 转码后的字符串
	 */
	public static String getTitle(String param) {
		String result = "";
		try {
			if (param != null) {
				// 8859_1 is the Java alias for ISO-8859-1. The text's raw bytes are reread as
				// GB2312, and an unsupported charset leaves an empty result.
				result = new String(param.getBytes("8859_1"), "gb2312");
			} else {
				result = "";
			}
		} catch (UnsupportedEncodingException e) {
		}
		return result;

	}

	public static Map<String, String> getURLParams(String url_data) {
		Map<String, String> m_s = new HashMap<String, String>();
		// The whole URL is lowercased before parsing, so keys and values come back in lower case:
		// "Page?A=1&b" gives {a=1, b=""}. For "x=1=2" only the part before the second = is kept as
		// the value.
		String p_s = getUrlParamStr(url_data);

		if (p_s != null) {
			String[] a_d = p_s.split("[&]");
			for (String v_t : a_d) {
				String[] d_t = v_t.split("[=]");
				if (d_t.length > 1) {
					m_s.put(d_t[0], d_t[1]);
				} else {
					if (d_t[0] != "") {
						m_s.put(d_t[0], "");
					}
				}
			}
		}
		return m_s;
	}

	public static String getUrlPage(String url_data) {
		// Returns the part before ? only when a query part exists, so "page.jsp" alone gives null.
		url_data = url_data.trim().toLowerCase();
		String[] a_d = url_data.split("[?]");
		if (url_data.length() > 0 && a_d.length > 1 && a_d[0] != null) {
			return a_d[0];
		} else {
			return null;
		}
	}

	private static String getUrlParamStr(String url_data) {
		url_data = url_data.trim().toLowerCase();
		String[] a_d = url_data.split("[?]");
		// split drops trailing empty strings, so "page?" yields null just like a URL with no ?.
		// Text after a second ? is ignored.
		if (url_data.length() > 1 && a_d.length > 1 && a_d[1] != null) {
			return a_d[1];
		} else {
			return null;
		}
	}
	
	// 编码
	public static String in(String s) {
		String o = "";
		if (s == null) {
			o = "";
		} else {
			try {
				// Each single quote gets a backslash before it, so "it's" becomes "it\'s". The
				// replacement holds a backslash escaped for the regex engine.
				o = s.trim().replaceAll("'","\\\\'");
			} catch (Throwable e) {}
		}
		return o;

	}

	public static boolean isMobileNO(String mobileNums) {
		// Eleven digits starting with 13, 14, 15 (third digit not 4), 17 or 18. A null number
		// throws inside the try and gives false.
		String funshow="^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$"; 
		boolean _flag = false; 
		try{
			Pattern p = Pattern.compile(funshow); 
			Matcher m = p.matcher(mobileNums); 
			_flag = m.matches();
		}catch (Exception e) {}
		return _flag;
	}

	// 简单编码
	public static String kh(String s) {
		String o = "";
		if (s == null) {
			o = "";
		} else {
			o = "";
			try {
				// & is escaped first so the later &lt;, &gt; and &nbsp; entities are not escaped
				// again. _@ and @_ become < and > only after escaping, so markup written with
				// those markers survives as real tags.
				o =	s.trim()
					.replaceAll("&", "&amp;")
					.replaceAll("<", "&lt;")
					.replaceAll(">", "&gt;")
					.replaceAll("  ", "&nbsp;&nbsp;")
					.replaceAll("#_#", "#__#")
					.replaceAll("\n", "<br>")
					.replaceAll("<!--newLine-->", "")
					.replaceAll("\t", "    ")
					.replaceAll("_@", "<")
					.replaceAll("@_", ">")
					.replaceAll("\r\n", "\n")
					.replaceAll("\n", "<br>\n");
			} catch (Throwable e) {}
		}
		return o;
	}
	
	 
	
	/**
	 * Runs findAllPic on three img tags with differing quotes and case, then prints the stripped
	 * form of a small HTML fragment.
	 */
	public static void main(String[] args) {
		String img = "<img class=\"wer\" src=\"/Upload/1asdsdf.jpg\"/><img SRC=\"/2Upload/s22dsdf.jpg\"/>\n<img src='/Upload/sdsd33f.jpg'/>";
		
		findAllPic(img);
		
		img = delHTMLTag("sdfsdf<br>\n<br>sdfsdf");
		System.out.println(img);
	} 

	public static String nonull(String s) {
		if (s == null) {
			s = "";
		}
		return s;
	}

	public static String reLen(String mess, int leg) {
		String re = null;
		try {
			// A null mess throws on length() and the catch returns an empty string, as does a
			// negative leg through substring. Text of at most leg characters is returned as is.
			if (mess != null && mess.length() == 0) {
				re = "";
			}
			if (mess.length() > leg) {
				re = mess.substring(0, leg);
			} else {
				re = mess;
			}
		} catch (Throwable e) {
			re = "";
		}
		return re;
	}
	
	public static String reLen(String mess, int leg , String tip) {
		String re = null;
		try {
			if (mess != null && mess.length() == 0) {
				re = "";
			}
			// tip is appended only when the text was cut, so ("abcdef", 3, "...") gives "abc...".
			if (mess.length() > leg) {
				re = mess.substring(0, leg)+tip;
			} else {
				re = mess;
			}
		} catch (Throwable e) {
			re = "";
		}
		return re;
	}
	
	/**
	 * src属性的相对路径处理。
	 * @param script   需要转换的脚本字符串 
	 * @param string   需要处理的相对URL标签
	 * @param replace  替换的项目绝对路径字符串
	 */
	public static String resolveSrc(String script , String string , String replace){
		
		// string goes into the pattern as regex text. The guard returns early when replace
		// followed by __ starts with string; otherwise a rewritten src could match again and the
		// loop below would not end.
		if(StringUtils.isBlank(script) || (replace+"__").toLowerCase().startsWith(string.toLowerCase()))return script;
		
		Pattern pattern = Pattern.compile("src=\"" + string + "([^" + "\"" + "]*?)" + "\"",Pattern.CASE_INSENSITIVE);

		Matcher matcher = pattern.matcher(script);
		
		while(matcher.find()){
			 script = matcher.replaceFirst("src=\"" + (replace+string) + matcher.group(1) +"\"" );
			 matcher = pattern.matcher(script);
		}
		
		// Second pass does the same for single-quoted src attributes.
		pattern = Pattern.compile("src='" + string + "([^" + "'" + "]*?)" + "'",Pattern.CASE_INSENSITIVE);

		matcher = pattern.matcher(script);
		
		while(matcher.find()){
			 script = matcher.replaceFirst("src='" + (replace+string) + matcher.group(1) +"'" );
			 matcher = pattern.matcher(script);
		}
		
		return script;
	}

	// 分割字符串
	public static String[] split(String d, String s) {
		// Splits on the literal text s, not a regex. "a.b." split by "." gives [a, b, ""], because
		// a trailing separator adds one empty element. Leading empty parts are kept, and text
		// without s comes back as a one-element array.
		Vector<String> v = new Vector<String>();
		String sOrigin = d;
		int currPos = 0;
		while ((currPos = sOrigin.indexOf(s)) != -1) {
			v.add(sOrigin.substring(0, currPos));
			sOrigin = sOrigin.substring(currPos + s.length());
			if (sOrigin.length() == 0) {
				v.add("");
			}
		}
		if (sOrigin.length() > 0) {
			v.add(sOrigin);
		}
		String[] results;
		if (v.size() != 0) {
			results = new String[v.size()];
			v.toArray(results);
		} else {
			results = new String[] { d };
		}
		return results;
	}

	// 过滤SQL注入字符
	public static String sql(String s) {
		String o = null;
		try {
			// A null s fails on trim and is returned as null.
			o = s.trim();
		} catch (Throwable e) {
			return s;
		}
		try {
			// %28 is removed before % so its digits do not remain. " or " and " not " are removed
			// only with a space on both sides, and case-sensitively, so "a or b" becomes "ab".
			o = o.replaceAll("'", "");
			o = o.replaceAll("'", "");
			o = o.replaceAll("\"", "");
			o = o.replaceAll("%28", "");
			o = o.replaceAll("%", "");
			o = o.replaceAll("\\(", "");
			o = o.replaceAll("\\)", "");
			o = o.replaceAll("<", "");
			o = o.replaceAll(">", "");
			o = o.replaceAll(" or ", "");
			o = o.replaceAll(" or ", "");
			o = o.replaceAll(" not ", "");
		} catch (Throwable e) {
		}
		return o;
	}

	public static boolean toBoolean(String s) {
		boolean o = false;
		if (s != null) {
			try {
				// Case-insensitive match on "true"; any other text, including " true" with spaces,
				// gives false.
				o = s.toLowerCase().equals("true");
			} catch (Throwable e) {
			}
		}
		return o;
	}

	public static double toDouble(String s) {
		// Null or unparsable text gives 0, as in toFloat, toInt and toLong.
		double o = 0;
		if (s != null) {
			try {
				o = Double.parseDouble(s);
			} catch (Throwable e) {
			}
		}
		return o;
	}

	public static float toFloat(String s) {
		float o = 0;
		if (s != null) {
			try {
				o = Float.parseFloat(s);
			} catch (Throwable e) {
			}
		}
		return o;
	}

	// 数字
	public static int toInt(String s) {
		int o = 0;
		if (s != null) {
			try {
				o = Integer.parseInt(s);
			} catch (Throwable e) {
			}
		}
		return o;
	}

	public static String toKey(String s) {
		String o = "";
		if (s == null) {
			o = "";
		} else {
			try {
				// Double spaces are collapsed once before every space becomes %, so "a b" gives
				// "a%b" and "a   b" with three spaces gives "a%%b".
				o = s.trim().replaceAll("  ", " ").replaceAll(" ", "%");
			} catch (Throwable e) {
			}
		}
		return o;
	}

	/**
	 * Keeps y - 2 length units, where characters above 128 cost 2 (as getLength counts them), and
	 * then appends "..".
	 * Text shorter than y - 2 by getLength is returned unchanged.
	 */
	public static String toLength(String x, int y) {
		StringBuffer buff = new StringBuffer();
		int length = y - 2;
		char c;
		if (getLength(x) < length) {
			return x;
		}
		int i = 0;
		// The earlier getLength check ensures x has enough characters for these charAt calls
		// before length reaches zero.
		while (length > 0) {
			c = x.charAt(i);
			if (c <= 128) {
				length--;
			} else {
				length--;
				length--;
			}
			buff.append(c);
			i++;
		}
		return buff.append("..").toString();
	}

	// 转换到一行
	public static String toLine(String s) {
		// s must not be null. Newlines are removed instead of becoming <br>, so the result stays
		// on one line.
		String o = s.trim().replaceAll("&", "&amp;").replaceAll("<", "&lt;")
				.replaceAll(">", "&gt;").replaceAll("  ", "&nbsp;&nbsp;")
				.replaceAll("#_#", "#__#").replaceAll("\n", "")
				.replaceAll("<!--newLine-->", "").replaceAll("\t", "    ")
				.replaceAll("\r\n", "").replaceAll("\n", "");
		return o;
	}

	public static long toLong(String s) {
		long o = 0;
		if (s != null) {
			try {
				o = Long.parseLong(s);
			} catch (Throwable e) {
			}
		}
		return o;
	}

	public static String toTitle(String s) {
		// Same steps as toLine, then every double and single quote is removed after escaping. s
		// must not be null.
		String o = s
				.trim()
				.replaceAll("&", "&amp;")
				.replaceAll("<", "&lt;")
				.replaceAll(">", "&gt;")
				.replaceAll("  ", "&nbsp;&nbsp;")
				.replaceAll("#_#", "#__#")
				.replaceAll("\n", "")
				.replaceAll("<!--newLine-->", "")
				.replaceAll("\t", "    ")
				.replaceAll("\r\n", "")
				.replaceAll("\n", "").replaceAll("\"", "")
				.replaceAll("'", "");
		return o;
	}

	String text;

}

/*
 * Wraps one servlet request, and optionally its response, so that callers can read parameters,
 * cookies, session attributes and the client address without null checks. Parameter readers return
 * "" or 0 when the request or key is null and hand the raw value to Char for conversion or
 * cleaning. Date helpers pass through to Time, and the static Mix methods pass through to Escape.
 * The session helpers call req.getSession() directly, so they need a request to be set first.
 */
package com.norrotec;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Request {

	private HttpServletRequest req;
	private HttpServletResponse res;
	
	public Request(HttpServletRequest req){
		this.req = req;
	}
	
	
	public Request(HttpServletRequest req,HttpServletResponse res){
		this.req = req;
		this.res=res;
	}


	public static String getMix(int val){
		return Escape.EnMix(val);
	}
	public static String getMix(String val){
		return Escape.EnMix(val);
	}


	public static String getMix(String val,String pass){
		return Escape.EnMix(val,pass);
	}


	/**
	 * The value goes through Time.now's "yyyy-MM-dd HH:mm:ss" string, so its fractional seconds
	 * are always zero.
	 */
	public static Timestamp getTimeStamp(){
		return Timestamp.valueOf(Time.now());
	}


	public static String getUnMix(String val){
		return Escape.DeMix(val);
	}


	public static String getUnMix(String val,String pass){
		return Escape.DeMix(val, pass);
	}


	/**
	 * Both Request objects are built without a request, so get("sd") takes the guarded branch and
	 * prints an empty string.
	 */
	public static void main(String[] args){
		Request s = new Request(null);
		System.out.println(s.get("sd"));
		s = new Request(null);
		System.out.println(Request.getMix("3490"));
		System.out.println(Request.getUnMix("AHKaj"));
	}

	/**
	 * A null request or key short-circuits to "" before getParameter is reached.
	 */
	public String get(String key){
		return req==null||key==null?"":Char.kh(req.getParameter(key));
	}

	public String get(String key,int len){
		return req==null||key==null?"":Char.reLen(Char.nonull(req.getParameter(key)),len);
	}

	public String get(String key,String file,String to){
		return req==null||key==null?"":Char.getEncode(Char.nonull(req.getParameter(key)),file,to);
	}

	public String getCookie(String key){
		return Cookie.get(key,req);
	}


	public int getDateLine(){
		return Time.getDateLine();
	}

	/**
	 * str itself is the date text and is parsed as "yyyy-MM-dd HH:mm:ss". Blank or unparseable
	 * text makes Time.getDate return null, which Time.getDateLine turns into 0.
	 */
	public int getDateLine(String str){
		return Time.getDateLine(Time.getDate("yyyy-MM-dd HH:mm:ss",str));
	}

	/**
	 * Unlike the one-argument form, str here is a parameter name: its value is read through get
	 * and parsed with the pattern f.
	 */
	public int getDateLine(String str,String f){
		return Time.getDateLine(Time.getDate(f,get(str)));
	}

	public int getDateLine(Date dat){

		return Time.getDateLine(dat);
	}

	public double getDouble(String key){
		return req!=null&&req.getParameter(key)!=null?Char.toDouble(req.getParameter(key)):0.0d;
	}

	public float getFloat(String key){
		return req!=null&&req.getParameter(key)!=null?Char.toFloat(req.getParameter(key)):0.0f;
	}

	public String getHtml(String key){
		return req==null||key==null?"":Char.nonull(req.getParameter(key));
	}

	/**
	 * Any exception thrown by the conversion is swallowed, so malformed input yields 0.
	 */
	public int getInt(String key){
		int re = 0;
		try {
			if (req!=null&&req.getParameter(key) != null)
				re = Char.toInt(req.getParameter(key));
		} catch (Exception e) {

		}
		return re;
	}

	/**
	 * Proxy headers are tried first, then the socket address. A header is skipped when it is null,
	 * empty or "unknown", case-insensitively.
	 */
	public String getIp() {
		String re = null;

		re = req.getHeader("x-forwarded-for");
		try {
			if (re == null || re.length() == 0 || "unknown".equalsIgnoreCase(re)) {
				re = req.getHeader("Proxy-Client-IP");
			}
			if (re == null || re.length() == 0 || "unknown".equalsIgnoreCase(re)) {
				re = req.getHeader("WL-Proxy-Client-IP");
			}
			if ( re == null || re.length() == 0 || "unknown".equalsIgnoreCase(re)) {
				re = req.getRemoteAddr();
			}

		} catch (Exception e) {
			// Only an exception raised inside the try reaches this fallback address.
			re="127.0.0.0";
		}
		return re;
	}

	public String getKey(String key){
		return req==null||key==null?"":Char.sql(Char.nonull(req.getParameter(key)));
	}

	/**
	 * Each value is wrapped in flag and joined with up. For example, values ["a","b"] with flag
	 * "'" and up "," give "'a'" and then "'a','b'". A missing parameter gives "".
	 */
	public String getList(String key,String flag,String up){
		String[] list = getList(key);

		if(list!=null){
			String re = "";

			for(int i=0;i<list.length;i++)
				re += (i==0?"":up)+flag+list[i]+flag;

			return re;
		}else
			return "";


	}

	public String[] getList(String key){
		return req==null||key==null?null:req.getParameterValues(key);
	}

	/**
	 * Only the first value of key is split, on commas, after passing through get.
	 */
	public String[] getListById(String key){
		return Char.split(this.get(key), ",");
	}

	public String getListStr(String key){
		return this.getList(key,"",",");
	}

	public long getLong(String key){
		return req!=null&&req.getParameter(key)!=null?Char.toLong(req.getParameter(key)):0;
	}

	public String getNoHtml(String key){
		return req==null||key==null?"":Char.delHTMLTag(req.getParameter(key));
	}

	/**
	 * Each name keeps only its first value, processed by get.
	 */
	public HashMap<String, String> getParams(){
		HashMap<String, String> map = new HashMap<>();
		Enumeration enu = req.getParameterNames();

		while(enu.hasMoreElements()){
			String name = (String) enu.nextElement();
			map.put(name, this.get(name));
		}

		return map;
	}

	public HttpServletRequest getRe(){
		return req;
	}


	public HttpServletRequest getReq() {
		return req;
	}


	public HttpServletResponse getRes() {
		return res;
	}


	public String getSearchKey(String key){
		return req==null||key==null?"":Char.toKey(Char.sql(Char.nonull(req.getParameter(key))));
	}

	/**
	 * getSession() creates a session when none exists. An absent attribute reads as "" here and as
	 * 0 in getSessionIntValue.
	 */
	public String getSession(String key){
		return req.getSession().getAttribute(key)==null?"":req.getSession().getAttribute(key).toString();
	}
	public Integer getSessionIntValue(String key){
		return req.getSession().getAttribute(key)==null?0:Char.toInt(req.getSession().getAttribute(key).toString());
	}
	public Object getSessionObject(String key){
		return req.getSession().getAttribute(key);
	}
	public String getTitle(String key){
		return req==null||key==null?"":Char.getTitle(req.getParameter(key));
	}

	public void setReq(HttpServletRequest req) {
		this.req = req;
	}

	public void setRes(HttpServletResponse res) {
		this.res = res;
	}
	
	/**
	 * The result is true on every path.
	 */
	public boolean setSession(String key,Object val){
		req.getSession().setAttribute(key, val);
		return true;
	}
}

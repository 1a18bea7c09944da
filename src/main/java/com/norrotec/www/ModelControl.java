package com.norrotec.www;

import com.norrotec.Char;
import com.norrotec.Request;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.UrlPathHelper;

/**
 * 每个请求的页面控制: 把请求路径拆成目录、页面名和扩展名, 视图以该路径命名.
 * 例: /news/list.html 得 uridir "/news/", uripg "list.html", exd "html", 视图 "/news/list.html";
 * 以 "/" 结尾的路径取 index.html.
 */
public class ModelControl {
	public ModelAndView mv;
	public Request re;
	/** 目录, 以 "/" 结尾 */
	public String uridir;
	/** 页面名(路径最后一段) */
	public String uripg;
	/** 扩展名(不含点), 没有时为 "" */
	public String exd;

	public ModelControl(HttpServletRequest request, HttpServletResponse response) {
		re = new Request(request, response);
		// 应用内(或 servlet 映射内)的路径, 不含 context path 和查询串
		String uri = new UrlPathHelper().getLookupPathForRequest(request);
		// If there is no '/', i is -1: uridir becomes "" and uripg is the whole path.
		int i = uri.lastIndexOf('/');
		uridir = uri.substring(0, i + 1);
		uripg = uri.substring(i + 1);
		// "/news/" gives view "/news/index.html" and exd "html".
		if (uripg.equals("")) uripg = "index.html";
		int d = uripg.lastIndexOf('.');
		// Only the last dot counts: "a.b.html" gives "html", while "list." and "list" both give
		// "".
		exd = d < 0 ? "" : uripg.substring(d + 1);
		mv = new ModelAndView(uridir + uripg);
	}

	/**
	 * 路径的某一级目录是否为 dir, 如 /fm/rs 的目录含 "fm"
	 */
	public boolean hasUridir(String dir) {
		// Matches whole segments only. uridir "/fm/rs/" contains "fm" and "rs" but not "f". The
		// last segment is uripg, so it never matches.
		return uridir.contains("/" + dir + "/");
	}

	/**
	 * hority 为逗号分隔的权限名, 含 hoName 时为 true; 任一为 null 时为 false
	 */
	public static Boolean hasHority(String hoName, String hority) {
		if (hoName == null || hority == null) return false;
		// Entries are trimmed but hoName is not, so "a, b" contains "b" and " b" is never found.
		for (String h : Char.split(hority, ",")) {
			if (h.trim().equals(hoName)) return true;
		}
		return false;
	}
}

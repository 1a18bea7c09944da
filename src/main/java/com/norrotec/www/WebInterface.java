/*
 * Declares the contract page handlers implement: the request and response are wrapped in a
 * ModelControl, which later calls work on to produce a ModelAndView for a page or an error,
 * possibly throwing FreemarkerException.
 */
package com.norrotec.www;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/*页面基类*/
public interface WebInterface {
	
	public ModelControl newMc(HttpServletRequest request,
			HttpServletResponse response);
	/**
	 * 页面名,参数名
	 * @param dr 分类
	 * @param pgNme页面名(不含.html)
	 */
	public void setReWrite(String dr,String pgNme,String dir,int code, ModelControl mc);
	public ModelAndView toErrorPage(String info);

	public ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws FreemarkerException;

}

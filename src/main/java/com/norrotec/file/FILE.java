/*
 * Upload handler contract: set a base path through initialize or setPath, supply file parameters,
 * call service on a request, then read the built file path and the form field values.
 */
package com.norrotec.file;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

public interface FILE {

//	初始化
	public void initialize(ServletContext context);  
	public void initialize(PageContext context);  
	public void setFileParam(FileParam fp);
	public int service(HttpServletRequest request);
	public String getBuildFilePath();
	public String getContent(String inputName);
	public void setPath(String contextPath);
	
}

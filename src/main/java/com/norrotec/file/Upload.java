/*
 * Contract that FileHandle drives: set the context path and file parameters, call readWriteFile,
 * then read the built path and the field map.
 */
package com.norrotec.file;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface Upload {

//	读写文件
	public int readWriteFile(HttpServletRequest request) throws Exception;
	
//	获取输入信息
	public Map getInputMap();
	
//	获取生成文件的路径
	public String getBuildFilePath();

//	设置当前路径
	public void setContextPath(String contextPath);
	
//	设置文件参数
	public void setFileParam(FileParam fp);

}

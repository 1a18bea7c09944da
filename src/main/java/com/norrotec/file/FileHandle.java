/*
 * Runs an upload by handing the stored base path and file parameters to a new UploadService. It
 * then keeps that service's built file path and, when the result is -1, its form field map.
 * Callers set a path through initialize or setPath and call setFileParam before service. Any
 * exception is printed and turned into a result of 0.
 */
package com.norrotec.file;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

public class FileHandle implements FILE {
	private String contextPath = null;
	private FileParam fileParam = null;
	private String buildFilePath = null;
	private Map map = null;

	public FileHandle() {
	}

	public String getBuildFilePath() {
		return buildFilePath;
	}

	
//	输入
	public String getContent(String inputName) {
		// Needs a prior service call that returned -1, since map stays null until then; a field
		// absent from the map yields an empty string.
		String inputStr = (String) map.get(inputName);
		inputStr = (inputStr == null) ? "" : inputStr;
		return inputStr;
	}

//	初始化
	public void initialize(ServletContext context) {
		this.contextPath = context.getRealPath("/");
	}
	public void initialize(PageContext context) {
		this.contextPath = context.getServletContext().getRealPath("/");
	}	
	
//	开始上传
	public int service(HttpServletRequest request) {
		int jfu = 0;
		Upload upload = new UploadService();
		upload.setContextPath(contextPath);
		upload.setFileParam(fileParam);
		try {
//			调用上传打理
			jfu = upload.readWriteFile(request);
//			获取文件生成路径与文件名
			buildFilePath = upload.getBuildFilePath();
//			处理栏框
			if(jfu==-1)setInputMap(upload.getInputMap());
			
		} catch (Exception e) {
			System.err.println("request出错: " + e.getMessage());
			jfu = 0;
		}
		return jfu;
	}
	
//	设置文件参数
	public void setFileParam(FileParam fileParam) {
		this.fileParam = fileParam;
	}

//	写入输入的内容
	public void setInputMap(Map map) {
		this.map = map;
	}
//	设置当前路径
	public void setPath(String contextPath) {
		this.contextPath = contextPath;
	}

}

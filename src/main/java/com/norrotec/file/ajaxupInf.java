package com.norrotec.file;

import com.norrotec.www.SwList;

import javax.servlet.http.HttpServletRequest;

/**
 * ajax展现服务接口
 */
public interface ajaxupInf {
	/**
	 * 页面显示文件列表
	 * @param req
	 * @return
	 */
	public SwList getFilesByType(int rows,int page, String filedir,HttpServletRequest req);
	/**
	 * 跟踪文件上传的进度
	 */
	public long[] getProgress(int time, int maxsize, HttpServletRequest req);
	/**
	 * 获取监听项
	 * @param time
	 * @param req
	 * @return
	 */
	public int getListenItem(int time, HttpServletRequest req);
	/**
	 * 判断是否创建了实例
	 * @param req
	 */
	public boolean getInstans(HttpServletRequest req);
	/**
	 * 设置vwuser
	 * @param req
	 */
	public boolean setVwuser(HttpServletRequest req);
}

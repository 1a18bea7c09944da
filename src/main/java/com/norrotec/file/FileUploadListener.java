/*
 * Records upload progress in the HTTP session so other requests can poll it. Commons-fileupload
 * calls update, which stores the current item number and a three-slot array of item, bytes read
 * and total length under keys built from rand. The static readers rebuild those keys to fetch the
 * current item (or -1) and its progress (zeros when absent).
 */
package com.norrotec.file;

import com.norrotec.Char;
import com.norrotec.www.VwUser;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.ProgressListener;

public class FileUploadListener implements ProgressListener {

	private HttpServletRequest request;
	private long beginListenerTime;
	private int rand;	// 用户身份

	public FileUploadListener(HttpServletRequest request, int rand) {
		this.request = request;
		this.rand = rand;
		this.beginListenerTime = System.currentTimeMillis();	// 记录上传开始时间
	}	
	
//	返回是否存在此用户
	public static boolean getInstans(VwUser user, HttpServletRequest request) {
		if(request.getSession().getAttribute("p_user") != null) {
			user = (VwUser) request.getSession().getAttribute("p_user");
			return true;
		} 
		return false;
	}
//	返回监听项目
	public static int getListenItem(int rand, HttpServletRequest request) {
		// Example: rand 7 reads session key swupprogress_7_ls, the item number last stored by
		// update.
		return (request.getSession().getAttribute("swupprogress_" + rand + "_ls") != null)? Char.toInt(request.getSession().getAttribute("swupprogress_" + rand + "_ls").toString()) : -1 ;
	}
//	返回信息
	public static long[] getProgress(int rand, int item, HttpServletRequest request) {
		long[] progress = new long[3];	// 0:上传项目 ; 1:传输的字节; 2:总字节  
		progress = (request.getSession().getAttribute("swupprogress_" + rand + "_" + item) != null) ? (long[]) request.getSession().getAttribute("swupprogress_" + rand + "_" + item) : progress ;
		return progress;
	}
	
//	设置监听项目
	public boolean setListenItem(int cfItem) {
		request.getSession().setAttribute("swupprogress_" + this.rand + "_ls", cfItem);
		return true;
	}

	public void update(long bytesRead, long contentLength, int item) {
		// A new array is stored on each call, so a reader holding an earlier array never sees it
		// change.
		setListenItem(item);
		long[] progress = new long[3];	// 0:上传项目 ; 1:传输的字节; 2:总字节  
		progress[0] = item;
		progress[1] = bytesRead;
		progress[2] = contentLength;
		request.getSession().setAttribute("swupprogress_" + this.rand + "_" + item, progress);

	}

}

package com.norrotec;

import com.norrotec.socket.PakList;

import java.io.ByteArrayOutputStream;

/**
 * Socket 服务用户事件接口
 *
 */
public interface SocketIntf
{
	/**
	 * 得到新的用户
	 * @param user		当前连上的用户
	 */
	public void onNewUser(swSocket user);
	/**
	 * 得到新的消息
	 * @param msg		用户消息
	 */
	public void onGetMsg(PakList msg);
	/**
	 * 得到用户数据
	 * @param list		用户发送的数据
	 */
	public void onGetData(ByteArrayOutputStream list);
}

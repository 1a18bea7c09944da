/*
 * Holds one subject label and the student JSON whose "xueyuan" object SubscribeInfoAdapter reads
 * for that subject's status.
 */
package com.alrevan.client.exam;

import org.json.JSONObject;

public class Subscribeinfo {
	String kemu;// 标识是科目二还是科目三
	JSONObject nxueyuaninfo;

	public String getKemu() {
		return kemu;
	}

	public void setKemu(String kemu) {
		this.kemu = kemu;
	}

	public JSONObject getNxueyuaninfo() {
		return nxueyuaninfo;
	}

	public void setNxueyuaninfo(JSONObject nxueyuaninfo) {
		this.nxueyuaninfo = nxueyuaninfo;
	}

}

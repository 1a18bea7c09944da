/*
 * Wraps a service reply for serialization; the two factory methods build the failure and success
 * shapes, and JsonMapper decides which empty fields appear.
 */
package com.norrotec.json;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * JSON 返回结果: 成功时 {"result":true,"data":...}, 失败时 {"result":false,"message":"...","errorCode":...}.
 */
public class JsonData {

	/** 总是输出, 即使用 nonDefaultMapper 时 false 也不省略 */
	@JsonInclude(JsonInclude.Include.ALWAYS)
	private boolean result;
	/**
	 * Neither factory sets errorCode, so it stays 0 and nonDefaultMapper leaves it out unless
	 * setErrorCode is called.
	 */
	private int errorCode;
	private String message;
	private Object data;

	/**
	 * 失败结果, message 为提示信息
	 */
	public static JsonData createResult(String message) {
		JsonData jsonData = new JsonData();
		jsonData.setResult(false);
		jsonData.setMessage(message);
		return jsonData;
	}

	/**
	 * 成功结果, 带返回数据
	 */
	public static JsonData createSuccessData(Object data) {
		JsonData jsonData = new JsonData();
		jsonData.setResult(true);
		// There is no setter for data, so within this class only createSuccessData fills it.
		jsonData.data = data;
		return jsonData;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}
}

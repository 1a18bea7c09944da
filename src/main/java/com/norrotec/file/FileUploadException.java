/*
 * Checked exception holding an error text; getMsg returns it with a fixed prefix, while getMessage
 * stays null.
 */
package com.norrotec.file;

public class FileUploadException extends Exception {
	private String errMsg = "";
	public FileUploadException(String errMsg) {
		this.errMsg = errMsg;
	}
	public String getMsg() {
		return "FileParamException:" + this.errMsg;
	}
}

/*
 * Plain name and content pair for one submitted form field; both values start as null.
 */
package com.norrotec.file;

/**
 *         输入项目
 */
public class Input {
	private String inputContent;
	private String inputName;

	public String getInputContent() {
		return inputContent;
	}

	public String getInputName() {
		return inputName;
	}
	public void setInputContent(String inputContent) {
		this.inputContent = inputContent;
	}

	public void setInputName(String inputName) {
		this.inputName = inputName;
	}

}

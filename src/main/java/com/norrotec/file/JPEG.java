/*
 * Settings for a generated thumbnail, read by JPEGHandle: output name and path, target width and
 * height, a scale, and whether to delete the source image afterwards.
 */
package com.norrotec.file;

public class JPEG {
	private String picName;
	private String picPath;
	private int picWidth = 0;
	private int picHeight = 0;
	private float picScale;
	private boolean isDelSourcePic;

	public int getPicHeight() {
		// Sizes below 5 are raised to 5 and written back, so an unset zero reads as 5, while 9999
		// passes through for the auto-height case.
		if(picHeight < 5)picHeight = 5;
		return picHeight;
	}

	public String getPicName() {
		return picName;
	}

	public String getPicPath() {
		return picPath;
	}

	public float getPicScale() {
		return picScale;
	}

	public int getPicWidth() {
		if(picWidth < 5)picWidth = 5;
		return picWidth;
	}
	public boolean isDelSourcePic() {
		return isDelSourcePic;
	}
	public void setDelSourcePic(boolean isDelSourcePic) {
		this.isDelSourcePic = isDelSourcePic;
	}

	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public void setPicScale(float picScale) {
		this.picScale = picScale;
	}

	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}
}

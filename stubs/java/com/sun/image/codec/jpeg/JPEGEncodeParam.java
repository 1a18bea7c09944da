// Stand-in for the removed JDK JPEG codec's JPEGEncodeParam: holds the compression quality for JPEGImageEncoder.
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

	float quality = JPEGImageEncoder.DEFAULT_QUALITY;

	JPEGEncodeParam() {
	}

	/**
	 * quality runs from 0 (smallest file) to 1 (best image); values outside are clamped into that
	 * range. ImageIO always writes baseline JPEGs, so forceBaseline changes nothing.
	 */
	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = Math.max(0f, Math.min(1f, quality));
	}
}

// Stand-in for the removed JDK JPEG codec's JPEGImageEncoder: writes a real JPEG of the image to the stream through ImageIO's JPEG writer.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {

	static final float DEFAULT_QUALITY = 0.75f;

	private final OutputStream dest;

	JPEGImageEncoder(OutputStream dest) {
		this.dest = dest;
	}

	/**
	 * The image is ignored here, while the JDK codec took its colour settings from it.
	 */
	public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
		return new JPEGEncodeParam();
	}

	public void encode(BufferedImage image) throws IOException {
		encode(image, new JPEGEncodeParam());
	}

	/**
	 * Writes the image and flushes; the stream stays open for the caller to close.
	 */
	public void encode(BufferedImage image, JPEGEncodeParam param) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam wp = writer.getDefaultWriteParam();
		wp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		wp.setCompressionQuality(param.quality);
		ImageOutputStream out = ImageIO.createImageOutputStream(dest);
		try {
			writer.setOutput(out);
			writer.write(null, new IIOImage(image, null, null), wp);
		} finally {
			writer.dispose();
			out.close();
		}
		dest.flush();
	}
}

// Stand-in for the removed JDK JPEG codec's JPEGCodec (com.sun.image.codec.jpeg, gone since Java 7): hands out encoders that write through ImageIO.
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
		return new JPEGImageEncoder(dest);
	}
}

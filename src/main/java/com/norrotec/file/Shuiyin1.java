/*
 * Same in-place text watermark as Shuiyin.createShuiyin, but with the colour fixed to blue. The
 * image is redrawn on an RGB buffer, the text drawn at one fifth of the width and height, and the
 * result written over the source path as JPEG at the given quality. It returns false only when
 * encoding or writing fails.
 */
package com.norrotec.file;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;

import javax.swing.ImageIcon;

/**
 * Blue text variant.
 */
public class Shuiyin1 {
	public boolean createShuiyin(String resourcePath, String text , float quality) {
		boolean ok = true;
		Color textColor = Color.BLUE;
		Image theImg = new ImageIcon(resourcePath).getImage();
		int width = theImg.getWidth(null);
		int height = theImg.getHeight(null); 
		BufferedImage bimage = new BufferedImage(width, height,
			BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bimage.createGraphics();
		g.setColor(textColor);
		g.setBackground(Color.white);
        g.drawImage(theImg, 0, 0, null);

		g.drawString(text, width / 5,  height / 5);
		
		g.dispose();
		try {
			FileOutputStream out = new FileOutputStream(resourcePath);
			JPEGImageEncoder enc = JPEGCodec.createJPEGEncoder(out);
			JPEGEncodeParam param = enc.getDefaultJPEGEncodeParam(bimage);
			param.setQuality(quality,true);
			enc.encode(bimage, param);
			out.close();
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}
}

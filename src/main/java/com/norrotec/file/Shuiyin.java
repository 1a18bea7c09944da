/*
 * Stamps a watermark onto an image in place. createShuiyin draws a text line in a given colour at
 * one fifth of the width and height, and print draws a second image scaled into the bottom-right
 * corner. Both redraw the source onto an RGB buffer, overwrite the source path with a JPEG and
 * report success as a boolean. main runs the text variant on a fixed path.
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

public class Shuiyin {
	public static void main(String[] args) {
		new Shuiyin().createShuiyin("d:/ok.jpg", "你好啊你好啊你好啊你好啊你好啊你好啊你好啊\n你好啊你好啊你好啊你好啊你好啊你好啊你好啊你好啊你好啊你好啊\n你好啊你好啊你好啊你好啊你好啊你好啊", Color.RED, 5);
	}
	public boolean createShuiyin(String resourcePath, String text , Color textColor , float quality) {
		boolean ok = true;
		Image theImg = new ImageIcon(resourcePath).getImage();
		int width = theImg.getWidth(null);
		int height = theImg.getHeight(null); 
		BufferedImage bimage = new BufferedImage(width, height,
			BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bimage.createGraphics();
		g.setColor(textColor);
		g.setBackground(Color.white);  
        g.drawImage(theImg, 0, 0, null);

		// drawString draws a single line and does not start a new one at newline characters; a
		// 500x400 image puts the text start at (100, 80).
		g.drawString(text, width / 5,  height / 5);
		
		g.dispose();
		try {
			FileOutputStream out = new FileOutputStream(resourcePath);
			JPEGImageEncoder enc = JPEGCodec.createJPEGEncoder(out);
			JPEGEncodeParam param = enc.getDefaultJPEGEncodeParam(bimage);
			param.setQuality(quality, true);
			enc.encode(bimage, param);
			out.close();
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}
	
	public boolean print(String imgPath, String markPath){
		Graphics2D g;
		Color textColor = Color.RED;
		Image thebg = new ImageIcon(imgPath).getImage();
		Image theImg = new ImageIcon(markPath).getImage();
		int width = thebg.getWidth(null);
		int height = thebg.getHeight(null);
		BufferedImage bimage = new BufferedImage(width, height,
			BufferedImage.TYPE_INT_RGB);
		g = bimage.createGraphics();
		g.setColor(textColor);
		g.setBackground(Color.white);
        g.drawImage(thebg, 0, 0, null);
        
        int width_wideth = theImg.getWidth(null);
        int width_height = theImg.getHeight(null);
        // The mark is halved when it would take half or more of the width, and halved again when
        // it would take a third or more of the height. A 300x200 mark on a 500x500 background
        // becomes 150x100, drawn at (350, 400).
        if(width <= (width_wideth *2)){
        	width_wideth = width_wideth/2;
        	width_height = width_height/2;
        }
        if(height <= (width_height *3)){
        	width_wideth = width_wideth/2;
        	width_height = width_height/2;
        }
        g.drawImage(theImg, width - width_wideth, height - width_height,width_wideth,  width_height, null);
        g.dispose();
        
        boolean ok = false;
		try {
			FileOutputStream out = new FileOutputStream(imgPath);
			JPEGImageEncoder enc = JPEGCodec.createJPEGEncoder(out);
			JPEGEncodeParam param = enc.getDefaultJPEGEncodeParam(bimage);
			param.setQuality(10000f,true);
			enc.encode(bimage, param);
			out.close();
			ok = true;
		} catch (Exception e) {
			 
		}
		return ok;
	}
}

/*
 * Makes a resized JPEG copy of an uploaded image. encoderPic reads the file, works out the target
 * size from the JPEG settings and draws the image scaled onto a new RGB buffer. builderPic then
 * picks the output path and writes the buffer with the com.sun JPEG encoder. I/O errors are
 * printed rather than thrown.
 */
package com.norrotec.file;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class JPEGHandle {

	private File file;
	private JPEG jpeg;
	private String contextPath;
	
	public JPEGHandle(File file, JPEG jpeg, String contextPath){
		this.file = file;
		this.jpeg = jpeg;
		this.contextPath = contextPath;
	}
	
//	新图片
	private void builderPic(BufferedImage rImg) {
		try {
//			图片完全路径
			String rImgFullPath;
			String picPath = jpeg.getPicPath();
			String picName = jpeg.getPicName();
//			特殊字符
			String filePath = FileUtil.htmlEncode(file.getPath());
			System.out.println("filePath = " + filePath);
			String fileName = file.getName();
			// The suffix starts at the first dot, so "a.b.jpg" gives base "a" and suffix ".b.jpg".
			int index = fileName.indexOf(".");
			String suffix = fileName.substring(index);
//			新文件命名
			if(picPath == null){
				// Without a path the copy goes beside the source, named small_ plus base and
				// suffix, or picName plus suffix; /up/a.jpg gives /up/small_a.jpg.
				picPath = filePath.substring(0, filePath.lastIndexOf("/")) + "/";
				rImgFullPath = (picName == null) ? picPath + "small_" + fileName.substring(0, index) + suffix : picPath + picName + suffix;
			}else{
//				判断上传文件夹是否存在,增加自定文件目录 
				FileUtil.makeDir(picPath, FileUtil.htmlEncode(contextPath));
				// With a path, picPath was first created under contextPath, and the copy is
				// written inside it.
				rImgFullPath = (picName == null) ? 
						FileUtil.getAllPath(FileUtil.htmlEncode(contextPath) + picPath) + "small_" + fileName.substring(0, index) + suffix :
						FileUtil.getAllPath(FileUtil.htmlEncode(contextPath) + picPath) + picName + suffix ;
			}
			FileOutputStream fos = new FileOutputStream(rImgFullPath);
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(fos);
			encoder.encode(rImg);
			fos.close();
			if(jpeg.isDelSourcePic()) file.delete();	// 生成断略图后是否将原图删除
			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
//	改变图像
	private BufferedImage drawPic(Image yImg, int w, int h) {
		BufferedImage bImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		bImg.getGraphics().drawImage(yImg, 0, 0, w, h, null);
		return bImg;
	}

	/**
	 * 生小
	 */
	public void encoderPic() {
		try {
//			载入原始图像
			Image yImg = ImageIO.read(file);
			if (yImg == null) throw new IOException("不是可读的图片: " + file); // 不支持的图片格式
			int w1 = yImg.getWidth(null);
			int h1 = yImg.getHeight(null);
			int w2 = jpeg.getPicWidth();
			int h2 = jpeg.getPicHeight();
			// 9999 means keep the aspect ratio: an 800x600 source at width 200 gives 600*200/800 =
			// 150.
			if(h2 == 9999) h2 = h1*w2/w1 ;	//自动调节高度
			// Integer division can give 0 for very wide sources, and BufferedImage needs a height
			// of at least 1.
			if(h2 < 1) h2 = 1;
//			剪裁小图
			builderPic(drawPic(yImg, w2, h2));
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getContextPath() {
		return contextPath;
	}

	public File getFile() {
		return file;
	}

	public JPEG getJpeg() {
		return jpeg;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setJpeg(JPEG jpeg) {
		this.jpeg = jpeg;
	}
	
	
}

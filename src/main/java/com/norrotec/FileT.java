/*
 * Static helpers for local files: writing text to a path, deleting a file or a whole directory
 * tree, reading image dimensions, measuring file and directory sizes, formatting byte counts as
 * GB/MB/KB text, and copying files and folders. The public static field size is shared state:
 * getLongsize(String) and getSize set it to zero and then fill it, and listDirectory adds file
 * lengths to it, so getLongsize() and getStringsize() report whatever the last of those calls
 * left. The directory walks in del and getSize run as instance methods on a throwaway FileT.
 */
package com.norrotec;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

import javax.imageio.ImageIO;

public class FileT {
    /**
     * Running byte total shared by every caller; listDirectory only adds to it, so a direct call
     * to listDirectory adds onto whatever the previous call left.
     */
    public static long size =0;

	/**
	 * 新建文件
	 *
	 * @param fileName	文件名称
	 * @param content  文件内容
	 */
	public static boolean creat(String fileName,String content) {
		boolean flag = false;
		File file = new File(fileName);
		// If the path is a non-empty directory this delete does nothing, the FileWriter below
		// throws, and flag stays false.
		if (file.exists()) {
			file.delete();
		}
		try {
			FileWriter fw = null;
			fw = new FileWriter(fileName);
			PrintWriter pw = new PrintWriter(fw);
			// println adds the platform line separator after content, so the file ends with one
			// more line break than content has.
			pw.println(content);
			pw.close();
			try {
				fw.close();
				// flag becomes true only after both writers close without an IOException; any
				// earlier exception leaves it false.
				flag = true;

			} catch (IOException ex1) {
			}
		} catch (IOException ex) {
		}
		return flag;
	}

	/**
	 * 删除文件或文件夹
	 *
	 * @param fileName	文件路径及名称
	 * @return boolean
	 */
	public static boolean del(String fileName) {
		File f = new File(fileName);
        FileT tool = new FileT();
		return tool.deleteFile(f);

	}

	//删除文件
	private boolean deleteFile(File file){
		// Depth-first: every child is deleted before the directory itself, because File.delete
		// removes only empty directories.
		boolean flag = false;
		if (file.exists()) {// 判断文件是否存在
			if (file.isFile()) {// 判断是否是文件
				file.delete();// 删除文件
			} else if (file.isDirectory()) {// 否则如果它是一个目录
				File[] files = file.listFiles();// 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
					this.deleteFile(files[i]);// 把每个文件用这个方法进行迭代
				}
			}
			file.delete();
			// flag records only that the path existed when the call started, not that each delete
			// succeeded.
			flag = true;
		}
		return flag;
	}

	/**
	 * @param file
	 *            图片文件
	 * @return 高度
	 */
	public static int getImgHeight(File file) {
		// -1 comes back when the file can't be opened or decoded; ImageIO.read returns null for a
		// format it has no reader for, and the NullPointerException that follows is caught here
		// too.
		int height=-1;
		try {
			InputStream is = new FileInputStream(file);
			BufferedImage src = ImageIO.read(is);
            height = src.getHeight(null); // 得到源图高
			is.close();
		}catch(Exception e){
		}
		return height;
	}

	/**
	 * @param file
	 *            图片文件
	 * @return 宽度
	 */
	public static int getImgWidth(File file) {
		// Same path as getImgHeight: -1 on any failure, including a format ImageIO can't read.
		int width=-1;
		try {
			InputStream is = new FileInputStream(file);
			BufferedImage src = ImageIO.read(is);
            width = src.getWidth(null); // 得到源图宽
			is.close();
		}catch(Exception e){
		}
		return width;
	}

	/**
	 * 取得文件大小
	 * @param   fileName
	 * @return double
	 */
	public static double getLongsize(String fileName){
		// Zeroing first means a missing path or a directory leaves size at 0 and returns 0.
		size =0;
		double slong = 0;
		File f=new File(fileName);
		if (f.exists()) {// 1.判断文件是否存在
			if (f.isFile()) {// 2.判断是否是文件
				// The length in bytes goes both to the return value and to the shared size, so
				// getLongsize() can repeat it later.
				slong = size = f.length();
			}
		}
		return slong;
	}

	/**
	 * 取得上次操作文件的整数型大小
	 *
	 * @return long
	 */
	public static long getLongsize() {
		return size;
	}

	/**
	 * 取得文件或目录大小并转换你可识别的大小
	 *
	 * @param fileName
	 *            文件路径及名称
	 * @return String
	 */
	public static String getSize(String fileName) {
		// size must be zeroed here because listDirectory only adds to it; a directory's result is
		// the sum of every file beneath it.
		size =0;
		double stotal = 0;
		String sizeStr = "";
		File f = new File(fileName);
		if (!f.exists()) {// 判断文件是否存在
			// A missing path takes the under-1024 branch of toMB and yields "0.0 KB".
			sizeStr = toMB(0);
		}
		else if(f.isFile()){ //判断是否是文件
			stotal = size = f.length();
			sizeStr = toMB(stotal);
		}
		else{
			FileT tool = new FileT();
			tool.listDirectory(f);
			stotal = size;
			sizeStr = toMB(stotal);
		}

		return sizeStr;
	}

	/**
	 * 取得文件或目录大小并转换你可识别的大小
	 *
	 * @return String
	 */
	public static String getStringsize() {
		// Formats whatever the last size-setting call left, without touching the disk.
		return toMB(size);
	}

	/**
	 * 判断文件或文件夹是否是否存在
	 * @param fileName
	 * @return
	 */
	public static boolean isE(String fileName){
		File f=new File(fileName);
		return f.exists();
	}

	/**
	 * 类型是否是文件
	 * @param fileName
	 * @return
	 */
	public static boolean isF(String fileName){
		File f=new File(fileName);
		// true for any existing path that is not a directory; a missing path gives false.
		if(f.exists()){//1.判断文件是否存在
			if (!f.isDirectory()) {//2.判断是否是文件
				return true;
			}
			else return false;
		}
		else return false;
	}

	public static void main(String[] args) {
		System.out.print(creat("d:/hh.jsp","'sdfsdf\ndsf\ndf")+"\n"+read("d:/hh.jsp"));

	}

	/**
	 * 读入文件中的内容 InPath:文件路径  string ->兼容jsp中的use bean
	 * @param 文件的路径及文件名
	 * @return String
	 */
	public static String read(String InPath) {
		DelimitedDataFile f = new DelimitedDataFile();
		String infile = "";
		String fileinfo = "";
		// If isPath is false the empty string is returned; otherwise each record gets a trailing
		// newline until nextRecord returns -1.
		if (f.isPath(InPath)) {
			while (f.nextRecord() != -1) {
				fileinfo = fileinfo + f.returnRecord() + "\n";
			}
			try {
				f.fileClose();
			} catch (java.io.IOException ex2) {}
			infile = fileinfo;
		}
		return infile;
	}

	/**
	 * 根据文件的大小给文件大小转换成B，KB，MB，GB
	 *
	 * @param 文件的大小
	 * @return String
	 */
	 public static String toMB(double fileLen) {
		  String fileSize="";
		  // Example for 1610612736 bytes: gb = (1610612736 - 536870912) / 1073741824 = 1, mb =
		  // 536870912 / 1048576 = 512, kb = 0, and the GB branch prints 512*10/1024 = 5 as the
		  // tenths digit, giving "1.5 GB".
		  int gb = (int)((fileLen - fileLen%(1024*1024*1024)) / (1024.0 * 1024 * 1024));
		  int mb = (int)(fileLen%(1024*1024*1024) - fileLen%(1024*1024)) / (1024*1024);
		  int kb = (int)((fileLen%(1024*1024))/1024.0);
		  if(fileLen >= 1024 * 1024 * 1024){
		  String ctotal = gb + " GB " + mb + " MB " + kb + " KB";
		  ctotal = gb + "." + mb * 10 / 1024 + " GB";
		  fileSize = ctotal;
		  }
		  if (fileLen < 1024 * 1024 * 1024 && fileLen >= 1024 * 1024) {
		  String ctotal = mb + " MB " + kb + " KB";
		  // The tenth is truncated, not rounded: 3452928 bytes gives mb 3 and kb 300, and
		  // 300*10/1024 = 2, so "3.2 MB".
		  ctotal = mb + "." + kb * 10 / 1024 + " MB";
		  fileSize = ctotal;
		  }
		  if (fileLen < 1024 * 1024 && fileLen >= 1024) {
		  String ctotal = kb + " KB";
		  // Example: 1536 bytes gives kb 1 and 512*10/1024 = 5, so "1.5 KB".
		  ctotal = kb + "." + (int) (fileLen % 1024 * 10 / 1024) +
		  " KB";
		  fileSize = ctotal;
		  }
		  if (fileLen < 1024) {
		  // Sizes under 1 KB are still shown in KB as a full double: 512 gives "0.5 KB", 100 gives
		  // "0.09765625 KB".
		  String ctotal = fileLen%(1024 * 1024) / 1024.0 + " KB";
		  fileSize = ctotal;
		  }
		  return fileSize;
	 }

	/**
	 *复制单个文件
	 * @param srcFileName  源文件路径名
	 * @param desFileName  目标文件路径名
	 * @return  void
	 */

     public void copyFile(String srcFileName,String desFileName){
         // Copies in 1444-byte chunks only when the source exists; a missing source does nothing
         // and reports nothing, and any I/O error is printed rather than thrown.
         try {
        	 File newSrc=new File(srcFileName);
             int bytesum = 0;
             int byteread = 0;
             if(newSrc.exists()){ //文件存在时
                 InputStream inStream = new FileInputStream(srcFileName); //读入原文件
                 FileOutputStream fs = new FileOutputStream(desFileName);
                 byte[] buffer = new byte[1444];
                 while ( (byteread = inStream.read(buffer)) != -1) {
                     bytesum += byteread; //字节数 文件大小
                     fs.write(buffer, 0, byteread);
                 }
                 inStream.close();
                 fs.close();
             }
         }
         catch (Exception ex)
         {System.out.println("复制单个文件操作出错");
          ex.printStackTrace();
         }
     }

	 /**
	  *复制整个文件夹内容
	  * @param oldPath  String 源文件路径
	  * @param newPath  String 目标文件路径
	  * @return   void
	  */
	 public void copyFolder(String oldPath, String newPath) {
	     try {
	       (new File(newPath)).mkdirs(); //如果文件夹不存在则建立新文件夹
	       File a = new File(oldPath);
	       // If oldPath is not a readable directory, list returns null and the exception that
	       // follows is caught and printed after the target folder has already been made.
	       String[] file = a.list();
	       File temp = null;
	       for (int i = 0; i < file.length; i++) {
	         // The separator check avoids doubling the separator when oldPath already ends with
	         // one.
	         if (oldPath.endsWith(File.separator)) {
	             temp = new File(oldPath + file[i]);
	         }
	         else {
	             temp = new File(oldPath + File.separator + file[i]);
	         }
	         if (temp.isFile()) {
	           FileInputStream input = new FileInputStream(temp);
	           FileOutputStream output = new FileOutputStream(newPath + "/" + (temp.getName()).toString());
	           byte[] b = new byte[1024*5];
	           int len;
	           while ( (len = input.read(b)) != -1) {
	             output.write(b,0,len);
	           }
	           output.flush();
	           output.close();
	           input.close();
	         }
	         if (temp.isDirectory()) { //如果是子文件夹
	             copyFolder(oldPath+"/"+file[i],newPath+"/"+file[i]);
	         }
	       }
	     }
	     catch (Exception e) {
	         System.out.println("复制整个文件夹内容操作出错");
	         e.printStackTrace();
	     }
	 }

	 /**
	  *取得文件夹的大小
	  *@param  file
	  */
     public void listDirectory(File file) {
	    	// file must not be null: listFiles below is called on it either way.
	    	if(file != null){
	        if( !file.isDirectory()) {
	        }
	    }
	    // listFiles returns null for a path that is not a readable directory: nothing to add then.
	    File[] files = file.listFiles();
	    int length = files == null ? 0 : files.length;
	    if(length != 0){
		    // Recurses into subdirectories and adds each plain file's length to the shared size,
		    // which the caller has to zero beforehand.
		    for(int i=0;i<length;i++) {
		       if(files[i].isDirectory() ){
		          this.listDirectory(files[i]);
		       }
		       else{
		          size = size + files[i].length();
		       }
		    }
	    }
     }
}

/*
 * Parses a multipart/form-data request body line by line, saving each file part to disk under the
 * web context path and collecting text fields and saved file paths into a map. readWriteFile
 * drives the parse: it takes the encoding and boundary from the request, then for each part header
 * with filename= it checks the suffix, builds the target via setFilePath and createFile, streams
 * the bytes with writeFile and checks size and quotas afterwards, deleting the file when a check
 * fails. Instance fields (the two byte buffers with their counts, boundary, tempFileDir,
 * buildFilePath) carry state between these steps, so setContextPath and setFileParam must be
 * called before readWriteFile. It returns -1 on success, 1 for a rejected suffix, 2 for an
 * oversized file, 3 when the directory total exceeds its quota and 4 when too many files exist.
 */
package com.norrotec.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

/**
 * 上传业务逻辑
 */
public class UploadService implements Upload {

	private String CharacterEncoding = "GB2312"; // 默认编码
	/**
	 * Stays empty if the Content-Type header has no boundary= part.
	 */
	private String boundary = ""; // 默认分界线
	private FileParam fileParam = null; // 文件参数
	private String tempFileDir = null; // 临时项目路径
	private String fileName = null; // 文件名(例：Temp_abc)
	private String buildFilePath = null; // 创建文件的路径(例:/WebRoot/test/Temp_abc.doc)
	private String contextPath = null; // 项目web路径
	private Map map = new HashMap(); // 保存表单返回值
	/**
	 * Two 4096-byte buffers that writeFile alternates between; the one-element count arrays let
	 * readLine hand back the byte count through its parameter.
	 */
	private byte readByte[] = new byte[4096];
	private byte writeByte[] = new byte[4096];
	private int readCount[] =  new int[1];
	private int writeCount[] = new int[1];

	/**
	 * 创建文件路径和文件
	 * @param file 文件
	 * @param fileRealPath 项目web根目录
	 * @param serverPath 服务器上传路径
	 * @param fileSuffix 文件后缀名(例：jpg)
	 * @return 创建文件路径
	 */
	private File createFile(File file, String fileRealPath, String serverPath, String fileSuffix) {
		String fileStringPath = ""; // FILES路径下
		if (serverPath != null) {
			fileStringPath = FileUtil.getAllPath(FileUtil.htmlEncode(serverPath)); // 根据路径组建文件路径(例：/home/mount/)
			tempFileDir = fileRealPath + fileStringPath;
			file = new File(tempFileDir);
			FileUtil.makeDir(fileStringPath, fileRealPath);	// 创建文件路径
		} else {
			tempFileDir = fileRealPath;
		}
		// A name set in fileParam wins over the uploaded name.
		String serverFileName = fileParam.getFileName() != null ? fileParam.getFileName() : fileName; // 未设文件名时用上传的文件名
		if (serverFileName != null) {
			// buildFilePath is relative to fileRealPath; with no server path, Temp_abc and doc
			// give Temp_abc.doc.
			buildFilePath = fileStringPath + serverFileName + "." + fileSuffix;
			file = FileUtil.makeFile(fileRealPath + buildFilePath); // 组建文件路径
		}
		return file;
	}
	
	/**
	 * 获得上传文件名称
	 * @param line 格式:Content-Disposition: form-data; name="uppic";
	 *        filename="C:\test\Temp_abc.doc"
	 * @return 文件名
	 */
	private String getFilename(String line) {
		// The whole name is lowercased, so the suffix checked later is lowercase too.
		String filename = line.toLowerCase();
		if (filename.length() == 0) {
			filename = null;
		} else {
			// Keeps the text after the last backslash, else after the last slash; if neither
			// exists or the separator is the final character, the whole string is returned.
			// Example: c:\test\temp_abc.doc gives temp_abc.doc.
			int lastSlash = filename.lastIndexOf("\\");
			if (lastSlash < 0 || lastSlash >= filename.length() - 1) {
				lastSlash = filename.lastIndexOf("/");
				if (lastSlash < 0 || lastSlash >= filename.length() - 1) {
					return filename;
				}
			}
			// Get only the actual file name
			filename = filename.substring(lastSlash + 1);
		}
		return filename;
	}
	
	/**
	 * 获取页面表单输入字段名称
	 * @param line 格式:Content-Disposition: form-data; name="title"
	 * @return
	 */
	private String getName(String line) {
		// The offset 6 skips name= plus its opening quote, and the last character is dropped. For
		// name="uppic"; filename="C:\a.doc" the next step cuts the three characters "; before
		// filename=, leaving uppic.
		String name = line.substring(line.indexOf("name=") + 6, line
				.length() - 1);
		name = name.substring(0, name.lastIndexOf("filename=") - 3);
		return name;
	}
	
	/**
	 * 统计本地项目FILES路径下的文件数量和文件总量
	 * @return [0]:文件数量, [1]:文件总量(字节)
	 */
	private String[] localFile() {
		String resultSize[] = new String[2];
		// Only regular files count; each path is built by appending the listed name straight to
		// tempFileDir.
		String filesPath[] = new File(tempFileDir).list(); // 取得项目临时FILES路径的文件列表
		long localFileTotalSize = 0; // 单位：字节
		int number = 0;
		for (int i = 0; i < filesPath.length; i++) {
			File localfile = new File(tempFileDir + filesPath[i]);
			if (localfile.exists() && localfile.isFile()) {
				number++;
				localFileTotalSize = localFileTotalSize + localfile.length();
			}
		}
		resultSize[0] = String.valueOf(number);
		resultSize[1] = String.valueOf(localFileTotalSize);
		return resultSize;
	}
	
	/**
	 * 读取一行文本内容
	 * @param readByte 读文件规定长度的字节(读取内容)
	 * @param readCount 读取字节长度
	 * @param in 输入流
	 * @param CharacterEncoding 编码格式
	 * @return 文本
	 */
	private String readLine(byte readByte[], int readCount[],
			ServletInputStream in, String CharacterEncoding) {
		String content = null;
		try {
			// ServletInputStream.readLine stops after a newline or when the buffer is full,
			// keeping the line terminator, and returns -1 at end of stream.
			readCount[0] = in.readLine(readByte, 0, readByte.length);
		} catch (IOException e) {
			return content;
		}
		if (readCount[0] == -1) {
			return content;
		}

		// With a null encoding the platform default is used; an unsupported encoding leaves
		// content null, which callers treat like end of stream.
		try {
			content = (CharacterEncoding == null) ? new String(readByte, 0,
					readCount[0]) : new String(readByte, 0, readCount[0],
					CharacterEncoding);
		} catch (Exception e1) {
		}
		return content;
	}
	
	/**
	 * 取得报头中的分割符
	 * @param header 报头
	 */
	private void setBoundary(String header) {
		int start = header.indexOf("boundary=");
		if (start != -1) {
			// 9 is the length of boundary=; delimiter lines in the body start with two extra
			// hyphens, so multipart/form-data; boundary=xyz gives --xyz.
			start += 9;
			boundary = "--" + header.substring(start);
		}
	}
	
	/**
	 * 取得上传表单字段的字符编码
	 * @param characterEncoding 字符编码
	 */
	private void setCharacterEncoding(String characterEncoding) {
		// The request may report a null encoding, which replaces the GB2312 default and makes
		// readLine decode with the platform default.
		this.CharacterEncoding = characterEncoding;
	}
	
	/**
	 * 创建路径和文件
	 * @param fileSuffix 文件后缀
	 * @return 路径
	 */
	private File setFilePath(String fileSuffix) {
		return createFile(null, FileUtil.htmlEncode(contextPath), 
				fileParam.getFileDir(), fileSuffix);
	}
	
	/**
	 * 保存输入字段内容
	 * @param key 字段名称
	 * @param value 字段内容
	 */
	private void setInputContent(String key, String value) {
		Input input = new Input();
		input.setInputName(key);
		input.setInputContent(value);
		// A repeated key replaces the earlier value.
		map.put(key, value);
	}
	
	/**
	 * 验证上传文件
	 * @param file 文件
	 * @return
	 */
	private int validateFile(File file) {
		int errorCode = -1;
		long fileSize = fileParam.getFileSize();
		// A limit of 0 disables both size checks. A limit of 100 allows up to 102400 bytes; a
		// total of 2048 allows 2097152 bytes in the directory.
		if(fileSize != 0) {
			if(file.length() > fileSize * 1024) { // 单位是字节，1024字节 == 1KB
				errorCode = 2; // 单个文件过大，系统设置最大为：XXKB
			} else {
				long fileTotalSize = fileParam.getFileTotalSize();
				if (fileTotalSize != 0) {
					long localFileTotalSize = Long.parseLong(localFile()[1]);
					if (localFileTotalSize > fileTotalSize * 1024) { // 新文件已写入, 已计在内
						errorCode = 3; // 上传文件总量与新上传文件总量相加大于规定总量，系统设置最大：XXMB
					}
				}
			}
		}
		return errorCode;
	}

	/**
	 * 验证文件后缀名
	 * @param suffix 上传文件后缀名类型(例：jpg)
	 * @return
	 */
	private int validateFileSuffix(String suffix) {
		int errorCode = -1;
		String tmpFileSuffix = fileParam.getFileType();
		// Without a configured type list, every suffix is accepted.
		if(tmpFileSuffix != null) {
			if (!FileUtil.getFileType(tmpFileSuffix).contains(suffix)) {
				errorCode = 1; // 文件类型不符合,系统只允许：XXX
			}
		}
		return errorCode;
	}
	
	/**
	 * 写文件
	 * @param outFile 输出文件路径
	 * @param in 输入流
	 * @param CharacterEncoding 编码格式
	 * @throws ServletException
	 * @throws IOException
	 */
	private void writeFile(File outFile, ServletInputStream in,
			String CharacterEncoding) throws ServletException, IOException {
		String startFileEle = null; // 文件建立
		String stopFileEle = null; // 文件停止
		
		FileOutputStream fileOut = new FileOutputStream(outFile); // 文件

		// If the first line after the disposition header is Content-Type, the following blank
		// separator line is consumed; otherwise that first line is taken to be the separator.
		if (readLine(readByte, readCount, in, CharacterEncoding).indexOf("Content-Type") >= 0) { //判断是否是纯文本标签
			readLine(readByte, readCount, in, CharacterEncoding);
		}
		
		// 读取内容，两个缓冲区交替读写，最后一行去掉行尾的回车换行
		while (true) {
			startFileEle = readLine(readByte, readCount, in,
					CharacterEncoding);
			if (startFileEle == null
					|| (startFileEle.indexOf(boundary) == 0)
					&& (readByte[0] == '-')) {
				break;
			}
			if (stopFileEle != null) {
				fileOut.write(writeByte, 0, writeCount[0]);
				fileOut.flush();
			}
			stopFileEle = readLine(writeByte, writeCount, in,
					CharacterEncoding);
			if (stopFileEle == null
					|| (stopFileEle.indexOf(boundary) != -1)
					&& (writeByte[0] == '-')) {
				break;
			}
			fileOut.write(readByte, 0, readCount[0]);
			fileOut.flush();
		}
		// Whichever buffer holds the last content line is written without its two trailing bytes,
		// the CRLF that belongs to the delimiter.
		if ((stopFileEle != null) && (stopFileEle.indexOf(boundary) == -1 || writeByte[0] != '-')
				&& (writeCount[0] > 2)) {
			fileOut.write(writeByte, 0, writeCount[0] - 2);
		}

		if ((startFileEle != null) && (startFileEle.indexOf(boundary) != 0 || readByte[0] != '-') && (readCount[0] > 2)) {
			fileOut.write(readByte, 0, readCount[0] - 2);
		}
		fileOut.close();
	}

	public String getBuildFilePath() {
		return buildFilePath;
	}
	
	public Map getInputMap() {
		return map;
	}
	
	/** 
	 * 读写文件
	 * @throws ServletException
	 * @throws IOException 
	 */
	public int readWriteFile(HttpServletRequest req) throws ServletException, IOException {

		File file = null;

		// The encoding and boundary must be set before the first readLine call.
		setCharacterEncoding(req.getCharacterEncoding());
		setBoundary(req.getContentType());
		
		ServletInputStream in = req.getInputStream();
		String loop;

		while ((loop = readLine(readByte, readCount, in, CharacterEncoding)) != null) {
			int position_1 = loop.indexOf("filename=");
			if (position_1 > -1) {
				String fileEle = loop;
				String inputNameEle = getName(fileEle);
				
				// Drops filename=" (10 characters) and the closing quote plus CRLF (3 characters),
				// so filename="C:\test\Temp_abc.doc" gives C:\test\Temp_abc.doc.
				fileEle = fileEle.substring(position_1 + 10, fileEle.length() - 3);
				String filename = getFilename(fileEle); // 例:Temp_abc.doc
				if(filename != null) {
					// readme becomes readme., giving the name readme and an empty suffix.
					if (filename.indexOf(".") < 0) filename += "."; // 无后缀名时后缀为空
					String fileNameEle = filename.substring(0, filename.lastIndexOf(".")); // 文件名(例：Temp_abc)
					String suffix = filename.substring(
							filename.lastIndexOf(".") + 1, filename.length()); // 后缀名(例:doc)
					
					int errorCode = -1; // 默认状态.(1:文件类型不符合规定类型.2:单个文件过大.3:上传文件总量总量大于规定总量.4:文件数量超过规定数量)
					int fileNumber = -1; // 允许的文件数量
					
					// 验证文件后缀
					errorCode = validateFileSuffix(suffix);
					if(errorCode != -1) {
						return 1; // 不是有效后缀名退出
					}
					
					this.fileName = fileNameEle;
					// Also sets buildFilePath, which is stored in the map below.
					file = setFilePath(suffix);
					fileNumber = fileParam.getFileNum();

					if (fileNumber == 0) { // 未设置文件数量限制
						writeFile(file, in, CharacterEncoding);
						setInputContent(inputNameEle, buildFilePath);
						if((errorCode = validateFile(file)) != -1) { // 写入后验证文件是否合格
							file.delete();
							return errorCode;
						}
					} else {
						// One is subtracted from the directory count; with a limit of 3 and 4
						// files listed, fileos is 3 and the upload ends with 4.
						int fileos = Integer.parseInt(localFile()[0]) - 1;
						
						if (fileNumber <= fileos) {

							file.delete();
							
							return 4; // 最大文件上传数量为
						} else {
							writeFile(file, in, CharacterEncoding);
							setInputContent(inputNameEle, buildFilePath);
							if ((errorCode = validateFile(file)) != -1) {

								file.delete();
								
								return errorCode; 
							}
						}
					}

					// 待编码的图片
					if(fileParam.isPic()) {
						JPEGHandle ph = new JPEGHandle(file, fileParam.getJpeg(), contextPath);
						ph.encoderPic();
					} //end if
				} //end if
			} //end if

			int inputPosition = loop.indexOf("name=\"");
			// A line with name=" but no filename= starts a plain text field.
			if (inputPosition > 0 && position_1 < 0) {
				// Drops name=" and the closing quote plus CRLF.
				String inputNameEle = loop.substring(inputPosition + 6,
						loop.length() - 3);
				String inputContentEle = "";
				
				while (readLine(readByte, readCount, in, CharacterEncoding).trim().length() > 0); // 跳过字段头, 到空行为止

				// Lines are joined with their CRLF kept until a line contains the boundary; then
				// the final CRLF is cut, so hello plus CRLF is stored as hello.
				while (true) {
					String inputLine = readLine(readByte, readCount, in,
							CharacterEncoding);
					
					if (inputLine.indexOf(boundary) >= 0) {
						setInputContent(inputNameEle, inputContentEle.substring(0,
								inputContentEle.length() - 2)); // 去掉分界线前的回车换行
						break;
					} else {
						inputContentEle += inputLine;
					}
				}
			}

		}// endwhile
		// Reached when the stream ends with no check failing.
		return -1;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public void setFileParam(FileParam fileParam) {
		this.fileParam = fileParam;
	}
}

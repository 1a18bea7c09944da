/*
 * Plain mutable holder of the upload settings that FileHandle passes to the upload service: file
 * type, name, directory, count, per-file and total size, a picture flag and a thumbnail spec. It
 * does no validation, so unset fields keep Java defaults of null, zero and false.
 */
package com.norrotec.file;

public class FileParam {
	private String fileType;
	private String fileName;
	private String fileDir;
	private int fileNum;
	private long fileSize;
	private long fileTotalSize;
	private boolean isPic;
	/**
	 * Thumbnail size, output name and path settings, in the form JPEGHandle consumes.
	 */
	private JPEG jpeg;
	public String getFileDir() {
		return fileDir;
	}
	public String getFileName() {
		return fileName;
	}
	public int getFileNum() {
		return fileNum;
	}
	public long getFileSize() {
		return fileSize;
	}
	public long getFileTotalSize() {
		return fileTotalSize;
	}
	public String getFileType() {
		return fileType;
	}
	public JPEG getJpeg() {
		return jpeg;
	}
	public boolean isPic() {
		return isPic;
	}
	public void setFileDir(String fileDir) {
		this.fileDir = fileDir;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public void setFileTotalSize(long fileTotalSize) {
		this.fileTotalSize = fileTotalSize;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public void setJpeg(JPEG jpeg) {
		this.jpeg = jpeg;
	}
	public void setPic(boolean isPic) {
		this.isPic = isPic;
	}
	
}

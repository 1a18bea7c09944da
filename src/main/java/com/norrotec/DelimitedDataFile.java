/*
 * Reads a text file line by line: isPath opens it, each nextRecord call reads one line into record
 * and numbers it, returnRecord gives that line, and fileClose releases the reader.
 */
package com.norrotec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 按行读取的文本数据文件: 每行一条记录.
 */
public class DelimitedDataFile {

	private BufferedReader reader;
	private String record;
	private int count = 0;

	/**
	 * 打开文件, 文件不存在或不能读时返回 false
	 */
	public boolean isPath(String path) {
		try {
			if (path == null || !new File(path).isFile()) return false;
			reader = new BufferedReader(new FileReader(path));
			count = 0;
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 读下一条记录, 返回它的序号(从0起), 没有更多记录时返回 -1
	 */
	public int nextRecord() {
		try {
			// Before isPath succeeds, or after fileClose, the reader is null, so this yields -1
			// instead of throwing.
			record = reader == null ? null : reader.readLine();
		} catch (IOException e) {
			record = null;
		}
		return record == null ? -1 : count++;
	}

	/**
	 * 当前记录(不含换行符)
	 */
	public String returnRecord() {
		return record;
	}

	public void fileClose() throws IOException {
		if (reader != null) reader.close();
		reader = null;
	}
}

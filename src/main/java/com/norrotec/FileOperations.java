/*
 * Reads the key=value file once in the constructor and answers getValue from a map.
 */
package com.norrotec;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * 读取 ini 文件中 key=value 形式的行.
 */
public class FileOperations {

	private HashMap<String, String> values = new HashMap<String, String>();

	public FileOperations(String path) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				int i = line.indexOf('=');
				// i > 0 skips lines without '=' or starting with it; splitting at the first '='
				// makes "a = b=c" key "a" with value "b=c"; a repeated key keeps its last value.
				if (i > 0) {
					values.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
	}

	/**
	 * 没有该 key 时返回 null
	 */
	public String getValue(String key) {
		return values.get(key);
	}
}

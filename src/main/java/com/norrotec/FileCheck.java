package com.norrotec;

import java.io.File;

/**
 * Checks one fixed path; the result is File.isFile(), false when the path is missing or is a
 * directory.
 */
public class FileCheck {

	public boolean isfile() {
		// Reads the length and permissions of a fixed path and tells whether it is a file.
		File e = new File("D:/root/test/11.txt");
		long f = e.length();
		boolean r = e.canRead();
		boolean w = e.canWrite();
		return e.isFile();
	}
}

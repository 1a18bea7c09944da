/*
 * Static string and file helpers for the upload code: trailing-slash normalising, comma splitting,
 * backslash-to-slash path cleanup, literal substring replacement, and creation of nested
 * directories or an empty file. main and testPattern only run these on fixed values.
 */
package com.norrotec.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class FileUtil {
	public static String getAllPath(String result) {
		if (!result.endsWith("/")) {
			result = result + "/";
		}
		return result;
	}

	public static List getFileType(String fileType) {
		StringTokenizer stringTokenizer = new StringTokenizer(fileType, ",");

		List fileList = new ArrayList();
		while (stringTokenizer.hasMoreTokens()) {
			fileList.add(stringTokenizer.nextToken());
		}

		return fileList;
	}

	/**
	 * Trims the text and turns every backslash into a slash; null becomes the empty string, so "
	 * C:\a\b.jpg " gives "C:/a/b.jpg".
	 */
	public static String htmlEncode(String s) {
		if (s == null)
			s = "";
		s = s.trim();
		s = replace(s, "\\", "/");
		return s;
	}

	public static void main(String args[]) {

		String s = "D:/webserver/resin/webapps/upload/";
		String childPath = "abcdaa";
		makeDir(childPath, s);

	}

	/**
	 * Creates each prefix of childPath under forcePath in turn. forcePath must end with a slash
	 * because it is joined directly. Example: "a/b" with "D:/up/" makes D:/up/a, then D:/up/a/b.
	 */
	public static void makeDir(String childPath, String forcePath) {

		StringTokenizer stringTokenizer = new StringTokenizer(childPath, "/");

		String parentPath = "";
		String path = "";
		while (stringTokenizer.hasMoreTokens()) {
			if (!parentPath.equals("")) {
				path = parentPath + "/" + stringTokenizer.nextToken();
			} else {
				path = stringTokenizer.nextToken();
			}
			File dir = new File(forcePath + path);
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
			parentPath = path;
		}

	}

	public static java.io.File makeFile(String folderPath) {
		java.io.File file = new File(folderPath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				System.out.println("???\u5efa\ufffd??\u4ef6\ufffd??\ufffd?... " + e.getMessage());
			}
		}
		return file;
	}

	/**
	 * Replaces each non-overlapping literal match of s1, scanning left to right from l; e.g.
	 * replace("aXbX", "X", "/") gives "a/b/".
	 */
	public static String replace(String s, String s1, String s2) {
		StringBuffer stringbuffer = new StringBuffer();
		int i = s.length();
		int j = s1.length();
		int l = 0;
		do {
			int k = s.indexOf(s1, l);
			if (k < 0)
				break;
			stringbuffer.append(s.substring(l, k));
			stringbuffer.append(s2);
			l = k + j;
		} while (true);
		if (l < i)
			stringbuffer.append(s.substring(l));
		return stringbuffer.toString();
	}

	public static void testPattern() {

		String str = "aaaaab";
		String a = "d";
		String b = "ab";
		Pattern p = Pattern.compile(b);
		java.util.regex.Matcher m = p.matcher(str);
		String x = m.replaceAll(a);
		System.out.println(x + "< br>");

	}
}

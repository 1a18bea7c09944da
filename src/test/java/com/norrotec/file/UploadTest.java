/*
 * Exercises FileHandle uploads and FileUploadListener progress using hand-built multipart
 * requests. multipart puts a text field and one file part between boundary lines. upload runs a
 * fresh FileHandle over the temporary root with a FileParam from param, which sets directory up
 * and the types txt and doc. The tests then read back the written files, the returned codes and
 * the progress the listener stored.
 */
package com.norrotec.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.servlet.ServletRequestContext;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;

public class UploadTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	static MockHttpServletRequest multipart(String name, byte[] data) {
		String b = "XyZb";
		// The title value contains a CRLF, and the filename carries a backslash directory, so the
		// checks show that fields keep inner line breaks and that only the base name, lower-cased,
		// is stored.
		byte[] h = ("--" + b + "\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nhello\r\nworld\r\n--" + b
				+ "\r\nContent-Disposition: form-data; name=\"up\"; filename=\"C:\\docs\\" + name
				+ "\"\r\nContent-Type: text/plain\r\n\r\n").getBytes();
		byte[] t = ("\r\n--" + b + "--\r\n").getBytes();
		byte[] all = new byte[h.length + data.length + t.length];
		System.arraycopy(h, 0, all, 0, h.length);
		System.arraycopy(data, 0, all, h.length, data.length);
		System.arraycopy(t, 0, all, h.length + data.length, t.length);
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/up");
		req.setContentType("multipart/form-data; boundary=" + b);
		req.setContent(all);
		return req;
	}

	int upload(FileParam fp, String name, byte[] data) {
		FileHandle h = new FileHandle();
		h.setPath(tmp.getRoot().getPath() + "/");
		h.setFileParam(fp);
		return h.service(multipart(name, data));
	}

	FileParam param() {
		FileParam fp = new FileParam();
		fp.setFileDir("up");
		fp.setFileType("txt,doc");
		return fp;
	}

	@Test
	public void uploadWritesTheFileAndKeepsTheFields() throws Exception {
		// The data holds a blank line and a leading dash, bytes that sit close to boundary syntax,
		// to check that they are written unchanged.
		byte[] data = "line one\r\n\r\n-end".getBytes();
		FileHandle h = new FileHandle();
		h.setPath(tmp.getRoot().getPath() + "/");
		h.setFileParam(param());
		// -1 is the success code; the refusal codes 1 to 4 are checked in the next test.
		assertEquals(-1, h.service(multipart("Notes.TXT", data)));
		assertEquals("up/notes.txt", h.getBuildFilePath());
		assertEquals("hello\r\nworld", h.getContent("title"));
		assertEquals("up/notes.txt", h.getContent("up"));
		assertArrayEquals(data, Files.readAllBytes(new File(tmp.getRoot(), "up/notes.txt").toPath()));
		assertEquals(-1, h.service(multipart("a.b.txt", "-one\r\n-two".getBytes())));
		assertEquals("-one\r\n-two", new String(Files.readAllBytes(new File(tmp.getRoot(), "up/a.b.txt").toPath())));
	}

	@Test
	public void refusalsGiveTheirErrorCode() {
		FileParam fp = param();
		// Code 1 is for an extension outside txt,doc, and also for no extension at all.
		assertEquals(1, upload(fp, "a.exe", new byte[3]));
		assertEquals(1, upload(fp, "readme", new byte[3]));
		// Sizes count in KB: with a 1 KB limit, 1025 bytes give 2 and nothing is written, while
		// 1000 bytes pass.
		fp.setFileSize(1);
		assertEquals(2, upload(fp, "big.txt", new byte[1025]));
		assertFalse(new File(tmp.getRoot(), "up/big.txt").exists());
		assertEquals(-1, upload(fp, "a.txt", new byte[1000]));
		// With a 2 KB total, the 1000 bytes already in up plus 600 pass, but another 500 would
		// make 2100 of 2048 and gives 3.
		fp.setFileTotalSize(2);
		assertEquals(-1, upload(fp, "b.txt", new byte[600]));
		assertEquals(3, upload(fp, "c.txt", new byte[500]));
		fp.setFileTotalSize(0);
		// With a.txt and b.txt already in up, a new c.txt is refused with 4, while a.txt, which is
		// already there, is accepted.
		fp.setFileNum(2);
		assertEquals(4, upload(fp, "c.txt", new byte[1]));
		assertEquals(-1, upload(fp, "a.txt", new byte[1]));
	}

	@Test
	public void listenerStoresTheProgressOfEachUpload() throws Exception {
		MockHttpServletRequest req = multipart("a.txt", new byte[500]);
		ServletFileUpload up = new ServletFileUpload(new DiskFileItemFactory());
		up.setProgressListener(new FileUploadListener(req, 7));
		assertEquals(2, up.parseRequest(new ServletRequestContext(req)).size());
		// After parsing, the listened item is expected to be 2, one per part, and its progress to
		// have reached the full content length; an id never registered gives -1.
		int item = FileUploadListener.getListenItem(7, req);
		assertEquals(2, item);
		long[] p = FileUploadListener.getProgress(7, item, req);
		assertEquals(req.getContentLength(), p[1]);
		assertEquals(p[1], p[2]);
		assertEquals(-1, FileUploadListener.getListenItem(8, req));
	}
}

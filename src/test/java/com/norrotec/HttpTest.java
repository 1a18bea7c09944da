/*
 * Runs a JDK HttpServer on a free loopback port before each test and stops it after. The handler
 * serves GBK text on /page, a 404 on /gone, and three raw bytes on any other path. NetTool and
 * OpenUrl are checked against it for normal replies and for the 404.
 */
package com.norrotec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpTest {
	HttpServer server;
	String base;

	@Before
	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				boolean page = ex.getRequestURI().getPath().equals("/page");
				// The bytes include 0 and 255 so that any text conversion of the image body would
				// show.
				byte[] body = page ? "<p>你好</p>\nend".getBytes("GBK") : new byte[] {1, 0, (byte) 255};
				ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/gone") ? 404 : 200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void fetchesTextAndBytes() throws Exception {
		// The charset argument decodes the GBK body, so the Chinese characters come back intact.
		assertEquals("<p>你好</p>\nend", NetTool.getHtml(base + "/page", "GBK"));
		assertArrayEquals(new byte[] {1, 0, (byte) 255}, NetTool.getImage(base + "/img"));
		// Splitting after the first line leaves "end\r\n", so getContent ends every line,
		// including the last, with CR LF.
		assertEquals("end\r\n", new OpenUrl().getContent(base + "/page").split("\r\n", 2)[1]);
	}

	@Test
	public void failuresGiveNullOrTheErrorText() throws Exception {
		assertNull(NetTool.getHtml(base + "/gone", "GBK"));
		assertNull(NetTool.getImage(base + "/gone"));
		// On failure, getContent returns the prefix joined directly to the URL, with no space
		// between them.
		assertEquals("error open url" + base + "/gone", new OpenUrl().getContent(base + "/gone"));
	}
}

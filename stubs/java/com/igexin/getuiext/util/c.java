// Stand-in for the push SDK extension's HTTP helper: a GET tried up to the given number of times.
package com.igexin.getuiext.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class c {
	/** Returns the body of the first 2xx reply, or null when every try fails. */
	public static String a(String url, int tries) {
		for (int i = 0; i < Math.max(1, tries); i++) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				if (conn.getResponseCode() / 100 == 2) {
					try (InputStream in = conn.getInputStream()) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0;) {
							out.write(buf, 0, n);
						}
						return out.toString("UTF-8");
					}
				}
			} catch (Exception e) {
				// 重试
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return null;
	}
}

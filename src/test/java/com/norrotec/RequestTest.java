/*
 * Uses Spring's mock servlet request and response to check how Request reads parameters, cookies
 * and the client address, and how MiscUtils classifies requests and copies values onto a bean. It
 * also covers MiscUtils' date parsing and list paging. Headers are added after Request wraps the
 * mock, so the expected changes show that Request reads the live request on each call.
 */
package com.norrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norrotec.utils.MiscUtils;
import com.norrotec.utils.MiscUtils.RequestType;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class RequestTest {
	@Test
	public void requestReadsEscapedMixedAndDatedParametersAndCookies() {
		MockHttpServletRequest req = new MockHttpServletRequest("GET", "/x");
		req.addParameter("t", " <b>a</b>\nc ");
		req.addParameter("id", Request.getMix(42));
		req.addParameter("d", "2015-08-22 10:00:00");
		req.addParameter("ids", "1", "2");
		req.addParameter("n", "12x");
		req.setCookies(new javax.servlet.http.Cookie("nick", "%E5%BC%A0+san"));
		Request r = new Request(req);
		// get trims, escapes the angle brackets, and turns the newline into <br>.
		assertEquals("&lt;b&gt;a&lt;/b&gt;<br>c", r.get("t"));
		assertEquals("a\nc", r.getNoHtml("t"));
		assertEquals("42", Request.getUnMix(r.get("id")));
		assertEquals("x", Request.getUnMix(Request.getMix("x", "k"), "k"));
		// The result is seconds since the epoch, hence the division of milliseconds by 1000. A
		// missing parameter gives 0.
		assertEquals(Timestamp.valueOf("2015-08-22 10:00:00").getTime() / 1000, r.getDateLine("d", "yyyy-MM-dd HH:mm:ss"));
		assertEquals(0, r.getDateLine("none", "yyyy-MM-dd HH:mm:ss"));
		// Each value is wrapped in the quote and joined with the separator.
		assertEquals("'1','2'", r.getList("ids", "'", ","));
		// "12x" is not a whole number, so getInt gives 0.
		assertEquals(0, r.getInt("n"));
		// The cookie is URL-decoded: %E5%BC%A0 becomes one character and + becomes a space. A
		// missing cookie gives "" rather than null.
		assertEquals("张 san", r.getCookie("nick"));
		assertEquals("", r.getCookie("none"));
		MockHttpServletResponse res = new MockHttpServletResponse();
		Cookie.setCookie("city", "bj", req, res);
		assertEquals("bj", res.getCookie("city").getValue());
		// The cookie lasts 7200 seconds, which is two hours.
		assertEquals(7200, res.getCookie("city").getMaxAge());
	}

	@Test
	public void clientAddressPrefersProxyHeaders() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setRemoteAddr("10.0.0.5");
		Request r = new Request(req);
		assertEquals("10.0.0.5", r.getIp());
		req.addHeader("WL-Proxy-Client-IP", "10.0.0.7");
		// The WL-Proxy-Client-IP header outranks the remote address.
		assertEquals("10.0.0.7", r.getIp());
		req.addHeader("x-forwarded-for", "unknown");
		req.addHeader("Proxy-Client-IP", "10.0.0.6");
		// "unknown" in x-forwarded-for is skipped, and Proxy-Client-IP is chosen ahead of
		// WL-Proxy-Client-IP.
		assertEquals("10.0.0.6", r.getIp());
	}

	@Test
	public void requestTypeComesFromCallbackAndHeaders() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		assertEquals(RequestType.Normal, MiscUtils.parseRequestType(req));
		req.addHeader("X-Requested-With", "XMLHttpRequest");
		assertEquals(RequestType.AjaxJson, MiscUtils.parseRequestType(req));
		req.addHeader("X-Data-Type", "text/html");
		assertEquals(RequestType.AjaxHtml, MiscUtils.parseRequestType(req));
		req.addParameter("jsoncallback", "cb");
		// Each step adds a signal that takes precedence. The ajax header gives AjaxJson, a
		// text/html data type turns that into AjaxHtml, and a jsoncallback parameter overrides
		// both.
		assertEquals(RequestType.Jsonp, MiscUtils.parseRequestType(req));
	}

	/**
	 * Public setters let copyRequestValue fill the bean by parameter name. This converts text to
	 * Date, int and the enum by its constant name.
	 */
	public static class Bean {
		String s; Date d; int i; RequestType t;
		public void setS(String s) { this.s = s; }
		public void setD(Date d) { this.d = d; }
		public void setI(int i) { this.i = i; }
		public void setT(RequestType t) { this.t = t; }
	}

	@Test
	public void requestValuesAndDatesAreParsedAndListsPaged() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.addParameter("s", "abc");
		req.addParameter("d", "2015-08-22 10:11");
		req.addParameter("i", "3");
		req.addParameter("t", "Jsonp");
		Bean b = new Bean();
		MiscUtils.copyRequestValue(b, req);
		assertEquals("abc 3 Jsonp", b.s + " " + b.i + " " + b.t);
		assertEquals("2015-08-22 10:11:00", MiscUtils.formatDateTime(b.d));
		// A date with only an hour is accepted and filled with zero minutes and seconds. An
		// all-digit string is read as epoch milliseconds.
		assertEquals("2015-08-22 10:00:00", MiscUtils.formatDateTime(MiscUtils.parseDate("2015-08-22 10")));
		assertEquals("2015-08-22", MiscUtils.formatDate(MiscUtils.parseDate(String.valueOf(Timestamp.valueOf("2015-08-22 00:00:00").getTime()))));
		assertNull(MiscUtils.parseDate(" "));
		try {
			// Unpadded month and day are expected to be rejected with IllegalArgumentException.
			MiscUtils.parseDate("2015-8-2");
			org.junit.Assert.fail();
		} catch (IllegalArgumentException expected) {
		}
		// Pages count from 0, so page 2 of size 3 starts at index 6 and holds only 6.
		assertEquals(Arrays.asList(6), MiscUtils.subList(Arrays.asList(0, 1, 2, 3, 4, 5, 6), 2, 3));
		// Page 1 of size 3 would start at index 3, past the end of a 3-element list, so it is
		// empty.
		assertEquals(Collections.emptyList(), MiscUtils.subList(Arrays.asList(0, 1, 2), 1, 3));
		assertEquals(3, MiscUtils.randomSubList(Arrays.asList(0, 1, 2, 3, 4), 3).size());
	}
}

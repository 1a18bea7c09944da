/*
 * Checks the text helpers in Char, the two Url classes, Filter, MD5 and both Identities classes,
 * mostly by exact output for small inputs. The second test shows that the Char checks must match
 * the whole text, not just part of it. The third test shows that findAllPic reads img sources
 * whether quoted or not.
 */
package com.norrotec;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.norrotec.search.Filter;

public class TextTest {

	@Test
	public void textJobs() {
		// Script and style contents are removed along with all tags.
		assertEquals("hi there", Char.delHTMLTag("<p>hi<script>x()</script><style>.a{}</style> <b>there</b></p>"));
		// The input is trimmed and the HTML characters are escaped. A single space stays, a double
		// space becomes two &nbsp;, and a newline becomes <br>. The _@i@_ marker becomes a real
		// <i> tag.
		assertEquals("a&lt;b&gt; &amp;&nbsp;&nbsp;c<br>d <i>", Char.kh(" a<b> &  c\nd _@i@_"));
		assertEquals("it\\'s", Char.in(" it's "));
		// Unlike String.split, the empty pieces in the middle and at the end are kept, giving four
		// parts.
		assertArrayEquals(new String[] { "a", "", "c", "" }, Char.split("a,,c,", ","));
		// The query is dropped, only the last extension counts, and it is lower-cased.
		assertEquals("jpg", Char.getExtName("x.tar.JPG?v=1"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("a", "3");
		params.put("b", "");
		// Parameter names are lower-cased, so a=3 overwrites A=1. A name with no '=' maps to "".
		assertEquals(params, Char.getURLParams("P.jsp?A=1&b&a=3"));
		assertEquals("p.jsp", Char.getUrlPage("P.jsp?A=1"));
		// Only the path is encoded, with space as %20 and plus as %2B. The scheme, host, port and
		// slashes stay as they are.
		assertEquals("ftp://h:520/a%20b/c%2Bd.mpg", Url.get("ftp://h:520/a b/c+d.mpg"));
		// The quote and the parentheses are removed and the ends are trimmed.
		assertEquals("ab", com.norrotec.safe.Url.getString(" a'(b) "));
		assertEquals(12, com.norrotec.safe.Url.getInt("12"));
		assertEquals("a##br##b##br##c", Filter.fliter("a<tr>b<br>(c)"));
		// Matching is case-insensitive, so <Script> is filtered the same as <script>.
		assertEquals("##script>x()script##", Filter.script("<script>x()</script>"));
		assertEquals("##script>x()script##", Filter.script("<Script>x()</Script>"));
		assertEquals("éé..", Char.toLength("éé", 5));
		// The digest is the MD5 of "abc".
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.get("abc"));
		assertTrue(Identities.uuid2().matches("[0-9a-f]{32}"));
		assertTrue(com.norrotec.utils.Identities.uuid().matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
		// 8 bytes is 64 bits, and each base-62 digit carries about 5.95 bits, so 64 / 5.95 rounds
		// up to 11 characters. Likewise 16 bytes needs 22.
		assertTrue(Identities.randomBase62(8).matches("[0-9A-Za-z]{11}"));
		assertTrue(com.norrotec.utils.Identities.randomBase62(16).matches("[0-9A-Za-z]{22}"));
		// Repeated so that a value with too few digits, such as one below 100000, would most
		// likely show up.
		for (int i = 0; i < 200; i++) {
			assertEquals(6, String.valueOf(com.norrotec.utils.Identities.randomInt(6)).length());
			assertEquals(6, String.valueOf(Identities.randomInt(6)).length());
		}
	}

	@Test
	public void checksTakeTheWholeText() {
		assertTrue(Char.checkUrl("http://www.abc.com/a"));
		assertTrue(Char.checkUrl("www.abc.com"));
		assertFalse(Char.checkUrl("http://"));
		assertTrue(Char.checkFtp("ftp://h.com/m"));
		assertTrue(Char.checkMail("a.b@c.com"));
		// A domain with no dot fails.
		assertFalse(Char.checkMail("ab@c"));
		assertFalse(Char.checkNick("a@b"));
		// The 154 prefix is expected to be rejected.
		assertFalse(Char.isMobileNO("15412345678"));
	}

	@Test
	public void imageSourcesQuotedOrNot() {
		assertEquals(Arrays.asList("/1.jpg", "/2 b.jpg", "/3.jpg"),
				Char.findAllPic("<img class=\"w\" src=\"/1.jpg\"/><IMG SRC='/2 b.jpg'>\n<img\nsrc=/3.jpg alt='x'>"));
	}
}

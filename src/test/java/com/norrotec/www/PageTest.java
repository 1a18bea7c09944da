/*
 * Drives WebDesign, the settings classes, BaseAction and VwUser over a temporary site folder.
 * Before each test, settings writes a news/list.html template and a stylesheet there and passes
 * properties with language and path to Ev.setPrf. page sends a GET under context path /app, and
 * the tests either render the returned view with FreeMarker or check its name, model and content
 * type.
 */
package com.norrotec.www;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.ModelAndView;

public class PageTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	Properties prf = new Properties();

	@Before
	public void settings() throws Exception {
		new File(tmp.getRoot(), "news").mkdir();
		// The template prints pic from rs and the ids in the third list held by lst, expected to
		// render as /img/no.jpg and 0;0;.
		Files.write(new File(tmp.getRoot(), "news/list.html").toPath(), "${rs.pic} <#list lst.get(2).lst as i>${i.id};</#list>".getBytes());
		Files.write(new File(tmp.getRoot(), "a.css").toPath(), "b{}".getBytes());
		prf.setProperty("language", "ZH_CN");
		prf.setProperty("path", tmp.getRoot().getPath());
		new Ev().setPrf(prf);
	}

	static ModelAndView page(String uri, MockHttpServletResponse res) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest("GET", "/app" + uri);
		// The context path is stripped, so the view name starts at /news.
		req.setContextPath("/app");
		return new WebDesign().handleRequest(req, res);
	}

	@Test
	public void uriBecomesTheViewItNamesAndRenders() throws Exception {
		ModelAndView mv = page("/news/list.html", new MockHttpServletResponse());
		assertEquals("/news/list.html", mv.getViewName());
		String html = FreeMarker.renderTemplate(FreeMarker.buildConfiguration("file:" + tmp.getRoot()).getTemplate(mv.getViewName()), mv.getModel());
		assertEquals("/img/no.jpg 0;0;", html);
		// the same controller serving another request on another thread leaves this request's page name alone
		WebDesign wd = (WebDesign) mv.getModel().get("lst");
		Thread other = new Thread(() -> {
			try {
				wd.handleRequest(new MockHttpServletRequest("GET", "/a.css"), new MockHttpServletResponse());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		other.start();
		other.join();
		String pg = wd.get(0).getPghtml();
		// This request's page links must still name list.html after the other thread's request for
		// a.css.
		assertTrue(pg, pg.contains("list.html") && !pg.contains("a.css"));
		assertEquals("hi W", FreeMarker.renderString("hi ${n}", Collections.singletonMap("n", "W")));
	}

	@Test
	public void missingPagesLoadCssIsTypedAndFmIsLeftAlone() throws Exception {
		// A directory request with no page is expected to turn into /loading.html.
		assertEquals("/loading.html", page("/news/", new MockHttpServletResponse()).getViewName());
		MockHttpServletResponse res = new MockHttpServletResponse();
		assertEquals("/a.css", page("/a.css", res).getViewName());
		assertEquals("text/css", res.getContentType());
		prf.setProperty("verMode", "true");
		new Ev().setPrf(prf);
		// With verMode on, a page under /fm keeps its name but gets an empty model.
		ModelAndView mv = page("/fm/x.html", new MockHttpServletResponse());
		assertEquals("/fm/x.html", mv.getViewName());
		assertTrue(mv.getModel().isEmpty());
	}

	@Test
	public void settingsParseSizesAndPairs() {
		prf.setProperty("wauto", "100|200");
		prf.setProperty("auto", "1,2|3,4");
		prf.setProperty("skin", "blue");
		prf.setProperty("cache", "true");
		new Ev().setPrf(prf);
		EVar ev = new EVar();
		ev.setPrf(prf);
		assertArrayEquals(new int[] {100, 200}, Ev.wauto);
		// auto splits on | into pairs and each pair on commas, so 1,2|3,4 gives {{1,2},{3,4}}.
		assertArrayEquals(new int[][] {{1, 2}, {3, 4}}, ev.getAuto());
		assertEquals("zh_cn", ev.getLanguage());
		// EVar.getStr on a missing key is expected to add nothing, so only blue remains.
		assertEquals("blue", Ev.getStr("skin") + ev.getStr("nokey"));
		assertTrue(Ev.getBool("cache") && ev.getBool("cache"));
	}

	@Test
	public void rewriteErrorPagesAndAuthorities() {
		BaseAction a = new BaseAction();
		ModelControl mc = a.newMc(new MockHttpServletRequest("GET", "/u/"), new MockHttpServletResponse());
		// Mode 3 is expected to give the login tip view, with the target URL in the model.
		a.setReWrite("t", "c", "/login", 3, mc);
		assertEquals("page_login_tip", mc.mv.getViewName());
		assertEquals("/login", mc.mv.getModel().get("url"));
		assertEquals("bad", a.toErrorPage("bad").getModel().get("error"));
		VwUser u = new VwUser();
		assertFalse(u.hasHority("read"));
		// Authorities form a comma list with spaces allowed, and a match needs a whole entry:
		// write passes, wr fails.
		u.setHority("read, write");
		assertTrue(u.hasHority("write"));
		assertFalse(u.hasHority("wr"));
	}
}

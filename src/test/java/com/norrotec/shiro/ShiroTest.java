/*
 * Runs the login helpers, access filters, a permission tag and the FreeMarker exception handler
 * against a security manager rebuilt before each test. Its realm takes only
 * SweiAuthenticationToken, matches any credentials, and gives every subject role student and
 * permission user:read, so the filters' mapped values decide whether a request is allowed. filter
 * sends a mock request through onPreHandle and returns the response, whose redirect, status or
 * JSON body shows how a denial was answered.
 */
package com.norrotec.shiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norrotec.exceptions.FreemarkerTemplateExceptionHandler;
import com.norrotec.shiro.filter.SweiAnyRolesFilter;
import com.norrotec.shiro.filter.SweiPermissionsFilter;
import com.norrotec.shiro.filter.SweiRestFilter;
import com.norrotec.shiro.filter.SweiRolesFilter;
import com.norrotec.shiro.filter.SweiUserFilter;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.StringWriter;
import java.util.Collections;

import javax.servlet.jsp.tagext.Tag;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.credential.AllowAllCredentialsMatcher;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.authz.UnauthorizedException;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ThreadContext;
import org.apache.shiro.web.filter.AccessControlFilter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

public class ShiroTest {
	@Before
	public void realm() {
		// the application's realm: accepts the toolkit's token, role "student", permission "user:read"
		SecurityUtils.setSecurityManager(new DefaultSecurityManager(new AuthorizingRealm(new AllowAllCredentialsMatcher()) {
			public boolean supports(AuthenticationToken t) { return t instanceof SweiAuthenticationToken; }
			// The info is built from the token's principal alone, and with every credential
			// accepted, doLogin needs no password.
			protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken t) { return new SweiAuthenticationInfo(t.getPrincipal()); }
			protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection p) {
				SimpleAuthorizationInfo a = new SimpleAuthorizationInfo(Collections.singleton("student"));
				a.addStringPermission("user:read");
				return a;
			}
		}));
	}

	@After
	public void clear() {
		// The subject is bound to the current thread, so without this a login from one test would
		// carry into the next.
		ThreadContext.remove();
		SecurityUtils.setSecurityManager(null);
	}

	static MockHttpServletResponse filter(AccessControlFilter f, String method, boolean ajax, boolean allowed, String... mapped) throws Exception {
		MockHttpServletRequest r = new MockHttpServletRequest(method, "/page");
		if (ajax) r.addHeader("X-Requested-With", "XMLHttpRequest");
		MockHttpServletResponse res = new MockHttpServletResponse();
		// An empty list of mapped values is passed as null rather than as an empty array.
		assertEquals(allowed, f.onPreHandle(r, res, mapped.length == 0 ? null : mapped));
		return res;
	}

	@Test
	public void loggedInUserPassesTheFilters() throws Exception {
		LoginUtils.doLogin(7L, "zhang", false);
		assertTrue(SecurityUtils.getSubject().isAuthenticated());
		assertEquals(new ShiroUser(7L, "zhang"), SecurityUtils.getSubject().getPrincipal());
		filter(new SweiUserFilter(), "GET", false, true);
		filter(new SweiRolesFilter(), "GET", false, true, "student");
		filter(new SweiAnyRolesFilter(), "GET", false, true, "coach", "student");
		filter(new SweiPermissionsFilter(), "GET", false, true, "user:read");
		// GET on user is allowed here, but DELETE is refused below, so the request method selects
		// the permission checked under user.
		filter(new SweiRestFilter(), "GET", false, true, "user");
	}

	@Test
	public void deniedRequestsGetJsonForAjaxElseRedirectOr404() throws Exception {
		// Without a login, a plain request is redirected to /login, while an Ajax one, marked by
		// X-Requested-With, gets JSON with errorCode -1.
		assertEquals("/login", filter(new SweiUserFilter(), "GET", false, false).getRedirectedUrl());
		assertEquals("{\"result\":false,\"errorCode\":-1,\"message\":\"当前操作需要登录，请登录\"}",
				filter(new SweiUserFilter(), "GET", true, false).getContentAsString());
		LoginUtils.doLogin(7L, "zhang", false);
		// Lacking coach fails the roles filter even though student is held; once logged in, a
		// denial gives 404 or JSON errorCode -2 instead of a login redirect.
		assertEquals(404, filter(new SweiRolesFilter(), "GET", false, false, "student", "coach").getStatus());
		assertEquals("{\"result\":false,\"errorCode\":-2,\"message\":\"您访问的页面不存在 \"}",
				filter(new SweiAnyRolesFilter(), "GET", true, false, "coach").getContentAsString());
		assertEquals(404, filter(new SweiPermissionsFilter(), "GET", false, false, "user:write").getStatus());
		assertEquals(404, filter(new SweiRestFilter(), "DELETE", false, false, "user").getStatus());
	}

	@Test
	public void anyPermissionsTagShowsItsBodyForOneHeldPermission() throws Exception {
		LoginUtils.doLogin(7L, "zhang", false);
		HasAnyPermissionsTag tag = new HasAnyPermissionsTag();
		tag.setPageContext(new MockPageContext());
		// Names are split on commas, with spaces tolerated, and a single held permission among
		// them is enough to show the body.
		tag.setName("user:write, user:read");
		assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
		tag.setName("user:write,coach:read");
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
	}

	public static class Page {
		/**
		 * deny raises an authorization error and fail raises a plain one, to show which kind the
		 * handler lets through.
		 */
		public String deny() { throw new UnauthorizedException("no perm"); }
		public String fail() { throw new IllegalStateException("boom"); }
	}

	@Test
	public void templateHandlerPassesANestedAuthorizationErrorOn() throws Exception {
		Configuration c = new Configuration(Configuration.VERSION_2_3_31);
		FreemarkerTemplateExceptionHandler h = new FreemarkerTemplateExceptionHandler();
		// The delegate is IGNORE_HANDLER, so the failing plain expression prints nothing and the
		// rest of the template still renders, giving ab.
		h.setCustumHandler(TemplateExceptionHandler.IGNORE_HANDLER);
		c.setTemplateExceptionHandler(h);
		StringWriter w = new StringWriter();
		new Template("t", "a${p.fail()}b", c).process(Collections.singletonMap("p", new Page()), w);
		assertEquals("ab", w.toString());
		try {
			new Template("t", "a${p.deny()}b", c).process(Collections.singletonMap("p", new Page()), w);
			fail();
		} catch (TemplateException e) {
			assertEquals(AuthorizationException.class, e.getCause().getClass());
			assertEquals("no perm", e.getCause().getMessage());
		}
	}
}

/*
 * Runs mapped statements through SweiConfig on the sqlconfig setup with a single Swei object,
 * whose sqlname picks the statement and whose other fields feed it, and checks the links that
 * Pag.getPag builds.
 */
package com.norrotec.ibatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** The statements of the shipped sqlconfig.xml against its in-memory database. */
public class SweiConfigTest {

	@Test
	public void runsMappedStatementsAndPagesTheRows() throws Exception {
		SweiConfig sql = new SweiConfig("sqlconfig");
		Swei sw = new Swei();
		sw.setSqlname("bbs_user_add");
		for (int i = 1; i <= 7; i++) {
			sw.setName("用户" + i);
			sql.insert(sw);
		}
		sw.setSqlname("bbs_user");
		sw.setName("用户3");
		// The seven users were inserted in order into a fresh table, so 用户3 reads back with id 3.
		assertEquals(3, sql.get(sw).getId());
		sw.setSqlname("bbs_user_list");
		sw.setSqlstart(3);
		sw.setSqlnum(3);
		List page = sql.getList(sw);
		assertEquals(1, page.size());
		assertEquals("用户7", ((Swei) page.get(0)).getName());
		sw.setSqlstart(0);
		assertEquals(7, sql.getList(sw).size());
		String pager = Pag.getPag("/bbs/list.html", 7, 3, 3, 2, 12);
		assertTrue(pager, pager.contains("<a href=\"/bbs/list_2.html\">上一页</a>"));
		assertTrue(pager, pager.contains("[下一页][<a href=\"/bbs/list_3.html\">尾页</a>] 当前页:<font color=red>3</font>/<font color=red>3</font>"));
	}
}

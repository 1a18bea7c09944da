/*
 * Drives Access through one connection: it creates a table, inserts rows, reads one through the
 * static getNews, then edits, deletes, counts and scans rows before dropping the table and closing
 * everything.
 */
package com.norrotec.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Runs through the JDBC-ODBC bridge stand-in: DSN "acc" is an in-memory database (stubs/java/sun/jdbc/odbc/odbc.properties). */
public class AccessTest {

	@Test
	public void readsAndChangesRowsThroughTheDsn() throws Exception {
		Access ac = new Access();
		assertTrue(ac.conn("acc"));
		ac.update("create table news(id int primary key, newsid varchar(10), title varchar(40))");
		assertTrue(ac.insert("news", "1,'n1','开学通知'"));
		assertTrue(ac.insert("news", "2,'n2','考试'"));
		assertEquals("开学通知", Access.getNews(1));
		// Access.getNews is static and opens its own connection, so ac's session should be the
		// only one left; a connection getNews kept open would make this 2.
		assertEquals(1, ac.count("information_schema.sessions")); // getNews closed its connection
		assertTrue(ac.edit("news", "title='补考'", "id=2"));
		assertEquals(1, ac.count("news", "title='补考'"));
		assertTrue(ac.del("news", "id=1"));
		assertEquals(1, ac.count("news"));
		assertTrue(ac.setRs("title", "news", "id>0", "id"));
		assertTrue(ac.next());
		assertEquals("补考", ac.get(1));
		// Id 2 is already taken, so insert is expected to report false rather than throw.
		assertFalse(ac.insert("news", "2,'dup','twice'"));
		ac.update("drop table news");
		ac.closeall();
	}
}

/*
 * Runs one table through ConnTest's insert, count, edit, select and delete helpers against a live
 * database. It creates the table at the start and drops it at the end. Row reads go through setRs
 * followed by next, as with a JDBC ResultSet.
 */
package com.norrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Needs the MariaDB that .ci/run starts: database swtest, user swtest/swtest. */
public class MysqlTest {

	@Test
	public void countsInsertsEditsDeletesAndReadsRows() throws Exception {
		ConnTest db = new ConnTest();
		db.setConn("swtest", "swtest");
		assertTrue(db.conn("swtest"));
		db.update("drop table if exists conntest");
		// GBK is the table's character set, so the Chinese name must survive a round trip through
		// it.
		db.update("create table conntest(id int primary key, name varchar(20), age int) default charset=gbk");
		assertTrue(db.insert("conntest", "1,'张三',20"));
		assertTrue(db.insert("conntest", "2,'li',30"));
		assertEquals(2, db.count("conntest"));
		assertTrue(db.edit("conntest", "age=21", "id=1"));
		// After the edit, ages are 21 and 30, so only one row is above 25.
		assertEquals(1, db.count("conntest", "age>25"));
		// The arguments are fields, table, condition and order. Ordering by id puts row 1 first.
		assertTrue(db.setRs("name,age", "conntest", "id>0", "id"));
		assertTrue(db.next());
		assertEquals("张三", db.get("name"));
		assertEquals(21, db.getInt("age"));
		assertTrue(db.del("conntest", "id=1"));
		assertTrue(db.setRs("select * from conntest"));
		assertTrue(db.next());
		// Index 2 is the second column, name, since column numbers start at 1.
		assertEquals("li", db.get(2));
		assertFalse(db.next());
		// A bad query makes setRs return false instead of throwing.
		assertFalse(db.setRs("select * from missing_table"));
		db.update("drop table conntest");
		db.closeall();
	}
}

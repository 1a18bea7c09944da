/*
 * Pages HQL queries with SwList and lists tables and columns with RsDBO, against a schema
 * Hibernate builds from Row and drops when the factory closes. rows saves seven rows with ids 1 to
 * 7 once for the class, and each SwList call gets a new session of its own.
 */
package com.norrotec.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Needs the MariaDB that .ci/run starts: database swtest, user swtest/swtest. */
public class HibernateTest {
	@Entity(name = "Row") @Table(name = "sw_row")
	public static class Row {
		@Id public int id;
		public String name;
	}

	/**
	 * Opened once in rows and closed in drop, so the create-drop schema lasts for the whole class.
	 */
	static SessionFactory sf;

	@BeforeClass
	public static void rows() {
		sf = new Configuration().addAnnotatedClass(Row.class)
				.setProperty("hibernate.connection.driver_class", "com.mysql.jdbc.Driver")
				.setProperty("hibernate.connection.url", "jdbc:mysql://localhost:3306/swtest")
				.setProperty("hibernate.connection.username", "swtest")
				.setProperty("hibernate.connection.password", "swtest")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.MySQL5Dialect")
				.setProperty("hibernate.hbm2ddl.auto", "create-drop").buildSessionFactory();
		Session s = sf.openSession();
		s.beginTransaction();
		for (int i = 1; i <= 7; i++) {
			Row r = new Row();
			r.id = i;
			r.name = "r" + i;
			s.save(r);
		}
		s.getTransaction().commit();
		s.close();
	}

	@AfterClass
	public static void drop() {
		sf.close();
	}

	@Test
	public void swListPagesAnHqlQuery() {
		SwList li = new SwList();
		li.setSql("from Row order by id");
		li.setSize(3);
		// Page 2 with size 3 holds the 4th to 6th rows, and 7 rows make ceil(7/3) = 3 pages.
		li.setPg(2);
		li.getList(sf.openSession());
		assertEquals(7, li.getNum());
		assertEquals(3, li.getPgs());
		List<Integer> ids = new ArrayList<Integer>();
		for (Object r : li.getLst()) ids.add(((Row) r).id);
		assertEquals(List.of(4, 5, 6), ids);
		assertTrue(li.getPghtml(), li.getPghtml().contains("当前页:<font color=red>2</font>/<font color=red>3</font>"));
		SwList counted = new SwList();
		counted.setSql("from Row where name like 'r%'");
		// With a count statement set, num comes from it, giving 2 for ids 6 and 7, rather than
		// from the HQL, which matches all 7.
		counted.setCtsql("select count(*) from sw_row where id > 5");
		counted.getList(sf.openSession());
		assertEquals(2, counted.getNum());
		// another list's count sql, and a page without the count
		SwList other = new SwList();
		other.getList(counted, sf.openSession());
		assertEquals(2, counted.getNum());
		SwList third = new SwList();
		third.setSql("from Row order by id");
		third.setSize(3);
		third.setPg(3);
		// Page 3 with size 3 starts at the 7th row, the only row left.
		third.getListByHql(sf.openSession());
		assertEquals(7, ((Row) third.getLst().get(0)).id);
	}

	@Test
	public void rsDboListsTablesAndFields() {
		RsDBO db = new RsDBO();
		db.setSessionFactory(sf);
		Ev.dbname = "swtest";
		assertTrue(db.getTables().contains("sw_row"));
		List fields = db.getFields("sw_row");
		// Row maps to two columns, and the first entry's first element is the column name id.
		assertEquals(2, fields.size());
		assertEquals("id", ((Object[]) fields.get(0))[0]);
	}
}

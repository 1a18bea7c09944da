/*
 * Builds Cnd specifications and runs them as JPA criteria queries on an in-memory H2 database that
 * Hibernate creates for three linked entities. rows fills two schools, two coaches and five
 * students once for the class. names turns a specification into the query's predicate, sorts by
 * age descending and returns the student names, so every expected list reads oldest first.
 */
package com.norrotec.jpa.persistence;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Root;

import org.hibernate.ejb.Ejb3Configuration;
import org.junit.BeforeClass;
import org.junit.Test;

public class CndTest {
	@Entity public static class School { @Id public int id; public String name; }
	@Entity public static class Coach { @Id public int id; public String name; @ManyToOne public School school; }
	@Entity public static class Student { @Id public int id; public String name; public int age; @ManyToOne public Coach coach; }

	/**
	 * Created once in rows and reused by every query that names runs.
	 */
	static EntityManager em;

	@BeforeClass
	public static void rows() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, and
		// hbm2ddl create builds the three tables from the entities.
		em = new Ejb3Configuration().addAnnotatedClass(School.class).addAnnotatedClass(Coach.class).addAnnotatedClass(Student.class)
				.setProperty("hibernate.connection.driver_class", "org.h2.Driver")
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:cnd;DB_CLOSE_DELAY=-1")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
				.setProperty("hibernate.hbm2ddl.auto", "create").buildEntityManagerFactory().createEntityManager();
		em.getTransaction().begin();
		School s1 = new School(), s2 = new School();
		s1.id = 1; s1.name = "一校"; s2.id = 2; s2.name = "二校";
		Coach c1 = new Coach(), c2 = new Coach();
		c1.id = 1; c1.name = "老李"; c1.school = s1; c2.id = 2; c2.name = "老王"; c2.school = s2;
		// Every school and coach is persisted, so the students' many-to-one references point at
		// managed rows when the transaction commits.
		em.persist(s1); em.persist(s2); em.persist(c1); em.persist(c2);
		// 赵七 has no coach, so only an outer join on coach keeps that row.
		Object[][] rows = {{"张三", 18, c1}, {"张四", 25, c1}, {"李五", 28, c2}, {"张六", 31, c2}, {"赵七", 22, null}};
		for (int i = 0; i < rows.length; i++) {
			Student st = new Student();
			st.id = i + 1; st.name = (String) rows[i][0]; st.age = (Integer) rows[i][1]; st.coach = (Coach) rows[i][2];
			em.persist(st);
		}
		em.getTransaction().commit();
	}

	// runs the specification, oldest first
	static List<String> names(Cnd<Student> spec) {
		CriteriaBuilder cb = em.getCriteriaBuilder();
		CriteriaQuery<Student> q = cb.createQuery(Student.class);
		Root<Student> root = q.from(Student.class);
		q.where(spec.toPredicate(root, q, cb)).orderBy(cb.desc(root.get("age")));
		List<String> names = new ArrayList<String>();
		for (Student st : em.createQuery(q).getResultList()) names.add(st.name);
		return names;
	}

	@Test
	public void buildsASpecificationThatAQueryRunsWith() {
		Cnd<Student> c = Cnd.where();
		// Of the four students named 张, only 张四 (25) and 张六 (31) are expected; 张三, at 18, is left
		// out.
		assertEquals(Arrays.asList("张六", "张四"), names(c.like("name", "张").and(c.ge("age", 20)).and(c.le("age", 31))));
		assertEquals(Arrays.asList("张四", "张三"), names(c.eq("name", "老李", "coach", JoinType.INNER, Coach.class)));
		assertEquals(Arrays.asList("张六", "李五"), names(c.eq("coach.school.name", "二校", JoinType.INNER, new Class[] {Coach.class, School.class})));
		// The left join on coach keeps all five students, 赵七 included.
		assertEquals(Arrays.asList("张六", "李五", "张四", "赵七", "张三"), names(c.join("coach", JoinType.LEFT)));
		// The expected result is 李五 and 赵七, the only students whose names lack 张.
		assertEquals(Arrays.asList("李五", "赵七"), names(c.startWith("name", "张").or(c.endWith("name", "三")).and(c.eq("id", 0)).or(c.notLike("name", "张"))));
	}
}

/*
 * Checks the number and date helpers in Arith and Time by exact comparison: every delta is 0, so
 * any drift in a double fails. The first test uses fixed inputs. The second builds its expected
 * week, month and year bounds from today's date with java.time and compares them to the text Time
 * returns.
 */
package com.norrotec;

import static org.junit.Assert.*;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Date;

import org.junit.Test;

public class ArithTimeTest {

	@Test
	public void numbersAndDates() throws Exception {
		assertEquals(0.3, Arith.add(0.1, 0.2), 0);
		assertEquals(0.2, Arith.sub(0.3, 0.1), 0);
		assertEquals(3.3, Arith.mul(1.1, 3), 0);
		// The expected 0.3333333333 shows that the two-argument div cuts the result to ten decimal
		// places.
		assertEquals(0.3333333333, Arith.div(1, 3), 0);
		// The double literal 2.675 is stored just below 2.675, so plain binary rounding would give
		// 2.67. Expecting 2.68 requires round to work half-up on the decimal value.
		assertEquals(2.68, Arith.round(2.675, 2), 0);
		assertEquals("2015/03/06 10:20:30", Time.get("yyyy/MM/dd HH:mm:ss", "2015-03-06 10:20:30.0"));
		assertEquals("06/03/2015", Time.get("yyyyMMdd", "2015.03.06", "dd/MM/yyyy"));
		Date d = Time.getDate("yyyy-MM-dd", "2015-03-06");
		// Blank input is expected to give null, not an exception.
		assertNull(Time.getDate("yyyy-MM-dd", " "));
		assertEquals("03-06", Time.getMd(d));
		assertEquals(d, Time.DateLineToDate(Time.getDateLine(d)));
		// From March 1 to March 6 is 5 days, so the count excludes one end.
		assertEquals(5, Time.daysBetween(Time.getDate("yyyy-MM-dd", "2015-03-01"), d));
		assertEquals(2015, Time.getYear("2015-03-06 10:00:00"));
		assertEquals(3, Time.getMonth("2015-03-06 10:00:00"));
		assertEquals(6, Time.getDay("2015-03-06 10:00:00"));
		assertEquals("2015-03-06 10:00:00.0", Time.getTimestamp("2015-03-06 10:00:00").toString());
	}

	@Test
	public void weekMonthAndYearBounds() {
		// `with(DayOfWeek.MONDAY)` stays in the current ISO week. The expected week therefore runs
		// from Monday 00:00:00 to Sunday (Monday plus 6) 23:59:59.
		LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
		assertEquals(monday + " 00:00:00", Time.getWeekFirstTime());
		assertEquals(monday.plusDays(6) + " 23:59:59", Time.getWeekLastTime());
		assertEquals(today.withDayOfMonth(1) + " 00:00:00", Time.getMonthFirstTime());
		assertEquals(today.withDayOfMonth(today.lengthOfMonth()) + " 23:59:59", Time.getMonthLastTime());
		assertEquals(today.getYear() + "-01-01 00:00:00", Time.getYearFirstTime());
		assertEquals(today.getYear() + "-12-31 23:59:59", Time.getYearLastTime());
		assertEquals(Time.getDate("yyyy-MM-dd", "2016-01-01"), Time.getCurrYearFirst(2016));
		assertEquals(Time.getDate("yyyy-MM-dd", "2016-12-31"), Time.getCurrYearLast(2016));
	}
}

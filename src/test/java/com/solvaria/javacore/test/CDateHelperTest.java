/*
 * Tests the lunar-calendar helpers against DateHelper. A CDate must print and convert like its
 * date, Gregorian and Chinese dates must convert both ways, and lunar offsets and the winter
 * solstice must land on known days. Chinese dates are written year-month-day with an unpadded day,
 * as in 2024-01-1.
 */
package com.solvaria.javacore.test;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

import com.solvaria.javacore.lib.CDate;
import com.solvaria.javacore.lib.CDateHelper;
import com.solvaria.javacore.lib.DateHelper;

public class CDateHelperTest {

	@Test
	public void cDateIsItsDate() {
		CDate c = CDateHelper.getCDate("2023-07-09");
		assertEquals("2023-07-09", c.toString());
		assertEquals("2023-07-09", DateHelper.getDateString(c));
		assertEquals(DateHelper.getDate("2023-07-09"), c.toDate());
		assertEquals("2023/07/09", CDateHelper.getCDate("2023-07-09", "yyyy/MM/dd").toString());
	}

	@Test
	public void gregorianToChinese() {
		assertEquals("2024-01-1", CDateHelper.getChineseDateString(2024, 2, 10));
		assertEquals("2025-08-15", CDateHelper.getChineseDateString(2025, 10, 6));
	}

	@Test
	public void chineseToGregorian() {
		assertEquals("2024-02-10", CDateHelper.getGregorianDateString("2024", "1", "1"));
		// A lunar month has at most 30 days, so day 31 has no Gregorian date and the result is an
		// empty string.
		assertEquals("", CDateHelper.getGregorianDateString("2024", "1", "31"));
	}

	/**
	 * Converts a Date to its Chinese date string through Calendar fields; Calendar months are
	 * 0-based, hence the +1.
	 */
	private static String chinese(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return CDateHelper.getChineseDateString(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void doesLunarArithmetic() {
		Date d = DateHelper.getDate("2024-02-10");
		assertEquals("2024-03-10", CDateHelper.getChineseNextMonthDay(d, "1").toString());
		// The next lunar month runs from 2024-03-10, so its last day is 2024-04-08.
		assertEquals("2024-04-08", CDateHelper.getChineseNextMonthLastDay(d).toString());
		assertEquals("2025-01-29", CDateHelper.getChineseNextYearDay(d, "1", "1").toString());
		// Keeps "yyyy-MM-" of today's Chinese date, so the checks below hold on whatever day the
		// test runs.
		String month = chinese(new Date()).substring(0, 8);
		assertEquals(month + "1", chinese(CDateHelper.getChineseCurrentMonthDay("1")));
		Date last = CDateHelper.getChineseCurrentMonthLastDay();
		assertTrue(chinese(last).startsWith(month));
		// The day after the lunar month's last day must be day 1 of the next lunar month.
		assertTrue(chinese(DateHelper.getDate(last, 1)).endsWith("-1"));
	}

	@Test
	public void winterSolstice() {
		assertEquals("2021-12-21", CDateHelper.getWinterSolsticeDate(2021).toString());
		assertEquals("2024-12-21", CDateHelper.getWinterSolsticeDate(2024).toString());
		assertEquals("2025-12-21", DateHelper.getDateString(CDateHelper.getWinterSolsticeDate(2025)));
	}
}

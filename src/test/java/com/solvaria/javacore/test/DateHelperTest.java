/*
 * Tests DateHelper's parsing, formatting, shifting and calendar arithmetic on fixed dates. Helpers
 * that read the clock are checked against a Calendar read in the same test with the default zone.
 * Unparseable text gives null, and dates are yyyy-MM-dd unless a pattern is passed.
 */
package com.solvaria.javacore.test;

import static com.solvaria.javacore.lib.DateHelper.*;
import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

import com.solvaria.javacore.lib.DateHelper;

public class DateHelperTest {

	/**
	 * Builds expected values by formatting a Calendar in the JVM default zone.
	 */
	private static String format(Calendar c, String pattern) {
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	@Test
	public void validatesAgainstPattern() {
		assertTrue(validate("2024-02-29", DATE_FORMAT));
		// 2024 is a leap year, so Feb 29 passes, while Feb 30 fails, which shows the check is
		// strict, not lenient.
		assertFalse(validate("2024-02-30", DATE_FORMAT));
		assertFalse(validate("x", DATE_FORMAT));
	}

	@Test
	public void parsesTextIntoDates() {
		assertEquals("2024-03-05", getDateString(getDate(2024, 3, 5)));
		assertEquals("2024-03-05 10:20:30", getDateTimeString(getDateTime("2024-03-05 10:20:30")));
		assertEquals("2024-03-05", getDateString(getDate("05/03/2024", "dd/MM/yyyy")));
		assertEquals("2024-03-05", getDateString(getDateTime("2024.03.05", "yyyy.MM.dd")));
		assertEquals("2024-03-05", getSqlDate("2024-03-05").toString());
		assertEquals("2024-03-05 10:20:30.0", getSqlTimestamp("2024-03-05 10:20:30").toString());
		// Month 13 gives null rather than rolling over into the next year.
		assertNull(getDate("2024-13-01"));
		assertNull(getDate("x"));
	}

	@Test
	public void shiftsDates() {
		// Adding one month to Jan 31 clamps to Feb 29 in a leap year rather than spilling into
		// March.
		assertEquals("2024-02-29", getDateString(getDate(getDate("2024-01-31"), 1, Calendar.MONTH)));
		// Going back three days from Mar 1 passes the leap day: Feb 29, 28, 27.
		assertEquals("2024-02-27", getDateString(getDate(getDate("2024-03-01"), -3)));
		assertEquals("2024-03-01", getDateString("2024-02-28", 2));
		Calendar c = Calendar.getInstance();
		String today = format(c, DATE_FORMAT);
		assertEquals(today, getDateString(getCurrentDate()));
		c.add(Calendar.DATE, -3);
		assertEquals(format(c, DATE_FORMAT), getDateString(getDate(-3)));
		assertEquals(format(c, DATE_FORMAT), getDateString(-3));
		assertEquals(format(c, "yyyyMMdd"), getDateString(-3, "yyyyMMdd"));
	}

	@Test
	public void formatsDates() {
		Date d = getDateTime("2024-03-05 10:20:30");
		// The separator argument swaps the dashes of the pattern for slashes, giving 2024/03/05.
		assertEquals("2024/03/05", getDateString(d, DATE_FORMAT, "/"));
		assertEquals("10:20", getDateString(d, "HH:mm"));
		// A long argument is read as epoch milliseconds.
		assertEquals("2024-03-05", getDateString(d.getTime()));
		Calendar c = Calendar.getInstance();
		assertEquals(format(c, DATE_FORMAT), getCurrentDateString());
		assertEquals(format(c, "yyyyMM"), getCurrentDateString("yyyyMM"));
		assertTrue(getCurrentTimeString().matches(format(c, DATE_FORMAT) + " \\d\\d:\\d\\d:\\d\\d"));
		// The timestamp string is epoch milliseconds; the 10-second window allows for run time.
		assertTrue(Math.abs(Long.parseLong(getCurrentTimeStampString()) - System.currentTimeMillis()) < 10000);
	}

	@Test
	public void readsClockInZone() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
		String today = f.format(new Date());
		// getFixedDate reads the clock in the named zone, so it must match a formatter set to that
		// zone.
		assertEquals(today, getDateString(getFixedDate("Asia/Taipei", "yyyy-MM-dd")));
		// With a null zone and pattern the result is the Asia/Taipei date plus HH:mm:ss, as it
		// must match today computed there.
		assertTrue(getFixedDateString(null, null).matches(today + " \\d\\d:\\d\\d:\\d\\d"));
		assertNotNull(getFixedDate(null, null));
		// An unknown zone id is rejected rather than silently treated as GMT, which is what
		// TimeZone.getTimeZone does.
		assertThrows(IllegalArgumentException.class, () -> getFixedDateString("No/Zone", null));
	}

	@Test
	public void givesRocDate() {
		Calendar c = Calendar.getInstance();
		// The ROC year is the Gregorian year minus 1911, followed by MMdd: 2024-03-05 gives
		// 1130305.
		assertEquals((c.get(Calendar.YEAR) - 1911) + format(c, "MMdd"), getRocDateString(0));
		c.add(Calendar.MONTH, 2);
		// The two-argument form shifts the given Calendar field by the amount before formatting.
		assertEquals((c.get(Calendar.YEAR) - 1911) + format(c, "MMdd"), getRocDateString(Calendar.MONTH, 2));
	}

	@Test
	public void readsFields() {
		Calendar c = Calendar.getInstance();
		assertEquals(c.get(Calendar.HOUR_OF_DAY), getCurrentHour());
		assertEquals(c.get(Calendar.DAY_OF_MONTH), getCurrentDay());
		// Calendar months start at 0, so getCurrentMonth must be one more.
		assertEquals(c.get(Calendar.MONTH) + 1, getCurrentMonth());
		assertEquals(c.get(Calendar.YEAR), getCurrentYear());
		assertEquals(2024, getYear(getDate("2024-12-31")));
	}

	@Test
	public void givesMonday() {
		// 2024-03-07 is a Thursday whose week starts Monday 03-04; -2 weeks gives 02-19 and +1
		// gives 03-11.
		assertEquals("2024-02-19", getMonday(getDate("2024-03-07"), -2));
		assertEquals("2024-03-11", getMonday(getDate("2024-03-07"), 1));
	}

	@Test
	public void namesWeekDay() {
		// The weekday comes back as one Chinese character; 2024-03-05 was a Tuesday and 2024-03-10
		// a Sunday.
		assertEquals("二", getWeekDay(getDate("2024-03-05")));
		assertEquals("日", getWeekDay(getDate("2024-03-10")));
		assertEquals(getWeekDay(getDate(1)), getWeekDay(1));
	}

	@Test
	public void givesNextWorkDay() {
		Calendar c = Calendar.getInstance();
		// The expected next work day skips only Saturdays and Sundays.
		do {
			c.add(Calendar.DATE, 1);
		} while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		assertEquals(format(c, DATE_FORMAT), getDateString(getNextWorkDay()));
	}

	@Test
	public void computesAge() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -20);
		// A birthday exactly 20 years ago counts as 20; one day later the birthday hasn't come
		// this year, so the age is 19.
		assertEquals(20, getAge(format(c, DATE_FORMAT)));
		c.add(Calendar.DATE, 1);
		assertEquals(19, getAge(format(c, DATE_FORMAT)));
		c.add(Calendar.MONTH, 1);
		assertEquals(19, getAge(format(c, DATE_FORMAT)));
		// A birth date of tomorrow, which lies in the future, is rejected.
		assertThrows(IllegalArgumentException.class, () -> getAge(getDateString(1)));
	}

	@Test
	public void givesCalendarFacts() {
		assertTrue(isLeapYear(2000));
		assertFalse(isLeapYear(1900));
		assertTrue(isLeapYear(2024));
		assertFalse(isLeapYear(2023));
		assertEquals(29, getDaysOfMonth(true, 2));
		assertEquals(28, getDaysOfMonth(false, 2));
		assertEquals(30, getDaysOfMonth(false, 4));
		// Month 0 yields 31 and month 13 yields 0, so months outside 1 to 12 are not rejected.
		assertEquals(31, getDaysOfMonth(false, 0));
		assertEquals(0, getDaysOfMonth(false, 13));
		// March 1, 2024 is a Friday, and the result 5 fits counting Monday as 1.
		assertEquals(5, getWeekdayOfMonth(2024, 3));
		assertEquals("2024-03-31", getDateString(getLastSunday(2024, 3)));
		// Feb 29, 2024 is a Thursday, so the last Sunday is the 25th.
		assertEquals("2024-02-25", getDateString(getLastSunday(2024, 2)));
		assertEquals("2024-02-29", getDateString(getMonthLastDay(2024, 2)));
	}

	@Test
	public void diffsDates() {
		Date a = getDateTime("2024-03-01 00:00:00");
		Date b = getDateTime("2024-03-05 12:00:10");
		// Whole days from the first date to the second; the extra 12 hours are dropped, and
		// swapping the dates flips the sign.
		assertEquals(4, getDayDiff(a, b));
		assertEquals(-4, getDayDiff(b, a));
		assertEquals(4 * 86400 + 12 * 3600 + 10, getTimeSecondDiff(a, b));
		// Unlike the day difference, the second count is clamped at 0 when the second date is
		// earlier.
		assertEquals(0, getTimeSecondDiff(b, a));
	}

	@Test
	public void splitsSeconds() {
		// 200000 = 2*86400 + 7*3600 + 33*60 + 20.
		assertArrayEquals(new long[]{2, 7, 33, 20}, calcTime(200000, DateHelper.TimeUnit.DAY));
		// With no unit the split starts at hours: 55*3600 + 33*60 + 20.
		assertArrayEquals(new long[]{55, 33, 20}, calcTime(200000));
		// 3333*60 + 20 = 200000.
		assertArrayEquals(new long[]{3333, 20}, calcTime(200000, DateHelper.TimeUnit.MINUTE));
		assertArrayEquals(new long[]{200000}, calcTime(200000, DateHelper.TimeUnit.SECOND));
	}
}

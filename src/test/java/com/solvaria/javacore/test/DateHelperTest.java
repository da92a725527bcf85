package com.solvaria.javacore.test;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

import com.solvaria.javacore.lib.DateHelper;

public class DateHelperTest {

	@Test
	public void parsesTextIntoDates() {
		assertEquals("2024-03-05", DateHelper.getDateString(DateHelper.getDate(2024, 3, 5)));
		assertEquals("2024-03-05 10:20:30", DateHelper.getDateTimeString(DateHelper.getDateTime("2024-03-05 10:20:30")));
		assertEquals("2024-03-05", DateHelper.getDateString(DateHelper.getDate("05/03/2024", "dd/MM/yyyy")));
		assertEquals("2024-03-05", DateHelper.getSqlDate("2024-03-05").toString());
		assertEquals("2024-03-05 10:20:30.0", DateHelper.getSqlTimestamp("2024-03-05 10:20:30").toString());
		assertNull(DateHelper.getDate("2024-13-01"));
		assertNull(DateHelper.getDate("x"));
	}

	@Test
	public void readsClockInZone() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
		String today = f.format(new Date());
		assertEquals(today, DateHelper.getDateString(DateHelper.getFixedDate("Asia/Taipei", "yyyy-MM-dd")));
		assertTrue(DateHelper.getFixedDateString(null, null).matches(today + " \\d\\d:\\d\\d:\\d\\d"));
		assertNotNull(DateHelper.getFixedDate(null, null));
		assertThrows(IllegalArgumentException.class, () -> DateHelper.getFixedDateString("No/Zone", null));
	}

	@Test
	public void givesNextWorkDay() {
		Calendar c = Calendar.getInstance();
		do {
			c.add(Calendar.DATE, 1);
		} while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		assertEquals(DateHelper.getDateString(c.getTime()), DateHelper.getDateString(DateHelper.getNextWorkDay()));
	}

	@Test
	public void splitsSeconds() {
		assertArrayEquals(new long[]{2, 7, 33, 20}, DateHelper.calcTime(200000, DateHelper.TimeUnit.DAY));
		assertArrayEquals(new long[]{55, 33, 20}, DateHelper.calcTime(200000));
		assertArrayEquals(new long[]{3333, 20}, DateHelper.calcTime(200000, DateHelper.TimeUnit.MINUTE));
		assertArrayEquals(new long[]{200000}, DateHelper.calcTime(200000, DateHelper.TimeUnit.SECOND));
	}
}

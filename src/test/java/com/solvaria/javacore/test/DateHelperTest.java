package com.solvaria.javacore.test;

import static org.junit.Assert.*;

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
}

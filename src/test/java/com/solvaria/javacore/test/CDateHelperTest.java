package com.solvaria.javacore.test;

import static org.junit.Assert.*;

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
	public void winterSolstice() {
		assertEquals("2021-12-21", CDateHelper.getWinterSolsticeDate(2021).toString());
		assertEquals("2024-12-21", CDateHelper.getWinterSolsticeDate(2024).toString());
		assertEquals("2025-12-21", DateHelper.getDateString(CDateHelper.getWinterSolsticeDate(2025)));
	}
}

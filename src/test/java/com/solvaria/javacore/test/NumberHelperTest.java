package com.solvaria.javacore.test;

import static org.junit.Assert.*;

import org.junit.Test;

import com.solvaria.javacore.lib.NumberHelper;

public class NumberHelperTest {

	@Test
	public void formatsDoubleToDecimals() {
		assertEquals("3.142", NumberHelper.getString(3.14159, 3));
		assertEquals("3", NumberHelper.getString(3.14159, 0));
		assertEquals("1.0E10", NumberHelper.getString(1e10, -1));
	}
}

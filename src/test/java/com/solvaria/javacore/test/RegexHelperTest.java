/*
 * Checks that key=value pairs come back in order with repeats kept, and that numbers come back as
 * digit runs without sign or decimal point.
 */
package com.solvaria.javacore.test;

import static org.junit.Assert.*;

import org.junit.Test;

import com.solvaria.javacore.lib.RegexHelper;

public class RegexHelperTest {

	@Test
	public void pullsPairsAndNumbers() {
		assertEquals("[{a=1}, {b=x}, {a=2}]", RegexHelper.parseKeyPars("a=1 b=x a=2").toString());
		assertEquals("[12, 5, 7]", RegexHelper.findNumbers("-12.5 and 7").toString());
	}
}

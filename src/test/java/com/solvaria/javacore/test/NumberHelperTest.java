/*
 * Tests NumberHelper: strict number strings and lenient parsing that falls back to 0, exact
 * decimal arithmetic on doubles with a chosen scale and rounding, null-safe sums and comparisons
 * on Integer and BigDecimal, and a decimal split into numerator and denominator.
 */
package com.solvaria.javacore.test;

import static com.solvaria.javacore.lib.NumberHelper.*;
import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;

import com.solvaria.javacore.lib.NumberHelper;

public class NumberHelperTest {

	/**
	 * Scale 2 on purpose: BigDecimal.equals counts scale, so the sums keep it as 3.00, while ge,
	 * le and equals compare by value.
	 */
	private static final BigDecimal ONE = new BigDecimal("1.00");
	private static final BigDecimal TWO = new BigDecimal("2");

	@Test
	public void readsNumbers() {
		assertTrue(isNumber("-3.5"));
		// Only plain decimals pass: no exponent and no bare leading dot.
		assertFalse(isNumber("1e3"));
		assertFalse(isNumber(".5"));
		assertEquals(2.5, getDouble("2.5"), 0);
		assertEquals(0, getDouble(null), 0);
		assertEquals(0, getDouble("x"), 0);
		assertEquals(12, getInt("12"));
		// A decimal string isn't an int, so the result is 0.
		assertEquals(0, getInt("1.5"));
		assertEquals(12345678901L, getLong("12345678901"));
		assertEquals(0, getLong(null));
	}

	@Test
	public void doesExactArithmetic() {
		// Decimal arithmetic avoids the binary error of 0.1 + 0.2, giving exactly 0.3.
		assertEquals(0.3, add(0.1, 0.2), 0);
		assertEquals(5, add(2, 3));
		assertEquals(0.2, substract(0.3, 0.1), 0);
		assertEquals(0.2, substract("0.3", "0.1"), 0);
		assertEquals(-1, substract(2, 3));
		assertEquals(3.3, multiply(1.1, 3), 0);
		// The product is rounded to 2 places: 1.005 becomes 1.01.
		assertEquals(1.01, multiply(1.005, 1, 2), 0);
		// The default divide scale is 4.
		assertEquals(0.3333, divide(1.0, 3.0), 0);
		assertEquals(0.67, divide(2.0, 3.0, 2), 0);
		// Integer division rounds halves away from zero: 3.5 gives 4 and -3.5 gives -4.
		assertEquals(4, divide(7, 2));
		assertEquals(-4, divide(-7, 2));
		// With a scale, 0.333 becomes 0.34, so this form rounds upward.
		assertEquals(0.34, divide(1, 3, 2), 0);
		assertEquals(2.35, round(2.345, 2), 0);
		// ROUND_MODE_2 turns 2.345 into 2.34 where the default gives 2.35.
		assertEquals(2.34, round(2.345, 2, ROUND_MODE_2), 0);
		// A negative scale is rejected in both forms.
		assertThrows(IllegalArgumentException.class, () -> round(1.5, -1));
		assertThrows(IllegalArgumentException.class, () -> round(1.5, -1, ROUND_MODE_1));
	}

	@Test
	public void sumsAndComparesNullSafely() {
		// A null Integer counts as zero.
		assertEquals(Integer.valueOf(2), add((Integer) null, (Integer) 2));
		assertEquals(Integer.valueOf(3), add(new Integer[]{1, null, 2}));
		// An empty array sums to null, not zero.
		assertNull(add(new Integer[0]));
		assertEquals(Integer.valueOf(-2), substract((Integer) null, (Integer) 2));
		assertTrue(gt(1, (Integer) null));
		assertTrue(NumberHelper.equals((Integer) null, 0));
		assertEquals(new BigDecimal("3.00"), add(ONE, TWO));
		assertEquals(new BigDecimal("3.00"), add(new BigDecimal[]{ONE, null, TWO}));
		assertEquals(new BigDecimal("-1.00"), substract(ONE, TWO));
		assertEquals(new BigDecimal("2.00"), multiply(ONE, TWO));
		// Two null BigDecimals give ZERO.
		assertEquals(BigDecimal.ZERO, substract((BigDecimal) null, null));
		assertTrue(gt(TWO, ONE));
		assertTrue(lt(null, ONE));
		assertTrue(ge(ONE, BigDecimal.ONE));
		assertTrue(le(ONE, BigDecimal.ONE));
		assertFalse(le(TWO, ONE));
		assertTrue(NumberHelper.equals(ONE, BigDecimal.ONE));
		// A null number gives "0".
		assertEquals("0", NumberHelper.getString(null));
	}

	@Test
	public void formatsDoubleToDecimals() {
		assertEquals("3.142", NumberHelper.getString(3.14159, 3));
		assertEquals("3", NumberHelper.getString(3.14159, 0));
		// A negative digit count skips rounding and returns Double.toString form.
		assertEquals("1.0E10", NumberHelper.getString(1e10, -1));
	}

	@Test
	public void splitsDecimal() {
		// Trailing zeros are stripped first: 0.354 = 354/1000.
		assertEquals(new BigDecimal("354"), getNumerator(new BigDecimal("0.3540")));
		assertEquals(new BigDecimal("1000"), getDenominator(new BigDecimal("0.3540")));
		assertEquals(BigDecimal.ONE, getDenominator(new BigDecimal("5")));
	}

	@Test
	public void givesRandomAndPower() {
		for (int i = 0; i < 20; i++) {
			int r = getRandomInteger(3);
			assertTrue(r >= 0 && r < 3);
		}
		assertThrows(IllegalArgumentException.class, () -> getRandomInteger(0));
		// Raising to the power 0 gives 1.
		assertEquals(1024, new NumberHelper().power(2, 10));
		assertEquals(1, new NumberHelper().power(2, 0));
	}
}

package com.solvaria.javacore.lib;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;

/**
 * Arithmetic goes through BigDecimal built from Double.toString, so 0.1 + 0.2 gives 0.3 instead of
 * 0.30000000000000004.
 */
public class NumberHelper {

	//default to ROUND_HALF_UP
	private static int defaultRoundingMode = BigDecimal.ROUND_HALF_UP;
	
	//Rounding modes to convert doubles
	public static int ROUND_MODE_1 = BigDecimal.ROUND_HALF_UP; //4
	public static int ROUND_MODE_2 = BigDecimal.ROUND_FLOOR; //3
    public static int ROUND_MODE_3 = BigDecimal.ROUND_CEILING; //2
    
	public static boolean isNumber(String candidate) {
		// Plain decimals only: "-3.5" matches, but "+3", ".5", "1e3" and "1." do not; a null
		// candidate throws.
		return candidate.matches("-?\\d+(\\.\\d+)?");
	}

	/**
	 * Null, empty or unparseable input gives 0.0; only the unparseable case prints a trace.
	 */
	public static double getDouble(String value) {
		double dValue = 0.0;
		try {
			if (value == null || value.equals("")) {
				dValue = 0.0;
			} else {
				dValue = Double.parseDouble(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dValue = 0.0;
		}
		return dValue;
	}
	/**
	 *
	 * Add two integers accurately
	 *
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static final int add(int d1, int d2) {
		// intValue keeps only the low 32 bits, so a sum beyond int range wraps just as plain int
		// addition would.
		BigDecimal b1 = new BigDecimal(Integer.toString(d1));
		BigDecimal b2 = new BigDecimal(Integer.toString(d2));
		BigDecimal b3 = b1.add(b2);
		return b3.intValue();
	}

	/**
	 * Add two numbers accurately
	 *
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static final double add(double d1, double d2) {
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
		BigDecimal b3 = b1.add(b2);

		return b3.doubleValue();
	}

	/**
	 *
	 * Substract a integer from another accurately
	 *
	 * @param d1
	 * @param d2
	 * @return d1 - d2
	 */
	public static final int substract(int d1, int d2) {
		BigDecimal b1 = new BigDecimal(Integer.toString(d1));
		BigDecimal b2 = new BigDecimal(Integer.toString(d2));
		BigDecimal b3 = b1.subtract(b2);
		return b3.intValue();
	}

	/**
	 * Substract a number from another accurately
	 *
	 * @param d1
	 * @param d2
	 * @return d1 - d2
	 */
	public static final double substract(double d1, double d2) {
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
		BigDecimal b3 = b1.subtract(b2);
		return b3.doubleValue();
	}

	/**
	 * Substract a number from another accurately
	 *
	 * @param d1
	 * @param d2
	 * @return d1 - d2
	 */
	public static final double substract(String d1, String d2) {
		double dd1 = Double.parseDouble(d1);
		double dd2 = Double.parseDouble(d2);
		return substract(dd1, dd2);
	}

	/**
	 * Multiply two numbers accurately
	 *
	 * @param d1
	 * @param d2
	 * @param scale
	 * @return
	 */
	public static final double multiply(double d1, double d2, int scale) {
		// we have to deal with the scale, though we use double. because if there
		// is no scale, the result will get the scale of the longer one.
		double temp = multiply(d1, d2);
		// Rounds half up, for example multiply(1.005, 1, 2) gives 1.01.
		return round(temp, scale);
	}

	/**
	 * Multiply two numbers accurately
	 *
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static final double multiply(double d1, double d2) {
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
		BigDecimal b3 = b1.multiply(b2);
		return b3.doubleValue();
	}

	/**
	 * Divide two numbers accurately
	 *
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static final double divide(double d1, double d2) {
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));
	    // Fixed at 4 places, half up: 1/3 gives 0.3333. A zero divisor throws ArithmeticException.
	    return b1.divide(b2, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Divide two numbers accurately
	 *
	 * @param d1
	 * @param d2
	 * @param scale
	 * @return
	 */
	public static final double divide(double d1, double d2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
	    
    /**
     * Round a number accurately
     * 
     * @param d the number to be rounded
     * @param scale how many decimal point
     * @return
     */
    public static double round(double d, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(d));
		BigDecimal b2 = BigDecimal.ONE;
		// Dividing by 1 with a scale is how rounding is done here; the mode is always half up, for
		// example 2.345 at scale 2 gives 2.35.
		return b1.divide(b2, scale, defaultRoundingMode).doubleValue();
	}

    /**
     * Round a number with given way
     * 
     * @param d the number to be rounded
     * @param scale
     * @param roundingMode BigDecimal.ROUND_HALF_UP
     * @return
     */
    public static double round(double d, int scale, int roundingMode) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
			BigDecimal b1 = new BigDecimal(Double.toString(d));
			BigDecimal b2 = BigDecimal.ONE;
		return b1.divide(b2, scale, roundingMode).doubleValue();
	}

	/**
	 * Any parse failure, including null, gives 0 silently.
	 */
	public static int getInt(String value) {
		int iValue = 0;

		try {
			iValue = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return iValue;
	}
	
	/**
	 * Get a random integer in a range
	 * @param range range must be greater than zero
	 * @return
	 */
	public static int getRandomInteger(int range) {
		if (range <= 0) {
			throw new IllegalArgumentException("range must be greater than zero");
		}
		// Returns a value in 0 to range-1.
		SecureRandom r = new SecureRandom();
		int randomInteger = r.nextInt(range);
		return randomInteger;
	}
	
	public static int divide(int num1, int num2) {
		BigDecimal b1 = new BigDecimal(num1);
		BigDecimal b2 = new BigDecimal(num2);
		// Rounds away from zero, for example 7/2 gives 4 and -7/2 gives -4; a zero divisor throws.
		BigDecimal res = b1.divide(b2, 0, BigDecimal.ROUND_UP);
		return res.toBigInteger().intValue();
	}

    public static double divide(int num1, int num2, int scale) {
        BigDecimal b1 = new BigDecimal(num1);
        BigDecimal b2 = new BigDecimal(num2);
        BigDecimal res = b1.divide(b2, scale, BigDecimal.ROUND_UP);
        return res.doubleValue();
    }
    
	public static final Integer add(Integer i1, Integer i2) {
		Integer integer1 = nonNullInteger(i1);
		Integer integer2 = nonNullInteger(i2);
		return new Integer(integer1.intValue() + integer2.intValue());
	}

	/**
	 * An empty array returns null, but a non-empty one treats null elements as 0.
	 */
	public static final Integer add(Integer[] list) {
		int size = list.length;
		Integer result = null;
		for (int i = 0; i < size; i++) {
			result = add(result, list[i]);
		}
		return result;
	}

	public static final Integer substract(Integer i1, Integer i2) {
		Integer integer1 = nonNullInteger(i1);
		Integer integer2 = nonNullInteger(i2);
		return new Integer(integer1.intValue() - integer2.intValue());
	}

	public static final boolean gt(Integer i1, Integer i2) {
		int comparison = nonNullInteger(i1).compareTo(nonNullInteger(i2));
		if (comparison > 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean equals(Integer i1, Integer i2) {
		int comparison = nonNullInteger(i1).compareTo(nonNullInteger(i2));
		if (comparison == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final BigDecimal add(BigDecimal i1, BigDecimal i2) {
		return nonNullDecimal(i1).add(nonNullDecimal(i2));
	}

	/**
	 * An empty array returns null; null elements count as zero.
	 */
	public static final BigDecimal add(BigDecimal[] list) {
		int size = list.length;
		BigDecimal result = null;
		for (int i = 0; i < size; i++) {
			result = add(result, list[i]);
		}
		return result;
	}

	public static final BigDecimal substract(BigDecimal i1, BigDecimal i2) {
		return nonNullDecimal(i1).subtract(nonNullDecimal(i2));
	}

	public static final BigDecimal multiply(BigDecimal i1, BigDecimal i2) {
		return nonNullDecimal(i1).multiply(nonNullDecimal(i2));
	}

	public static final boolean gt(BigDecimal i1, BigDecimal i2) {
		int comparison = nonNullDecimal(i1).compareTo(nonNullDecimal(i2));
		if (comparison > 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean lt(BigDecimal i1, BigDecimal i2) {
		int comparison = nonNullDecimal(i1).compareTo(nonNullDecimal(i2));
		if (comparison < 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean ge(BigDecimal i1, BigDecimal i2) {
		int comparison = nonNullDecimal(i1).compareTo(nonNullDecimal(i2));
		if (comparison >= 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean le(BigDecimal i1, BigDecimal i2) {
		int comparison = nonNullDecimal(i1).compareTo(nonNullDecimal(i2));
		if (comparison <= 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean equals(BigDecimal i1, BigDecimal i2) {
		int comparison = nonNullDecimal(i1).compareTo(nonNullDecimal(i2));
		if (comparison == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final String getString(BigDecimal d) {
		return nonNullDecimal(d).toString();
	}

	public static final String getString(double d, int decimalPoint) {
		if (decimalPoint < 0) {
			// A negative decimalPoint skips formatting and gives Double's own text, such as
			// 1.0E10.
			return "" + d;
		}
		String format = "";
		if (decimalPoint == 0) {
			format = "0";
		} else {
			format = "0." + StringHelper.repeatString("0", decimalPoint);
		}
		// DecimalFormat rounds half-even by default, so 2.5 with 0 places gives "2".
		DecimalFormat df = new DecimalFormat(format);
		return df.format(d);
	}

	private static final BigDecimal nonNullDecimal(BigDecimal i) {
		if (i == null) {
			return BigDecimal.ZERO;
		} else {
			return i;
		}
	}

	private static final Integer nonNullInteger(Integer i) {
		if (i == null) {
			return new Integer("0");
		} else {
			return i;
		}
	}

	/**
	 *
	 * get the numerator of a decimal. An example of numerator is 0.354, the
	 * numerator is 354
	 *
	 * @param d
	 * @return
	 */
	public static final BigDecimal getNumerator(BigDecimal d) {
		// Works on the digits after trailing zeros are dropped, for example 0.3540 gives 354 (the
		// leading zero is lost when parsed).
		String old = toTrimmedString(d);
		old = old.replaceAll("\\.", "");
		return new BigDecimal(old);
	}

	/**
	 * get the denominator of a decimal.
	 * An example of denominator is 0.233, 1000 is denominator
	 *
	 * @param d
	 * @return
	 */
	public static final BigDecimal getDenominator(BigDecimal d) {

		String old = toTrimmedString(d);
		int i = old.indexOf(".");
		if (i == -1) {
			return BigDecimal.ONE;
		} else {
			// digits counts the point as well, so 0.233 gives 4 and a pad to "1000".
			int digits = old.length() - i;
			String str = StringUtils.rightPad("1", digits, "0");
			return new BigDecimal(str);
		}
	}

	/**
	 * Trim the end 0s, return the string representation.
	 *
	 * @param s
	 * @return
	 */
	private static String toTrimmedString(BigDecimal s) {
		String old = s.toString();
		if (old.indexOf(".") == -1) {
			return old;
		}
		int i = old.length() - 1;
		// Stops at the point, so 5.000 gives "5." and then a denominator of 1; scientific-form
		// strings such as 1E+3 have no point and pass through unchanged.
		while (i >= 0 && old.charAt(i) == '0') {
			i--;
		}
		old = old.substring(0, i + 1);
		return old;
	}

	public static long getLong(String value) {
		long lValue = 0;

		try {
			lValue = Long.parseLong(value);
		} catch (Exception e) {
		}
		return lValue;
	}

	/**
	 * Overflows silently for large results, and n at or below 0 gives 1.
	 */
	public long power(long m, long n) {
		long result = 1;
		for (long i = 1; i <= n; i++) {
			result = result * m;
		}
		return result;
	}
}

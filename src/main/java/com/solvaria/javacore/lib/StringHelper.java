package com.solvaria.javacore.lib;

import org.apache.commons.lang.StringUtils;

/**
 * A Helper class for common String operation
 *
 */
public class StringHelper {
	
	/**
	 * Pads on the left with padStr up to size, e.g. ("5", 2, "0") gives "05".
	 */
	public static String paddingStringLeft(String str, int size, String padStr){
		return StringUtils.leftPad(str, size, padStr);
	}
	
	/**
	 * Repeats str the given times, e.g. ("0", 3) gives "000".
	 */
	public static String repeatString(String str, int repeat){
		return StringUtils.repeat(str, repeat);
	}
}

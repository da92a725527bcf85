package com.solvaria.javacore.lib;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A Helper class for common Html encode/decode operation
 *
 */
public class HtmlHelper {
	
	public static String encode(String value){
		// Returns null for null input and escapes characters into HTML entities.
		return StringEscapeUtils.escapeHtml(value);
	}
	
	public static String decode(String value){
		return StringEscapeUtils.unescapeHtml(value);
	}
}

/*
 * Pulls key=value pairs and runs of digits out of free text with regular expressions.
 */
package com.solvaria.javacore.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexHelper {

    public static ArrayList parseKeyPars(String content) {
        ArrayList keyParsList = new ArrayList();
        // Each match becomes its own one-entry map. The value ends at a word boundary not followed
        // by '=', so "a=1 b=x," gives [{a=1},{b=x}].
        Matcher matcher = Pattern.compile("(\\w+)=(\\S*\\b(?!=))").matcher(content);
        while (matcher.find()) {
            HashMap param = new HashMap();
            param.put(matcher.group(1), matcher.group(2));
            keyParsList.add(param);
        }
        return keyParsList;
    }	
	
	/**
	 * Find numbers in string
	 * @param str
	 * @return
	 */
	public static List findNumbers(String str) {
		List numList = new ArrayList();
	    Pattern p = Pattern.compile("\\d+");
	    Matcher m = p.matcher(str);
	    while(m.find()) {
	    	numList.add(m.group());
	    }
	    return numList;
	}	
	
}

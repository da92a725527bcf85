package com.solvaria.javacore.lib;

/**
 * Each sanitizer keeps characters from an allow list and replaces every other character with '%',
 * one output char per input char, so length is kept.
 */
public class Sanitizer {
	
	/**
	 * Remove special characters in a String
	 * Allow:
     *   : Colon character
	 * \u4e00-\u9fa5 Asian characters
	 * 
	 * @param path
	 * @return
	 */
	public static String cleanPath(String path) {
		return cleanPath1(path);
	}
	  
	public static String[] cleanCmds(String[] cmds) {
		return cleanCmds1(cmds);
	}

	/**
	 * Clean the command parameter from illegal characters
	 * 
	 * @param cmd, the command parameter
	 * @return 
	 */
	public static String cleanCmd(String cmd) {
		return cleanCmd1(cmd);
	}

	/**
	 * Remove special characters in a String
	 * Allow:
     *   : Colon character
	 * \u4e00-\u9fa5 Asian characters
	 * 
	 * @param path
	 * @return
	 */
	public static String cleanPath1(String path) {
		String newFilePath = "";
		try {
			// A null path is caught and gives "", whereas the command methods throw on null.
			for (int i = 0; i < path.length(); i++) {
				newFilePath += preparePathChar(path.charAt(i));
	        }
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return newFilePath;
	}

	/**
	 * Check each of the command in a list
	 * against a white list to remove unsafe command. 
	 * 
	 * @param commands, the command list
	 * @return 
	 */
	public static String[] cleanCmds1(String[] commands) {
		// Each command is cleaned on its own, and the result array keeps the same order and
		// length.
		String[] result = new String[commands.length];
		for (int i = 0; i < commands.length; i++) {
			String cmd = "";
			for (int j = 0; j < commands[i].length(); j++) {
				cmd += cleanCmdChar(commands[i].charAt(j));
			}
			result[i] = cmd;
		}
		return result;
	}

	/**
	 * Clean the command parameter from illegal characters
	 * 
	 * @param cmd, the command parameter
	 * @return 
	 */
	public static String cleanCmd1(String cmd) {
		String result = "";
		for (int i = 0; i < cmd.length(); i++) {
			result += cleanCmdChar(cmd.charAt(i));
		}
		return result;
	}
	
	/**
	 * Remove special characters in a url String
	 * allow url string
	 * ? :
	 * -_.
	 * & =
	 * 
	 * @param path
	 * @return
	 */
	public static String cleanUrl(String path) {
		String newPath = "";
		try {
			for (int i = 0; i < path.length(); i++) {
				newPath += prepareUrlChar(path.charAt(i));
	        }
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return newPath;
	}	
	
	/**
	 * '%' itself is allowed, so a replaced char cannot be told apart from a literal '%'.
	 */
	private static char cleanCmdChar(char c) {
		switch (c) {
			case '#':
			case '"':
			case '/':
			case '\\':
			case '<':
			case '>':
			case '(':
			case ')':
			case '@':
			case '=':
			case '-':
			case '_':
			case '.':
			case ' ':
			case ':':
			case '%':
				return c;
		}
		if (c >= 48 && c <= 57)
			return c; // 0-9
		if (c >= 65 && c <= 90)
			return c; // A-Z
		if (c >= 97 && c <= 122)
			return c; // a-z
		else
			return '%';
	}	
	
	private static String preparePathChar(char c) {
		switch (c) {
			case ':':
			case '\\':
			case '/':
			case '_':
			case '-':
			case '.':
			case ' ':
				return String.valueOf(c);
		}		
		if (c >= 48 && c <= 57)
			return String.valueOf(c); // 0-9
		if (c >= 65 && c <= 90)
			return String.valueOf(c); // A-Z
		if (c >= 97 && c <= 122)
			return String.valueOf(c); // a-z
		// Allows only the CJK range U+4E00 to U+9FA5; other non-ASCII letters become '%'.
		if (c >= 0x4e00 && c <= 0x9fa5) {
			return String.valueOf(c); // Asian characters
		}
		else {
			return "%";
		}
	}
	
	/**
	 * Unlike paths, backslash is replaced, and '?', '&' and '=' are kept.
	 */
	private static String prepareUrlChar(char c) {
		switch (c) {
			case ':':
			case '/':
			case '_':
			case '.':
			case '?':
			case '&':
			case '-':
			case '=':
			case ' ':
				return String.valueOf(c);
		}		
		if (c >= 48 && c <= 57)
			return String.valueOf(c); // 0-9
		if (c >= 65 && c <= 90)
			return String.valueOf(c); // A-Z
		if (c >= 97 && c <= 122)
			return String.valueOf(c); // a-z
		else {
			return "%";
		}
	}	
}

/*
 * Checks that characters outside each allow-list become %: ? in paths, ; and * in commands, <, >
 * and \ in URLs. A null path becomes empty.
 */
package com.solvaria.javacore.test;

import static com.solvaria.javacore.lib.Sanitizer.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class SanitizerTest {

	@Test
	public void cleansAgainstAllowLists() {
		assertEquals("C:\\a b/文件%.txt", cleanPath("C:\\a b/文件?.txt"));
		assertEquals("", cleanPath(null));
		assertEquals("ls -l% rm %", cleanCmd("ls -l; rm *"));
		assertArrayEquals(new String[]{"a%b", "c"}, cleanCmds(new String[]{"a;b", "c"}));
		assertEquals("http://x/?a=1&b=%2%%", cleanUrl("http://x/?a=1&b=<2>\\"));
	}
}

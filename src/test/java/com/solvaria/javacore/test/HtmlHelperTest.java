/*
 * Checks that markup and é become named entities, that decode undoes encode, and that null passes
 * through.
 */
package com.solvaria.javacore.test;

import static org.junit.Assert.*;

import org.junit.Test;

import com.solvaria.javacore.lib.HtmlHelper;

public class HtmlHelperTest {

	@Test
	public void escapesAndUnescapes() {
		String html = "<a href=\"x\">&é</a>";
		assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;&eacute;&lt;/a&gt;", HtmlHelper.encode(html));
		assertEquals(html, HtmlHelper.decode(HtmlHelper.encode(html)));
		assertNull(HtmlHelper.encode(null));
	}
}

/*
 * Sorts maps read from JSON by the string under key n: false gives descending order and true
 * ascending.
 */
package com.solvaria.javacore.test;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

import com.solvaria.javacore.lib.JsonHelper;
import com.solvaria.javacore.lib.MapComparator;

public class MapComparatorTest {

	@Test
	public void sortsMapsByKey() {
		// Values without quotes are accepted.
		ArrayList list = JsonHelper.getMapList("[{n:Cid},{n:Ann},{n:Bo}]", new String[]{"n"});
		Collections.sort(list, new MapComparator("n", false));
		assertEquals("[{n=Cid}, {n=Bo}, {n=Ann}]", list.toString());
		Collections.sort(list, new MapComparator("n", true));
		assertEquals("[{n=Ann}, {n=Bo}, {n=Cid}]", list.toString());
	}
}

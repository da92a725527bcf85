/*
 * Tests JsonHelper both ways: JSON text read into maps limited to chosen keys, JSON built from
 * maps and lists, and beans written and read through Gson, where @Expose, date patterns and null
 * fields shape the output. assertJson compares structure, so key order doesn't matter.
 */
package com.solvaria.javacore.test;

import static com.solvaria.javacore.lib.JsonHelper.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import com.google.gson.annotations.Expose;
import com.solvaria.javacore.lib.DateHelper;

public class JsonHelperTest {

	static class Item {
		@Expose
		String name;
		Date day;

		Item(String name, Date day) {
			this.name = name;
			this.day = day;
		}
	}

	private static void assertJson(String expected, Object actual) {
		// JSONObject.similar ignores key order; the actual text serves as the failure message.
		assertTrue(actual.toString(), new JSONObject(expected).similar(new JSONObject(actual.toString())));
	}

	@Test
	public void readsJsonIntoMaps() {
		String[] keys = {"b", "a"};
		// The map follows the order of the keys array, not the JSON, and holds values as strings.
		assertEquals("{b=x, a=1}", getMap("{a:'1',b:'x'}", keys).toString());
		// getMap skips keys missing from the JSON.
		assertEquals("{b=x}", getMap("{b:'x'}", new String[]{"b", "z", "a"}).toString());
		// getMapList keeps an element that lacks the key, with an empty string as its value.
		assertEquals("[{a=1}, {a=}]", getMapList("[{a:'1'},{b:'2'}]", new String[]{"a"}).toString());
		// Reading the array under r drops the element without a, unlike the form above.
		assertEquals("[{a=1}]", getMapList("{r:[{a:'1'},{b:'2'}]}", "r", new String[]{"a"}).toString());
		assertEquals(1, getJsonObject("{a:1}").getInt("a"));
		// Malformed text gives null.
		assertNull(getJsonObject("{bad"));
	}

	@Test
	public void buildsJsonFromMaps() {
		HashMap map = new HashMap();
		map.put("a", "1");
		ArrayList rows = new ArrayList(Arrays.asList(map));
		assertEquals("{\"a\":\"1\"}", buildJsonString(map));
		assertEquals("[{\"a\":\"1\"}]", buildJsonString(rows));
		assertEquals("{\"rows\":[{\"a\":\"1\"}]}", buildJsonString("rows", rows));
		// An empty list still yields the key with an empty array.
		assertEquals("{\"rows\":[]}", buildJsonString("rows", new ArrayList()));
		JSONObject json = new JSONObject();
		// The JSONObject passed in is filled in place and its text returned, so the next call adds
		// to it.
		assertEquals("{\"m\":{\"a\":\"1\"}}", buildJsonString(json, "m", map));
		buildJsonString(json, "rows", rows);
		assertJson("{m:{a:'1'},rows:[{a:'1'}]}", json);
		assertEquals("1", getJsonObject(map).get("a"));
	}

	@Test
	public void writesBeansThroughGson() {
		Item a = new Item("a", DateHelper.getDate("2024-03-05"));
		Item b = new Item("b", null);
		List list = Arrays.asList(a, b);
		// A bean on its own omits null fields, so b's day is absent.
		assertEquals("{\"name\":\"b\"}", buildJsonString(b));
		assertEquals("{\"item\":{\"name\":\"b\"}}", buildJsonString("item", b));
		// With a key wrapping a list, null fields appear as null and dates default to yyyy-MM-dd.
		assertJson("{rows:[{name:a,day:'2024-03-05'},{name:b,day:null}]}", buildJsonString("rows", list));
		// true limits output to @Expose fields.
		assertJson("{rows:[{name:a},{name:b}]}", buildJsonString("rows", list, true));
		assertJson("{rows:[{name:a,day:'05/03/2024'},{name:b,day:null}]}", buildJsonString("rows", list, "dd/MM/yyyy"));
		// Two keys place two lists side by side in one object.
		assertJson("{x:[{name:b,day:null}],y:[]}", buildJsonString("x", "y", Arrays.asList(b), Collections.emptyList()));
		assertJson("{x:[{name:a,day:'2024'}],y:[]}", buildJsonString("x", "y", Arrays.asList(a), Collections.emptyList(), "yyyy"));
		assertJson("{r:[{name:a,day:'2024-03-05'},{name:b,day:null}]}", new JSONObject().put("r", getJsonArray(list)));
		assertJson("{r:[{name:a,day:'2024'}]}", new JSONObject().put("r", getJsonArray(Arrays.asList(a), "yyyy")));
	}

	@Test
	public void readsBeans() {
		// Elements that aren't objects, like 3, are left out of the list.
		List items = getObjectList("[{name:'a'},3,{name:'c'}]", Item.class);
		assertEquals(1, items.size());
		assertEquals("a", ((Item) items.get(0)).name);
	}
}

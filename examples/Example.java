/*
 * Runs three helpers and prints each result: a date string shifted by two days and redrawn with
 * slashes, a two-entry map turned into JSON, and a string encrypted to hex and decrypted back.
 */
import java.util.HashMap;

import com.solvaria.javacore.lib.AesCbcHelper;
import com.solvaria.javacore.lib.DateHelper;
import com.solvaria.javacore.lib.JsonHelper;

/**
 * Calls a few helpers of the library and prints what they return.
 */
public class Example {

	public static void main(String[] args) {
		String date = DateHelper.getDateString("2024-02-28", 2);
		System.out.println("2024-02-28 plus 2 days: " + date);
		System.out.println("as yyyy/MM/dd: " + DateHelper.getDateString(DateHelper.getDate(date), DateHelper.DATE_FORMAT, "/"));

		HashMap<String, Object> map = new HashMap<>();
		map.put("name", "Ann");
		map.put("age", 30);
		System.out.println("JSON: " + JsonHelper.buildJsonString(map));

		// The key and IV are set on the helper itself, so they must be set before encrypt and
		// decrypt use them.
		AesCbcHelper.setSecKey("my secret key");
		AesCbcHelper.setIv("my iv");
		String hex = AesCbcHelper.encrypt("hello");
		System.out.println("encrypted: " + hex);
		System.out.println("decrypted: " + AesCbcHelper.decrypt(hex));
	}
}

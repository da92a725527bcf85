/*
 * Round-trips text through the static AES helper, whose key and IV persist between calls, and
 * checks hex output, IV sensitivity, null on a wrong key, and hex parsing.
 */
package com.solvaria.javacore.test;

import static org.junit.Assert.*;

import org.junit.Test;

import com.solvaria.javacore.lib.AesCbcHelper;

public class AesCbcHelperTest {

	@Test
	public void encryptsToHexAndBack() {
		AesCbcHelper.setSecKey("key");
		AesCbcHelper.setIv("iv");
		String hex = AesCbcHelper.encrypt("hello 世界");
		// Each 32 hex digits are 16 bytes, one AES block.
		assertTrue(hex.matches("([0-9A-F]{32})+"));
		assertEquals("hello 世界", AesCbcHelper.decrypt(hex));
		AesCbcHelper.setIv("other iv");
		assertNotEquals(hex, AesCbcHelper.encrypt("hello 世界"));
		AesCbcHelper.setSecKey("wrong");
		assertNull(AesCbcHelper.decrypt(hex));
		assertArrayEquals(new byte[]{10, -1}, AesCbcHelper.getByteArray("0aFF"));
		// An odd-length hex string gives an empty array, not a partial one.
		assertEquals(0, AesCbcHelper.getByteArray("a").length);
	}
}

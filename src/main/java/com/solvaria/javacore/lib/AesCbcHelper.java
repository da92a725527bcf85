/*
 * Encrypts and decrypts text and bytes with AES in CBC mode with PKCS5 padding, using one key
 * string and one IV string held in static fields that every call shares. Each call rebuilds the
 * key as the SHA-256 digest of the key string (32 bytes) and the IV as the MD5 digest of the IV
 * string (16 bytes, one AES block). setSecKey and setIv must therefore be called, with the same
 * values on both sides, before encrypting and decrypting. Text is encrypted to uppercase hex and
 * decrypted from hex. Failures are printed and returned as an empty string, null or an empty array
 * rather than thrown.
 */
package com.solvaria.javacore.lib;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCbcHelper{
	
	/**
	 * Shared by all callers; changing it means text encrypted before the change will no longer
	 * decrypt to the same value.
	 */
	private static String secKey = "";
	private static String iv = "";
	
	public static void setSecKey(String secKey){
		AesCbcHelper.secKey = secKey;
	}
	
	public static void setIv(String iv){
		AesCbcHelper.iv = iv;
	}
	
	private static SecretKeySpec buildKey(){
		byte[] data = null;
		try {
			data = secKey.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}
		// Hashing makes the key 32 bytes whatever the length of the key string.
		return new SecretKeySpec(digest("SHA-256", data), "AES");
	}
	
	/**
	 * Any exception, such as from a null string, is rethrown unchecked, carrying only the original
	 * message.
	 */
	private static byte[] digest(String algorithm, String data){
		try {
			byte[] bytes = data.getBytes("UTF-8");
			return digest(algorithm, bytes);
		} catch (Exception e){
			throw new RuntimeException(e.getMessage());
		}
	}
	
	private static byte[] digest(String algorithm, byte[] bytes){
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			md.update(bytes);
			return md.digest();
		} catch (Exception e){
			throw new RuntimeException(e.getMessage());
		}
	}
	
	/**
	 * Returns uppercase hex, or an empty string on any failure such as null data; padding rounds
	 * up to whole 16-byte blocks, so 5 bytes of text give 16 bytes and 32 hex characters, and 16
	 * bytes give 32 bytes and 64 characters.
	 */
	public static String encrypt(String data){
		String ret = "";
		try{
			/*
			 * AES-256 Bits Length : 32
			 * AES-192 Bits Length : 24
			 * AES-128 Bits Length : 16
			 */
			SecretKeySpec key = buildKey();
			/*
			 * IV Length = 16
			 */
			byte[] bIv = digest("MD5", iv);
			IvParameterSpec param = new IvParameterSpec(bIv);

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, param);

			byte[] raw = cipher.doFinal(data.getBytes("UTF-8"));
			ret = toHex(raw);
		} catch (Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns null on any failure (non-hex input, wrong key or IV, bad padding), unlike encrypt,
	 * which returns an empty string.
	 */
	public static String decrypt(String data){
		String ret = null;
		try{
			byte[] enc = getByteArray(data);
			SecretKeySpec skey = buildKey();
			byte[] bIv = digest("MD5", iv);
			IvParameterSpec param = new IvParameterSpec(bIv);

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skey, param);
			try {
				byte[] raw = cipher.doFinal(enc);
				ret = new String(raw, "UTF-8");
			} catch (Exception e2){
				e2.printStackTrace();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Encrypts bytes with the same key, IV and cipher as encrypt(String); a failure gives an empty
	 * array.
	 */
	public static byte[] encrypt(byte[] data){
		return doFinal(Cipher.ENCRYPT_MODE, data);
	}

	/**
	 * Decrypts bytes made by encrypt(byte[]); a wrong key or bad data gives an empty array.
	 */
	public static byte[] decrypt(byte[] data){
		return doFinal(Cipher.DECRYPT_MODE, data);
	}

	/**
	 * Shared by both byte-array overloads; a new Cipher is built on each call, so no cipher state
	 * carries over between calls.
	 */
	private static byte[] doFinal(int mode, byte[] data){
		byte[] ret = new byte[0];
		try{
			IvParameterSpec param = new IvParameterSpec(digest("MD5", iv));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode, buildKey(), param);
			ret = cipher.doFinal(data);
		} catch (Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	private static String toHex(byte[] buf){
		// Each byte becomes exactly two hex characters.
		StringBuffer result = new StringBuffer(buf.length << 1);
		for(int i=0; i<buf.length; i++){
			// Masking maps negative bytes to 0..255, so -1 gives "ff" rather than "ffffffff".
			String h = Integer.toHexString(buf[i] & 0xFF);
			// Single digits get a leading zero, so 10 gives "0a".
			if(h.length() == 1){
				result.append("0");
			}
			result.append(h);
		}
		return result.toString().toUpperCase();
	}

	/**
	 * Null or text shorter than two characters gives an empty array; with odd length the last
	 * character is ignored, so "ABC" gives one byte 0xAB, and a non-hex pair throws
	 * NumberFormatException.
	 */
	public static byte[] getByteArray(String str){
		if(str==null || str.length() < 2){
			return new byte[0];
		}
		int i = 0, k = 0;
		str = str.toLowerCase();
		byte[] buf = new byte[str.length() / 2];
		while (k < buf.length) {
			buf[k] = (byte) (Integer.parseInt(str.substring(i, i + 2), 16));
			++k;
			i += 2;
		}
		return buf;
	}
}

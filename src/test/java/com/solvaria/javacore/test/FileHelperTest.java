package com.solvaria.javacore.test;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvaria.javacore.lib.AesCbcHelper;
import com.solvaria.javacore.lib.FileHelper;

public class FileHelperTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	private byte[] read(String name) throws Exception {
		return Files.readAllBytes(new File(tmp.getRoot(), name).toPath());
	}

	@Test
	public void encryptsAndDecryptsFile() throws Exception {
		byte[] plain = "a file longer than one AES block\n".getBytes("UTF-8");
		FileHelper.writeFile(plain, path("plain"));
		AesCbcHelper.setSecKey("key one");
		AesCbcHelper.setIv("iv");
		FileHelper.encryptFile(path("plain"), path("enc"));
		assertFalse(java.util.Arrays.equals(plain, read("enc")));
		FileHelper.decryptFile(path("enc"), path("dec"));
		assertArrayEquals(plain, read("dec"));
		AesCbcHelper.setSecKey("key two");
		FileHelper.decryptFile(path("enc"), path("bad"));
		assertEquals(0, read("bad").length);
	}
}

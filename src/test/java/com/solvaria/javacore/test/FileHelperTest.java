/*
 * Exercises the file helpers inside a per-test temporary folder: creating, copying, moving,
 * writing and reading files, zipping, checking PDFs, searching by name, and encrypting files with
 * the AES helper's static key and IV. openFiles counts descriptors under that folder through
 * /proc/self/fd, a Linux interface, to show a helper closed its streams.
 */
package com.solvaria.javacore.test;

import static com.solvaria.javacore.lib.FileHelper.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvaria.javacore.lib.AesCbcHelper;

public class FileHelperTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Path of a name inside the temporary folder, which is removed after each test.
	 */
	private String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	// Descriptors this process holds open on files in the test's folder.
	private long openFiles() throws IOException {
		long n = 0;
		for (File fd : new File("/proc/self/fd").listFiles()) {
			// Both sides are made canonical so a symlinked temp root still matches.
			if (fd.getCanonicalFile().toPath().startsWith(tmp.getRoot().getCanonicalFile().toPath())) {
				n++;
			}
		}
		return n;
	}

	private String read(String name) throws IOException {
		// Reads raw bytes as UTF-8 so the helpers' output is checked byte for byte.
		return new String(Files.readAllBytes(new File(name).toPath()), "UTF-8");
	}

	private InputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes());
	}

	@Test
	public void createsFilesAndFolders() throws IOException {
		writeFile("old", path("f"));
		assertEquals(3, getFileSize(path("f")));
		// createFile on an existing file truncates it to zero bytes.
		assertTrue(createFile(path("f")).exists());
		assertEquals(0, getFileSize(path("f")));
		createFolder(path("a/b"));
		assertTrue(checkFileExist(path("a/b")));
		assertFalse(checkFileExist(path("none")));
	}

	@Test
	public void copiesMovesAndDeletes() throws IOException {
		writeFile("data", path("f"));
		// A 3-byte buffer forces the 4-byte copy through more than one read; the setting is
		// static, so it is put back to 1024 afterwards.
		setBufferSize(3);
		assertEquals(3, getBufferSize());
		assertTrue(copyFile(path("f"), path("g")));
		setBufferSize(1024);
		assertEquals("data", read(path("g")));
		// A missing source gives false rather than an exception.
		assertFalse(copyFile(path("none"), path("h")));
		createFolder(path("d/e"));
		// The second argument is a target folder; the file keeps its name and ends up at d/g.
		assertTrue(moveFile(path("g"), path("d")));
		assertFalse(checkFileExist(path("g")));
		assertEquals("data", read(path("d/g")));
		writeFile("x", path("h"));
		assertTrue(renameFile(path("h"), path("f")));
		assertEquals("x", read(path("f")));
		assertTrue(deleteFile(path("f")));
		assertFalse(deleteFile(path("f")));
		// cleanFolder empties d, subfolder e included, but keeps d itself.
		cleanFolder(new File(path("d")));
		assertEquals(0, new File(path("d")).list().length);
		assertTrue(deleteFolder(new File(path("d"))));
		assertFalse(checkFileExist(path("d")));
	}

	@Test
	public void writesFiles() throws IOException {
		File f = new File(path("f"));
		writeFile("a", f);
		// Writing to a File appends and ends each write with CRLF, while the path form below
		// replaces the content without adding a line end.
		writeFile("b", f);
		assertEquals("a\r\nb\r\n", read(path("f")));
		writeFile("文字", path("f"));
		assertEquals("文字", read(path("f")));
		assertTrue(writeFile(stream("in"), path("f")));
		assertEquals("in", read(path("f")));
		// The flag allows overwriting: false leaves an existing file alone and returns false.
		assertFalse(writeFile(stream("no"), path("f"), false));
		assertTrue(writeFile(stream("yes"), path("f"), true));
		assertEquals("yes", read(path("f")));
		writeImage(stream("img"), path("i"));
		assertEquals("img", read(path("i")));
	}

	@Test
	public void readsFilesAndStreams() throws Exception {
		writeFile("一\r\ntwo", path("f"));
		// Reading a path drops line breaks; the stream form ends every line with \n, and the
		// reader form keeps the text unchanged.
		assertEquals("一two", getString(path("f")));
		assertEquals("一two", getString(path("f"), UTF8));
		assertEquals("一\ntwo\n", getString(getInputStreamFromFile(path("f")), UTF8));
		assertEquals("一\r\ntwo", getStringByReader(getInputStreamFromFile(path("f")), UTF8));
		// A null charset falls back to a default.
		assertEquals("ab", getString(getInputStream("ab", null)));
		assertEquals("ab", getStringByReader(getByteArrayInputStream("ab"), null));
		assertArrayEquals("ab".getBytes(UTF16), getByteArray(getInputStream("ab", UTF16)));
		// A missing file gives null rather than an exception.
		assertNull(getInputStreamFromFile(path("none")));
		InputStream in = getInputStreamFromFile(path("f"));
		close(in);
		// Reading after close must throw, proving the stream really closed.
		assertThrows(IOException.class, in::read);
	}

	@Test
	public void countsLinesWithText() {
		writeFile("ab ab\r\nc\r\nxab", path("f"));
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// findChar prints its count to standard output, so output is captured and restored in
		// finally.
		System.setOut(new PrintStream(buf));
		try {
			findChar(path("f"), "ab");
		} finally {
			System.setOut(out);
		}
		// Counts lines containing "ab", not matches: "ab ab" counts once and "xab" once, giving 2.
		assertEquals("2", buf.toString().trim());
	}

	@Test
	public void checksPdf() {
		writeFile("%PDF-1.4\nbody", path("p"));
		// Validity is judged by the %PDF header, so plain text and an empty file both fail.
		assertTrue(checkPdfValid(path("p")));
		writeFile("text", path("t"));
		assertFalse(checkPdfValid(path("t")));
		createFile(path("e"));
		assertFalse(checkPdfValid(path("e")));
	}

	@Test
	public void zipsAndUnzips() throws IOException {
		writeFile("zip me", path("f"));
		assertTrue(zipFile(path("f"), path("f.gz")));
		// Zipping must leave no stream open on the folder's files.
		assertEquals(0, openFiles());
		unzipFile(path("f.gz"), path("out"));
		assertEquals("zip me", read(path("out")));
		// Unlike copyFile, a missing source here throws IOException.
		assertThrows(IOException.class, () -> unzipFile(path("none"), path("out")));
	}

	@Test
	public void encryptsAndDecryptsFile() throws Exception {
		// Longer than 16 bytes, so the data spans more than one AES block.
		byte[] plain = "a file longer than one AES block\n".getBytes("UTF-8");
		writeFile(plain, path("plain"));
		AesCbcHelper.setSecKey("key one");
		AesCbcHelper.setIv("iv");
		encryptFile(path("plain"), path("enc"));
		assertFalse(Arrays.equals(plain, Files.readAllBytes(new File(path("enc")).toPath())));
		decryptFile(path("enc"), path("dec"));
		assertArrayEquals(plain, Files.readAllBytes(new File(path("dec")).toPath()));
		AesCbcHelper.setSecKey("key two");
		// A wrong key leaves an empty output file rather than throwing.
		decryptFile(path("enc"), path("bad"));
		assertEquals(0, getFileSize(path("bad")));
	}

	@Test
	public void findsFiles() {
		createFile(path("app.log"));
		createFile(path("web.log"));
		createFolder(path("logs"));
		createFile(path("x.txt"));
		// Names containing "log" match, folders included: app.log, web.log and logs.
		assertEquals(3, searchFiles(tmp.getRoot().getPath(), "log").length);
		assertEquals(3, countFiles(tmp.getRoot().getPath(), "log"));
		assertEquals(0, countFiles(path("none"), "log"));
		// Only the last extension is stripped, and a name with no dot comes back unchanged.
		assertEquals("a.tar", getFileNameNoExtension("a.tar.gz"));
		assertEquals("a", getFileNameNoExtension("a"));
	}
}

/*
 * Covers the file helpers in FileT, FileUtil and FileCheck, plus three ways of reading settings: a
 * classpath properties file, an XML file named by a system property, and PropertiesManager.
 * Everything is written under a temporary folder, except one properties file placed on the test
 * classpath and deleted after use. The size test depends on call order, because the no-argument
 * getLongsize and getStringsize return what the previous size call computed.
 */
package com.norrotec;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

import com.norrotec.file.FileUtil;
import com.norrotec.tools.PropertiesManager;

public class FileTTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void filesAndSettings() throws Exception {
		String d = tmp.getRoot() + "/";
		assertTrue(FileT.creat(d + "a.txt", "l1\nl2"));
		new FileT().copyFile(d + "a.txt", d + "b.txt");
		assertEquals("l1\nl2\n", FileT.read(d + "b.txt"));
		// On Linux, /proc/self/fd lists this process's open descriptors. If none resolves to
		// b.txt, copyFile released the copy.
		for (File fd : new File("/proc/self/fd").listFiles()) // the copy is closed
			assertNotEquals(new File(d + "b.txt").getCanonicalFile(), fd.getCanonicalFile());
		assertFalse(new FileCheck().isfile()); // D:/root/test/11.txt is not there
		FileUtil.makeDir("s/t", d);
		FileT.creat(d + "s/t/x.txt", "x");
		new FileT().copyFolder(d + "s", d + "c");
		assertTrue(FileT.isF(d + "c/t/x.txt"));
		assertFalse(FileT.isF(d + "c"));
		assertTrue(FileT.del(d + "c"));
		assertFalse(FileT.isE(d + "c"));
		// htmlEncode is expected to trim " a\b ", and getAllPath to turn the backslash into a
		// slash and add a trailing one, giving "a/b/".
		assertEquals("a/b/", FileUtil.getAllPath(FileUtil.htmlEncode(" a\\b ")));
		// The empty entry between the two commas is dropped.
		assertEquals(Arrays.asList("jpg", "png"), FileUtil.getFileType("jpg,,png"));
		assertTrue(FileUtil.makeFile(d + "f").isFile());

		// Written into the classpath root so PropertyFileReader can find it by bare name. It is
		// deleted right after so it does not linger in the build output.
		File onClasspath = new File(new File(FileTTest.class.getResource("/").toURI()), "filet-test.properties");
		try (FileWriter w = new FileWriter(onClasspath)) {
			w.write("name=abc\n");
		}
		assertTrue(PropertyFileReader.getInstance().LoadFile(onClasspath.getName()));
		assertEquals("abc", PropertyFileReader.getInstance().getPropertyValues("name"));
		onClasspath.delete();
		assertFalse(PropertyFileReader.getInstance().LoadFile("none.properties"));

		Properties p = new Properties();
		p.setProperty("n", "5");
		p.setProperty("bad", "q");
		try (FileOutputStream out = new FileOutputStream(d + "p.xml")) {
			p.storeToXML(out, null);
		}
		// LoadSampleXML takes its file path from the sampleprops system property. With a missing
		// file, the test expects the text "none" back for key n. The property is cleared
		// afterwards so other tests are not affected.
		System.setProperty("sampleprops", d + "p.xml");
		assertEquals("5", LoadSampleXML.get("n"));
		System.setProperty("sampleprops", d + "none.xml");
		assertEquals("none", LoadSampleXML.get("n"));
		System.clearProperty("sampleprops");

		PropertiesManager pm = new PropertiesManager();
		pm.setProperties(p);
		// Given an empty bean factory, in the way Spring would call it, before the typed reads.
		pm.postProcessBeanFactory(new DefaultListableBeanFactory());
		assertEquals(5, pm.getInt("n"));
		// "q" is not a number, so the supplied default of 7 is returned. Missing keys also fall
		// back to their defaults.
		assertEquals(7, pm.getInt("bad", 7));
		assertEquals(2f, pm.getFloat("none", 2f), 0);
		assertEquals("d", pm.getString("none", "d"));
	}

	@Test
	public void sizesAndTheirText() throws Exception {
		// toMB picks KB, MB or GB by size and prints one decimal. For example, 1536 / 1024 = 1.5
		// KB.
		assertEquals("0.5 KB", FileT.toMB(512));
		assertEquals("1.0 KB", FileT.toMB(1024));
		assertEquals("1.5 KB", FileT.toMB(1536));
		assertEquals("1.0 MB", FileT.toMB(1024 * 1024));
		assertEquals("1.5 MB", FileT.toMB(1.5 * 1024 * 1024));
		assertEquals("1.5 GB", FileT.toMB(1.5 * 1024 * 1024 * 1024));
		char[] text = new char[1023];
		Arrays.fill(text, 'x');
		tmp.newFolder("s", "t");
		String b = tmp.getRoot() + "/s/t/b.txt";
		// 1023 characters come out as a 1024-byte file, so creat writes one byte beyond the text.
		FileT.creat(b, new String(text));
		assertEquals("1.0 KB", FileT.getSize(tmp.getRoot() + "/s"));
		assertEquals(1024.0, FileT.getLongsize(b), 0);
		// Returns the size from the getLongsize call just before, so this line must follow it.
		assertEquals(1024, FileT.getLongsize());
		assertEquals("1.0 KB", FileT.getSize(b));
		// Likewise returns the text computed by the preceding getSize call.
		assertEquals("1.0 KB", FileT.getStringsize());
		try (RandomAccessFile big = new RandomAccessFile(tmp.getRoot() + "/s/big", "rw")) {
			// 3L << 30 is 3,221,225,472 bytes, past the int range. The folder total of 1024 bytes
			// plus this still prints as "3.0 GB".
			big.setLength(3L << 30); // sparse, takes no room
		}
		assertEquals("3.0 GB", FileT.getSize(tmp.getRoot() + "/s"));
		assertEquals(3L << 30, FileT.getLongsize(tmp.getRoot() + "/s/big"), 0);
	}
}

/*
 * Builds a minimal MP3 whose last 128 bytes are an ID3v1.1 tag, plus a genre file named by the
 * id3.genres system property. It constructs Music_no on that file with System.out redirected, and
 * checks the printed fields. The original stream and property are restored in finally even if
 * parsing throws.
 */
package com.norrotec;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MusicTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Copies the text's default-charset bytes. It sizes them by s.length(), so only single-byte
	 * text such as the ASCII here fits.
	 */
	private static void put(byte[] b, int at, String s) {
		System.arraycopy(s.getBytes(), 0, b, at, s.length());
	}

	@Test
	public void printsId3v1Tags() throws Exception {
		// The tag starts with "TAG" at offset 1000. Title is at +3, artist at +33, album at +63,
		// year at +93 (4 bytes), and comment at +97.
		byte[] mp3 = new byte[1000 + 128];
		put(mp3, 1000, "TAGSong");
		put(mp3, 1033, "Singer");
		put(mp3, 1063, "Disc");
		put(mp3, 1093, "1999Nice");
		// Offset +126 holds the track. Byte +125 is left 0, which ID3v1.1 uses to mark the track
		// and which prints as Reserved:0. Offset +127 holds the genre number.
		mp3[1126] = 5;
		mp3[1127] = 17;
		File song = tmp.newFile("a.mp3"), ini = tmp.newFile("genre.ini");
		try (FileOutputStream out = new FileOutputStream(song)) {
			out.write(mp3);
		}
		try (FileWriter w = new FileWriter(ini)) {
			w.write("16=Reggae\n17=Rock\n");
		}
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setProperty("id3.genres", ini.getPath());
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new Music_no(song.getPath());
		} finally {
			System.setOut(old);
			System.clearProperty("id3.genres");
		}
		String out = printed.toString("UTF-8").replace("\r", "");
		assertTrue(out, out.contains("Title:Song\nAuthor:Singer\nAlbum:Disc\nYear:1999\nComments:Nice\nGenre(num):17\nGenre(text):Rock\nReserved:0\nTrack:5\n"));
	}
}

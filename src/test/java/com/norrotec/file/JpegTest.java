/*
 * Checks the picture tools on generated one-colour images. JPEGHandle makes thumbnails sized by a
 * JPEG setting, either beside the source or under a configured path and name. Shuiyin and Shuiyin1
 * draw text marks, and Shuiyin.print stamps one image onto another. Every image is written into
 * the temporary folder and read back with ImageIO, and colour counts in small boxes show where a
 * mark landed.
 */
package com.norrotec.file;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JpegTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File picture(String name, int w, int h, Color c, String format) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		g.dispose();
		File f = new File(tmp.getRoot(), name);
		ImageIO.write(img, format, f);
		return f;
	}

	/** Pixels in the box whose colour is near c. */
	private int count(BufferedImage img, Color c, int x0, int y0, int w, int h) {
		int n = 0;
		for (int x = x0; x < x0 + w; x++)
			for (int y = y0; y < y0 + h; y++) {
				Color p = new Color(img.getRGB(x, y));
				// Sums the absolute channel differences, and under 120 counts as near so that JPEG
				// colour drift is tolerated: pure green read back as (10,240,5) differs by 10+15+5
				// = 30.
				if (Math.abs(p.getRed() - c.getRed()) + Math.abs(p.getGreen() - c.getGreen()) + Math.abs(p.getBlue() - c.getBlue()) < 120) n++;
			}
		return n;
	}

	@Test
	public void thumbnailsAndMarks() throws Exception {
		File src = picture("src.jpg", 800, 600, Color.GREEN, "jpg");
		JPEG auto = new JPEG();
		auto.setPicWidth(200);
		// With height 9999, the expected 200x150 shows that the width alone set the scale: 800x600
		// shrinks by 4 and keeps its 4:3 shape.
		auto.setPicHeight(9999);
		new JPEGHandle(src, auto, null).encoderPic();
		BufferedImage small = ImageIO.read(new File(tmp.getRoot(), "small_src.jpg"));
		assertEquals(200, small.getWidth());
		assertEquals(150, small.getHeight());
		File text = Files.write(tmp.newFile("text.jpg").toPath(), "text".getBytes()).toFile();
		new JPEGHandle(text, auto, null).encoderPic(); // not a picture: no thumbnail, nothing thrown
		assertFalse(new File(tmp.getRoot(), "small_text.jpg").exists());

		JPEG named = new JPEG();
		named.setPicWidth(100);
		named.setPicHeight(50);
		named.setPicPath("th/x");
		named.setPicName("n");
		named.setDelSourcePic(true);
		// Here the thumbnail goes to the base path plus picPath plus picName with .jpg, at exactly
		// 100x50, and the source is expected to be deleted.
		new JPEGHandle(src, named, tmp.getRoot() + "/").encoderPic();
		BufferedImage n = ImageIO.read(new File(tmp.getRoot(), "th/x/n.jpg"));
		assertEquals(100, n.getWidth());
		assertEquals(50, n.getHeight());
		assertFalse(src.exists());

		File red = picture("red.jpg", 800, 600, Color.GREEN, "jpg");
		assertTrue(new Shuiyin().createShuiyin(red.getPath(), "MARK MARK", Color.RED, 0.9f));
		BufferedImage r = ImageIO.read(red);
		assertEquals(800, r.getWidth());
		// The box from x 160 to 239 and y 105 to 124 is where the text is expected: fewer than
		// 1500 of its 1600 pixels may stay green, while the untouched top-left 20x20 keeps all
		// 400.
		assertTrue(count(r, Color.GREEN, 160, 105, 80, 20) < 1500);
		assertEquals(400, count(r, Color.GREEN, 0, 0, 20, 20));

		File blue = picture("blue.jpg", 800, 600, Color.GREEN, "jpg");
		assertTrue(new Shuiyin1().createShuiyin(blue.getPath(), "MARK MARK", 0.9f));
		BufferedImage b = ImageIO.read(blue);
		assertTrue(count(b, Color.GREEN, 160, 105, 80, 20) < 1500);
		assertEquals(400, count(b, Color.GREEN, 0, 0, 20, 20));

		File bg = picture("bg.jpg", 800, 600, Color.GREEN, "jpg");
		File mark = picture("mark.png", 100, 40, Color.RED, "png");
		assertTrue(new Shuiyin().print(bg.getPath(), mark.getPath()));
		BufferedImage m = ImageIO.read(bg);
		// The 100x40 mark is expected in the bottom-right corner, so the last 20x20 block of the
		// 800x600 image is fully red and the top-left block stays green.
		assertEquals(400, count(m, Color.RED, 720, 580, 20, 20));
		assertEquals(400, count(m, Color.GREEN, 0, 0, 20, 20));
	}
}

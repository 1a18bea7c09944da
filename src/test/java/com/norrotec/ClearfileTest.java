/*
 * Drives the Clearfile window on the Swing event thread. Each test fills its private folder and
 * day fields through reflection and clicks its button. The visible Mydialog is captured, and its
 * confirm button is clicked to run the cleanup. Results are read from the static result text area,
 * which Clearfile instances share. Each test needs press before confirm, because confirm clicks
 * the captured dialog. Files get backdated modification times so that the day limit decides which
 * ones go.
 */
package com.norrotec;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the window's buttons; needs a display (Xvfb where none is present). */
public class ClearfileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Clearfile.Mydialog dialog;

	/**
	 * Looks the field up on Clearfile only, so the name must be a field declared there.
	 * setAccessible lets the test reach private fields.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = Clearfile.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Opens the window, fills its fields and presses 确定; returns the result text. */
	private String press(final String folder, final String days) throws Exception {
		// Cleared first so a test can tell that a press opened no dialog.
		dialog = null;
		SwingUtilities.invokeAndWait(() -> {
			try {
				Clearfile c = new Clearfile();
				((JTextField) field(c, "folder")).setText(folder);
				((JTextField) field(c, "count")).setText(days);
				((AbstractButton) field(c, "button")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Runs after doClick on the same event-thread task, so a dialog opened by the click is
			// already listed as visible.
			for (Window w : Window.getWindows())
				if (w instanceof Clearfile.Mydialog && w.isVisible()) dialog = (Clearfile.Mydialog) w;
		});
		return Clearfile.result.getText();
	}

	private String confirm() throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog.button1.doClick());
		return Clearfile.result.getText();
	}

	private File file(String name, int bytes, int daysOld) throws Exception {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			r.setLength(bytes);
		}
		// The long literal keeps the product from overflowing. For example, 40 days is
		// 3,456,000,000 ms, which is above the int maximum of 2,147,483,647.
		f.setLastModified(System.currentTimeMillis() - daysOld * 86400000L);
		return f;
	}

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Disposing every window keeps later searches in press from finding a dialog left by
			// an earlier test.
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	@Test
	public void deletesOldFilesAndTheFoldersLeftEmpty() throws Exception {
		File old = file("old.txt", 1000, 40), inSub = file("sub/old.txt", 24, 40);
		File fresh = file("new.txt", 10, 0), middle = file("keep/mid.txt", 10, 20);
		File empty = tmp.newFolder("empty");
		press(tmp.getRoot().getPath(), "");
		// The day field is empty here, yet the prompt mentions 30 days, so empty input falls back
		// to a 30-day limit.
		assertTrue(dialog.lab.getText().contains("超过30天"));
		String report = confirm();
		// The files aged 40 days go, and so does sub once it is left empty. The already empty
		// folder is removed too.
		assertFalse(old.exists() || inSub.exists() || inSub.getParentFile().exists() || empty.exists());
		assertTrue(fresh.exists() && middle.exists());
		assertTrue(report.contains("文件" + old.getAbsolutePath() + "已经被删除!\n"));
		assertTrue(report.contains("目录: [" + inSub.getParent() + "] 已经删除"));
		assertFalse(report.contains(fresh.getName()) || report.contains("keep"));
		// The deleted bytes are 1000 + 24 = 1024, which is reported as 1KB.
		assertTrue(report.endsWith("文件总大小:1KB!\n"));
		// A second confirm appends a new 0KB total after the earlier report, so the result text
		// accumulates rather than resetting.
		assertTrue(confirm().endsWith("文件总大小:1KB!\n文件总大小:0KB!\n"));

		// A 10-day limit now catches the 20-day file. The 0-day file still stays.
		press(tmp.getRoot().getPath(), "10");
		assertTrue(confirm().contains("文件" + middle.getAbsolutePath() + "已经被删除!\n"));
		assertFalse(middle.exists() || middle.getParentFile().exists());
		assertTrue(fresh.exists());
	}

	@Test
	public void refusesAMissingFolderOrNegativeDays() throws Exception {
		// A blank folder and a negative day count are both rejected before any dialog opens.
		assertEquals("请先输入进行文件清理操作的文件夹!!\n", press(" ", ""));
		assertNull(dialog);
		assertEquals("输入的最大间隔天数不能小于零!!\n", press(tmp.getRoot().getPath(), "-1"));
		assertNull(dialog);
		// A folder that does not exist passes the first check and is only reported once the dialog
		// is confirmed.
		press(tmp.getRoot() + "/none", "");
		assertEquals("你输入的 [" + tmp.getRoot() + "/none] 不存在或者不是一个目录!文件总大小:0KB!\n", confirm());
		new ListAll().listDirectory(null);
		assertEquals("你输入的 [] 不存在或者不是一个目录!", Clearfile.result.getText());
	}
}

/*
 * Writes workbooks with Excel and Table, then checks them with jxl. print writes new sheets.
 * Eprint copies an existing file to a second one with the table's cells applied, and is expected
 * to throw the IO or jxl exception that stopped it.
 */
package com.norrotec.office.xls;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import jxl.BooleanCell;
import jxl.FormulaCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.biff.RowsExceededException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesSheetsAndFillsTemplate() throws Exception {
		String a = tmp.getRoot() + "/a.xls", b = tmp.getRoot() + "/b.xls";
		Excel e = new Excel(a);
		// A sheet gets a name and an index; cells take a column, a row and a string, a number, a
		// boolean or, with true, a formula.
		Table t = new Table("S1", 0);
		t.add(0, 0, "name");
		t.add(1, 0, 2.5);
		t.add(2, 0, true);
		t.add(3, 0, "SUM(B1,B1)", true);
		e.add(t);
		e.add(new Table("S2", 1));
		e.print();

		Excel f = new Excel(a, b);
		Table u = new Table("S1", 0);
		// With the trailing 1, 0, the cell is expected to get a thin top border, as the check on
		// the x cell shows.
		u.add(0, 1, "x", 1, 0);
		u.add(1, 1, 3.0, 1, 0);
		u.add(2, 1, false, 1, 0);
		u.add(3, 1, "B2+B1", true, 1, 0);
		f.add(u);
		// Eprint reads a.xls and writes b.xls, so sheet S2 and the first row survive next to the
		// new second row.
		f.Eprint();

		Workbook w = Workbook.getWorkbook(new File(b));
		assertEquals("S2", w.getSheet(1).getName());
		Sheet s = w.getSheet("S1");
		assertEquals("name", s.getCell(0, 0).getContents());
		assertEquals(2.5, ((NumberCell) s.getCell(1, 0)).getValue(), 0);
		assertTrue(((BooleanCell) s.getCell(2, 0)).getValue());
		assertEquals("SUM(B1,B1)", ((FormulaCell) s.getCell(3, 0)).getFormula());
		assertEquals("x", s.getCell(0, 1).getContents());
		assertEquals(BorderLineStyle.THIN, s.getCell(0, 1).getCellFormat().getBorderLine(Border.TOP));
		assertEquals(3.0, ((NumberCell) s.getCell(1, 1)).getValue(), 0);
		assertFalse(((BooleanCell) s.getCell(2, 1)).getValue());
		assertEquals("B2+B1", ((FormulaCell) s.getCell(3, 1)).getFormula());
		w.close();

		// Test.main is expected to write test.xls in the working directory; the file is removed
		// once it has been read.
		File test = new File("test.xls");
		com.norrotec.office.xls.Test.main(new String[0]);
		w = Workbook.getWorkbook(test);
		assertEquals(" test ", w.getSheet(" 第一页 ").getCell(0, 0).getContents());
		assertEquals(555.12541, ((NumberCell) w.getSheet(0).getCell(1, 0)).getValue(), 0);
		assertEquals(" test2 ", w.getSheet(" 第二页 ").getCell(0, 0).getContents());
		w.close();
		test.delete();
	}

	@Test
	public void eprintThrowsWhatFails() throws Exception {
		String a = tmp.getRoot() + "/a.xls", b = tmp.getRoot() + "/b.xls";
		Excel e = new Excel(a);
		e.add(new Table("S1", 0));
		e.print();
		assertThrows(FileNotFoundException.class, () -> new Excel(tmp.getRoot() + "/none.xls", b).Eprint());
		assertThrows(IOException.class, () -> new Excel(a, tmp.getRoot() + "/no/b.xls").Eprint());
		Excel f = new Excel(a, b);
		Table t = new Table("S1", 0);
		// Row 70000 is past the 65536 rows a .xls sheet can hold, so Eprint throws
		// RowsExceededException.
		t.add(0, 70000, "x");
		f.add(t);
		assertThrows(RowsExceededException.class, f::Eprint);
	}
}

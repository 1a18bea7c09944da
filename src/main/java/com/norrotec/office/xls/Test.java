/*
 * Standalone jxl example that writes test.xls with two sheets: a text cell and a number cell on
 * the first, and two text cells at the same position on the second.
 */
package com.norrotec.office.xls;

import java.io.File;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class Test { 
	public static void main(String[] args){
		try{
			WritableWorkbook book = Workbook.createWorkbook(new File("test.xls"));
			WritableSheet sheet = book.createSheet(" 第一页 ", 0);
			Label label = new Label(0,0, " test ");
			sheet.addCell(label);
			jxl.write.Number number = new jxl.write.Number(1, 0, 555.12541);
			sheet.addCell(number);
			WritableSheet sheet1 = book.createSheet(" 第二页 ", 1);
			Label label1 = new Label(0,0, " test1 ");
			sheet1.addCell(label1);
			Label label2 = new Label(0,0, " test2 ");
			sheet1.addCell(label2);
			book.write();
			book.close();
			System.out.print("ok");
		}catch(Exception e){
			// Any failure is printed, and main returns without rethrowing.
			System.out.println(e);
		}
	}
}

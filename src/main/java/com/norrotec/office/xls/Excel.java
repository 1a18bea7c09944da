/*
 * Writes queued Table objects into an .xls file through the jxl library. print puts each Table on
 * a new sheet of a fresh workbook, and Eprint writes into existing sheets of a copied template.
 * Callers build an Excel with an output path, and for Eprint also a template path, then hand
 * Tables to add, which appends them to the table list. Each output method walks that list in
 * order, picks a sheet for each Table by its id, and turns each Operation's type code into a
 * number, text, boolean or formula cell.
 */
package com.norrotec.office.xls;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.read.biff.BiffException;
import jxl.write.DateTime;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class Excel {
	WritableWorkbook book ;
	WritableSheet sheet ;
	
	Label label;
	HttpServletRequest request;
	HttpServletResponse response ;
	jxl.write.Number number = new jxl.write.Number(1, 0, 555.12541);
	DateTime DT = new DateTime(0,3, new Date());
	jxl.write.Boolean labelB = new jxl.write.Boolean(0,2, false);
	//转换代数字母
	public static String asc(int i){
		return ""+(char)(65+i);
	}

	/**
	 * Demo run that copies ok.xls to ok1.xls and fills cells on the sheet at index 0.
	 */
	public static void main(String[] args) throws RowsExceededException, WriteException, IOException, BiffException{
		new Excel("ok.xls");
		new Table("你好吗\u0013t",0);
		
		Excel e = new Excel("ok.xls","ok1.xls");
		Table t = new Table("你好吗\u0013t",0);
		t.add(0, 3, "其他附加内容",1,0);
		t.add(1, 3, "附加内容",1,0);
		t.add(0, 6, 77);
		// asc(0) is "A", so the formula text is SUM(A1,A3,A7); rows are zero-based, so it lands in
		// A5, and the 77 added above sits in A7, which the formula includes.
		t.add(0, 4, "SUM("+asc(0)+"1,"+asc(0)+"3,"+asc(0)+"7)",true);
		e.add(t);
		e.Eprint();
	}
	
	
	/**
	 * Tables queued by add and written in insertion order; both output methods cast each element
	 * to Table.
	 */
	List table = new ArrayList();
	
	/**
	 * Output file that print and Eprint create.
	 */
	String filepath;
	/**
	 * Template read only by Eprint; the one-argument constructor leaves it null, so Eprint needs
	 * the two-argument constructor.
	 */
	String rfilepath;
	
	public Excel(String filepath){
		this.filepath=filepath;
	}
	
	public Excel(String rfilepath,String filepath){
		this.rfilepath=rfilepath;
		this.filepath=filepath;
	}
	
	/**
	 * Copies the template workbook to filepath and writes each queued operation into the existing
	 * sheet at the table's id. Sheets are looked up, not created, so every table id must already
	 * exist in the template. A template that can't be read, an output that can't be created or a
	 * cell that can't be written is thrown to the caller.
	 */
	public void Eprint() throws IOException, BiffException, WriteException{
		//设置式样
		WritableCellFormat format = new WritableCellFormat();   
		// One thin all-sides border format is shared by every cell whose Operation has broder 1.
		try {
			format.setBorder(Border.ALL, BorderLineStyle.THIN);
		} catch (WriteException e1) {
			e1.printStackTrace();
		}
		
		
		InputStream in ;
		try {
			in = new FileInputStream(rfilepath);
		} catch (FileNotFoundException e3) {
			e3.printStackTrace();
			throw e3;
		}
		Workbook excel;
		try {
			excel = Workbook.getWorkbook (in);
		} catch (BiffException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		try {
			// Makes a writable copy of the template workbook, so Eprint adds cells to existing
			// content rather than starting empty.
			book = Workbook.createWorkbook(new File(filepath), excel);//指定输出位置
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		for(int i = 0 ; i < table.size() ; i++){
			Table t = (Table)table.get(i);
			// The Table's id is a zero-based sheet index into the template; its name is not used
			// here.
			sheet = book.getSheet(t.getId());
			List op = t.getOp();
			for(int j = 0 ; j < op.size() ; j++){
				Operation operation = (Operation) op.get(j);
				// Type codes come from the Operation constructors: 0 number, 1 text, 2 boolean, 3
				// formula; any other code writes nothing.
				if(operation.getType()==0){
					// Only broder 1 selects the bordered format; 0 or any other value writes a
					// plain cell.
					if(operation.getBroder()==1){
						try {
							sheet.addCell(new jxl.write.Number(operation.getX(), operation.getY(), operation.getNum(),format));
						} catch (RowsExceededException e) {
							e.printStackTrace();
							throw e;
						} catch (WriteException e) {
							e.printStackTrace();
							throw e;
						}
					}else{
						try {
							sheet.addCell(new jxl.write.Number(operation.getX(), operation.getY(), operation.getNum()));
						} catch (RowsExceededException e) {
							e.printStackTrace();
							throw e;
						} catch (WriteException e) {
							e.printStackTrace();
							throw e;
						}
					}
				}
				if(operation.getType()==1){
					if(operation.getBroder()==1){
						try {
							sheet.addCell(new jxl.write.Label(operation.getX(), operation.getY(), operation.getStr(),format));
						} catch (RowsExceededException e) {
							e.printStackTrace();
							throw e;
						} catch (WriteException e) {
							e.printStackTrace();
							throw e;
						}
					}else{
						try {
							sheet.addCell(new jxl.write.Label(operation.getX(), operation.getY(), operation.getStr()));
						} catch (RowsExceededException e) {
							e.printStackTrace();
							throw e;
						} catch (WriteException e) {
							e.printStackTrace();
							throw e;
						}
					}
				}
				if(operation.getType()==2){
					if(operation.getBroder()==1){
						try {
							sheet.addCell(new jxl.write.Boolean(operation.getX(), operation.getY(), operation.isTf(),format));
						} catch (RowsExceededException e) {
							e.printStackTrace();
							throw e;
						} catch (WriteException e) {
							e.printStackTrace();
							throw e;
						}
					}else{
						try {
							sheet.addCell(new jxl.write.Boolean(operation.getX(), operation.getY(), operation.isTf()));
						} catch (RowsExceededException e) {
							e.printStackTrace();
							throw e;
						} catch (WriteException e) {
							e.printStackTrace();
							throw e;
						}
					}
				}
				if(operation.getType()==3){
					if(operation.getBroder()==1){
						try {
							sheet.addCell(new Formula(operation.getX(), operation.getY(), operation.getStr(),format));
						} catch (RowsExceededException e) {
							e.printStackTrace();
							throw e;
						} catch (WriteException e) {
							e.printStackTrace();
							throw e;
						}
					}else{
						try {
							sheet.addCell(new Formula(operation.getX(), operation.getY(), operation.getStr()));
						} catch (RowsExceededException e) {
							e.printStackTrace();
							throw e;
						} catch (WriteException e) {
							e.printStackTrace();
							throw e;
						}
					}
				}
				
				
			}
		}
		try {
			// Cells reach the file only through write, which must come before close; the template
			// workbook and its stream are released only after the copy has been written.
			book.write();
		} catch (IOException e) {
			e.printStackTrace();
		}
		excel.close();
		try {
			in.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		try {
			book.close();
		} catch (WriteException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 增加一个表
	 * @param t
	 */
	public void add(Table t){
		table.add(t);
	}
	
	/**
	 * 输出
	 * @throws IOException 
	 * @throws WriteException 
	 * @throws RowsExceededException 
	 */
	public void print() throws IOException, RowsExceededException, WriteException{
		// Starts an empty workbook, so each Table becomes a new sheet with its name at index id.
		book = Workbook.createWorkbook(new File(filepath));//指定输出位置
		for(int i = 0 ; i < table.size() ; i++){
			Table t = (Table)table.get(i);
			sheet = book.createSheet(t.getName(), t.getId());
			List op = t.getOp();
			for(int j = 0 ; j < op.size() ; j++){
				Operation operation = (Operation) op.get(j);
				// Unlike Eprint, print ignores broder and writes every cell without a format.
				if(operation.getType()==0){
					sheet.addCell(new jxl.write.Number(operation.getX(), operation.getY(), operation.getNum()));
				}
				if(operation.getType()==1){
					sheet.addCell(new jxl.write.Label(operation.getX(), operation.getY(), operation.getStr()));
				}
				if(operation.getType()==2){
					sheet.addCell(new jxl.write.Boolean(operation.getX(), operation.getY(), operation.isTf()));
				}
				if(operation.getType()==3){
					sheet.addCell(new Formula(operation.getX(), operation.getY(), operation.getStr()));
				}
			}
			
		}
		// Nothing is saved until write; close then releases the output file.
		book.write();
		book.close();
	}
	
}

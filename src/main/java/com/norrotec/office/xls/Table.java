/*
 * Collects the cell operations for one sheet. Each add overload builds an Operation from its
 * arguments, appends it to op and also keeps it in opr. Excel later reads name, id and op and
 * writes the cells in the order they were added.
 */
package com.norrotec.office.xls;

import java.util.ArrayList;
import java.util.List;

public class Table {
	/**
	 * 表名
	 */
	private String name;
	/**
	 * 给定表id
	 */
	private int id;
	/**
	 * 每个表的操作集
	 */
	List op = new ArrayList();
	/**
	 * 最近添加的操作
	 */
	Operation opr;
	
	public Table(String name,int id){
		this.id=id;
		this.name=name;
	}
	
	public void add(int x,int y,double num){
		opr = new Operation(x, y, num);
		op.add(opr);
	}
	
	/**
	 * broder 1 gives a thin border only when Excel.Eprint writes the cell; style is stored, but
	 * Excel never reads it.
	 */
	public void add(int x,int y,double num,int broder,int style){
		opr = new Operation(x, y, num,broder,style);
		op.add(opr);
	}
	
	public void add(int x,int y,String str){
		opr = new Operation(x, y, str);
		op.add(opr);
	}
	
	public void add(int x,int y,String str,int broder,int style){
		opr = new Operation(x, y, str,broder,style);
		op.add(opr);
	}
	
	/**
	 * Formula true makes a formula cell, and false makes a plain text cell.
	 */
	public void add(int x,int y,String str,boolean Formula){
		opr = new Operation(x, y, str,Formula);
		op.add(opr);
	}
	
	public void add(int x,int y,String str,boolean Formula,int broder,int style){
		opr = new Operation(x, y, str,Formula,broder,style);
		op.add(opr);
	}
	
	public void add(int x,int y,boolean tf){
		opr = new Operation(x, y, tf);
		op.add(opr);
	}
	
	public void add(int x,int y,boolean tf,int broder,int style){
		opr = new Operation(x, y, tf,broder,style);
		op.add(opr);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the list itself, so changes made through it alter what Excel writes.
	 */
	public List getOp() {
		return op;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOp(List op) {
		this.op = op;
	}
	
}

package com.norrotec.office.xls;

/**
 * One queued cell write. x is the column and y the row, both zero-based as jxl expects.
 */
public class Operation {
	/**
	 * 0 number, 1 label, 2 boolean, 3 formula; set by the chosen constructor.
	 */
	int type;
	// 操作 x坐标
	int x;
	// 操作 y坐标
	int y;
	// 数字操作
	double num;
	// 字符串操作
	String str;
	// 布尔操作
	boolean tf;
	// 操作边框(1为细边框)
	int broder=0;
	// 操作特殊格式（没有实现）
	int style=0;
	
	/**
	 * x列数，y行数
	 * @param x
	 * @param y
	 * @param num
	 */
	public Operation(int x, int y, double num) {
		this.x=x;
		this.y=y;
		this.num=num;
		this.type=0;
	}
	
	/**
	 * x列数，y行数
	 * @param x
	 * @param y
	 * @param num
	 */
	public Operation(int x, int y, double num,int broder,int style) {
		this.x=x;
		this.y=y;
		this.num=num;
		this.type=0;
		this.broder=broder;
		this.style=style;
	}

	/**
	 * x列数，y行数
	 * @param x
	 * @param y
	 * @param str
	 */
	public Operation(int x, int y, String str) {
		this.x=x;
		this.y=y;
		this.str=str;
		this.type=1;
	}
	
	/**
	 * x列数，y行数
	 * @param x
	 * @param y
	 * @param str
	 */
	public Operation(int x, int y, String str,int broder,int style) {
		this.x=x;
		this.y=y;
		this.str=str;
		this.type=1;
		this.broder=broder;
		this.style=style;
	}

	/**
	 * x列数，y行数
	 * @param x
	 * @param y
	 * @param str
	 * @param Formula
	 */
	public Operation(int x, int y,String str, boolean Formula) {
		this.x=x;
		this.y=y;
		this.str=str;
		if(Formula){
			this.type=3;
		}else{
			this.type=1;
		}
	}
	
	/**
	 * x列数，y行数
	 * @param x
	 * @param y
	 * @param str
	 * @param Formula
	 */
	public Operation(int x, int y,String str, boolean Formula,int broder,int style) {
		this.x=x;
		this.y=y;
		this.str=str;
		if(Formula){
			this.type=3;
		}else{
			this.type=1;
		}
		this.broder=broder;
		this.style=style;
	}
	
	/**
	 * x列数，y行数
	 * @param x
	 * @param y
	 * @param tf
	 */
	public Operation(int x, int y, boolean tf) {
		this.x=x;
		this.y=y;
		this.tf=tf;
		this.type=2;
	}
	
	/**
	 * x列数，y行数
	 * @param x
	 * @param y
	 * @param tf
	 */
	public Operation(int x, int y, boolean tf,int broder,int style) {
		this.x=x;
		this.y=y;
		this.tf=tf;
		this.type=2;
		this.broder=broder;
		this.style=style;
	}
	
	
	public int getBroder() {
		return broder;
	}

	public double getNum() {
		return num;
	}

	public String getStr() {
		return str;
	}

	public int getStyle() {
		return style;
	}

	public int getType() {
		return type;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean isTf() {
		return tf;
	}

	public void setBroder(int broder) {
		this.broder = broder;
	}

	public void setNum(double num) {
		this.num = num;
	}


	public void setStr(String str) {
		this.str = str;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setTf(boolean tf) {
		this.tf = tf;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
	
	
	
}

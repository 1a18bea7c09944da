package com.alrevan.client.lianche;

/**
 * 练车项目; RegisterActivity.init sets name directly. toString gives the name, which
 * RegisterInfoAdapter shows as the row label.
 */
public class xiangmuinfo {
	/**
	 * Package-private, so classes in the lianche package can set name directly without a setter.
	 */
	String name;
	// 共用时(小时)
	int yongshicount;

	public String getName() {
		return name;
	}

	public int getYongshicount() {
		return yongshicount;
	}

	@Override
	public String toString() {
		return name;
	}
}

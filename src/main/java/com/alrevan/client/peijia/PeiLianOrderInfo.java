/*
 * Carries one practice-driving order between screens as a Serializable Intent extra: its own
 * fields give car type, subject, three date texts, the status codes and two prices, and the nested
 * JiaoLianInfo carries the coach, which is serialized along with the order.
 */
package com.alrevan.client.peijia;

import com.alrevan.client.JiaoLianInfo;

import java.io.Serializable;

/**
 * 配练订单; built by BaseClass.getOrderInfoByJson, dates already formatted as text ("" when absent).
 * orderStatus 0 待开始, 1 待结束, 2 待付款 (payState 9 = paid), 9 已完成.
 */
public class PeiLianOrderInfo implements Serializable {
	/**
	 * A Long rather than long, so an order without an id keeps null instead of 0.
	 */
	private Long id;
	private String chexing;
	private String kemu;
	/**
	 * Dates are held as text, so comparing or sorting them compares characters, not moments in
	 * time.
	 */
	private String orderdate;
	private String startdate;
	private String enddate;
	private int orderStatus;
	private int payState;
	private double price;
	private double totalPrice;
	/**
	 * May be null; a null coach is serialized as null, and callers must check before reading its
	 * fields.
	 */
	private JiaoLianInfo jiaoLianInfo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getChexing() {
		return chexing;
	}

	public void setChexing(String chexing) {
		this.chexing = chexing;
	}

	public String getKemu() {
		return kemu;
	}

	public void setKemu(String kemu) {
		this.kemu = kemu;
	}

	public String getOrderdate() {
		return orderdate;
	}

	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public int getPayState() {
		return payState;
	}

	public void setPayState(int payState) {
		this.payState = payState;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public JiaoLianInfo getJiaoLianInfo() {
		return jiaoLianInfo;
	}

	public void setJiaoLianInfo(JiaoLianInfo jiaoLianInfo) {
		this.jiaoLianInfo = jiaoLianInfo;
	}
}

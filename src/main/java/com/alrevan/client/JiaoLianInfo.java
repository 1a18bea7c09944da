/*
 * Holds one coach's profile as plain fields behind getters and setters. Because it is
 * Serializable, a screen can put it in an Intent extra and the receiving screen gets an object
 * with the same field values; every field type here is itself serializable, so the whole object
 * goes through.
 */
package com.alrevan.client;

import java.io.Serializable;

/**
 * 教练信息; BaseClass.getJiaoLianInfoFromJson and BaseActivity.getXueYuan fill it, and it is passed
 * between screens as a Serializable extra. userId stays null when the server sends none.
 */
public class JiaoLianInfo implements Serializable {
	/**
	 * id and userId are Long wrappers, so either can be null; unboxing one into a long without a
	 * check throws NullPointerException.
	 */
	private Long id;
	private Long userId;
	private String name;
	private String tel;
	// 车型、科目
	private String chexing;
	private String kemu;
	// 教龄
	private int teacherAge;
	private double price;
	private String notice;
	// 头像地址
	private String facepath;
	// 籍贯
	private String jiguan;
	// 学员数
	private int xueyuancount;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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

	public int getTeacherAge() {
		return teacherAge;
	}

	public void setTeacherAge(int teacherAge) {
		this.teacherAge = teacherAge;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getFacepath() {
		return facepath;
	}

	public void setFacepath(String facepath) {
		this.facepath = facepath;
	}

	/**
	 * jiguan and xueyuancount have getters but no setters, so unless deserialization restores them
	 * they keep null and 0.
	 */
	public String getJiguan() {
		return jiguan;
	}

	public int getXueyuancount() {
		return xueyuancount;
	}
}

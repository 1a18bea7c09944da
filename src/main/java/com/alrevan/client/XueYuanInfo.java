/*
 * Holds one record's values for other code to fill and read, including identity fields, register
 * type and status, numeric progress fields, JiaoLianInfo references and several dates. It has only
 * plain getters and setters, with no validation. registerType and registerStatus start at 0
 * explicitly, and the other ints are 0 by Java default. WelcomeActivity reads registerStatus,
 * currKemu and currentJL to build the extras for NewMainActivity.
 */
package com.alrevan.client;

import java.util.Date;

public class XueYuanInfo {
	/**
	 * Boxed Long, so an unset id stays null rather than 0.
	 */
	private Long id;
	private String name;
	private String sex;
	private String tel;

	// 注册方式
	private int registerType = 0;
	// 报名状态
	private int registerStatus = 0;
	// 车型
	String chexing;
	/**
	 * Fields from here on are package-private, so same-package code can read or write them without
	 * the accessors.
	 */
	int bendi;

	// 档案基本信息
	String zhengjianType;
	String zhengjianz;
	String zhengjianf;
	String juzhuzheng;
	String Face;
	// 体检
	int tijian;
	// 科目
	int kemu1;
	int kemu2;
	int kemu3;
	// 科目二、科目三教练
	JiaoLianInfo kemu2JiaoLian;
	JiaoLianInfo kemu3JiaoLian;
	// 当前科目
	int currKemu;
	/**
	 * May be null; WelcomeActivity checks this before reading its id and uses 0 when it is null.
	 */
	JiaoLianInfo currentJL;// 当前教练

	// 各种日期
	Date baomingdate;
	/**
	 * Date objects are mutable and the getters return the stored reference, so a caller's change
	 * to a returned date alters this object.
	 */
	Date tijiandate;
	Date kemu1date;
	Date kemu2date;
	Date kemu3date;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public int getRegisterType() {
		return registerType;
	}

	public void setRegisterType(int registerType) {
		this.registerType = registerType;
	}

	/**
	 * Becomes the baoming extra in WelcomeActivity, where -1 stands for no record and is kept
	 * apart from this field's default of 0.
	 */
	public int getRegisterStatus() {
		return registerStatus;
	}

	public void setRegisterStatus(int registerStatus) {
		this.registerStatus = registerStatus;
	}

	public String getChexing() {
		return chexing;
	}

	public void setChexing(String chexing) {
		this.chexing = chexing;
	}

	public int getBendi() {
		return bendi;
	}

	public void setBendi(int bendi) {
		this.bendi = bendi;
	}

	public String getZhengjianType() {
		return zhengjianType;
	}

	public void setZhengjianType(String zhengjianType) {
		this.zhengjianType = zhengjianType;
	}

	public String getZhengjianz() {
		return zhengjianz;
	}

	public void setZhengjianz(String zhengjianz) {
		this.zhengjianz = zhengjianz;
	}

	public String getZhengjianf() {
		return zhengjianf;
	}

	public void setZhengjianf(String zhengjianf) {
		this.zhengjianf = zhengjianf;
	}

	public String getJuzhuzheng() {
		return juzhuzheng;
	}

	public void setJuzhuzheng(String juzhuzheng) {
		this.juzhuzheng = juzhuzheng;
	}

	public String getFace() {
		return Face;
	}

	/**
	 * Assigns the capitalized Face field; the parameter name differs in case, so no this qualifier
	 * is needed.
	 */
	public void setFace(String face) {
		Face = face;
	}

	public int getTijian() {
		return tijian;
	}

	public void setTijian(int tijian) {
		this.tijian = tijian;
	}

	public int getKemu1() {
		return kemu1;
	}

	public void setKemu1(int kemu1) {
		this.kemu1 = kemu1;
	}

	public int getKemu2() {
		return kemu2;
	}

	public void setKemu2(int kemu2) {
		this.kemu2 = kemu2;
	}

	public int getKemu3() {
		return kemu3;
	}

	public void setKemu3(int kemu3) {
		this.kemu3 = kemu3;
	}

	/**
	 * Passed as the kemu extra; when no record is saved, WelcomeActivity uses 0 instead.
	 */
	public int getCurrKemu() {
		return currKemu;
	}

	public void setCurrKemu(int currKemu) {
		this.currKemu = currKemu;
	}

	public JiaoLianInfo getKemu2JiaoLian() {
		return kemu2JiaoLian;
	}

	public void setKemu2JiaoLian(JiaoLianInfo kemu2JiaoLian) {
		this.kemu2JiaoLian = kemu2JiaoLian;
	}

	public JiaoLianInfo getKemu3JiaoLian() {
		return kemu3JiaoLian;
	}

	public void setKemu3JiaoLian(JiaoLianInfo kemu3JiaoLian) {
		this.kemu3JiaoLian = kemu3JiaoLian;
	}

	public JiaoLianInfo getCurrentJL() {
		return currentJL;
	}

	public void setCurrentJL(JiaoLianInfo currentJL) {
		this.currentJL = currentJL;
	}

	public Date getBaomingdate() {
		return baomingdate;
	}

	public void setBaomingdate(Date baomingdate) {
		this.baomingdate = baomingdate;
	}

	public Date getTijiandate() {
		return tijiandate;
	}

	public void setTijiandate(Date tijiandate) {
		this.tijiandate = tijiandate;
	}

	public Date getKemu1date() {
		return kemu1date;
	}

	public void setKemu1date(Date kemu1date) {
		this.kemu1date = kemu1date;
	}

	public Date getKemu2date() {
		return kemu2date;
	}

	public void setKemu2date(Date kemu2date) {
		this.kemu2date = kemu2date;
	}

	public Date getKemu3date() {
		return kemu3date;
	}

	public void setKemu3date(Date kemu3date) {
		this.kemu3date = kemu3date;
	}

}

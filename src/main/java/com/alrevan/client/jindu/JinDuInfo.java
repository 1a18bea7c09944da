/*
 * Holds one row of the progress list (stage name, stage number, progress value, current-stage flag
 * and exam date), which the activity fills and the item adapter reads.
 */
package com.alrevan.client.jindu;

import java.util.Date;

public class JinDuInfo {
	String kemuname;
	int kemu;
	/**
	 * The adapter treats 9 as passed and any other value as not passed; rows with kemu -1 skip
	 * this check.
	 */
	int kemujindu;
	/**
	 * Boxed; the adapter unboxes it for rows with progress under 9, so it must be set for those
	 * rows.
	 */
	Boolean isCurrentkemu ;
	/**
	 * May be null; the adapter then leaves the date blank.
	 */
	Date kaoshiDate ;
	
	public Date getKaoshiDate() {
		return kaoshiDate;
	}
	public void setKaoshiDate(Date kaoshiDate) {
		this.kaoshiDate = kaoshiDate;
	}
	public int getKemujindu() {
		return kemujindu;
	}
	public void setKemujindu(int kemujindu) {
		this.kemujindu = kemujindu;
	}
	public int getKemu() {
		return kemu;
	}
	public void setKemu(int kemu) {
		this.kemu = kemu;
	}
	public Boolean getIsCurrentkemu() {
		return isCurrentkemu;
	}
	public void setIsCurrentkemu(Boolean isCurrentkemu) {
		this.isCurrentkemu = isCurrentkemu;
	}
	public String getKemuname() {
		return kemuname;
	}
	public void setKemuname(String kemuname) {
		this.kemuname = kemuname;
	}
	
	
	
}

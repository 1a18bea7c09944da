/*
 * Plain bean for a coach's on-duty flag plus a Date; the boxed Boolean lets the flag stay null
 * when unset.
 */
package com.alrevan.client;

import java.util.Date;

/**
 * 教练的出车信息
 */
public class OnWorkInfo {
	Boolean onwork;
	Date onWorkDate;
	public Boolean getOnwork() {
		return onwork;
	}
	public void setOnwork(Boolean onwork) {
		this.onwork = onwork;
	}
	public Date getOnWorkDate() {
		return onWorkDate;
	}
	public void setOnWorkDate(Date onWorkDate) {
		this.onWorkDate = onWorkDate;
	}
}

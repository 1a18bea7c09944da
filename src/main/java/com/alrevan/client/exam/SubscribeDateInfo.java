package com.alrevan.client.exam;

/**
 * One day offered for an exam booking; GetDefaultValue.GetDateInfo builds them three to a row.
 * Days are matched by their date text, and isselect marks a day the user picked.
 */
public class SubscribeDateInfo {
	String date;
	String week;
	int count;
	/**
	 * Every day starts unselected; two entries with the same date text are treated as one day.
	 */
	boolean isselect = false;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean getIsselect() {
		return isselect;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}
}

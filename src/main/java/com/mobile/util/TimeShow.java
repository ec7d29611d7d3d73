package com.mobile.util;

import java.util.Calendar;

/**
 * The time at construction, read field by field; getMonth is 0-based as in Calendar.
 */
public class TimeShow {
	/**
	 * Read once, when the object is built. Every getter reports that same moment, so a fresh time
	 * needs a new instance.
	 */
	private final Calendar calendar = Calendar.getInstance();

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	public int getMonth() {
		return calendar.get(Calendar.MONTH);
	}

	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return calendar.get(Calendar.MINUTE);
	}

	public int getSecond() {
		return calendar.get(Calendar.SECOND);
	}
}

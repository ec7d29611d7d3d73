package com.mobile.jni;

import java.io.Serializable;

/**
 * Date and time as the native side reads and writes it; month is 1-based.
 */
public class Client_DVR_TIME implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Native code reads and writes these fields by name, so keep the names.
	 */
	public int	year;
	public int	month;
	public int	day;
	public int	hour;
	public int	minute;
	public int	second;
}

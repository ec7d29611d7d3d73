package com.mobile.jni;

/**
 * Alarm enable of one alarm type (Values.TYPE_*_ALARM); enable is 1 on, 0 off.
 */
public class ConfigAlarmEnable {
	public int	type;
	public int	enable;

	/**
	 * The setters only assign; values are not checked.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}
}

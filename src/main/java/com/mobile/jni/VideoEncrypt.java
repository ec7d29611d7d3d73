package com.mobile.jni;

/**
 * Video encryption of a channel: type 1 on, 0 off, with its password.
 */
public class VideoEncrypt {
	public int	type;
	/**
	 * Null until setPassword is called or native code fills it.
	 */
	public String	password;

	public void setType(int type) {
		this.type = type;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}

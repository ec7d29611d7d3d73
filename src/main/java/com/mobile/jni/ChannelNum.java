package com.mobile.jni;

/**
 * Filled by buss_sdk_get_config with the device's channel count.
 */
public class ChannelNum {
	/**
	 * Written by native code; read it after buss_sdk_get_config returns.
	 */
	public int	num;
}

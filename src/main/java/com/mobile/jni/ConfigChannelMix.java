package com.mobile.jni;

/**
 * Channel mix set on the device: count channel numbers (1-based) in channels.
 */
public class ConfigChannelMix {
	/**
	 * count says how many entries of channels are in use.
	 */
	public int	count;
	public int[]	channels;
}

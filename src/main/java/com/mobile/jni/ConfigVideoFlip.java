package com.mobile.jni;

/**
 * Video flip of a channel, one of Values.FLIP_*.
 */
public class ConfigVideoFlip {
	public int	flip;

	/**
	 * Assigns without checking against Values.FLIP_*.
	 */
	public void setFlip(int flip) {
		this.flip = flip;
	}
}

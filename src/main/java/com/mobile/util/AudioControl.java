package com.mobile.util;

import android.content.Context;

/**
 * Made by the live view with its Context; it keeps nothing.
 */
public class AudioControl {
	/**
	 * The constructor does nothing with context, so any Context may be passed.
	 */
	public AudioControl(Context context) {
	}
}

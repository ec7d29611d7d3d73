package com.mobile.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the AudioManager of the screen that plays sound.
 */
public class AudioControl {
	private final AudioManager audioManager;

	public AudioControl(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}
}

package com.mobile.jni;

/**
 * Talkback request for buss_sdk_start_talk; 1 turns microphone capture or playback on.
 */
public class TalkInfo {
	public int	factory_index;
	/**
	 * 0 leaves microphone capture off; m_blPlay does the same for playback.
	 */
	public int	m_blCapture;
	public int	m_blPlay;
}

// Stand-in for the native hardware decoder behind HW_DecodePlayerJNIAPI.
package com.mobile.stubs;

import com.mobile.jni.HW_DecodePlayerJNIAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the native hardware decoder behind HW_DecodePlayerJNIAPI: it keeps the
 * controllers and the H.264 and audio buffers it is given.
 */
@Implements(HW_DecodePlayerJNIAPI.class)
public class ShadowHWDecodePlayerJNIAPI {
	public static final Map<Integer, Object> CONTROLLERS = new ConcurrentHashMap<>();
	public static final Map<Integer, byte[]> VIDEO = new ConcurrentHashMap<>();
	public static final Map<Integer, byte[]> AUDIO = new ConcurrentHashMap<>();

	@Implementation
	protected int registerPlayerController(int player, Object object) {
		if (object == null) return -1;
		CONTROLLERS.put(player, object);
		return 0;
	}

	@Implementation
	protected int setVideoPlayerHandle(int handle, byte[] player) {
		return keep(VIDEO, handle, player);
	}

	@Implementation
	protected int setAudioPlayerHandle(int handle, byte[] player) {
		return keep(AUDIO, handle, player);
	}

	private static int keep(Map<Integer, byte[]> map, int handle, byte[] buffer) {
		if (buffer == null) return -1;
		map.put(handle, buffer);
		return 0;
	}
}

// Stand-in for the native software decoder behind SW_DecodePlayerJNIAPI.
package com.mobile.stubs;

import com.mobile.jni.SW_DecodePlayerJNIAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the native software decoder behind SW_DecodePlayerJNIAPI: it keeps the player
 * controller and the buffers of the players that StubCloud's streams draw into.
 */
@Implements(SW_DecodePlayerJNIAPI.class)
public class ShadowSWDecodePlayerJNIAPI {
	/** The registered SW_PlayerController; it lives as long as the app's controller, across resets. */
	public static Object controller;
	public static final Map<Integer, byte[]> AUDIO = new ConcurrentHashMap<>();

	@Implementation
	protected int registerPlayerController(int player, String path, Object object) {
		controller = object;
		return object == null ? -1 : 0;
	}

	@Implementation
	protected int setVideoPlayerHandle(int handle, byte[] player) {
		StubCloud.Tile t = StubCloud.TILES.get(handle);
		if (t == null || player == null || player.length < StubCloud.WIDTH * StubCloud.HEIGHT * 2) return -1;
		t.rgb = player;
		return 0;
	}

	@Implementation
	protected int setAudioPlayerHandle(int handle, byte[] player) {
		AUDIO.put(handle, player);
		return 0;
	}

	@Implementation protected int openSound(int handle) { return sound(handle, true); }
	@Implementation protected int closeSound(int handle) { return sound(handle, false); }

	private static int sound(int handle, boolean on) {
		StubCloud.Tile t = StubCloud.TILES.get(handle);
		if (t == null) return -1;
		t.sound = on;
		return 0;
	}

	/**
	 * The touched tile becomes the selected one (its sound, its picture for captures); event 25
	 * reports its record status and channel, as a recording's start and stop do.
	 */
	@Implementation
	protected int setVideoPlayerRect(int handle, int index) {
		StubCloud.Tile t = StubCloud.TILES.get(handle);
		if (t == null) return -1;
		t.play.selected = index;
		StubCloud.event(t.play.fd, 25, StubCloud.obj("status", t.rec != null ? 1 : 0, "ch", t.no).toString());
		return 0;
	}
}

/*
 * Opens the live view of one host before each test, then checks how HW_PlayerController creates
 * video and audio players on that view. The checks read the buffers that
 * ShadowHWDecodePlayerJNIAPI recorded. Its three maps are cleared first so that entries from
 * earlier tests do not count, and the live view is torn down after each test.
 */
package com.mobile.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mobile.TestSupport;
import com.mobile.TiandyLink.R;
import com.mobile.show.MfrmVideoPlay;
import com.mobile.stubs.ShadowHWDecodePlayerJNIAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 29: the hardware decoder's players on the live view's surface. */
@RunWith(RobolectricTestRunner.class)
public class HWPlayerControllerTest {
	private final HW_PlayerController controller = HW_PlayerController.getInstance();
	private ActivityController<MfrmVideoPlay> live;
	private int surface;

	@Before
	public void live() {
		ShadowHWDecodePlayerJNIAPI.CONTROLLERS.clear();
		ShadowHWDecodePlayerJNIAPI.VIDEO.clear();
		ShadowHWDecodePlayerJNIAPI.AUDIO.clear();
		live = TestSupport.openLive("9876543210987654321033", "mine");
		// The id of the live view's realplay_view is the surface value the controller accepts. Any
		// other id is refused, as the second test shows.
		surface = live.get().findViewById(R.id.realplay_view).getId();
	}

	/** Closes the live view, so its timers do not reach later tests. */
	@After
	public void close() {
		live.pause().stop().destroy();
	}

	@Test
	public void playersHandTheirBuffersToTheDecoder() {
		// the launcher registered the controller with the decoder
		assertSame(controller, ShadowHWDecodePlayerJNIAPI.CONTROLLERS.get(0));
		Object video = controller.createHWVideoPlayer(70, surface, 640, 480, 0, 1);
		assertTrue(video instanceof HW_VideoPlayer);
		assertSame(((HW_VideoPlayer) video).getH264Buffer(), ShadowHWDecodePlayerJNIAPI.VIDEO.get(70));
		// 640 * 480 * 3 / 2 = 460800 bytes, which is one and a half bytes per pixel of the given
		// picture size.
		assertEquals(640 * 480 * 3 / 2, ShadowHWDecodePlayerJNIAPI.VIDEO.get(70).length);
		Object audio = controller.createAudioPlayer(71, 8000, 1, 16);
		assertTrue(audio instanceof AudioPlayer);
		assertSame(((AudioPlayer) audio).getAudioBuffer(), ShadowHWDecodePlayerJNIAPI.AUDIO.get(71));
	}

	@Test
	public void refusesUnknownSurfaceAndBadAudio() {
		// A surface id that is not on screen makes the controller return -1 and register no
		// buffer. A negative first audio value makes it return null, with no buffer either.
		assertEquals(-1, controller.createHWVideoPlayer(72, surface + 12345, 640, 480, 0, 1));
		assertFalse(ShadowHWDecodePlayerJNIAPI.VIDEO.containsKey(72));
		assertNull(controller.createAudioPlayer(73, -1, 1, 16));
		assertFalse(ShadowHWDecodePlayerJNIAPI.AUDIO.containsKey(73));
	}
}

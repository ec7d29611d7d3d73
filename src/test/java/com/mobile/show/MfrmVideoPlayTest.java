/*
 * Tests the live view screen MfrmVideoPlay against StubCloud: logon and the channel strip, split
 * screens with their tile maths and sound moves, stream sound, quality settings, full screen, zoom
 * and drag, and encrypted channels. open() builds the screen through TestSupport and keeps the
 * controller, activity and surface in fields, which close() uses to tear the screen down after
 * each test. The assertions read StubCloud's open plays and logons, and the last frame drawn on
 * the surface, whose colour tells which channel is shown (StubCloud.PALETTE holds one colour per
 * channel). Gestures are built by hand as MotionEvents with explicit times, so the timing the
 * screen's gesture detection needs stays fixed.
 */
package com.mobile.show;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.TestSupport;
import com.mobile.TiandyLink.R;
import com.mobile.component.CommonFunc;
import com.mobile.component.SW_PlayerController;
import com.mobile.controller.BusinessController;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.po.SurfaceViewEx;
import com.mobile.stubs.StubCloud;
import com.mobile.stubs.StubSurfaceView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** Live view (MfrmVideoPlay): jobs 2, 3, 4, 9, 10, 11, 12 and 13 of JOBS.md. */
@RunWith(RobolectricTestRunner.class)
public class MfrmVideoPlayTest {
	static final String CAM = "9876543210987654321033", NVR = "D100";

	/**
	 * Set by open(), or by a test that builds the screen itself, so that close() can always reach
	 * it.
	 */
	ActivityController<MfrmVideoPlay> c;
	MfrmVideoPlay a;
	SurfaceView sv;

	@After
	public void close() {
		// Tests that fail before opening leave c null, and then nothing is torn down.
		if (c != null) {	// stops the screen's timers
			c.pause().stop().destroy();
		}
	}

	MfrmVideoPlay open(String hostId) {
		c = TestSupport.openLive(hostId, "mine");
		a = c.get();
		sv = a.findViewById(R.id.realplay_view);
		// Waits for logon, the start of the stream and the first frame.
		TestSupport.idle(1000);
		return a;
	}

	StubCloud.Play play() {
		// Fails unless exactly one stream is open; every split is a single play with several
		// tiles.
		assertEquals(1, StubCloud.PLAYS.size());
		return StubCloud.PLAYS.values().iterator().next();
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	void click(int id) {
		// performClick returns false when the view has no click listener, so a button that has
		// none fails here.
		assertTrue(a.findViewById(id).performClick());
		TestSupport.idle(1000);
	}

	/** Taps the picture of channel n in the channel strip. */
	void pickChannel(int n) {
		tapChannel(n);
		TestSupport.idle(1000);
	}

	void tapChannel(int n) {
		ViewGroup strip = a.findViewById(R.id.channel_Layout);
		// The first child of each strip item is its picture, which is what takes the tap.
		assertTrue(((ViewGroup) strip.getChildAt(n)).getChildAt(0).performClick());
	}

	/** The colour of the picture in the rectangle of the last frame (the moving white bar skipped). */
	int colour(Rect r) {
		Bitmap b = StubSurfaceView.lastFrame(sv);
		assertNotNull("no frame on the surface", b);
		// The sample sits in the middle row, a quarter of the way in; if it lands on the white bar
		// (0xFFFFFFFF) the point three quarters in is used.
		int y = (r.top + r.bottom) / 2, c = b.getPixel(r.left + r.width() / 4, y);
		return c == 0xFFFFFFFF ? b.getPixel(r.left + r.width() * 3 / 4, y) : c;
	}

	int colour() {
		return colour(new Rect(0, 0, sv.getWidth(), sv.getHeight()));
	}

	static void assertColour(int want, int got) {
		// Compares each byte (blue, green, red, alpha at shifts 0, 8, 16, 24) within 8. For
		// example 0xFFF80404 passes for 0xFFFF0000: red differs by 7, green and blue by 4.
		for (int s = 0; s < 32; s += 8) {
			assertTrue(Integer.toHexString(got) + " is not " + Integer.toHexString(want),
					Math.abs((want >> s & 0xFF) - (got >> s & 0xFF)) <= 8);
		}
	}

	Rect tile(int index, int count) {
		Rect r = new Rect();
		// getShowRect returns 0 and fills r on success; any other result fails the test here.
		assertEquals(0, CommonFunc.getShowRect(index, count, new Rect(0, 0, sv.getWidth(), sv.getHeight()), r));
		return r;
	}

	/** Double-taps the centre of tile index of count through the window, as a finger does. */
	void doubleTapTile(int index, int count) {
		Rect r = tile(index, count);
		int[] at = new int[2];
		sv.getLocationOnScreen(at);
		// The tile centre is moved to screen coordinates and dispatched to the decor view, so the
		// event passes through the whole window as a real tap would.
		doubleTap(a.getWindow().getDecorView(), at[0] + r.centerX(), at[1] + r.centerY());
	}

	static void touch(View v, int action, long down, long at, float x, float y) {
		MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Two fingers on v, their distance going from span0 to span1. */
	static void pinch(View v, float span0, float span1) {
		long t = SystemClock.uptimeMillis();
		float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[2];
		for (int i = 0; i < 2; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
		}
		// The first finger goes down alone at cx - span0/2; the second joins at step 0.
		touch(v, MotionEvent.ACTION_DOWN, t, t, cx - span0 / 2, cy);
		for (int step = 0; step <= 10; step++) {
			// Eleven steps from span0 to span1; for 300 to 150, step 5 gives a span of 225, with
			// the fingers at cx - 112.5 and cx + 112.5.
			float span = span0 + (span1 - span0) * step / 10;
			MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[2];
			for (int i = 0; i < 2; i++) {
				pc[i] = new MotionEvent.PointerCoords();
				pc[i].x = cx + (i == 0 ? -span : span) / 2;
				pc[i].y = cy;
				pc[i].pressure = 1;
				pc[i].size = 1;
			}
			// The pointer index 1 in the action bits marks the second finger as the one going
			// down.
			int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
					: MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + 20 * step, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
			if (step == 10) {
				// After the last move the second finger lifts at t+220 and the first at t+240,
				// which closes the gesture.
				e = MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
						2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
				v.dispatchTouchEvent(e);
				e.recycle();
				touch(v, MotionEvent.ACTION_UP, t, t + 240, pc[0].x, cy);
			}
		}
		TestSupport.idle(1000);
	}

	// ---- job 2 ----

	@Test
	public void liveViewOfP2PCameraLogsOnListsChannelsAndPlaysTheFirst() {
		open(CAM);
		StubCloud.Logon logon = StubCloud.LOGONS.values().iterator().next();
		// The logon went to the opened host and is marked on.
		assertEquals(CAM, logon.host.optString("id"));
		assertTrue(logon.on);
		ViewGroup strip = a.findViewById(R.id.channel_Layout);
		assertEquals(4, strip.getChildCount());
		// Each strip item's third child is its caption, so index 1 shows channel 1's name
		// "Garden".
		assertEquals("Garden", ((TextView) ((ViewGroup) strip.getChildAt(1)).getChildAt(2)).getText().toString());
		StubCloud.Play p = play();
		assertEquals(1, p.tiles.size());
		assertEquals(0, p.tiles.get(0).no);
		assertColour(StubCloud.PALETTE[0], colour());
		// the first frame (event 13) took the loading circle away and freed the capture button
		assertEquals(View.GONE, a.findViewById(R.id.videoLoading).getVisibility());
		assertTrue(a.findViewById(R.id.capture_Btn).isClickable());
		// The grade text fills in later from a timer; the loop waits up to 30 s for it to be
		// non-blank, then requires a positive number.
		for (int i = 0; i < 60 && text(R.id.video_grade_port).trim().isEmpty(); i++) {
			TestSupport.idle(500);
		}
		assertTrue(Integer.parseInt(text(R.id.video_grade_port)) > 0);
	}

	@Test
	public void liveViewOfDdnsRecorderLogsOnByTypeWithItsAccount() {
		open(NVR);
		StubCloud.Logon logon = StubCloud.LOGONS.values().iterator().next();
		assertEquals(NVR, logon.host.optString("id"));
		assertTrue(logon.on);
		ViewGroup strip = a.findViewById(R.id.channel_Layout);
		// The recorder lists nine strip items, and its first tile plays the channel with id
		// "D1000".
		assertEquals(9, strip.getChildCount());
		assertEquals("Channel9", ((TextView) ((ViewGroup) strip.getChildAt(8)).getChildAt(2)).getText().toString());
		assertEquals("D1000", play().tiles.get(0).channel.optString("id"));
		assertColour(StubCloud.PALETTE[0], colour());
	}

	// ---- job 3 ----

	@Test
	public void channelStripPlaysThePickedChannel() {
		open(CAM);
		// No idle after the tap, so the loading circle can be caught before the new first frame
		// arrives.
		tapChannel(3);
		// the loading circle shows until the first frame comes (event 13)
		assertEquals(View.VISIBLE, a.findViewById(R.id.videoLoading).getVisibility());
		TestSupport.idle(1000);
		assertEquals(View.GONE, a.findViewById(R.id.videoLoading).getVisibility());
		assertEquals(3, play().tiles.get(0).no);
		assertColour(StubCloud.PALETTE[3], colour());
	}

	@Test
	public void swipeOnAHostWithNoChannelsListedIsIgnored() {
		MfrmMainframe main = TestSupport.startApp();
		Host host = TestSupport.host(CAM);
		// The host is given an empty channel list before the screen opens.
		host.setChannels(new ArrayList<Channel>());
		c = Robolectric.buildActivity(MfrmVideoPlay.class,
				new Intent(main, MfrmVideoPlay.class).putExtra("videoplay", host).putExtra("from", "mine")).setup();
		a = c.get();
		View video = a.findViewById(R.id.realplay_layout);
		long t = SystemClock.uptimeMillis();
		// A 300 pixel horizontal swipe, which would change channel on a host with channels, starts
		// no stream here.
		touch(video, MotionEvent.ACTION_DOWN, t, t, 100, 300);
		touch(video, MotionEvent.ACTION_UP, t, t + 100, 400, 300);
		assertTrue(StubCloud.PLAYS.isEmpty());
	}

	// ---- job 4 ----

	@Test
	public void splitScreenShowsOneChannelATileAndATouchMovesSound() {
		open(NVR);
		click(R.id.showmore_Btn);
		assertEquals(View.VISIBLE, a.findViewById(R.id.showmore_Layout).getVisibility());
		// The 16-tile choice is offered for the nine-channel recorder.
		assertEquals(View.VISIBLE, a.findViewById(R.id.showmore_btn16).getVisibility());
		click(R.id.showmore_btn4);
		StubCloud.Play p = play();
		assertEquals(4, p.tiles.size());
		for (int i = 0; i < 4; i++) {
			// Tile i plays channel i, and each shows its own colour in its own rectangle.
			assertEquals(i, p.tiles.get(i).no);
			assertColour(StubCloud.PALETTE[i], colour(tile(i, 4)));
		}
		// a touch on the fourth tile selects it and moves the sound there
		Rect r = tile(3, 4);
		long t = SystemClock.uptimeMillis();
		touch(sv, MotionEvent.ACTION_DOWN, t, t, r.centerX(), r.centerY());
		touch(sv, MotionEvent.ACTION_UP, t, t + 50, r.centerX(), r.centerY());
		TestSupport.idle(1000);
		// The selection moves to tile 3 and the stream sound follows it; the pixel just inside the
		// tile's left edge is red.
		assertEquals(3, p.selected);
		assertTrue(p.tiles.get(3).sound);
		assertFalse(p.tiles.get(0).sound);
		assertColour(0xFFFF0000, StubSurfaceView.lastFrame(sv).getPixel(r.left + 1, r.centerY()));
		// pinching in goes to 9 tiles, spreading back to 4
		pinch(a.findViewById(R.id.realplay_layout), 300, 150);
		assertEquals(9, play().tiles.size());
		pinch(a.findViewById(R.id.realplay_layout), 150, 300);
		assertEquals(4, play().tiles.size());
		// a double tap on the eighth tile of nine plays that channel alone
		click(R.id.showmore_Btn);
		click(R.id.showmore_btn9);
		doubleTapTile(7, 9);
		assertEquals(1, play().tiles.size());
		// The double tap leaves a single tile with channel 7.
		assertEquals(7, play().tiles.get(0).no);
	}

	@Test
	public void splitScreenEdges() {
		open(NVR);
		// one screen cannot be spread further
		pinch(a.findViewById(R.id.realplay_layout), 150, 300);
		// Widening the fingers on one screen is refused with a toast, and no split change is made.
		assertEquals(a.getString(R.string.playvideo_minscreennum), ShadowToast.getTextOfLatestToast());
		// a block of four from the eighth channel is moved back to end at the last
		pickChannel(7);
		click(R.id.showmore_Btn);
		click(R.id.showmore_btn4);
		StubCloud.Play p = play();
		for (int i = 0; i < 4; i++) {
			// With channel 7 picked, a block of four starting at 7 would run past channel 8, so
			// the block becomes channels 5 to 8.
			assertEquals(5 + i, p.tiles.get(i).no);
		}
		// sixteen tiles for nine channels: all nine from the first, the rest black
		click(R.id.showmore_Btn);
		click(R.id.showmore_btn16);
		p = play();
		// Sixteen tiles for nine channels open only nine tiles, from channel 0; tiles 9 to 15 stay
		// black.
		assertEquals(9, p.tiles.size());
		assertEquals(0, p.tiles.get(0).no);
		assertColour(StubCloud.PALETTE[8], colour(tile(8, 16)));
		assertColour(0xFF000000, colour(tile(15, 16)));
		// a double tap on an empty tile changes nothing
		doubleTapTile(13, 16);
		assertEquals(9, play().tiles.size());
		pinch(a.findViewById(R.id.realplay_layout), 300, 150);
		// At sixteen tiles, narrowing the fingers is refused with the most-tiles toast.
		assertEquals(a.getString(R.string.playvideo_maxscreennum), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tileMathsAndSoundMovingRules() {
		Rect base = new Rect(0, 0, 300, 300), r = new Rect();
		assertEquals(0, CommonFunc.getShowRect(4, 9, base, r));
		// On a 300 by 300 area, the centre tile of nine spans 99 to 200 in both directions.
		assertEquals(new Rect(99, 99, 200, 200), r);
		assertEquals(0, CommonFunc.getShowRect(4, 5, base, r));	// five tiles use the 3x3 grid
		assertEquals(new Rect(99, 99, 200, 200), r);
		assertEquals(0, CommonFunc.getShowRect(15, 16, base, r));
		assertEquals(new Rect(225, 225, 300, 300), r);
		// -1 for an index not below the count, for a count over 16, or for a null area.
		assertEquals(-1, CommonFunc.getShowRect(4, 4, base, r));
		assertEquals(-1, CommonFunc.getShowRect(0, 17, base, r));
		assertEquals(-1, CommonFunc.getShowRect(0, 1, null, r));
		// getShowNum maps a point to a tile index, or -1 for a count over 16 or a null point.
		assertEquals(8, CommonFunc.getShowNum(0, 9, base, new Point(300, 300)));	// the far edge is the last tile
		assertEquals(1, CommonFunc.getShowNum(0, 4, base, new Point(150, 0)));
		assertEquals(-1, CommonFunc.getShowNum(0, 17, base, new Point(0, 0)));
		assertEquals(-1, CommonFunc.getShowNum(0, 4, base, null));

		open(NVR);
		click(R.id.showmore_Btn);
		click(R.id.showmore_btn4);
		StubCloud.Play p = play();
		SW_PlayerController pc = SW_PlayerController.getInstance();
		// Tile 16, or a current tile of -1, is refused, and the selection stays on tile 0.
		assertFalse(pc.onTouchNotify(16, 0));
		assertFalse(pc.onTouchNotify(2, -1));
		assertEquals(0, p.selected);
		assertFalse(pc.onTouchNotify(5, 0));	// no tile 5 in four
		// The first argument is the tile to select and the second the tile now holding the sound;
		// (1, 2) moves the sound from tile 2 to tile 1.
		assertTrue(pc.onTouchNotify(2, 0));
		assertEquals(2, p.selected);
		assertTrue(p.tiles.get(2).sound);
		assertTrue(pc.onTouchNotify(1, 2));
		assertFalse(p.tiles.get(2).sound);
		assertTrue(p.tiles.get(1).sound);
	}

	// ---- job 9 ----

	@Test
	public void soundButtonTurnsTheStreamSoundOffAndOn() {
		open(CAM);
		// Sound is on when the stream starts; each press of the button toggles it.
		assertTrue(play().sound);
		click(R.id.voice_Btn_port);
		assertFalse(play().sound);
		click(R.id.voice_Btn_port);
		assertTrue(play().sound);
	}

	// ---- job 10 ----

	/** The P2P camera of the data made an IP camera, which has the fluency bar and split screen. */
	static void loadIpCamera() throws Exception {
		String json = new String(Files.readAllBytes(Paths.get(StubCloud.DATA_FILE)), StandardCharsets.UTF_8);
		// Changes the device type from 1 to 2 for the host with owner user1 and productId SC-4.
		String ipCamera = json.replace("\"devType\": 1, \"owner\": \"user1\", \"productId\": \"SC-4\"",
				"\"devType\": 2, \"owner\": \"user1\", \"productId\": \"SC-4\"");
		// If the data file's text no longer matches the pattern, the replace does nothing and the
		// test fails here instead of running on the wrong device type.
		assertNotEquals(json, ipCamera);
		StubCloud.load(ipCamera);
	}

	@Test
	public void splitScreenOnP2PSetsTheChannelMixOnTheDevice() throws Exception {
		loadIpCamera();
		open(CAM);
		click(R.id.showmore_Btn);
		click(R.id.showmore_btn4);
		// one stream whose tiles the device mixed: channels 1-4, each in its own quadrant (the
		// third, Garage, is encrypted and stays dark)
		StubCloud.Play p = play();
		assertEquals(4, p.tiles.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(i, p.tiles.get(i).no);
			assertColour(i == 2 ? 0xFF000000 : StubCloud.PALETTE[i], colour(tile(i, 4)));
		}
	}

	@Test
	public void fluencyBarSetsTheQuality() throws Exception {
		loadIpCamera();
		open(CAM);
		click(R.id.sharpness_Btn);
		SeekBar bar = a.findViewById(R.id.sharpness_bar);
		assertEquals(View.VISIBLE, a.findViewById(R.id.sharpness_Layout).getVisibility());
		// The fluency bar starts at position 2.
		assertEquals(2, bar.getProgress());
		int fd = play().fd;
		// drag the bar to its start
		long t = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		// Drag from the middle to x = 0, which sets position 0.
		touch(bar, MotionEvent.ACTION_DOWN, t, t, bar.getWidth() / 2f, y);
		touch(bar, MotionEvent.ACTION_MOVE, t, t + 50, 0, y);
		touch(bar, MotionEvent.ACTION_UP, t, t + 100, 0, y);
		TestSupport.idle(1000);
		assertEquals(0, bar.getProgress());
		assertEquals(a.getString(R.string.sharpness_Low), text(R.id.sharpness_text));
		JSONObject f = StubCloud.FLUENT.get(CAM + "/1");
		assertEquals(1, f.getInt("quality"));
		assertEquals(1, f.getInt("stream"));
		// Low fluency sets quality 1 on stream 1 and saves [1,1,1] as the host's video quality,
		// without restarting the stream.
		assertEquals("[1,1,1]", StubCloud.LOGONS.values().iterator().next().host.get("videoQuality").toString());
		assertEquals(fd, play().fd);
		// to its end: the main stream, so the stream starts again
		t = SystemClock.uptimeMillis();
		touch(bar, MotionEvent.ACTION_DOWN, t, t, 0, y);
		touch(bar, MotionEvent.ACTION_MOVE, t, t + 50, bar.getWidth(), y);
		touch(bar, MotionEvent.ACTION_UP, t, t + 100, bar.getWidth(), y);
		TestSupport.idle(1000);
		assertEquals(a.getString(R.string.sharpness_High), text(R.id.sharpness_text));
		assertEquals(0, StubCloud.FLUENT.get(CAM + "/1").getInt("stream"));
		// The far end selects stream 0, and the stream reopens under a new handle.
		assertNotEquals(fd, play().fd);
	}

	@Test
	public void smartCameraQualityButtons() throws Exception {
		open(CAM);
		click(R.id.sharpness_Btn);
		// The smart camera shows quality buttons instead of the bar, and a choice closes the
		// panel.
		assertEquals(View.VISIBLE, a.findViewById(R.id.sharpness_SmartCardLayout).getVisibility());
		click(R.id.smartLowImgBtn);
		assertEquals(View.VISIBLE, a.findViewById(R.id.btns_Layout).getVisibility());
		assertEquals(1, StubCloud.FLUENT.get(CAM + "/1").getInt("quality"));
		int fd = play().fd;
		click(R.id.sharpness_Btn);
		click(R.id.smartHighImgBtn);
		JSONObject f = StubCloud.FLUENT.get(CAM + "/1");
		// High sets quality 6 on stream 0 and restarts the stream; the picture stays on channel 0.
		assertEquals(6, f.getInt("quality"));
		assertEquals(0, f.getInt("stream"));
		assertNotEquals(fd, play().fd);
		assertColour(StubCloud.PALETTE[0], colour());
	}

	@Test
	public void ddnsResolutionPanel() throws Exception {
		open(NVR);
		click(R.id.sharpness_Btn);
		assertEquals(View.VISIBLE, a.findViewById(R.id.sharpness_DDNSLayout).getVisibility());
		// the high stream's settings are refused while the standard stream plays
		click(R.id.setting_sharpnessHigh_ImgBtn);
		// While the standard stream plays, the high stream's settings are refused with a toast.
		assertEquals(a.getString(R.string.Stream_notice), ShadowToast.getTextOfLatestToast());
		int fd = play().fd;
		click(R.id.sharpnessImgBtn_High);
		JSONObject f = StubCloud.FLUENT.get(NVR + "/1");
		assertEquals(0, f.getInt("stream"));
		// Choosing High moves to stream 0 at 2048 and restarts the stream, after which the
		// settings button works.
		assertEquals(2048, f.getInt("bitRate"));
		assertNotEquals(fd, play().fd);
		click(R.id.sharpness_Btn);
		click(R.id.setting_sharpnessHigh_ImgBtn);
		MfrmResoRationSetting s = (MfrmResoRationSetting) ((ViewGroup) a.findViewById(R.id.sharpnessConsole_Layout)).getChildAt(0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.sharpnessConsole_Layout).getVisibility());
		// The settings panel is the first child of the console layout and shows the current frame
		// rate, 25.
		assertEquals("25", s.getframeRateValue());
		((Spinner) s.findViewById(R.id.reso_frame_rate)).setSelection(5);	// 10
		((Spinner) s.findViewById(R.id.reso_bit_rate)).setSelection(4);	// 512
		assertTrue(s.findViewById(R.id.reso_confirm).performClick());
		TestSupport.idle(1000);
		f = StubCloud.FLUENT.get(NVR + "/1");
		assertEquals(10, f.getInt("frameRate"));
		assertEquals(512, f.getInt("bitRate"));
		// The confirmed frame rate and bit rate reach the device and the host's saved video
		// quality, and the panel goes back to the resolution choices.
		assertEquals("[0,0,0,9,10,512,10]", StubCloud.LOGONS.values().iterator().next().host.get("videoQuality").toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.sharpness_DDNSLayout).getVisibility());
	}

	// ---- job 11 ----

	@Test
	public void fullScreenAndBack() {
		open(CAM);
		click(R.id.full_Btn_Port);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		// The orientation request alone does not change the configuration here, so the test
		// switches the qualifiers and delivers the change itself.
		RuntimeEnvironment.setQualifiers("+land");
		c.configurationChange();
		TestSupport.idle(1000);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_Land).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.layout_Title).getVisibility());
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		int w = a.getResources().getDisplayMetrics().widthPixels;
		assertEquals(w, sv.getWidth());
		int[] at = new int[2];
		sv.getLocationOnScreen(at);
		// In full screen the surface spans the display width, starts at the top of the screen, and
		// frames are drawn at that width.
		assertEquals(0, at[1]);	// no bar above the picture
		assertEquals(w, StubSurfaceView.lastFrame(sv).getWidth());
		assertColour(StubCloud.PALETTE[0], colour());
		click(R.id.full_Btn_Land);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange();
		TestSupport.idle(1000);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_Port).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_Title).getVisibility());
		assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Back in portrait the title bar returns, the full-screen flag is cleared, and the surface
		// is narrower than twice its height.
		assertTrue(sv.getWidth() < sv.getHeight() * 2);
	}

	// ---- job 12 ----

	static void drag(View v, float x, float y, float dx) {
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, t, t, x, y);
		// Two moves, a third of the way and then all of it, within 60 ms, so the gesture reads as
		// a drag.
		touch(v, MotionEvent.ACTION_MOVE, t, t + 20, x + dx / 3, y);
		touch(v, MotionEvent.ACTION_MOVE, t, t + 40, x + dx, y);
		touch(v, MotionEvent.ACTION_UP, t, t + 60, x + dx, y);
		TestSupport.idle(500);
	}

	static void doubleTap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Two taps 100 ms apart, each held for 30 ms, are read as a double tap.
		touch(v, MotionEvent.ACTION_DOWN, t, t, x, y);
		touch(v, MotionEvent.ACTION_UP, t, t + 30, x, y);
		touch(v, MotionEvent.ACTION_DOWN, t + 100, t + 100, x, y);
		touch(v, MotionEvent.ACTION_UP, t + 100, t + 130, x, y);
		TestSupport.idle(1000);
	}

	@Test
	public void doubleTapZoomsAndDragMovesThePicture() {
		open(CAM);
		View layout = a.findViewById(R.id.realplay_layout);
		// y adds the surface's top because the events go to the enclosing layout, whose
		// coordinates include the bars above the surface.
		float x = sv.getWidth() / 2f, y = sv.getTop() + sv.getHeight() / 2f;
		doubleTap(layout, x, y);
		SurfaceViewEx ex = BusinessController.getInstance().getSurfaceViewEx(sv.getId());
		assertTrue(ex.isOpenZoom());
		// Zoom doubles the picture width, so the picture can move by up to one surface width.
		assertEquals(2 * sv.getWidth(), ex.getWidth());
		int x0 = ex.getX();
		// a drag right by 60 moves the picture with the finger; it stops at the picture's edge
		drag(layout, x, y, 60);
		// The picture follows the finger pixel for pixel, but its x never goes above 0 or below
		// the surface width minus the picture width.
		assertEquals(x0 + 60, ex.getX());
		drag(layout, x, y, 200);
		assertEquals(0, ex.getX());
		drag(layout, x + 100, y, -200);
		drag(layout, x + 100, y, -200);
		assertEquals(sv.getWidth() - ex.getWidth(), ex.getX());
		assertColour(StubCloud.PALETTE[0], colour());
		// a second double tap restores the picture
		doubleTap(layout, x, y);
		// A second double tap turns zoom off and restores the picture's width.
		assertFalse(ex.isOpenZoom());
		assertEquals(sv.getWidth(), ex.getWidth());
	}

	// ---- job 13 ----

	@Test
	public void encryptedChannelAsksThePasswordAndKeepsIt() {
		open(CAM);
		pickChannel(2);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d != null && d.isShowing());
		// Picking the encrypted channel 2 opens the password dialog and shows the password bar
		// over the video.
		assertEquals(View.VISIBLE, a.findViewById(R.id.videopwdlinear).getVisibility());
		EditText pwd = d.findViewById(R.id.encrypt_old_pwd);
		// empty: told, the dialog stays
		d.findViewById(R.id.encrypt_ok).performClick();
		TestSupport.idle(500);
		assertEquals(a.getString(R.string.passwordnotnull), ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		// wrong: told, asked again
		pwd.setText("1234");
		d.findViewById(R.id.encrypt_ok).performClick();
		TestSupport.idle(500);
		assertEquals(a.getString(R.string.decryptionfail), ShadowToast.getTextOfLatestToast());
		// A wrong password leaves the tile locked and shows a new dialog, so the latest dialog is
		// read again.
		assertTrue(play().tiles.get(0).locked);
		d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// right: plays, and the password is kept
		((EditText) d.findViewById(R.id.encrypt_old_pwd)).setText("8888");
		d.findViewById(R.id.encrypt_ok).performClick();
		TestSupport.idle(1000);
		assertFalse(d.isShowing());
		assertColour(StubCloud.PALETTE[2], colour());
		// The right password closes the dialog and is kept under "0/" + CAM + "-2".
		assertEquals("8888", StubCloud.KEYS.get("0/" + CAM + "-2"));
		// back to the channel later: event 26 opens it with the kept password, no dialog
		pickChannel(0);
		pickChannel(2);
		// No new dialog opens on return to channel 2; the kept password unlocks the tile and its
		// colour shows.
		assertSame(d, ShadowDialog.getLatestDialog());
		assertFalse(play().tiles.get(0).locked);
		assertColour(StubCloud.PALETTE[2], colour());
	}
}

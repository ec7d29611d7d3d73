/*
 * Drives the actions of the live view screen MfrmVideoPlay against StubCloud: PTZ by buttons and
 * by flings, snapshots, recordings, talkback, connection losses and retries, a host that is no
 * longer shared, the jump to disk playback, and Back. Each test opens a host's live view with
 * live(id), which waits for the first picture, and then performs its actions. The outcomes are
 * checked in StubCloud's tables (PLAYS, LOGONS, TALKS, RECORDS, FILES) and in the toasts. Much of
 * the screen's work is driven by timers and background threads, so tests wait on conditions
 * through until() and do not rely on a fixed number of looper turns.
 */
package com.mobile.show;

import static com.mobile.util.P2PClientTypes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobile.TestSupport;
import com.mobile.TiandyLink.R;
import com.mobile.component.CommonFunc;
import com.mobile.controller.BusinessController;
import com.mobile.po.Host;
import com.mobile.stubs.StubCloud;
import com.mobile.stubs.StubSurfaceView;
import com.mobile.util.Values;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** Live view actions: PTZ, snapshot, recording, talk, connection events, ownership, playback, Back (jobs 5-8, 14-17). */
@RunWith(RobolectricTestRunner.class)
public class MfrmVideoPlayActionsTest {
	/**
	 * A device reached through the P2P path and a recorder with nine channels, as the other live
	 * view test treats them.
	 */
	static final String CAM = "9876543210987654321033", NVR = "D100";

	/** Opens live view of a host from the user's list and waits for the first picture. */
	static MfrmVideoPlay live(String id) {
		MfrmVideoPlay a = TestSupport.openLive(id, "mine").get();
		// The capture button becomes clickable only once a frame has arrived, so it serves as the
		// sign that the stream started.
		until(() -> a.findViewById(R.id.capture_Btn).isClickable(), "stream started");
		return a;
	}

	/** Lets the main looper and the app's timer threads run until the condition holds (at most ~8 s). */
	static void until(BooleanSupplier done, String what) {
		// Polls for at most 8000 ms of wall time. A condition that already holds returns at once,
		// without any idling.
		long end = System.currentTimeMillis() + 8000;
		boolean ok;
		// The last value computed is what gets asserted, so a condition that turns true on its
		// last check still passes.
		while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
			TestSupport.idle(100);
			try {
				// The short sleep gives the app's timer threads wall time to run; idling the
				// looper alone does not advance them.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt while waiting fails the test and does not end the wait quietly.
				throw new AssertionError(e);
			}
		}
		assertTrue(what, ok);
	}

	static StubCloud.Play live() {
		// The first play that is not a disk playback (hard is false), or null when no live stream
		// is open.
		for (StubCloud.Play p : StubCloud.PLAYS.values()) if (!p.hard) return p;
		return null;
	}

	static int ptz() {
		StubCloud.Play p = live();
		// -1 stands for no live stream or no PTZ command yet; otherwise it is the first value of
		// the last command the device received.
		return p == null || p.ptz == null ? -1 : p.ptz[0];
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// All events share one time stamp; each is recycled after dispatch because MotionEvent
		// objects are pooled.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Presses v and keeps the finger on it (moves) until the device got cmd. */
	static void hold(View v, int cmd) {
		touch(v, MotionEvent.ACTION_DOWN, 10, 10);
		// Each poll sends another move, so the press stays active across the PTZ timer's ticks
		// until the command reaches the device.
		until(() -> {
			touch(v, MotionEvent.ACTION_MOVE, 10, 10);
			return ptz() == cmd;
		}, "PTZ " + cmd);
	}

	/** The picture of channel 1 (red, with a white bar that moves). */
	static boolean red(Bitmap b) {
		int n = 0;
		// Three samples on the diagonal, at 1/4, 2/4 and 3/4 of the size; for a 400x300 bitmap
		// these are (100,75), (200,150) and (300,225). Two red hits are enough, so the moving
		// white bar can cover one sample.
		for (int i = 1; i < 4; i++) {
			int c = b.getPixel(b.getWidth() * i / 4, b.getHeight() * i / 4);
			n += Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60 ? 1 : 0;
		}
		return n >= 2;
	}

	static void back(MfrmVideoPlay a) {
		// Only the key-down is dispatched, and the screen acts on it.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void ptzButtonsSendCommandsAndReleaseStops() {
		MfrmVideoPlay a = live(CAM);
		a.findViewById(R.id.PTZZone_Btn).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.PTZControl_Layout).getVisibility());
		int[][] buttons = {{R.id.PTZ_Up, PTZ_CMD_MOVE_UP}, {R.id.PTZ_Down, PTZ_CMD_MOVE_DOWN},
				{R.id.PTZ_Left, PTZ_CMD_MOVE_LEFT}, {R.id.PTZ_Right, PTZ_CMD_MOVE_RIGHT},
				{R.id.PTZ_increase, PTZ_CMD_ZOOM_IN}, {R.id.PTZ_decrease, PTZ_CMD_ZOOM_OUT},
				{R.id.PTZ_focusUp, PTZ_CMD_FOCUS_ON}, {R.id.PTZ_focusDown, PTZ_CMD_FOCUS_OUT}};
		for (int[] b : buttons) {
			View v = a.findViewById(b[0]);
			hold(v, b[1]);
			// The second value of every button command is 2.
			assertEquals(2, live().ptz[1]);
			// Lifting the finger must send STOP at once, without waiting for another timer tick.
			touch(v, MotionEvent.ACTION_UP, 10, 10);
			assertEquals("release stops", PTZ_CMD_STOP, ptz());
			// one command per tick of the PTZ timer: a press at once after is held back
			touch(a.findViewById(R.id.PTZ_Up), MotionEvent.ACTION_DOWN, 10, 10);
			assertEquals(PTZ_CMD_STOP, ptz());
		}
		View cruise = a.findViewById(R.id.PTZ_Cruise);
		until(() -> {
			// The cruise button acts on release; polling repeats the release until the timer lets
			// the auto-scan command through.
			touch(cruise, MotionEvent.ACTION_UP, 10, 10);
			return ptz() == PTZ_CMD_AUTO_SCAN;
		}, "cruise on");
		// a direction press ends the cruise
		touch(a.findViewById(R.id.PTZ_Left), MotionEvent.ACTION_UP, 10, 10);
		assertEquals(PTZ_CMD_STOP, ptz());
		// Back closes the PTZ panel only; the video keeps playing
		back(a);
		assertEquals(View.GONE, a.findViewById(R.id.PTZControl_Layout).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btns_Layout).getVisibility());
		assertFalse(a.isFinishing());
		// The live stream is still registered after Back, so only the panel closed.
		assertNotNull(live());
	}

	@Test
	public void ptzFlingOnFullScreenMovesAndStops() {
		MfrmVideoPlay a = live(NVR);
		// Full screen first: the landscape PTZ button is the one that turns on fling control, and
		// gif_View shows that it is on.
		a.findViewById(R.id.full_Btn_Port).performClick();
		a.findViewById(R.id.PTZZone_Btn_Land).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.gif_View).getVisibility());
		View video = a.findViewById(R.id.realplay_layout);
		// Each row is dx, dy and the expected command; every drag starts at (400,300), so 200
		// pixels right ends at (600,300).
		float[][] drags = {{200, 0, PTZ_CMD_MOVE_RIGHT}, {-200, 0, PTZ_CMD_MOVE_LEFT}, {0, 200, PTZ_CMD_MOVE_DOWN},
				{0, -200, PTZ_CMD_MOVE_UP}};
		for (float[] d : drags) {
			touch(video, MotionEvent.ACTION_DOWN, 400, 300);
			until(() -> {
				touch(video, MotionEvent.ACTION_MOVE, 400 + d[0], 300 + d[1]);
				// Moves repeat until the command lands, because commands go out on the PTZ timer.
				return ptz() == (int) d[2];
			}, "fling " + d[2]);
			touch(video, MotionEvent.ACTION_UP, 400 + d[0], 300 + d[1]);
			assertEquals(PTZ_CMD_STOP, ptz());
		}
	}

	@Test
	public void ptzRefusedOnFullScreenSplit() {
		MfrmVideoPlay a = live(NVR);
		// Four tiles, then full screen: PTZ is refused in that mix, with a toast.
		a.findViewById(R.id.showmore_Btn).performClick();
		a.findViewById(R.id.showmore_btn4).performClick();
		TestSupport.idle(500);
		a.findViewById(R.id.full_Btn_Port).performClick();
		a.findViewById(R.id.PTZZone_Btn_Land).performClick();
		assertEquals(a.getString(R.string.not_support_ptz_full_screen), toast());
		assertNotEquals(View.VISIBLE, a.findViewById(R.id.gif_View).getVisibility());
		View video = a.findViewById(R.id.realplay_layout);
		touch(video, MotionEvent.ACTION_DOWN, 400, 300);
		TestSupport.idle(500);
		touch(video, MotionEvent.ACTION_MOVE, 600, 300);
		// Even a 200 pixel drag sends no command, so ptz() still reports -1.
		assertEquals(-1, ptz());
	}

	@Test
	public void snapshotSavesPictureFilesItAndRefreshesThumbnail() {
		// the shutter sound as a media player of the platform can play it
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.zhuatu), new MediaInfo(300, 0));
		File image = new File(Values.IMAGE_PATH + CAM + "-0-c.jpg");
		// The channel's thumbnail file is removed, so the check that it exists later proves that
		// this snapshot wrote it.
		image.delete();	// no picture of the channel yet
		ShadowMediaPlayer[] shutter = new ShadowMediaPlayer[1];
		// Keeps the shadow of the player the app creates, so its state can be checked after the
		// capture.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shutter[0] = shadow);
		MfrmVideoPlay a = live(CAM);
		((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_SYSTEM, 5, 0);
		a.findViewById(R.id.capture_Btn).performClick();
		assertEquals(a.getString(R.string.capture_succeed), toast());
		JSONObject file = StubCloud.FILES.get(0);
		String path = file.optString("path");
		// The snapshot goes under PICTURE_PATH with a name ending in "-v.jpg", is not empty, and
		// is filed as type 1 under channel id CAM + "-0".
		assertTrue(path, path.startsWith(Values.PICTURE_PATH) && path.endsWith("-v.jpg"));
		assertTrue(new File(path).length() > 0);
		assertEquals(1, file.optInt("type"));
		assertEquals(CAM + "-0", file.optString("channelId"));
		assertEquals(ShadowMediaPlayer.State.STARTED, shutter[0].getState());
		// the capture of the 5th second becomes the channel's thumbnail in the strip
		ImageView thumb = (ImageView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.channel_Layout)).getChildAt(0)).getChildAt(0);
		// The thumbnail is not written at capture time; the wait below covers both the file and
		// the red picture shown in the strip.
		assertFalse(image.exists());
		until(() -> thumb.getDrawable() instanceof BitmapDrawable && red(((BitmapDrawable) thumb.getDrawable()).getBitmap()),
				"thumbnail from the channel picture");
		assertTrue(image.exists());
	}

	@Test
	public void recordingWritesFileShowsIconAndFilesIt() {
		MfrmVideoPlay a = live(CAM);
		View button = a.findViewById(R.id.recoder_Btn);
		button.performClick();
		// StubCloud keeps one entry per open recording; the entry appears on the click and is
		// removed when the recording stops.
		assertEquals(1, StubCloud.RECORDS.size());
		ViewGroup video = a.findViewById(R.id.realplay_layout);
		until(() -> recIcon(video) != null && recIcon(video).getVisibility() == View.VISIBLE, "record icon");
		// About a second of recording, so the file grows past the 20 KiB checked below.
		TestSupport.idle(1000);
		button.performClick();
		TestSupport.idle(300);
		assertTrue(StubCloud.RECORDS.isEmpty());
		assertNotEquals(View.VISIBLE, recIcon(video).getVisibility());
		JSONObject file = StubCloud.FILES.get(0);
		String path = file.optString("path");
		assertTrue(path, path.startsWith(Values.RECORDFILE_PATH) && path.endsWith(".sdv"));
		// A recording is filed as type 0 under RECORDFILE_PATH with a ".sdv" name, and gets a
		// picture of its own that must exist.
		assertTrue(new File(path).length() > 20 * 1024);
		assertEquals(0, file.optInt("type"));
		assertTrue(new File(file.optString("image")).exists());
	}

	@Test
	public void snapshotAndRecordingOfAFocusedTileAreFiledUnderItsChannel() {
		MfrmVideoPlay a = live(NVR);
		a.findViewById(R.id.showmore_Btn).performClick();
		a.findViewById(R.id.showmore_btn4).performClick();
		TestSupport.idle(1000);
		SurfaceView sv = a.findViewById(R.id.realplay_view);
		Rect r = new Rect();
		// Centre of the third tile (index 2) of four, in the surface's own coordinates, so the
		// touch goes straight to the surface view.
		CommonFunc.getShowRect(2, 4, new Rect(0, 0, sv.getWidth(), sv.getHeight()), r);
		touch(sv, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		touch(sv, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
		TestSupport.idle(300);
		// a snapshot and a recording that the button stops are named and filed after the third channel
		a.findViewById(R.id.capture_Btn).performClick();
		View button = a.findViewById(R.id.recoder_Btn);
		button.performClick();
		TestSupport.idle(1500);
		button.performClick();
		TestSupport.idle(300);
		assertEquals(2, StubCloud.FILES.size());
		for (JSONObject file : StubCloud.FILES) {
			// Both files carry the id of the third channel, and "-Channel3-" in the path numbers
			// channels from 1.
			assertEquals("D1002", file.optString("channelId"));
			assertTrue(file.optString("path"), file.optString("path").contains("-Channel3-"));
		}
		// A second recording is started and is not stopped by the button.
		button.performClick();
		TestSupport.idle(1500);
		// back to one screen: the stream stops, and with it the recording of the third tile
		a.findViewById(R.id.showmore_Btn).performClick();
		a.findViewById(R.id.showmore_btn1).performClick();
		TestSupport.idle(500);
		// Switching to one screen stops the stream, and that also files the open recording of the
		// third tile as a third file.
		assertEquals(3, StubCloud.FILES.size());
	}

	/** The image view the player adds on the video for the record status. */
	static View recIcon(ViewGroup video) {
		for (int i = 0; i < video.getChildCount(); i++) {
			View v = video.getChildAt(i);
			// The record icon is the only child that is an ImageView without an id; null until the
			// player has added it.
			if (v instanceof ImageView && v.getId() == View.NO_ID) return v;
		}
		return null;
	}

	@Test
	public void talkbackSendsMicrophoneAndHoldToTalkOnDdns() {
		MfrmVideoPlay a = live(NVR);
		a.findViewById(R.id.talkback_Btn).performClick();
		until(() -> a.findViewById(R.id.talkbackOnline_Btn).getVisibility() == View.VISIBLE, "talk panel");
		// Only one talk is open at this point, so the first entry is the one the screen opened.
		StubCloud.Talk talk = StubCloud.TALKS.values().iterator().next();
		until(() -> talk.bytes.get() > 0, "microphone sent");
		View hold = a.findViewById(R.id.talkbackOnline_Btn);
		// Releasing the hold-to-talk button turns capture off and playback on; pressing turns
		// capture on and playback off, as on a walkie-talkie.
		touch(hold, MotionEvent.ACTION_UP, 10, 10);
		assertEquals(0, talk.capture);
		assertEquals(1, talk.play);
		touch(hold, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(1, talk.capture);
		assertEquals(0, talk.play);
		// Back closes the talk, not the screen
		back(a);
		assertTrue(StubCloud.TALKS.isEmpty());
		assertEquals(View.GONE, a.findViewById(R.id.talkback_Layout).getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void disconnectEndsTalk() {
		MfrmVideoPlay a = live(NVR);
		a.findViewById(R.id.talkback_Btn).performClick();
		until(() -> !StubCloud.TALKS.isEmpty(), "talk open");
		// The device goes offline while the talk is open; the talk is closed and the button bar
		// comes back.
		StubCloud.setOnline(NVR, false);
		TestSupport.idle(300);
		assertEquals(a.getString(R.string.talk_failed), toast());
		assertTrue(StubCloud.TALKS.isEmpty());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btns_Layout).getVisibility());
	}

	@Test
	public void failedLoginIsRetriedOnceThenMaintenanceIsAsked() throws Exception {
		// the device comes back before the retry: the retry plays it
		MfrmVideoPlay a = TestSupport.openLive("OFF1", "mine").get();
		assertTrue(StubCloud.PLAYS.isEmpty());
		assertEquals(0, TestSupport.host("OFF1").getIsOnline());
		StubCloud.setOnline("OFF1", true);
		// The device is back online before the single retry, so the retry logs on and starts the
		// stream.
		until(() -> live() != null && live().started, "played after retry");
		a.finish();
		// still off after the retry: the platform is asked for maintenance, then the screen closes
		StubCloud.setOnline("OFF1", false);
		// With the device offline through the retry and StubCloud's "maintenance" flag set to 1,
		// the screen shows the maintenance dialog and then finishes.
		StubCloud.data().put("maintenance", 1);
		MfrmVideoPlay b = TestSupport.openLive("OFF1", "mine").get();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "maintenance dialog");
		until(b::isFinishing, "screen closed");
	}

	@Test
	public void connectionFullIsTold() {
		// The first open holds PUB1's only place; the second open of the same public host is told
		// the connection is full.
		TestSupport.openLive("PUB1", "public");
		MfrmVideoPlay second = TestSupport.openLive("PUB1", "public").get();
		assertEquals(second.getString(R.string.connect_full), toast());
	}

	@Test
	public void sipReRegistrationAfterNetworkChangeLogsOn() {
		// SIP is marked unregistered first, so opening the live view logs on nowhere until a
		// network change arrives.
		StubCloud.setSipRegistered(false);
		TestSupport.idle(100);
		MfrmVideoPlay a = TestSupport.openLive(CAM, "mine").get();
		assertTrue(StubCloud.LOGONS.isEmpty());
		// The network change leads to re-registration, and after it the pending logon and stream
		// go ahead.
		BusinessController.getInstance().netChangeNotify(1);
		until(() -> live() != null && live().started, "logged on and playing");
		assertFalse(a.isFinishing());
	}

	@Test
	public void hostNoLongerSharedIsDroppedAndScreenCloses() throws Exception {
		MfrmMainframe main = TestSupport.startApp();
		Host shared = TestSupport.host("SH1");
		JSONArray hosts = StubCloud.data().getJSONArray("hosts");
		for (int i = 0; i < hosts.length(); i++) {
			// The host's share list is emptied in the data, so the app's stored Host object still
			// shows SH1 as shared.
			if (hosts.getJSONObject(i).getString("id").equals("SH1")) hosts.getJSONObject(i).put("sharedWith", new JSONArray());
		}
		Intent intent = new Intent(main, MfrmVideoPlay.class).putExtra("videoplay", shared).putExtra("from", "mine");
		MfrmVideoPlay a = Robolectric.buildActivity(MfrmVideoPlay.class, intent).setup().get();
		// The screen finds that it lost access and closes. The idle then lets the main screen's
		// list drop SH1, with no logon or stream left behind.
		until(a::isFinishing, "screen closed");
		TestSupport.idle(500);
		MainframeMineView mine = main.findViewById(R.id.mainframe_mine);
		for (Host h : mine.adapter.hosts) assertNotEquals("SH1", h.getStrId());
		assertTrue(StubCloud.LOGONS.isEmpty());
		assertTrue(StubCloud.PLAYS.isEmpty());
	}

	@Test
	public void playbackButtonOpensDiskPlaybackOfTheChannel() {
		MfrmVideoPlay a = live(CAM);
		// Only one logon is open, and its handle must reach the playback screen as "bundle_Login".
		int logon = StubCloud.LOGONS.keySet().iterator().next();
		a.findViewById(R.id.playBack_Btn).performClick();
		// The live stream is stopped before disk playback starts.
		assertNull("live stopped", live());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MfrmHardPlay.class.getName(), next.getComponent().getClassName());
		assertEquals(logon, next.getIntExtra("bundle_Login", -1));
		MfrmHardPlay hard = Robolectric.buildActivity(MfrmHardPlay.class, next).setup().get();
		SurfaceView view = hard.findViewById(R.id.hardPlay_surfaceView);
		until(() -> StubSurfaceView.lastFrame(view) != null, "recorded frame drawn");
		// The recorded frame has channel 0's red, and the play is marked as disk playback (hard)
		// on channel 0.
		assertTrue(red(StubSurfaceView.lastFrame(view)));
		StubCloud.Play p = StubCloud.PLAYS.values().iterator().next();
		assertTrue(p.hard);
		assertEquals(0, p.tiles.get(0).no);
	}

	@Test
	public void backStopsLogsOffAndCloses() {
		MfrmVideoPlay a = live(CAM);
		back(a);
		// Back on a plain live view stops the stream, logs off and finishes the screen.
		assertTrue(StubCloud.PLAYS.isEmpty());
		assertTrue(StubCloud.LOGONS.isEmpty());
		assertTrue(a.isFinishing());
	}
}

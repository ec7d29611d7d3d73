/*
 * Drives TestViewController and the guide overlay of BasicFragmentActivity under Robolectric, and
 * reads the logons that StubCloud records. Each TestViewController test starts the launcher first,
 * then builds the screen, then idles the main looper so that logon answers posted from other
 * threads arrive before the checks. The guide tests count the children of the window's content
 * frame. Three children (the content view plus two guide images) mean the guide is shown, and one
 * means it was dismissed. A later launch of the same class shows whether that dismissal was
 * remembered for the class.
 */
package com.mobile.base;

import static com.mobile.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mobile.TestSupport;
import com.mobile.TiandyLink.R;
import com.mobile.stubs.StubCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 27 (test screen) and 28 (guide overlay). */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

	/**
	 * Starting the app first puts the launcher's setup in place. A null hostId leaves the extra
	 * out, so the screen falls back to its own default host.
	 */
	private static TestViewController testScreen(String hostId) {
		TestSupport.startApp();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestViewController.class);
		if (hostId != null) {
			intent.putExtra("hostId", hostId);
		}
		TestViewController a = Robolectric.buildActivity(TestViewController.class, intent).setup().get();
		idle(300);
		return a;
	}

	/**
	 * Fails unless exactly one logon is open in StubCloud, then returns it. Tests use this both to
	 * check the count and to read that logon's host and its on flag.
	 */
	private static StubCloud.Logon only() {
		assertEquals(1, StubCloud.LOGONS.size());
		return StubCloud.LOGONS.values().iterator().next();
	}

	@Test
	public void testScreenLogsOnTestsAndLogsOff() {
		TestViewController a = testScreen("SH1");
		assertEquals("SH1", only().host.optString("id"));
		assertTrue(only().on);
		assertEquals("logon sucess", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.sureBtn).performClick();
		idle(300);
		assertEquals("连接平台sucess！", ShadowToast.getTextOfLatestToast());
		// Pressing the test button leaves no task pending in StubCloud.
		assertTrue(StubCloud.TASKS.isEmpty());
		a.findViewById(R.id.backImgBtn).performClick();
		// Leaving by the back image button closes the logon, which empties StubCloud.LOGONS.
		assertTrue(StubCloud.LOGONS.isEmpty());
		assertTrue(a.isFinishing());
	}

	@Test
	public void testScreenDefaultHostFailureAndBackKey() {
		// no bundle: the default host
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestViewController.class);
		TestSupport.startApp();
		TestViewController a = Robolectric.buildActivity(TestViewController.class, intent).setup().get();
		idle(300);
		// With no hostId extra, the screen logs on to the host with this id.
		assertEquals("9876543210987654321033", only().host.optString("id"));
		assertTrue(only().on);
		// the Back key logs off too
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(StubCloud.LOGONS.isEmpty());
		assertTrue(a.isFinishing());
		// an offline host: told, the circle stops
		a = Robolectric.buildActivity(TestViewController.class,
				new Intent(intent).putExtra("hostId", "OFF1")).setup().get();
		idle(300);
		// The offline host still leaves exactly one logon, but its on flag is false. The toast
		// carries the login_failed text, and the progress circle is no longer shown.
		assertFalse(only().on);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_failed),
				ShadowToast.getTextOfLatestToast());
		assertFalse(a.findViewById(R.id.circleProgressBarView).isShown());
	}

	/** A screen with a guide, as a subclass sets it up. */
	public static class Guided extends BasicFragmentActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			View content = new View(this);
			content.setId(R.id.guided_content_view);
			setContentView(content);
			// Two drawables are given, so the frame gets one full-size image view at index 1 and
			// one on top at index 2, after the content view at index 0.
			setGuideResId(R.drawable.help_pic1, R.drawable.help_pic2);
		}
	}

	/**
	 * A second screen class with the same guide. It shows that dismissing the guide on Guided
	 * leaves it in place for other classes.
	 */
	public static class OtherGuided extends Guided {
	}

	/**
	 * Builds a fresh screen of the given class and returns its content frame. The frame's child
	 * count tells whether the guide is present.
	 */
	private static FrameLayout content(Class<? extends Guided> screen) {
		return Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
	}

	@Test
	public void guideShownOnFirstVisitGoneAfterTap() {
		FrameLayout frame = content(Guided.class);
		assertEquals(3, frame.getChildCount());
		ImageView full = (ImageView) frame.getChildAt(1), top = (ImageView) frame.getChildAt(2);
		assertTrue(full.getDrawable() != null && top.getDrawable() != null);
		// Tapping the top image removes both guide images and leaves only the content view. A new
		// Guided then starts without the guide.
		top.performClick();
		assertEquals(1, frame.getChildCount());
		assertEquals(1, content(Guided.class).getChildCount());
	}

	@Test
	public void guideKeptPerScreenAndWaitsForATap() {
		// This controller is kept so that its frame can still be tapped after another Guided has
		// been launched.
		ActivityController<Guided> c = Robolectric.buildActivity(Guided.class).setup();
		FrameLayout frame = c.get().findViewById(android.R.id.content);
		// not tapped: the next visit shows it again, and other screens keep their own
		assertEquals(3, content(Guided.class).getChildCount());
		((ImageView) frame.getChildAt(1)).performClick();
		// Tapping the full-size image at index 1 dismisses the guide as well. After that, Guided
		// starts bare while OtherGuided still shows three children.
		assertEquals(1, frame.getChildCount());
		assertEquals(1, content(Guided.class).getChildCount());
		assertEquals(3, content(OtherGuided.class).getChildCount());
	}
}

/*
 * Covers MfrmFeedback, MfrmHelpWebView and MfrmHelper. The feedback tests type text, press submit
 * and idle until StubCloud answers, then read the latest toast and StubCloud.FEEDBACK. The help
 * page address depends on the static fields Values.APP_VERSION_TYPE and COUNTRY_AREA_VERSION and
 * on the locale. Those fields are saved when the instance is built and restored after each test.
 * The guide tests page through the ViewPager and check where the start button leads, which depends
 * on the isLogin extra.
 */
package com.mobile.show;

import static com.mobile.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.mobile.TiandyLink.R;
import com.mobile.stubs.StubCloud;
import com.mobile.util.Values;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20 (feedback), 21 (help page) and 22 (help guide). */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest {
	/**
	 * Captured when JUnit creates the instance for a test, so these are the values from before
	 * that test changed them.
	 */
	private final int appType = Values.APP_VERSION_TYPE, area = Values.COUNTRY_AREA_VERSION;

	@After
	public void flags() {
		Values.APP_VERSION_TYPE = appType;
		Values.COUNTRY_AREA_VERSION = area;
	}

	/**
	 * Each call builds a new screen, so a run of calls in one test each starts from an empty
	 * field.
	 */
	private static MfrmFeedback feedback(String text) {
		MfrmFeedback a = Robolectric.buildActivity(MfrmFeedback.class).setup().get();
		((EditText) a.findViewById(R.id.ideaText)).setText(text);
		a.findViewById(R.id.submitBtn).performClick();
		idle(300);
		return a;
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void feedbackIsSent() {
		// Spaces at both ends are trimmed before sending. FEEDBACK lists the texts the platform
		// accepted.
		MfrmFeedback a = feedback(" The picture freezes at night ");
		assertEquals("[The picture freezes at night]", StubCloud.FEEDBACK.toString());
		assertEquals(text(R.string.feedbackSuccess), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void feedbackFaults() throws Exception {
		// empty text: told, nothing sent
		MfrmFeedback a = feedback("");
		assertEquals(text(R.string.feedbackError), ShadowToast.getTextOfLatestToast());
		// only blanks: the platform refuses, the screen stays
		a = feedback("   ");
		assertEquals(text(R.string.feedbackFail), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertTrue(StubCloud.FEEDBACK.isEmpty());
		// the cap: 300 characters stay, the 301st is cut, and 300 are accepted
		String max = new String(new char[300]).replace('\0', 'x');
		EditText edit = a.findViewById(R.id.ideaText);
		edit.setText(max);
		assertEquals(300, edit.length());
		// Setting 301 characters keeps only the first 300, so the field caps its length at 300.
		edit.setText(max + "y");
		assertEquals(max, edit.getText().toString());
		a.findViewById(R.id.submitBtn).performClick();
		idle(300);
		assertEquals(max, StubCloud.FEEDBACK.get(0));
		assertTrue(a.isFinishing());
		// not logged in: told, nothing sent
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(StubCloud.DATA_FILE)), "UTF-8"));
		data.remove("user");
		StubCloud.load(data.toString());
		a = feedback("hello");
		assertEquals(text(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
		assertTrue(StubCloud.FEEDBACK.isEmpty());
		assertTrue(StubCloud.TASKS.isEmpty());
	}

	private static String helpUrl() {
		MfrmHelpWebView a = Robolectric.buildActivity(MfrmHelpWebView.class).setup().get();
		// The address is read from the WebView's last loaded URL as Robolectric records it.
		return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void helpPageByLocaleAndBuild() {
		// With the saved flag values and the default English locale.
		assertEquals("http://p2p-dl.example:7000/wsp2p/help/Android/LinkApp/help_en.html", helpUrl());
		Values.APP_VERSION_TYPE = 1;	// OEM
		Values.COUNTRY_AREA_VERSION = 2;	// foreign
		assertEquals("http://p2p-intl.example:7000/wsp2p/help/Android/SmartWatchman/help_en.html", helpUrl());
		// The new qualifiers hold for the rest of this test, so each screen built after this picks
		// the _cn page.
		RuntimeEnvironment.setQualifiers("zh-rCN");
		assertEquals("http://p2p-intl.example:7000/wsp2p/help/Android/SmartWatchman/help_cn.html", helpUrl());
		Values.APP_VERSION_TYPE = 0;	// own brand
		Values.COUNTRY_AREA_VERSION = 0;	// intranet
		assertEquals("http://10.30.20.56:7000/wsp2p/help/Android/EasyCloud/help_cn.html", helpUrl());
	}

	/**
	 * A null isLogin leaves the extra out altogether, which is not the same as passing 0.
	 */
	private static MfrmHelper helper(Integer isLogin) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MfrmHelper.class);
		if (isLogin != null) {
			intent.putExtra("isLogin", isLogin);
		}
		return Robolectric.buildActivity(MfrmHelper.class, intent).setup().get();
	}

	/**
	 * Sends a full Back press, key down then key up, and reports whether the screen began
	 * finishing.
	 */
	private static boolean back(MfrmHelper a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return a.isFinishing();
	}

	@Test
	public void helpGuideFivePagesBackAfterLogin() {
		MfrmHelper a = helper(1);
		ViewPager pager = a.findViewById(R.id.helpviewPaper);
		assertEquals(5, pager.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			pager.setCurrentItem(i, false);
			idle(100);
			// This tag has the form a FragmentPagerAdapter uses when it files a page fragment, so
			// the lookup finds the fragment for position i once the pager has moved there.
			View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.helpviewPaper + ":" + i)
					.getView();
			assertNotNull(((ImageView) page.findViewById(R.id.help_image)).getDrawable());
			// Only the last page, index 4, carries the start button.
			assertEquals(i == 4, page.findViewById(R.id.help_start) != null);
		}
		assertTrue(back(a));
		// its start button only closes the guide
		a = helper(1);
		pager = a.findViewById(R.id.helpviewPaper);
		pager.setCurrentItem(4, false);
		idle(100);
		a.findViewById(R.id.help_start).performClick();
		assertTrue(a.isFinishing());
		// After login, the start button only finishes the guide and starts no other screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void helpGuideBeforeLogin() {
		MfrmHelper a = helper(null);
		// When isLogin is missing or 0, Back does not finish the guide.
		assertFalse(back(a));
		a = helper(0);
		assertFalse(back(a));
		ViewPager pager = a.findViewById(R.id.helpviewPaper);
		pager.setCurrentItem(4, false);
		idle(100);
		a.findViewById(R.id.help_start).performClick();
		assertTrue(a.isFinishing());
		// Before login, the start button finishes the guide and opens MfrmMainframe.
		assertEquals(MfrmMainframe.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}

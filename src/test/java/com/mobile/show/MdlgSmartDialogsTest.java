/*
 * Builds MdlgSmartAudioSave and MdlgSmartExtDevAudioChangeName inside a plain Activity. Each
 * delegate callback is recorded as a word in heard, so one string comparison checks both which
 * callbacks ran and in what order. The save panel filters its name only after
 * isCheckInputFileName(true) is called.
 */
package com.mobile.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import com.mobile.TiandyLink.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 25 (recorded-clip save panel) and 26 (rename panel). */
@RunWith(RobolectricTestRunner.class)
public class MdlgSmartDialogsTest {

	/**
	 * JUnit builds a new instance for each test, so every test starts with an empty list.
	 */
	private final List<String> heard = new ArrayList<String>();

	private static Activity screen() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private MdlgSmartAudioSave savePanel() {
		Activity activity = screen();
		MdlgSmartAudioSave panel = new MdlgSmartAudioSave(activity, null);
		activity.setContentView(panel);
		panel.setDelegate(new MdlgSmartAudioSave.MdlgSmartAudioSaveDelegate() {
			public void onClick_Save() { heard.add("save"); }
			public void onClick_Cancle() { heard.add("cancel"); }
			public void onClick_Audition() { heard.add("audition"); }
		});
		return panel;
	}

	@Test
	public void savePanelFiltersNameAndReachesDelegate() {
		MdlgSmartAudioSave panel = savePanel();
		panel.isCheckInputFileName(true);
		((EditText) panel.findViewById(R.id.renameContext)).setText("door bell-2.wav");
		// With the filter on, the spaces, hyphen and dots are removed from the typed name.
		assertEquals("doorbell2wav", panel.getName());
		assertNotNull(panel.getView().findViewById(R.id.auditionBtn));
		panel.findViewById(R.id.auditionBtn).performClick();
		panel.findViewById(R.id.audioRecordSaveBtn).performClick();
		panel.findViewById(R.id.audioRecordCancelBtn).performClick();
		assertEquals("[audition, save, cancel]", heard.toString());
	}

	@Test
	public void saveNameFilterEdges() {
		MdlgSmartAudioSave panel = savePanel();
		EditText edit = (EditText) panel.findViewById(R.id.renameContext);
		edit.setText("a b");
		// Before the filter is switched on, the text comes back unchanged.
		assertEquals("a b", panel.getName());	// no filter until asked for
		panel.isCheckInputFileName(true);
		// Switching the filter on twice gives the same result below as switching it on once.
		panel.isCheckInputFileName(true);
		edit.setText("门铃 Ab9");
		assertEquals("门铃Ab9", panel.getName());
		// Chinese characters, Latin letters and digits stay. The cursor sits at the end of the
		// filtered text: 2 + 3 = 5.
		assertEquals(5, edit.getSelectionEnd());
		edit.setText(" _-.!é ");
		// Underscore, hyphen, dot, exclamation mark, the accented letter and the spaces are all
		// removed, which leaves nothing.
		assertEquals("", panel.getName());
		edit.append("x y");
		// Appended text passes through the same filter.
		assertEquals("xy", panel.getName());
	}

	@Test
	public void renamePanelHandsOnNameOrCancels() {
		Activity activity = screen();
		MdlgSmartExtDevAudioChangeName panel = new MdlgSmartExtDevAudioChangeName(activity, null);
		activity.setContentView(panel);
		panel.setDelegate(new MdlgSmartExtDevAudioChangeName.MdlgSmartExtDevAudioChangeNameDelegate() {
			public void onClickOK(String name) { heard.add("ok:" + name); }
			public void onClickCancel() { heard.add("cancel"); }
		});
		panel.setName("Siren");
		EditText edit = (EditText) panel.findViewById(R.id.renameContext);
		// setName places the cursor after the 5 letters of "Siren".
		assertEquals(5, edit.getSelectionEnd());
		edit.setText("Door chime #2");
		panel.findViewById(R.id.renameOKBtn).performClick();
		panel.findViewById(R.id.renameCancelBtn).performClick();
		// The rename panel hands on the text as typed, spaces and '#' included.
		assertEquals("[ok:Door chime #2, cancel]", heard.toString());
	}
}

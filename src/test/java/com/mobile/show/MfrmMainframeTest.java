/*
 * Starts the app at MfrmMainframe and works the two host lists as a user would. Long-pressing a
 * row opens an MdlgLongClickMenu whose visible rows depend on the host. Actions that need
 * confirmation go through the OK button of an AlertDialog and then idle so that StubCloud's answer
 * updates the lists. The steps inside each test depend on the list the previous step left behind;
 * for example, after the rename, Home is long-pressed as Lodge. Where a change must reach the
 * platform, the test checks StubCloud's data.
 */
package com.mobile.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.TestSupport;
import com.mobile.TiandyLink.R;
import com.mobile.component.SW_PlayerController;
import com.mobile.po.Host;
import com.mobile.stubs.ShadowSWDecodePlayerJNIAPI;
import com.mobile.stubs.StubCloud;
import com.mobile.util.Values;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 (start), 23 (host menu) and 24 (share with others). */
@RunWith(RobolectricTestRunner.class)
public class MfrmMainframeTest {

	/**
	 * Reads the adapter's items through getItemAtPosition, so rows scrolled out of view are
	 * included.
	 */
	private static List<String> captions(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			out.add(((Host) list.getItemAtPosition(i)).getStrCaption());
		}
		return out;
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Long-presses the row of the host list with this caption; returns the menu shown. */
	private static Dialog longPress(ListView list, String caption) {
		// The caption must be in the list, and it doubles as the failure message.
		int i = captions(list).indexOf(caption);
		assertTrue(caption, i >= 0);
		// Scrolls the row into view and idles so that layout places it. getChildAt counts only the
		// visible children, hence the index minus the first visible position.
		list.setSelection(i);
		TestSupport.idle(100);
		list.getChildAt(i - list.getFirstVisiblePosition()).performLongClick();
		TestSupport.idle(100);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu instanceof MdlgLongClickMenu && menu.isShowing());
		return menu;
	}

	private static List<String> rows(Dialog menu) {
		List<String> out = new ArrayList<String>();
		// ids and names are parallel arrays. The result lists the visible rows in this fixed
		// order, so the expected strings follow it.
		int[] ids = {R.id.modifyName, R.id.deviceDetails, R.id.sharePublic, R.id.cancelSharePublic, R.id.shareOthers,
				R.id.modifyInfo, R.id.deleteDevice, R.id.deleteDevice_t};
		String[] names = {"modifyName", "deviceDetails", "sharePublic", "cancelSharePublic", "shareOthers",
				"modifyInfo", "deleteDevice", "deleteDevice_t"};
		for (int i = 0; i < ids.length; i++) {
			if (menu.findViewById(ids[i]).getVisibility() == View.VISIBLE) out.add(names[i]);
		}
		return out;
	}

	/** Clicks a menu row, then OK on the confirmation, and lets the answer come. */
	private static void confirm(Dialog menu, int row) {
		menu.findViewById(row).performClick();
		// The menu closes as soon as a row is chosen, before the confirmation appears.
		assertFalse(menu.isShowing());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle(300);
	}

	@Test
	public void startListsHostsAndPreparesSdk() {
		// Cleared first, so the check below shows that the launcher registered a
		// SW_PlayerController with the decoder during this start.
		ShadowSWDecodePlayerJNIAPI.controller = null;
		String[] folders = {Values.RECORDFILE_PATH, Values.PICTURE_PATH, Values.IMAGE_PATH};
		// Tries to delete the record, picture and image folders, so that finding all three as
		// folders afterwards shows that startup makes them.
		for (String folder : folders) new File(folder).delete();
		MfrmMainframe main = TestSupport.startApp();
		ListView mine = (ListView) main.findViewById(R.id.mainframe_mine);
		ListView pub = (ListView) main.findViewById(R.id.mainframe_public);
		assertEquals("[Home, Shop NVR, Cellar, Friend's shop]", captions(mine).toString());
		assertEquals("[Town square]", captions(pub).toString());
		// Child 2 is the third row, Cellar, which shows the start_offline state.
		assertEquals(text(R.string.start_offline),
				((TextView) mine.getChildAt(2).findViewById(R.id.mainframe_item_state)).getText().toString());
		assertTrue(ShadowSWDecodePlayerJNIAPI.controller instanceof SW_PlayerController);
		for (String folder : folders) assertTrue(folder, new File(folder).isDirectory());
	}

	@Test
	public void hostMenuSharesCancelsRenamesAndDeletes() throws Exception {
		MfrmMainframe main = TestSupport.startApp();
		ListView mine = (ListView) main.findViewById(R.id.mainframe_mine);
		ListView pub = (ListView) main.findViewById(R.id.mainframe_public);

		Dialog menu = longPress(mine, "Home");
		// Home, not yet public, offers sharePublic. Once shared, it offers cancelSharePublic
		// instead.
		assertEquals("[modifyName, deviceDetails, sharePublic, shareOthers, deleteDevice]", rows(menu).toString());
		confirm(menu, R.id.sharePublic);
		assertEquals(text(R.string.mine_sharePublicSuccess), ShadowToast.getTextOfLatestToast());
		// After sharing, Home joins the public list ahead of Town square.
		assertEquals("[Home, Town square]", captions(pub).toString());

		menu = longPress(mine, "Home");
		assertEquals("[modifyName, deviceDetails, cancelSharePublic, shareOthers, deleteDevice]", rows(menu).toString());
		confirm(menu, R.id.cancelSharePublic);
		assertEquals("[Town square]", captions(pub).toString());

		menu = longPress(mine, "Home");
		menu.findViewById(R.id.shareOthers).performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(MfrmshareOthers.class.getName(), share.getComponent().getClassName());
		// The share screen receives Home's id as the hostId extra.
		assertEquals("9876543210987654321033", share.getStringExtra("hostId"));

		menu = longPress(mine, "Home");
		menu.findViewById(R.id.modifyName).performClick();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		// The rename dialog's view is the EditText itself.
		EditText edit = (EditText) shadowOf(rename).getView();
		edit.setText("Lodge");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle(300);
		assertEquals("[Lodge, Shop NVR, Cellar, Friend's shop]", captions(mine).toString());

		menu = longPress(mine, "Lodge");
		menu.findViewById(R.id.deviceDetails).performClick();
		// The details dialog shows the host id in its message.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains("9876543210987654321033"));

		menu = longPress(mine, "Lodge");
		confirm(menu, R.id.deleteDevice);
		assertEquals(text(R.string.delete_device_success), ShadowToast.getTextOfLatestToast());
		assertEquals("[Shop NVR, Cellar, Friend's shop]", captions(mine).toString());
	}

	@Test
	public void hostMenuRowsForDdnsAndOthersHosts() throws Exception {
		MfrmMainframe main = TestSupport.startApp();
		ListView mine = (ListView) main.findViewById(R.id.mainframe_mine);

		Dialog menu = longPress(mine, "Shop NVR");
		// Shop NVR offers only these three rows. modifyInfo opens a dialog filled in with the
		// current caption.
		assertEquals("[deviceDetails, modifyInfo, deleteDevice]", rows(menu).toString());
		menu.findViewById(R.id.modifyInfo).performClick();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Shop NVR", ((EditText) shadowOf(rename).getView()).getText().toString());
		rename.dismiss();

		menu = longPress(mine, "Friend's shop");
		// Friend's shop offers only deleteDevice_t. Confirming it drops the row and empties the
		// sharedWith array of the fourth host in StubCloud's data.
		assertEquals("[deleteDevice_t]", rows(menu).toString());
		confirm(menu, R.id.deleteDevice_t);
		assertEquals("[Home, Shop NVR, Cellar]", captions(mine).toString());
		assertEquals("[]", StubCloud.data().getJSONArray("hosts").getJSONObject(3).getJSONArray("sharedWith").toString());
	}

	@Test
	public void shareWithOthersSharesWithTypedUser() throws Exception {
		MfrmMainframe main = TestSupport.startApp();
		// D100 is the host whose sharedWith array is checked below, at index 1 of StubCloud's
		// hosts.
		Intent intent = new Intent(main, MfrmshareOthers.class).putExtra("hostId", "D100");
		MfrmshareOthers share = Robolectric.buildActivity(MfrmshareOthers.class, intent).setup().get();
		EditText name = (EditText) share.findViewById(R.id.shareOthers_userName);
		name.setText("nobody");
		share.findViewById(R.id.shareOthers_shareBtn).performClick();
		TestSupport.idle(300);
		// An unknown user name is refused with shareFail.
		assertEquals(text(R.string.shareFail), ShadowToast.getTextOfLatestToast());
		// Spaces around the name are trimmed, so exactly "user2" is added to the host's sharedWith
		// array.
		name.setText(" user2 ");
		share.findViewById(R.id.shareOthers_shareBtn).performClick();
		TestSupport.idle(300);
		assertEquals(text(R.string.start_share_success), ShadowToast.getTextOfLatestToast());
		assertEquals("[\"user2\"]", StubCloud.data().getJSONArray("hosts").getJSONObject(1).getJSONArray("sharedWith")
				.toString());
	}
}

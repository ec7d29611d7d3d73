/*
 * Tests the channel settings screen on one device: alarm switches, renaming, picture flip, the
 * result sent back, and the channel encryption password dialog. Each test goes through open(),
 * which starts the app, logs on to the host and launches MfrmSetChannelInfo with the channel, the
 * logon handle and a device type. The assertions then read two things: the screen's widgets,
 * through switches() and the Robolectric shadows, and the device's stored state, through
 * channel(), which reads StubCloud's data. The password() helper acts on whatever dialog opened
 * last, so it must be called right after the click that opens the dialog.
 */
package com.mobile.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mobile.TestSupport;
import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.po.Channel;
import com.mobile.stubs.StubCloud;
import com.mobile.util.Enum.DevType;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18 (channel settings) and 19 (channel encryption on a smart camera). */
@RunWith(RobolectricTestRunner.class)
public class MfrmSetChannelInfoTest {

	/**
	 * Id of the device every test opens; channel(no) reads the first host of StubCloud's data, and
	 * the tests treat that host as this device.
	 */
	private static final String HOST = "9876543210987654321033";

	/** Logs on to the camera and opens the settings of its channel no (0-based) as a device of type devType. */
	private static MfrmSetChannelInfo open(int no, DevType devType) {
		// The app has to be started before TestSupport.host can look the host up, and before the
		// controller can log on.
		TestSupport.startApp();
		Channel channel = TestSupport.host(HOST).getChannels().get(no);
		// The handle returned here is the one the screen receives as "logonHostfd"; it goes to the
		// screen as is, without being checked.
		int logon = BusinessController.getInstance().sdkLogonHost(HOST);
		// Gives the logon time to finish before the screen starts its reads.
		TestSupport.idle(200);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MfrmSetChannelInfo.class)
				.putExtra("channel", channel).putExtra("logonHostfd", logon).putExtra("devTypeId", devType.getValue());
		MfrmSetChannelInfo screen = Robolectric.buildActivity(MfrmSetChannelInfo.class, intent).setup().get();
		// setup() runs the activity through create, start and resume; the idle lets the screen's
		// first reads of the device (alarm states, encryption) come back and update the widgets.
		TestSupport.idle(500);
		return screen;
	}

	private static JSONObject channel(int no) throws Exception {
		// The device's stored settings for channel no, read fresh on each call so that the asserts
		// see what the screen wrote.
		return StubCloud.data().getJSONArray("hosts").getJSONObject(0).getJSONArray("channels").getJSONObject(no);
	}

	/** The four alarm switches (motion, loss, cover, smart) as 1 = on, 0 = off. */
	private static String switches(MfrmSetChannelInfo s) {
		StringBuilder out = new StringBuilder();
		// The order fixes the string's positions, so "0100" means only the loss alarm is on.
		for (int id : new int[]{R.id.MoveWarningImgBtn, R.id.LostWarningImgBtn, R.id.blockWarningImgBtn, R.id.SmartWarningImgBtn}) {
			int res = shadowOf(s.findViewById(id).getBackground()).getCreatedFromResId();
			// The switch state is read from the drawable its background was created from; any
			// drawable other than turn_on or turn_off shows as "?" and so makes the assertion
			// fail.
			out.append(res == R.drawable.turn_on ? "1" : res == R.drawable.turn_off ? "0" : "?");
		}
		return out.toString();
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Types into the open password dialog and presses OK. */
	private static Dialog password(String oldPwd, String newPwd) {
		Dialog d = ShadowDialog.getLatestDialog();
		// A null leaves that field as it was, which lets one helper fill the enable dialog (new
		// password only), the disable dialog (old only) and the change dialog (both).
		if (oldPwd != null) ((EditText) d.findViewById(R.id.encrypt_old_pwd)).setText(oldPwd);
		if (newPwd != null) ((EditText) d.findViewById(R.id.encrypt_new_pwd)).setText(newPwd);
		d.findViewById(R.id.encrypt_ok).performClick();
		// The dialog may still be showing afterwards, for example when the old password is
		// refused; callers check this on the returned dialog.
		TestSupport.idle(300);
		return d;
	}

	@Test
	public void alarmsRenameFlipAndBack() throws Exception {
		MfrmSetChannelInfo s = open(1, DevType.IpCamera);
		// Channel 1 starts with only the loss alarm on, and by the time open() returns the
		// progress circle from the reads must be hidden.
		assertEquals("0100", switches(s));
		assertEquals(View.GONE, s.findViewById(R.id.circleProgressBarView).getVisibility());
		for (int id : new int[]{R.id.MoveWarningImgBtn, R.id.LostWarningImgBtn, R.id.blockWarningImgBtn, R.id.SmartWarningImgBtn}) {
			s.findViewById(id).performClick();
			TestSupport.idle(200);
		}
		// A click on each of the four switches flips all of them, so "0100" becomes "1011"; the
		// device must store the same values in the same order.
		assertEquals("1011", switches(s));
		assertEquals("[1,0,1,1]", channel(1).getJSONArray("alarms").toString());

		EditText name = (EditText) s.findViewById(R.id.setChannelEdt);
		assertEquals("Garden", name.getText().toString());
		name.setText("Gate#1");
		// The name field's filter turns "Gate#1" into "Gate", so both the '#' and what follows it
		// are gone.
		assertEquals("Gate", name.getText().toString());
		// A name made only of spaces counts as empty and is refused with a toast, so the save
		// below is the first to reach the device.
		name.setText("   ");
		s.findViewById(R.id.setChanelConfirmImgView).performClick();
		TestSupport.idle(200);
		assertEquals(text(R.string.channel_Empty), ShadowToast.getTextOfLatestToast());
		name.setText("Pond");
		s.findViewById(R.id.setChanelConfirmImgView).performClick();
		TestSupport.idle(200);
		assertEquals(text(R.string.modify_channel_success), ShadowToast.getTextOfLatestToast());
		assertEquals("Pond", channel(1).getString("caption"));

		s.findViewById(R.id.turnBtn).performClick();
		TestSupport.idle(200);
		// The flip button stores 2 in the channel's "flip" value.
		assertEquals(2, channel(1).getInt("flip"));

		s.findViewById(R.id.setChannelInfoBackImgView).performClick();
		assertTrue(s.isFinishing());
		// Back finishes the screen with result code 1 and returns the renamed channel, so the
		// caller can show the new caption.
		assertEquals(1, shadowOf(s).getResultCode());
		assertEquals("Pond", ((Channel) shadowOf(s).getResultIntent().getSerializableExtra("channel")).getStrCaption());
	}

	@Test
	public void alarmReadsGoOnAfterAFailedAnswer() throws Exception {
		// Reads the data file afresh, so the altered data starts from the file and not from
		// anything an earlier test wrote.
		JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(StubCloud.DATA_FILE).toPath()), "UTF-8"));
		data.getJSONArray("hosts").getJSONObject(0).getJSONArray("channels").getJSONObject(3)
				.put("alarms", new org.json.JSONArray("[1, \"broken\", 0, 1]"));
		StubCloud.load(data.toString());
		MfrmSetChannelInfo s = open(3, DevType.NetVideoServer);
		// The other three reads still land after the failed one: motion and smart are shown on,
		// and loss stays off.
		assertEquals("1001", switches(s));
		// The failure is reported with the loss alarm's toast, and the progress circle is still
		// hidden at the end.
		assertEquals(text(R.string.lost_warning_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, s.findViewById(R.id.circleProgressBarView).getVisibility());
	}

	@Test
	public void encryptionOpensChangesAndCloses() throws Exception {
		MfrmSetChannelInfo s = open(0, DevType.SmartCamera);
		View button = s.findViewById(R.id.videoEncryptImgBtn);
		View modifyRow = s.findViewById(R.id.modifyEncryptPasswordLayout);
		// On a smart camera the motion alarm row is hidden and the encryption switch starts off
		// for channel 0.
		assertEquals(View.GONE, s.findViewById(R.id.moveWarningLayout).getVisibility());
		assertEquals(R.drawable.turn_off, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, modifyRow.getVisibility());

		button.performClick();
		// Turning encryption on asks only for a new password; the device then stores type 1 with
		// that password, and the row for changing the password appears.
		password(null, "1234");
		assertEquals("{\"type\":1,\"password\":\"1234\"}", channel(0).getJSONObject("encrypt").toString());
		assertEquals(R.drawable.turn_on, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, modifyRow.getVisibility());

		s.findViewById(R.id.modifyEncryptPasswordImgBtn).performClick();
		password("1234", "5678");
		assertEquals(text(R.string.modify_password_successed), ShadowToast.getTextOfLatestToast());
		assertEquals("5678", channel(0).getJSONObject("encrypt").getString("password"));

		button.performClick();
		// Turning encryption off asks only for the old password; the device then stores type 0
		// with an empty password, and the change row is hidden again.
		password("5678", null);
		assertEquals("{\"type\":0,\"password\":\"\"}", channel(0).getJSONObject("encrypt").toString());
		assertEquals(R.drawable.turn_off, shadowOf(button.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, modifyRow.getVisibility());
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		// Channel 2 is already encrypted with "8888", the value checked at the end, so the change
		// row is visible from the start.
		MfrmSetChannelInfo s = open(2, DevType.SmartCamera);
		assertEquals(View.VISIBLE, s.findViewById(R.id.modifyEncryptPasswordLayout).getVisibility());
		s.findViewById(R.id.modifyEncryptPasswordImgBtn).performClick();
		Dialog d = password("1111", "2222");
		assertEquals(text(R.string.old_password_error), ShadowToast.getTextOfLatestToast());
		// On a refused old password the dialog stays open; the test dismisses it itself before the
		// next attempt.
		assertTrue(d.isShowing());
		d.dismiss();
		s.findViewById(R.id.videoEncryptImgBtn).performClick();
		d = password("8889", null);
		assertEquals(text(R.string.old_password_error), ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		// Neither the change nor the attempt to turn encryption off altered the device's stored
		// encryption.
		assertEquals("{\"type\":1,\"password\":\"8888\"}", channel(2).getJSONObject("encrypt").toString());
	}
}

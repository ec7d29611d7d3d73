/*
 * Shares one host, given by the "hostId" extra, with another user by name. share() checks the
 * typed name and starts a share task through BusinessController, with scrollBarView as the
 * callback. MessageCallBack then reads the answer on the main thread and shows a success or
 * failure toast. sharefd holds the pending task's fd, or -1 when none is pending.
 */
package com.mobile.show;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares the host of extra "hostId" with the user whose name is typed.
 */
public class MfrmshareOthers extends Activity {

	private static final String TAG = "MfrmshareOthers";
	private String hostId;
	private EditText userNameEdit;
	private ScrollBarView scrollBarView;
	private int sharefd = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_others);
		hostId = getIntent().getStringExtra("hostId");
		userNameEdit = (EditText) findViewById(R.id.shareOthers_userName);
		scrollBarView = new ScrollBarView(new MessageCallBack());
		findViewById(R.id.shareOthers_shareBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	private void share() {
		String userName = userNameEdit.getText().toString().trim();
		// A name that trims to empty is rejected before any task is made.
		if ("".equals(userName)) {
			Toast.makeText(this, R.string.start_share_name_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// A share that is still pending is stopped, so only the newest task's answer matches
		// sharefd.
		if (sharefd != -1) {
			BusinessController.getInstance().stopTask(sharefd);
		}
		sharefd = BusinessController.getInstance().shareHostToUser(hostId, userName, scrollBarView);
		if (sharefd == -1 || BusinessController.getInstance().startTask(sharefd) != 0) {
			Log.e(TAG, "shareHostToUser failed");
			// Reset to -1 so that a later answer under this fd is not reported.
			sharefd = -1;
			Toast.makeText(this, R.string.shareFail, Toast.LENGTH_SHORT).show();
		}
	}

	private class MessageCallBack implements ScrollBarView.MessageCallBackListener {
		@Override
		public void MessageNotify(int fd, String buf, int len, int user) {
			// Answers from stopped or unknown tasks are ignored.
			if (fd != sharefd) {
				return;
			}
			sharefd = -1;
			// ret stays -1 when buf is not JSON with an int "ret", and that case is reported as a
			// failure.
			int ret = -1;
			try {
				ret = new JSONObject(buf).getInt("ret");
			} catch (JSONException e) {
				Log.e(TAG, "MessageNotify JSONException");
			} catch (NullPointerException e) {
				Log.e(TAG, "MessageNotify buf == null");
			}
			Toast.makeText(MfrmshareOthers.this, ret == 0 ? R.string.start_share_success : R.string.shareFail, Toast.LENGTH_SHORT).show();
		}
	}
}

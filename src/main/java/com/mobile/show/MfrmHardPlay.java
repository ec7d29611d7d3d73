/*
 * Opens one channel's recordings stored on the device and plays the whole current day on a
 * SurfaceView. onCreate reads the host, channel and logon fd from the Intent and calls startPlay.
 * startPlay registers the surface with BusinessController and starts playback, keeping the
 * playback handle in playFd. stopPlay ends playback; both the back button and onDestroy run it,
 * and onDestroy also unregisters the surface.
 */
package com.mobile.show;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.jni.Client_DVR_TIME;
import com.mobile.jni.HardPlayInfo;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.po.SurfaceViewEx;
import com.mobile.util.TimeShow;

/**
 * Plays back the recordings of today of one channel from the device's disk (extras bundle_Host,
 * bundle_Channel, bundle_Login = the logon fd of the live view).
 */
public class MfrmHardPlay extends Activity {

	private static final String TAG = "MfrmHardPlay";
	private SurfaceView surfaceView;
	private int playFd = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hard_play);
		surfaceView = (SurfaceView) findViewById(R.id.hardPlay_surfaceView);
		findViewById(R.id.hardPlay_backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlay();
				finish();
			}
		});
		Host host = (Host) getIntent().getSerializableExtra("bundle_Host");
		Channel channel = (Channel) getIntent().getSerializableExtra("bundle_Channel");
		int logonFd = getIntent().getIntExtra("bundle_Login", -1);
		// If any extra is missing, no playback starts and playFd stays -1, so the stopPlay in
		// onDestroy does nothing.
		if (host == null || channel == null || logonFd == -1) {
			Log.e(TAG, "host == null || channel == null || logonFd == -1");
			Toast.makeText(this, R.string.play_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		((TextView) findViewById(R.id.hardPlay_title)).setText(host.getStrCaption() + " - " + channel.getStrCaption());
		// The channel number sent is one above getiNum: a channel with iNum 0 is played as channel
		// 1.
		startPlay(logonFd, channel.getiNum() + 1);
	}

	private void startPlay(int logonFd, int channelNo) {
		SurfaceViewEx surfaceViewEx = new SurfaceViewEx();
		surfaceViewEx.setSurfaceView(surfaceView);
		surfaceViewEx.setContext(this);
		// The wrapper is registered under the view's id, the same value placed in m_lHwnd below,
		// and is removed again in onDestroy.
		BusinessController.getInstance().setSurfaceView(surfaceView.getId(), surfaceViewEx);

		HardPlayInfo playInfo = new HardPlayInfo();
		playInfo.m_iChannel = channelNo;
		// The window covers the whole day on which the screen opens, from 00:00:00 to 23:59:59.
		playInfo.m_iStarttime = dayTime(0, 0, 0);
		playInfo.m_iStoptime = dayTime(23, 59, 59);
		playInfo.factory_index = 1;
		playInfo.m_iDecodeType = 1;
		playInfo.m_lHwnd = surfaceView.getId();
		playFd = BusinessController.getInstance().sdkHardplayStart(logonFd, channelNo, playInfo, null, surfaceView);
		// On failure only a toast is shown; the screen stays open with playFd at -1.
		if (playFd == -1) {
			Log.e(TAG, "playFd == -1");
			Toast.makeText(this, R.string.play_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/** A time of today. */
	private static Client_DVR_TIME dayTime(int hour, int minute, int second) {
		TimeShow now = new TimeShow();
		Client_DVR_TIME time = new Client_DVR_TIME();
		time.year = now.getYear();
		time.month = now.getMonth() + 1;
		time.day = now.getDay();
		time.hour = hour;
		time.minute = minute;
		time.second = second;
		return time;
	}

	private void stopPlay() {
		// Resetting playFd means a second call, such as the one from onDestroy after the back
		// button, does nothing.
		if (playFd != -1) {
			BusinessController.getInstance().sdkHardplayStop(playFd);
			playFd = -1;
		}
	}

	@Override
	protected void onDestroy() {
		stopPlay();
		BusinessController.getInstance().removeSurfaceView(surfaceView.getId());
		super.onDestroy();
	}
}

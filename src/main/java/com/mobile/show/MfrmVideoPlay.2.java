package com.mobile.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.jni.LogonHostInfo;
import com.mobile.jni.RealPlayInfo;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.po.SurfaceViewEx;
import com.mobile.util.Enum.ConnType;
import com.mobile.util.Enum.DevType;
import com.mobile.util.ExitApplication;
import com.mobile.util.NetworkMonitor;
import com.mobile.util.P2PClientTypes;
import com.mobile.util.Values;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放界面
 */
@SuppressLint({ "NewApi", "UseSparseArrays", "HandlerLeak",
		"SimpleDateFormat" })
public class MfrmVideoPlay extends Activity implements View.OnTouchListener,
		View.OnClickListener, MdlgVideoEncrypt.MdlgVideoDecryptDelegate {

	private static int y = 0;// 通道滚动条的滚动位置

	private ImageButton PTZCruise;// 云台巡航按钮
	private ImageView PTZ_Btn_Land;
	private AudioManager audioManager;
	private HorizontalScrollView channel_Layout_Hor;
	private LinearLayout lay_PTZZone_Btn;
	private LinearLayout lay_Talkback_Btn;
	private GestureDetector m_gestureDetector;
	private ScaleGestureDetector m_scaleDetector;
	private NetworkMonitor networkMonitor;
	private RelativeLayout realplayLayout;
	private ScrollBarView scrollBarView;
	public MfrmResoRationSetting setting;
	private SurfaceView surfaceview;
	private Timer tmrRxBytes;
	private LinearLayout videoGradeLayout_Land;
	private LinearLayout videoGradeLayout_Port;
	private TextView videoGradeText_Land;
	private TextView videoGradeText_Port;
	private CircleProgressBarView videoLoading;
	private LinearLayout videopwdlinear;
	private ImageButton voice_Btn_land;
	private ImageButton voice_Btn_port;
	private boolean isStartPlay = false;
	private boolean ZoomisOpen = false;
	private boolean PTZCruiseIsOpen = false;

	private boolean talkbackChoosing = false;// 当选择对讲频道时是为true
	
	private String TAG = "MfrmVideoPlay";

	private int playfd = -1;// 播放打开的句柄
	private int logonHostfd = -1;// 登陆主机的句柄
	private Host host = null;// 传递过来的参数中的host

	private Channel firstScreenPlayChannel = null;// 一画面通道
	private Channel currentSelectChannel;// 当前选择的通道
	
	private int curFluentStream = 1;// 当前流畅度状态
	private int curFluentQuality = 2;
	private int curFluentPos = 2;
	private int curFluentVideoSize = 0;
	private int curFluentFrameRate = 0;
	private int curFluentBitRate = 0;

	private int curScreenCount;// 几画面

	private boolean talkbackIsOpen;// 对讲打开状态，初始为false
	private boolean voiceIsOpen;// 声音打开状态，初始为false

	private boolean isOldDevice;// 是否是旧设备
	private boolean isFromPublic;

	private MainNotifyCallback sdkNotifyCallback;
	private Map<Integer, RelativeLayout> channelViewParents;// 切换后的view集合

	private GestureDetector m_SharpnessBarDetector;// 清晰度调节手势

	private int show_rate_count;// 点击状态提示 Count

	private boolean isOldVersion;
	private boolean isDecryptDialog;// 是否显示密码的Dialog
	private int SurfaceviewLayoutWidth, SurfaceviewLayoutHeight;// SurfaceView大小布局宽高

	private Timer tmCapture;// 定时抓图定时器

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		ExitApplication.getInstance().addActivity(this);

		// 防止手机休眠
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_videoplay);

		networkMonitor = new NetworkMonitor();
		if (Values.mobileNet_notify) {
			networkMonitor.netMonitor();
		}
		changeFULLSCREEN(false);
		initVaraible();
		addListener();

		getScreenSize();
		if (!getBundle()) {
			Log.e(TAG, "!getBundle()");
		}

		isOldVersion = false;

		sdkNotifyCallback = new MainNotifyCallback();
		BusinessController.getInstance().setMainNotifyListener(
				sdkNotifyCallback);

		scrollBarView = new ScrollBarView(new MessageCallBack());

		// Ownership check and login run on worker threads so the network calls do not block
		// onCreate; their results come back through handler messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				isOwner();
			}
		}).start();

		new Thread(new Runnable() {
			@Override
			public void run() {
				// On login failure the main frame is told via message 9 that the host is offline,
				// then timer() is started to refresh.
				if (!loginHost()) {
					Log.d(TAG, "!loginHost()");
					host.setIsOnline(0);
					Bundle b = new Bundle();
					b.putString("hostID", host.getStrId());
					b.putInt("isOnLine", 0);
					Message msg = new Message();
					msg.what = 9;
					msg.setData(b);
					if (MfrmMainframe.handler != null)
						MfrmMainframe.handler.sendMessage(msg);
					else
						Log.e(TAG, "MfrmMainframe.handler = null");

					timer();// 连接不上,计时器刷新下
				}
			}
		}).start();

		show_rate_count = 2;

		m_scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
		m_gestureDetector = new GestureDetector(this, new OnGestureListener());
		m_SharpnessBarDetector = new GestureDetector(this,
				new SharpnessBarDetectorListener());

		// Runs before login finishes, so the first channel is chosen from the intent's host unless
		// an alarm bundle already picked one.
		if (host != null && firstScreenPlayChannel == null
				&& host.getiChannelCount() > 0) {
			firstScreenPlayChannel = host.getChannels().get(0);
		}
		voice_Btn_port.setVisibility(View.VISIBLE);
		voice_Btn_land.setVisibility(View.VISIBLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		setOrientation_Port();
	}

	// 非中国地区时返回true
	private boolean checkLanguage() {
		// Compares only the country code of the current locale, so any region other than CN gives
		// true.
		return !getResources().getConfiguration().locale.getCountry().equals("CN");
	}

	private boolean loginHost() {
		boolean blRet = false;

		// Message 80 is posted before any null or type check, so it is sent even when login fails
		// immediately.
		Message msg = new Message();
		msg.what = 80;
		handler.sendMessage(msg);

		if (host == null) {
			Log.e(TAG, "host == null");
			return blRet;
		} else {
			if (host.getiConnType() == ConnType.P2P.getValue()) {
				// When P2P is not yet registered, re-registration is scheduled and true is
				// returned without a logon handle, so logonHostfd may still be -1 afterwards.
				if (!BusinessController.getInstance().isP2pRegister()) {
					BusinessController.getInstance().sipReRegTimer();
					return true;
				}
				isOldDevice = false;
				// Any previous logon handle is released before reusing the field, so repeated
				// calls never leak a session.
				if (logonHostfd != -1) {
					if (BusinessController.getInstance().sdkLogoffHost(
							logonHostfd) != 0) {
						Log.e(TAG, "!sdkLogoffHost fd:" + logonHostfd);
					}
					logonHostfd = -1;
				}
				logonHostfd = BusinessController.getInstance().sdkLogonHost(
						host.getStrId());
				// A failed logon posts message 90 and leaves logonHostfd at -1.
				if (logonHostfd == -1) {
					msg = new Message();
					msg.what = 90;
					handler.sendMessage(msg);
					return blRet;
				}
			} else if (host.getiConnType() == ConnType.DDNS.getValue()) {
				LogonHostInfo logonInfo = new LogonHostInfo();
				logonInfo.type = host.getiSubConnType();
				logonInfo.account_name = host.getServerUsername();
				logonInfo.account_passwd = host.getServerPassword();
				// DDNS logon uses the host's single port both for the DNS server and the device.
				logonInfo.dns_server_port = host.getiPort();
				logonInfo.port = host.getiPort();
				logonInfo.nvs_ip = host.getAddress();
				logonInfo.username = host.getUsername();
				logonInfo.password = host.getPassword();

				if (logonHostfd != -1) {
					if (BusinessController.getInstance().sdkLogoffHost(
							logonHostfd) != 0) {
						Log.e(TAG, "!sdkLogoffHost fd:" + logonHostfd);
					}
					logonHostfd = -1;
				}
				logonHostfd = BusinessController.getInstance()
						.sdkLogonHostByType(host.getStrId(),
								host.getiConnType(), logonInfo);
				if (logonHostfd == -1) {
					msg = new Message();
					msg.what = 90;
					handler.sendMessage(msg);
					return blRet;
				}
			} else {
				// 不支持的连接类型
				Log.e(TAG, "no support");
				return blRet;
			}
		}

		blRet = true;

		return blRet;
	}

	// Returns false when the intent carries no host or the host has no channels; onCreate only
	// logs this and continues.
	private boolean getBundle() {
		boolean blRet = false;

		Intent intent = this.getIntent();
		host = (Host) intent.getSerializableExtra("videoplay");
		if (host == null) {
			Log.e(TAG, "host == null");
			return blRet;
		}
		if (host.getChannels().size() == 0) {
			Log.e(TAG, "host.getChannels().size() == 0");
			return blRet;
		}

		String strFrom = (String) intent.getSerializableExtra("from");
		blRet = getBundleFrom(strFrom, intent);

		return blRet;
	}

	private boolean getBundleFrom(String strFrom, Intent intent) {
		boolean blRet = false;

		if (host == null) {
			Log.e(TAG, "host == null");
			return blRet;
		} else {
			if (strFrom != null) {
				// Hosts opened from the public list hide PTZ and talkback controls.
				if (strFrom.equals("public")) {
					PTZ_Btn_Land.setVisibility(View.GONE);
					lay_PTZZone_Btn.setVisibility(View.GONE);
					lay_Talkback_Btn.setVisibility(View.GONE);
					isFromPublic = true;
				} else if (strFrom.equals("alarm")) {
					isFromPublic = false;
					int bundle_ChannelNo = intent.getIntExtra(
							"bundle_ChannelNo", 0);
					// Rejects alarm channel numbers outside 0 to size-1, leaving
					// firstScreenPlayChannel unchanged and returning false.
					if (host.getChannels().size() < bundle_ChannelNo + 1
							|| bundle_ChannelNo < 0)
						return blRet;
					firstScreenPlayChannel = host.getChannels().get(
							bundle_ChannelNo);

				} else if (strFrom.equals("mine")) {
					isFromPublic = false;
				}
			}
		}

		blRet = true;
		return blRet;
	}

	// Fills the curFluent* fields from the SDK's JSON; on empty or malformed data it returns false
	// and the previous values, initially stream 1, quality 2, position 2, stay in use.
	private boolean getFluent(int channelNo) {
		boolean blRet = false;
		String strStreamInfo = "";
		if (host == null) {
			Log.d(TAG, "host == null");
			return blRet;
		}
		strStreamInfo = BusinessController.getInstance().getFluent(
				host.getStrId(), channelNo);

		if (strStreamInfo == null || "".equals(strStreamInfo)) {
			Log.e(TAG, "getFluentConfig strStreamInfo == null");
			return blRet;
		}

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(strStreamInfo);
			curFluentStream = jsonObject.getInt("stream");
			curFluentQuality = jsonObject.getInt("quality");
			curFluentPos = jsonObject.getInt("usr");
			curFluentVideoSize = jsonObject.getInt("videoSize");
			curFluentFrameRate = jsonObject.getInt("frameRate");
			curFluentBitRate = jsonObject.getInt("bitRate");
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "getFluentConfig JSONException");
			return blRet;
		}

		blRet = true;
		return blRet;
	}

	private boolean startPlay(Channel channel) {
		boolean blRet = false;
		isDecryptDialog = false;
		videopwdlinear.setVisibility(View.GONE);

		ZoomisOpen = false;
		setSurfaceviewLayoutSize(ZoomisOpen);

		// Only one play session is held at a time; callers must call stopPlay() first, otherwise
		// this returns false without touching playfd.
		if (playfd != -1) {
			Log.d(TAG, "playfd != -1");
			return blRet;
		} else if (channel == null) {
			Log.d(TAG, "channel == null");
			return blRet;
		} else if (host == null) {
			Log.d(TAG, "host == null");
			return blRet;
		} else if (logonHostfd == (-1)) {
			Toast toast = null;
			toast = Toast.makeText(MfrmVideoPlay.this,
					getResources().getString(R.string.host_not_logon),
					Toast.LENGTH_SHORT);
			toast.show();
			return blRet;
		}
		// SDK channel numbers are one-based while Channel.getiNum() is zero-based, so channel 0 is
		// sent as 1.
		int iCurChanNo = channel.getiNum() + 1;
		if (host.getiConnType() == ConnType.P2P.getValue()
				&& curScreenCount != 1) {
			// In multi-screen P2P mode the fluency config is read for channel 0, the mixed stream,
			// not for the selected channel.
			getFluent(0);

			// Quality values below 6 go through setVideoQuality; 6 switches to setVideoQualityEx
			// with fixed size, bit rate and frame rate arguments.
			if (curFluentQuality < 6) {
				if (BusinessController.getInstance().setVideoQuality(
						logonHostfd, 0, curFluentStream, curFluentQuality) != 0) {
					Log.d(TAG, "setVideoQuality ERROR");
				}
			} else {
				int type, width, height, bitRate, frameRate, gop;
				type = 0;
				width = 9;
				height = 10;
				bitRate = 512;
				frameRate = 10;
				gop = 0;
				if (BusinessController.getInstance().setVideoQualityEx(
						logonHostfd, gop, curFluentStream, type, width,
						height, bitRate, frameRate) == -1)
					Log.d(TAG, "setVideoQuality ERROR");
			}
			updateFluentStatus(curFluentPos);
		} else if (host.getiConnType() == ConnType.P2P.getValue()) {
			getFluent(iCurChanNo);

			if (isNeedLinkMixChannel()) {
				if (curFluentQuality < 6) {
					if (BusinessController.getInstance().setVideoQuality(
							logonHostfd, 0, 0, curFluentQuality) != 0) {
						Log.d(TAG, "setVideoQuality ERROR");
					}
				} else {
					int type, width, height, bitRate, frameRate, gop;
					type = 0;
					width = 9;
					height = 10;
					bitRate = 512;
					frameRate = 10;
					gop = 0;
					if (BusinessController.getInstance().setVideoQualityEx(
							logonHostfd, gop, curFluentStream, type, width,
							height, bitRate, frameRate) == -1)
						Log.d(TAG, "setVideoQuality ERROR");
				}
			} else {
				if (curFluentStream != 0) {
					if (BusinessController.getInstance().setVideoQuality(
							logonHostfd, iCurChanNo, curFluentStream,
							curFluentQuality) != 0) {
						Log.d(TAG, "setVideoQuality ERROR");
					}
				} else {
					if (curFluentStream == 0 && curFluentQuality == 6
							&& host.isVcEnable()) {
						int type, width, height, bitRate, frameRate, gop;
						type = 0;
						width = 9;
						height = 10;
						bitRate = 512;
						frameRate = 10;
						gop = 0;
						if (BusinessController.getInstance().setVideoQualityEx(
								logonHostfd, gop, curFluentStream, type, width,
								height, bitRate, frameRate) == -1)
							Log.d(TAG, "setVideoQuality ERROR");
					} else if (curFluentStream == 0 && curFluentQuality == 6
							&& !host.isVcEnable()) {
						int type, width, height, bitRate, frameRate, gop;
						type = 0;
						width = 9;
						height = 10;
						bitRate = 512;
						frameRate = 10;
						// In this branch the Ex call receives iCurChanNo and gop in the two slots
						// where the other calls pass gop and curFluentStream, so the argument
						// order differs from the other three calls.
						gop = 1;
						if (BusinessController.getInstance().setVideoQualityEx(
								logonHostfd, iCurChanNo, gop, type, width,
								height, bitRate, frameRate) == -1)
							Log.d(TAG, "setVideoQuality ERROR");
						// After the Ex call the local stream state is forced to 1, so
						// sdkRealplayStart sees a non-zero stream type for this channel.
						curFluentStream = 1;
					}
				}
			}
			updateFluentStatus(curFluentPos);
		} else {
			getFluent(iCurChanNo);
			getSharpnessConsoleParam();
			if (setting != null) {
				setting.setCurrentItem(curFluentVideoSize,
						String.valueOf(curFluentFrameRate),
						String.valueOf(curFluentBitRate),
						String.valueOf(curFluentStream));
			}
			if (curFluentStream == 0) {
				updateSharpnessBtn(2);
			} else if (curFluentStream == 1) {
				updateSharpnessBtn(0);
			}
		}

		if (!sdkRealplayStart(channel)) {
			Log.e(TAG, "!sdkRealplayStart(channel)");
			Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources()
					.getString(R.string.play_failed), Toast.LENGTH_SHORT);
			toast.show();

			return blRet;
		}

		// The channel is recorded as playing only after the SDK returns a valid play handle.
		firstScreenPlayChannel = channel;

		if (videoLoading != null) {
			isStartPlay = false;
			videoLoading.showProgressBar();
			videoLoading.hideTextView();
		}

		// Sound follows voiceIsOpen only while talkback is closed; during talkback the audio state
		// is left to the talkback logic.
		if (!talkbackIsOpen && playfd != -1) {
			if (voiceIsOpen) {
				BusinessController.getInstance().sdkRealplayOpenSound(playfd);
				voice_Btn_port.setBackgroundResource(R.drawable.sound);
			} else {
				BusinessController.getInstance().sdkRealplayCloseSound(playfd);
				voice_Btn_port.setBackgroundResource(R.drawable.sound_d);
			}
		}

		// Ticks every second from one second on; stopPlay() cancels and clears it, so each
		// startPlay must be matched by stopPlay or the old timer keeps running.
		tmrRxBytes = new Timer();
		tmrRxBytes.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 1000, 1000);
		// Periodic capture is only scheduled in single-screen mode, every 5 seconds, carrying the
		// zero-based channel number in arg1.
		if (curScreenCount == 1) {
			final int ch = channel.getiNum();
			tmCapture = new Timer();
			tmCapture.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 2;
					msg.arg1 = ch;
					handler.sendMessage(msg);
				}

			}, 5000, 5000);
		}
		videoGradeLayout_Port.setVisibility(View.VISIBLE);
		videoGradeLayout_Land.setVisibility(View.VISIBLE);
		// Remembers the channel strip's scroll position in the static field so it survives across
		// instances of this screen.
		y = channel_Layout_Hor.getScrollY();
		losefocus(false);
		currentSelectChannel = channel;

		blRet = true;
		return blRet;
	}

	private boolean sdkRealplayStart(Channel channel) {
		boolean blRet = false;

		if (channel == null) {
			Log.d(TAG, "channel == null");
			return blRet;
		} else if (host == null) {
			Log.d(TAG, "host == null");
			return blRet;
		}

		SurfaceViewEx tempSurfaceView = new SurfaceViewEx();
		tempSurfaceView.setSurfaceView(surfaceview);
		tempSurfaceView.setX(0);
		tempSurfaceView.setY(0);
		tempSurfaceView.setWidth(SurfaceviewLayoutWidth);
		tempSurfaceView.setHeight(SurfaceviewLayoutHeight);
		tempSurfaceView.setContext(this);
		tempSurfaceView.setRealplayLayout(realplayLayout);

		// 录像提示View
		Bitmap recordBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.rec_status)).getBitmap();
		tempSurfaceView.setRecordImageBitmap(recordBitmap);

		BusinessController.getInstance().setSurfaceView(surfaceview.getId(),
				tempSurfaceView);

		RealPlayInfo realPlayInfo = new RealPlayInfo();
		realPlayInfo.m_lHwnd = surfaceview.getId();
		realPlayInfo.factory_index = 1;
		realPlayInfo.m_iDecode_type = 1;

		int iCurChanNo = channel.getiNum() + 1;

		realPlayInfo.m_iStream_type = curFluentStream;
		// The condition groups as isNeedLinkMixChannel() || (stream 0 && P2P && isVcEnable()),
		// since && binds tighter than ||; adding parentheses around the first pair would change
		// which hosts take the mixed-channel path.
		if (isNeedLinkMixChannel()
				|| curFluentStream == 0
				&& host.getiConnType() == ConnType.P2P.getValue()
				&& host.isVcEnable()) {
			if (host.getiConnType() == ConnType.P2P.getValue()
					&& curFluentQuality == 6)
				realPlayInfo.m_iStream_type = 0;
			if (host.getiDevTypeId() != DevType.SmartCamera.getValue()) {
				realPlayInfo.m_iChannel = 0;
				realPlayInfo.m_count = curScreenCount;
				realPlayInfo.m_channels = new int[P2PClientTypes.MAX_CHANNEL_COUNT];
				// m_count is curScreenCount, so channels run consecutively from the selected one;
				// with iCurChanNo 3 and four screens the array holds 3, 4, 5, 6. The array has
				// MAX_CHANNEL_COUNT slots, so curScreenCount above that would overflow it.
				for (int i = 0; i < realPlayInfo.m_count; i++) {
					realPlayInfo.m_channels[i] = iCurChanNo + i;
				}
			} else {
				realPlayInfo.m_iChannel = iCurChanNo;
				realPlayInfo.m_count = 0;
			}
		} else {
			if (host.getiConnType() == ConnType.P2P.getValue())
				realPlayInfo.m_iStream_type = 1;
			realPlayInfo.m_iChannel = iCurChanNo;
			realPlayInfo.m_count = 0;
		}

		playfd = BusinessController.getInstance().sdkRealplayStart(
				logonHostfd, realPlayInfo, null, null);
		if (playfd == (-1)) {
			Log.d(TAG, "playfd == -1");
			return blRet;
		}

		blRet = true;
		return blRet;
	}

	private boolean isNeedLinkMixChannel() {

		boolean blRet = false;

		if (host == null) {
			Log.e(TAG, "host == -1");
			return blRet;
		}

		// Any multi-screen layout always uses the mixed channel; for one screen it depends on
		// connection type, and IP cameras never use it.
		if (curScreenCount != 1) {
			blRet = true;
			return blRet;
		}

		if (host.getiConnType() == ConnType.P2P.getValue()) {
			if (Values.link_mix_channel) {
				blRet = true;
			}
		} else if (host.getiConnType() == ConnType.DDNS.getValue()) {
			blRet = false;
		} else {
			blRet = true;
		}

		if (host.getiDevTypeId() == DevType.IpCamera.getValue())
			blRet = false;

		return blRet;
	}

	// Returns true when nothing is playing. If the SDK stop fails, playfd, timers and indicators
	// are kept so the stop can be retried.
	private boolean stopPlay() {
		boolean blRet = false;

		videopwdlinear.setVisibility(View.GONE);
		losefocus(false);

		if (playfd == -1) {
			Log.e(TAG, "playfd == -1");
			blRet = true;
			return blRet;
		}

		// Recording and talkback are stopped before the play handle is closed, because they depend
		// on it.
		stopAllRecord();

		if (PTZCruiseIsOpen) {
			PTZCruise.setBackgroundResource(R.drawable.ptz_change);
			PTZCruiseIsOpen = false;
		}

		if (talkbackChoosing) {
			closeTalkback();
			reShowBtns();
		}

		if (BusinessController.getInstance().sdkRealplayStop(playfd) != 0) {
			Toast toast = null;
			toast = Toast.makeText(MfrmVideoPlay.this,
					getResources().getString(R.string.stop_play_failed),
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			if (videoLoading != null)
				videoLoading.hideProgressBar();
			videoGradeLayout_Port.setVisibility(View.INVISIBLE);
			videoGradeLayout_Land.setVisibility(View.INVISIBLE);
			if (tmrRxBytes != null) {
				tmrRxBytes.cancel();
				tmrRxBytes = null;
			}
			if (tmCapture != null) {
				tmCapture.cancel();
				tmCapture = null;
			}

			playfd = -1;

			videoGradeText_Port.setText(" ");
			videoGradeText_Land.setText(" ");

			if (channelViewParents != null) {
				// Assumes the map keys run 0 to size-1; a missing key would give null here.
				for (int i = 0; i < channelViewParents.size(); i++) {
					channelViewParents.get(i).getChildAt(1)
							.setBackgroundResource(R.drawable.channel_bg);
				}
			}

			blRet = true;
		}

		return blRet;
	}

}

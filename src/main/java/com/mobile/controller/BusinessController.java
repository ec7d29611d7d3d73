/*
 * Lazily created singleton that owns the native session: its constructor runs buss_init with the
 * server list and the sdkNotify callback. The wrapper methods mostly pass their arguments straight
 * to one BusinessJNIAPI native and return its result code unchanged; a few reorder or convert
 * them, and the host lists are parsed from JSON. Native events first update the p2pRegister flag
 * on the reporting thread and are then re-posted to the main looper for the single registered
 * listener. A synchronized map ties view ids to SurfaceViewEx objects, and sipReRegTimer schedules
 * a delayed netChangeNotify(0) on a Timer thread.
 */
package com.mobile.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mobile.jni.BusinessJNIAPI;
import com.mobile.jni.Client_DVR_TIME;
import com.mobile.jni.Client_PTZ_Command;
import com.mobile.jni.HardPlayInfo;
import com.mobile.jni.LogonHostInfo;
import com.mobile.jni.RealPlayInfo;
import com.mobile.jni.TalkInfo;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.po.SurfaceViewEx;
import com.mobile.util.Values;

/**
 * The app's front to jni/BusinessJNIAPI: each method calls the native of the same meaning. Events
 * of the native library are handed to the listener on the main thread.
 */
public class BusinessController {

	/**
	 * cmd is the event code that sdkNotify tests against Values.EVENT_SIP_REG_*; fd, buf, size and
	 * udata are handed on unchanged.
	 */
	public interface MainNotifyListener {
		void MainNotifyFun(int fd, int cmd, String buf, int size, Object udata);
	}

	private static final String TAG = "BusinessController";
	// Values holds no server address, so these plain ones are handed to buss_init.
	private static final String SERVERS = "p2p.example.com:8000";
	private static final String DNS = "dns.example.com";
	/**
	 * Timer delays are in milliseconds, so the re-registration runs 10 seconds after the last
	 * sipReRegTimer call.
	 */
	private static final int SIP_REREG_DELAY = 10000;

	private static BusinessController instance = null;

	private final BusinessJNIAPI jni = BusinessJNIAPI.GetInstance();
	/**
	 * Bound to the main looper, so posted runnables reach the listener on the UI thread whichever
	 * thread the native library calls back on.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Each put, get and remove is atomic across threads; an unknown id gives null, which
	 * HW_VideoPlayer.createVideo turns into -1.
	 */
	private final Map<Integer, SurfaceViewEx> surfaceViews = Collections.synchronizedMap(new HashMap<Integer, SurfaceViewEx>());
	/**
	 * One listener at a time: setting another replaces it, and null makes events be dropped.
	 */
	private volatile MainNotifyListener listener = null;
	private volatile boolean p2pRegister = false;
	private Timer sipRegTimer;

	// The object the native library reports its events to (a class cannot implement its own
	// member interface, so this inner one stands for the controller).
	private final MainNotifyListener sdkNotify = new MainNotifyListener() {
		@Override
		public void MainNotifyFun(final int fd, final int cmd, final String buf, final int size, final Object udata) {
			// The flag changes on the calling thread before the post, so isP2pRegister reflects
			// the registration result even before the main thread delivers the event; other events
			// leave it as it was.
			if (cmd == Values.EVENT_SIP_REG_SUCCESS) {
				p2pRegister = true;
			} else if (cmd == Values.EVENT_SIP_REG_TIMEOUT || cmd == Values.EVENT_SIP_REG_FAILED) {
				p2pRegister = false;
			}
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// Read when the runnable runs, not when it is posted: events queued before a
					// listener change go to the new listener, and with none set they are dropped.
					MainNotifyListener l = listener;
					if (l != null) {
						l.MainNotifyFun(fd, cmd, buf, size, udata);
					}
				}
			});
		}
	};

	/**
	 * A nonzero result is only logged; the instance is cached anyway and getInstance never runs
	 * buss_init again.
	 */
	private BusinessController() {
		if (jni.buss_init(SERVERS, DNS, sdkNotify) != 0) {
			Log.e(TAG, "buss_init != 0");
		}
	}

	/**
	 * Synchronized so simultaneous first calls build one controller and run buss_init once.
	 */
	public static synchronized BusinessController getInstance() {
		if (instance == null) {
			instance = new BusinessController();
		}
		return instance;
	}

	public void setMainNotifyListener(MainNotifyListener listener) {
		this.listener = listener;
	}

	public boolean isP2pRegister() {
		return p2pRegister;
	}

	// Asks for a new SIP registration after a delay; a pending request is replaced.
	public synchronized void sipReRegTimer() {
		// Cancelling drops the pending task, so only the latest call fires: calls at 0 s and 4 s
		// give a single netChangeNotify(0) at 14 s.
		if (sipRegTimer != null) {
			sipRegTimer.cancel();
		}
		sipRegTimer = new Timer();
		sipRegTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's own thread, not the main thread; a failure is only logged
				// and nothing is rescheduled.
				if (netChangeNotify(0) != 0) {
					Log.e(TAG, "netChangeNotify != 0");
				}
			}
		}, SIP_REREG_DELAY);
	}

	public void setSurfaceView(int id, SurfaceViewEx surfaceViewEx) {
		surfaceViews.put(id, surfaceViewEx);
	}

	public SurfaceViewEx getSurfaceViewEx(int id) {
		return surfaceViews.get(id);
	}

	public void removeSurfaceView(int id) {
		surfaceViews.remove(id);
	}

	// tasks
	public int startTask(int fd) {
		// Like the wrappers below, returns the native result code unchanged, with no checking
		// here.
		return jni.buss_start_task(fd);
	}

	public int stopTask(int fd) {
		return jni.buss_stop_task(fd);
	}

	public int stopTaskEx(int fd) {
		return jni.buss_stop_task_ex(fd);
	}

	public int testOnline(Object info) {
		return jni.buss_test_online(info);
	}

	public int getMaintenance(Object info) {
		return jni.buss_get_maintenance(info);
	}

	public int addFeedback(String content, Object info) {
		return jni.buss_add_feedback(content, info);
	}

	public int deviceIsBelongUser(String hostId, String userId, Object info) {
		return jni.buss_device_is_belong_user(hostId, userId, info);
	}

	public int refreshHosts(Object info) {
		return jni.buss_refreash_hosts(info);
	}

	public int deleteHost(String hostId, Object info) {
		return jni.buss_delete_host(hostId, info);
	}

	public int modifyHostCaption(String hostId, String caption, Object info) {
		return jni.buss_modify_host_caption(hostId, caption, info);
	}

	public int shareHostToUser(String hostId, String userName, Object info) {
		return jni.buss_share_host_to_user(hostId, userName, info);
	}

	public int shareHostToPubilc(String hostId, Object info) {
		return jni.buss_share_host_to_pubilc(hostId, info);
	}

	public int disshareHostToPubilc(String hostId, Object info) {
		return jni.buss_disshare_host_to_pubilc(hostId, info);
	}

	// account and hosts
	public int islogin() {
		return jni.buss_is_login();
	}

	public int netChangeNotify(int type) {
		return jni.buss_net_change_notify(type);
	}

	public int modifyChannelCaption(String channelId, String caption) {
		return jni.buss_modify_channel_caption(channelId, caption);
	}

	/**
	 * Never null: empty, missing or unparseable JSON yields an empty or shortened list.
	 */
	public List<Host> getAllHosts() {
		return parseHosts(jni.buss_get_all_hosts());
	}

	public List<Host> getAllHostsPublic() {
		return parseHosts(jni.buss_get_all_hosts_public(0));
	}

	private List<Host> parseHosts(String json) {
		List<Host> hosts = new ArrayList<Host>();
		if (json == null || "".equals(json)) {
			return hosts;
		}
		// One try covers the whole loop: a JSONException at host i returns hosts 0 to i-1 and
		// skips the rest.
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Host host = new Host();
				// The opt getters give "" or 0 for a missing key, so [{"id":"A"}] yields one host
				// with id A, empty caption, devType 0 and no channels.
				host.setStrId(o.optString("id"));
				host.setStrCaption(o.optString("caption"));
				host.setiDevTypeId(o.optInt("devType"));
				host.setStrOwnerId(o.optString("owner"));
				host.setStrProductId(o.optString("productId"));
				host.setPublicStatus(o.optInt("isPublic"));
				host.setIsOnline(o.optInt("isOnline"));
				host.setiConnType(o.optInt("connType"));
				host.setAddress(o.optString("address"));
				// These three are set only when the key exists, leaving Host's own values
				// otherwise; getInt throws on a non-numeric port, so
				// [{"id":"A","port":"x"},{"id":"B"}] returns an empty list.
				if (o.has("port")) {
					host.setiPort(o.getInt("port"));
				}
				if (o.has("username")) {
					host.setUsername(o.getString("username"));
				}
				if (o.has("password")) {
					host.setPassword(o.getString("password"));
				}
				List<Channel> channels = new ArrayList<Channel>();
				// optJSONArray gives null when the key is missing or not an array; the loop test
				// then stops at once and the host gets an empty channel list.
				JSONArray chans = o.optJSONArray("channels");
				for (int j = 0; chans != null && j < chans.length(); j++) {
					JSONObject c = chans.getJSONObject(j);
					Channel channel = new Channel();
					channel.setStrId(c.optString("id"));
					channel.setStrCaption(c.optString("caption"));
					channel.setiNum(c.optInt("num"));
					channels.add(channel);
				}
				host.setChannels(channels);
				hosts.add(host);
			}
		} catch (JSONException e) {
			Log.e(TAG, "parseHosts JSONException");
		}
		return hosts;
	}

	// device logon and config
	public int sdkLogonHost(String hostId) {
		return jni.buss_sdk_logon_host(hostId);
	}

	public int sdkLogonHostByType(String hostId, int connType, LogonHostInfo logonInfo) {
		return jni.buss_sdk_logon_host_by_type(hostId, connType, logonInfo);
	}

	public int sdkIsLogon(int logonFd) {
		return jni.buss_sdk_is_logon(logonFd);
	}

	public int sdkLogoffHost(int logonFd) {
		return jni.buss_sdk_logoff_host(logonFd);
	}

	public int sdkGetConfig(int logonFd, int channel, int cmd, Object config) {
		return jni.buss_sdk_get_config(logonFd, channel, cmd, config);
	}

	public int sdkGetConfigEx(int logonFd, int channel, int cmd, Object config, Object info) {
		return jni.buss_sdk_get_config_ex(logonFd, channel, cmd, config, info);
	}

	public int sdkSetconfigEx(int logonFd, int channel, int cmd, Object config, Object info) {
		return jni.buss_sdk_set_config_ex(logonFd, channel, cmd, config, info);
	}

	// stream quality
	public int setVideoQuality(int logonFd, int channel, int stream, int quality) {
		return jni.buss_sdk_set_video_quality(logonFd, channel, stream, quality);
	}

	public int setVideoQualityEx(int logonFd, int a, int b, int c, int d, int e, int f, int g) {
		return jni.buss_sdk_set_video_quality_ex(logonFd, a, b, c, d, e, f, g);
	}

	// The fluency settings are kept by host and channel; the JSON holds stream, quality, usr,
	// videoSize, frameRate, bitRate.
	public String getFluent(String hostId, int channel) {
		return jni.buss_get_fluent(hostId, channel);
	}

	public int setFluent(String hostId, int channel, int stream, int quality, int pos) {
		return jni.buss_set_fluent(hostId, channel, stream, quality, pos);
	}

	// Custom settings store the resolution as videoSize and encode as the position.
	public int setFluentEx(String hostId, int channel, int stream, int quality, int resolution, int frameRate, int bitRate, int encode) {
		// The native takes stream, resolution, encode, bitRate, quality, frameRate, an order
		// unlike this method's parameters; callers follow this method's order.
		return jni.buss_set_fluent_ex(hostId, channel, stream, resolution, encode, bitRate, quality, frameRate);
	}

	// live play
	public int sdkRealplayStart(int logonFd, RealPlayInfo playInfo, Object info, Object hwnd) {
		// hwnd and info go to the native untouched; no SurfaceViewEx lookup happens here.
		return jni.buss_sdk_realplay_start(logonFd, playInfo, info, hwnd);
	}

	public int sdkRealplayStop(int playFd) {
		return jni.buss_sdk_realplay_stop(playFd);
	}

	public int sdkRealplayOpenSound(int playFd) {
		return jni.buss_sdk_realplay_open_sound(playFd);
	}

	public int sdkRealplayCloseSound(int playFd) {
		return jni.buss_sdk_realplay_close_sound(playFd);
	}

	public int sdkRealplayCapturePic(int playFd, int type, String fileName) {
		return jni.buss_sdk_realplay_capture_pic(playFd, type, fileName);
	}

	public int sdkPTZControlEx(int playFd, Client_PTZ_Command command) {
		return jni.buss_sdk_ptz_control_ex(playFd, command);
	}

	public int sdkVideoDecrypt(int playFd, String password) {
		return jni.buss_sdk_video_decrypt(playFd, password);
	}

	public String getVideoDecrypt(int type, String channelId) {
		return jni.buss_get_video_decrypt(type, channelId);
	}

	public int setVideoDecrypt(int type, String channelId, String password) {
		// password goes before channelId in the native call, the reverse of this method's
		// parameters.
		return jni.buss_set_video_decrypt(type, password, channelId);
	}

	// recording; the record is made on the play handle and stopped by the handle it returns
	public int sdkStartRecord(int playFd, String fileName) {
		return jni.buss_sdk_start_record(playFd, fileName);
	}

	public int sdkStopRecord(int recordFd) {
		return jni.buss_sdk_stop_record(recordFd);
	}

	public int sdkStopAllRecord(int playFd) {
		return jni.buss_sdk_stop_all_record(playFd);
	}

	// Files the record entry: the channel id goes as hostid, the size as a string, the file type
	// (Values.RECORD_FILE / PICTURE_FILE) as alarmtype and the picture path as alarmid.
	public int addRecordFile(String fileName, String path, Client_DVR_TIME start, Client_DVR_TIME end, int size, String channelId, int type, String imagePath) {
		// size is sent as its decimal string, so 2048 goes as "2048".
		return jni.buss_add_record_file(path, channelId, start, end, 0, String.valueOf(size), type, imagePath);
	}

	// talk
	public int sdkStartTalk(int logonFd, TalkInfo talkInfo, int streamMode, Object callback) {
		return jni.buss_sdk_start_talk(logonFd, talkInfo, streamMode, callback);
	}

	public int sdkStopTalk(int talkFd) {
		return jni.buss_sdk_stop_talk(talkFd);
	}

	public int sdkTalkControl(int talkFd, int capture, int play) {
		return jni.buss_sdk_talk_control(talkFd, capture, play);
	}

	// playback from the device
	public int sdkHardplayStart(int logonFd, int channel, HardPlayInfo playInfo, Object info, Object hwnd) {
		// Calls the _ex native variant, which also takes the channel.
		return jni.buss_sdk_hardplay_start_ex(logonFd, channel, playInfo, info, hwnd);
	}

	public int sdkHardplayStop(int playFd) {
		return jni.buss_sdk_hardplay_stop(playFd);
	}
}

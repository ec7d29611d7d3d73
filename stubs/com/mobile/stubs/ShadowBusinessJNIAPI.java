// Stand-in for the native business library behind BusinessJNIAPI (platform and device SDK).
package com.mobile.stubs;

import android.view.View;

import com.mobile.jni.BusinessJNIAPI;
import com.mobile.jni.ChannelNum;
import com.mobile.jni.Client_DVR_TIME;
import com.mobile.jni.Client_PTZ_Command;
import com.mobile.jni.ConfigAlarmEnable;
import com.mobile.jni.ConfigChannelMix;
import com.mobile.jni.ConfigOsdInfo;
import com.mobile.jni.ConfigVideoFlip;
import com.mobile.jni.HardPlayInfo;
import com.mobile.jni.LogonHostInfo;
import com.mobile.jni.RealPlayInfo;
import com.mobile.jni.TalkInfo;
import com.mobile.jni.VideoEncrypt;
import com.mobile.util.Enum;
import com.mobile.util.Values;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Locale;

import static com.mobile.stubs.StubCloud.*;

/**
 * Stands in for the native business library behind BusinessJNIAPI (cloud platform and device SDK):
 * the natives the app calls, carried out on the state of StubCloud.
 */
@Implements(BusinessJNIAPI.class)
public class ShadowBusinessJNIAPI {

	// ---- platform ----

	@Implementation
	protected int buss_init(String servers, String dns, Object info) {
		// In this stub the servers and dns arguments are ignored, so no platform is contacted, and
		// a registration-success event is raised at once to the stored notify target.
		data();
		notifyTarget = info;
		event(0, Values.EVENT_SIP_REG_SUCCESS, null);
		return 0;
	}

	@Implementation
	protected int buss_net_change_notify(int type) {
		if (notifyTarget == null) return -1;
		event(0, Values.EVENT_SIP_REG_SUCCESS, null);
		return 0;
	}

	@Implementation protected int buss_is_login() { return user() != null ? 0 : -1; }

	@Implementation
	protected String buss_get_user_info() {
		JSONObject u = data().optJSONObject("user");
		return u == null ? "" : obj("id", u.optString("id"), "userId", u.optString("id"),
				"userName", u.optString("name"), "name", u.optString("name")).toString();
	}

	@Implementation protected String buss_get_all_hosts() { return hosts(false); }
	/**
	 * In this stub the version argument is ignored, so the public host list comes back the same
	 * for every version.
	 */
	@Implementation protected String buss_get_all_hosts_public(int version) { return hosts(true); }

	@Implementation
	protected int buss_refreash_hosts(Object info) {
		return task(info, () -> ret(user() != null ? 0 : Values.ERROR_NO_PERSSION));
	}

	@Implementation
	protected int buss_test_online(Object info) {
		return task(info, () -> ret(notifyTarget != null ? 0 : Values.DB_ERROR_CONN));
	}

	@Implementation
	protected int buss_get_maintenance(Object info) {
		return task(info, () -> obj("ret", 0, "status", data().optInt("maintenance")).toString());
	}

	@Implementation
	protected int buss_add_feedback(final String content, Object info) {
		if (content == null || content.length() > 300) return -1;
		return task(info, () -> {
			if (user() == null) return ret(Values.ERROR_NO_PERSSION);
			if (content.trim().isEmpty()) return ret(Values.ERROR_PARAM);
			FEEDBACK.add(content);
			return ret(0);
		});
	}

	@Implementation
	protected int buss_device_is_belong_user(final String hostid, final String owner, Object info) {
		return task(info, () -> {
			JSONObject h = host(hostid);
			if (h == null) return ret(Values.ERROR_DB_DATA_NOT_EXIST);
			boolean belongs = h.optString("owner").equals(owner) || contains(h.optJSONArray("sharedWith"), owner)
					|| h.optInt("isPublic") == 1;
			return ret(belongs ? 0 : Values.DeviceNotOwnUser);
		});
	}

	@Implementation
	protected int buss_modify_host_caption(final String hostid, final String caption, Object info) {
		return task(info, () -> {
			JSONObject h = host(hostid);
			if (!owned(h)) return ret(h == null ? Values.ERROR_DB_DATA_NOT_EXIST : Values.ERROR_NO_PERSSION);
			if (caption == null || caption.trim().isEmpty()) return ret(Values.ERROR_PARAM);
			h.put("caption", caption);
			return ret(0);
		});
	}

	/** The owner deletes the host; a user it is shared with drops it from the list. */
	@Implementation
	protected int buss_delete_host(final String hostid, Object info) {
		return task(info, () -> {
			JSONObject h = host(hostid);
			JSONArray shared = h == null ? null : h.optJSONArray("sharedWith");
			if (owned(h)) {
				JSONArray hosts = data().getJSONArray("hosts");
				for (int i = 0; i < hosts.length(); i++) if (hosts.get(i) == h) hosts.remove(i);
			} else if (contains(shared, user())) {
				for (int i = 0; i < shared.length(); i++) if (shared.optString(i).equals(user())) shared.remove(i);
			} else {
				return ret(h == null ? Values.ERROR_DB_DATA_NOT_EXIST : Values.ERROR_NO_PERSSION);
			}
			return ret(0);
		});
	}

	@Implementation protected int buss_share_host_to_pubilc(String id, Object info) { return sharePublic(id, 1, info); }
	@Implementation protected int buss_disshare_host_to_pubilc(String id, Object info) { return sharePublic(id, 0, info); }

	private int sharePublic(final String hostid, final int status, Object info) {
		return task(info, () -> {
			JSONObject h = host(hostid);
			if (!owned(h)) return ret(h == null ? Values.ERROR_DB_DATA_NOT_EXIST : Values.ERROR_NO_PERSSION);
			h.put("isPublic", status);
			return ret(0);
		});
	}

	@Implementation
	protected int buss_share_host_to_user(final String hostid, final String name, Object info) {
		return task(info, () -> {
			JSONObject h = host(hostid);
			if (!owned(h)) {
				return ret(h == null ? Values.ERROR_DB_DATA_NOT_EXIST : Values.ERROR_NO_PERSSION);
			} else if (name == null || name.equals(user())) {
				return ret(Values.ERROR_NOT_SHARE_SELF);
			} else if (!contains(data().optJSONArray("users"), name)) {
				return ret(Values.ERROR_USER_NOT_EXIST);
			} else if (contains(h.optJSONArray("sharedWith"), name)) {
				return ret(Values.ERROR_IS_SHARE);
			}
			if (!h.has("sharedWith")) h.put("sharedWith", new JSONArray());
			h.getJSONArray("sharedWith").put(name);
			return ret(0);
		});
	}

	@Implementation
	protected int buss_modify_channel_caption(String channelId, String caption) {
		JSONObject c = channelById(channelId);
		if (c == null || caption == null) return -1;
		put(c, "caption", caption);
		return 0;
	}

	@Implementation protected int buss_start_task(int taskno) { return startTask(taskno); }
	@Implementation protected int buss_stop_task(int taskno) { return stopTask(taskno); }
	@Implementation protected int buss_stop_task_ex(int taskno) { return stopTask(taskno); }

	// ---- fluency (kept by host and channel) ----

	private static JSONObject fluent(String hostid, int channel) {
		data();
		String key = hostid + "/" + channel;
		if (!FLUENT.containsKey(key)) {
			FLUENT.put(key, obj("stream", 1, "quality", 2, "usr", 2, "videoSize", 2, "frameRate", 15, "bitRate", 256));
		}
		return FLUENT.get(key);
	}

	@Implementation
	protected String buss_get_fluent(String hostid, int streamID) {
		return host(hostid) == null ? "" : fluent(hostid, streamID).toString();
	}

	/** flag = stream, width = quality, height = the fluency bar's position. */
	@Implementation
	protected int buss_set_fluent(String hostid, int streamID, int flag, int width, int height) {
		if (host(hostid) == null) return -1;
		JSONObject f = fluent(hostid, streamID);
		put(f, "stream", flag);
		put(f, "quality", width);
		put(f, "usr", height);
		return 0;
	}

	/** As buss_set_fluent, with width = video size, height = position and the custom values. */
	@Implementation
	protected int buss_set_fluent_ex(String hostid, int streamID, int flag, int width, int height, int bitRate,
			int videoQuality, int frameRate) {
		if (buss_set_fluent(hostid, streamID, flag, videoQuality, height) != 0) return -1;
		JSONObject f = fluent(hostid, streamID);
		put(f, "videoSize", width);
		put(f, "bitRate", bitRate);
		put(f, "frameRate", frameRate);
		return 0;
	}

	@Implementation
	protected int buss_sdk_set_video_quality(int nHostId, int streamID, int quality, int mask) {
		return keepQuality(nHostId, streamID, quality, mask);
	}

	@Implementation
	protected int buss_sdk_set_video_quality_ex(int nHostId, int videoQuality, int bitRateIndex, int maxBitRateIndex,
			int minBitRateIndex, int frameRateIndex, int maxFrameRateIndex, int minFrameRateIndex) {
		return keepQuality(nHostId, videoQuality, bitRateIndex, maxBitRateIndex, minBitRateIndex, frameRateIndex,
				maxFrameRateIndex, minFrameRateIndex);
	}

	/** The device keeps the last quality command as "videoQuality" of its host. */
	private static int keepQuality(int logonFd, Integer... values) {
		Logon l = on(logonFd);
		if (l == null) return -1;
		put(l.host, "videoQuality", new JSONArray(Arrays.asList(values)));
		return 0;
	}

	// ---- decryption passwords kept on the phone ----

	@Implementation
	protected String buss_get_video_decrypt(int nType, String channelId) {
		data();
		String pwd = KEYS.get(nType + "/" + channelId);
		return pwd == null ? "" : pwd;
	}

	@Implementation
	protected int buss_set_video_decrypt(int nType, String psw, String channelId) {
		data();
		if (psw == null || "".equals(psw) || channelId == null) return -1;
		KEYS.put(nType + "/" + channelId, psw);
		return 0;
	}

	// ---- local record files ----

	/** As BusinessController files them: hostid = channel id, size, alarmtype = file type, alarmid = picture. */
	@Implementation
	protected int buss_add_record_file(String path, String hostid, Object start, Object stop, int streamid,
			String size, int alarmtype, String alarmid) {
		if (path == null) return -1;
		data();
		synchronized (FILES) {
			FILES.add(obj("id", FILES.size() + 1, "path", path, "channelId", hostid, "start", time(start),
					"end", time(stop), "streamId", streamid, "size", size, "type", alarmtype, "image", alarmid));
		}
		return 0;
	}

	@Implementation
	protected String buss_get_all_record_files() {
		data();
		synchronized (FILES) {
			return new JSONArray(FILES).toString();
		}
	}

	private static String time(Object o) {
		if (!(o instanceof Client_DVR_TIME)) return "";
		Client_DVR_TIME t = (Client_DVR_TIME) o;
		return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", t.year, t.month, t.day, t.hour, t.minute, t.second);
	}

	// ---- device log-on and configuration ----

	@Implementation
	protected int buss_sdk_logon_host(String host) {
		// In this stub a P2P log-on is made with no user name or password, so only the DDNS path
		// below has its credentials checked.
		return logon(host, Enum.ConnType.P2P.getValue(), null, null);
	}

	/** DDNS log-on: the device checks the user name and password of connet. */
	@Implementation
	protected int buss_sdk_logon_host_by_type(String host, int type, LogonHostInfo connet) {
		return connet == null ? -1 : logon(host, type, String.valueOf(connet.username), connet.password);
	}

	@Implementation protected int buss_sdk_is_logon(int logonId) { return on(logonId) != null ? 0 : -1; }
	@Implementation protected int buss_sdk_logoff_host(int nHostId) { return logoff(nHostId); }

	/** Only the channel count (15, ChannelNum) is answered at once. */
	@Implementation
	protected int buss_sdk_get_config(int handle, int channeleID, int cmd, Object playInfo) {
		Logon l = on(handle);
		if (l == null || cmd != Values.GET_CHANNEL_NUM || !(playInfo instanceof ChannelNum)) return -1;
		((ChannelNum) playInfo).num = l.host.optJSONArray("channels").length();
		return 0;
	}

	@Implementation
	protected int buss_sdk_get_config_ex(final int handle, final int channeleID, final int cmd, final Object playInfo,
			Object info) {
		final Logon l = on(handle);
		return l == null ? -1 : task(info, () -> {
			JSONObject c = channel(l.host, channeleID);
			if (!l.on || c == null) return ret(Values.ERROR_PARAM);
			if (cmd == Values.GET_ALARM_ENABLE && playInfo instanceof ConfigAlarmEnable) {
				ConfigAlarmEnable a = (ConfigAlarmEnable) playInfo;
				a.enable = c.getJSONArray("alarms").getInt(a.type - 1);
				return obj("ret", 0, "content", obj("enabled", a.enable)).toString();
			} else if (cmd == Values.GET_VIDEO_ENCRYPT) {
				JSONObject e = c.getJSONObject("encrypt");
				if (playInfo instanceof VideoEncrypt) {
					((VideoEncrypt) playInfo).type = e.optInt("type");
					((VideoEncrypt) playInfo).password = e.optString("password");
				}
				return obj("ret", 0, "content", obj("type", e.optInt("type"), "password", e.optString("password"))).toString();
			}
			return ret(-1);
		});
	}

	@Implementation
	protected int buss_sdk_set_config_ex(final int handle, final int channeleID, final int cmd, final Object playInfo,
			Object info) {
		final Logon l = on(handle);
		return l == null ? -1 : task(info, () -> {
			if (cmd == Values.SET_MIX_CHANNEL && playInfo instanceof ConfigChannelMix) {
				ConfigChannelMix m = (ConfigChannelMix) playInfo;
				if (m.count < 1 || m.channels == null) return ret(Values.ERROR_PARAM);
				setMix(l, Arrays.copyOf(m.channels, Math.min(m.count, m.channels.length)));
				return ret(0);
			}
			JSONObject c = channel(l.host, channeleID);
			if (!l.on || c == null) return ret(Values.ERROR_PARAM);
			if (cmd == Values.SET_ALARM_ENABLE && playInfo instanceof ConfigAlarmEnable) {
				ConfigAlarmEnable a = (ConfigAlarmEnable) playInfo;
				if (a.type < 1 || a.type > c.getJSONArray("alarms").length()) return ret(Values.ERROR_PARAM);
				c.getJSONArray("alarms").put(a.type - 1, a.enable);
			} else if (cmd == Values.SET_VIDEO_FLIP && playInfo instanceof ConfigVideoFlip) {
				c.put("flip", ((ConfigVideoFlip) playInfo).flip);
			} else if (cmd == Values.SET_CHANNEL_CAPTION && playInfo instanceof ConfigOsdInfo) {
				String caption = ((ConfigOsdInfo) playInfo).caption;
				if (caption == null || caption.trim().isEmpty()) return ret(Values.ERROR_PARAM);
				c.put("caption", caption);
			} else if (cmd == Values.SET_VIDEO_ENCRYPT && playInfo instanceof VideoEncrypt) {
				VideoEncrypt v = (VideoEncrypt) playInfo;
				JSONObject e = c.getJSONObject("encrypt");
				if (v.type == 0 && e.optInt("type") == 1 && !e.optString("password").equals(v.password)) {
					return ret(Values.ERROR_PASSWORD);
				} else if (v.type != 0 && (v.password == null || v.password.isEmpty())) {
					return ret(Values.ERROR_PARAM);
				}
				c.put("encrypt", obj("type", v.type == 0 ? 0 : 1, "password", v.type == 0 ? "" : v.password));
			} else {
				return ret(-1);
			}
			return ret(0);
		});
	}

	// ---- live and disk playback ----

	@Implementation
	protected int buss_sdk_realplay_start(int nHostId, RealPlayInfo realplay, Object info, Object hwnd) {
		Logon l = on(nHostId);
		if (l == null || realplay == null) return -1;
		int[] chans = realplay.m_count > 0 && realplay.m_channels != null
				? Arrays.copyOf(realplay.m_channels, Math.min(realplay.m_count, realplay.m_channels.length))
				: l.mix != null ? l.mix : new int[]{realplay.m_iChannel};
		l.mix = null;
		return play(nHostId, chans, realplay.m_lHwnd, false);
	}

	@Implementation protected int buss_sdk_realplay_stop(int nHostId) { return stopPlay(nHostId); }

	/** The day's recordings of the channel (1-based) play like live video. */
	@Implementation
	protected int buss_sdk_hardplay_start_ex(int handle, int channel, HardPlayInfo hardPlayInfo, Object info,
			Object hwnd) {
		// In this stub, when hwnd is a View, its view id is used as the surface number instead of
		// hardPlayInfo.m_lHwnd.
		long surface = hwnd instanceof View ? ((View) hwnd).getId() : hardPlayInfo == null ? -1 : hardPlayInfo.m_lHwnd;
		return play(handle, new int[]{channel}, surface, true);
	}

	@Implementation protected int buss_sdk_hardplay_stop(int nHostId) { return stopPlay(nHostId); }

	@Implementation
	protected int buss_sdk_realplay_capture_pic(int nHostId, int nType, String filename) {
		return capture(nHostId, filename);
	}

	@Implementation protected int buss_sdk_realplay_open_sound(int nHostId) { return sound(nHostId, true); }
	@Implementation protected int buss_sdk_realplay_close_sound(int nHostId) { return sound(nHostId, false); }

	private static int sound(int fd, boolean on) {
		Play p = PLAYS.get(fd);
		if (p == null) return -1;
		p.sound = on;
		return 0;
	}

	@Implementation
	protected int buss_sdk_realplay_get_rx_bytes_per_sec(int nHostId) {
		Play p = PLAYS.get(nHostId);
		return p == null ? -1 : rate(p);
	}

	@Implementation
	protected int buss_sdk_ptz_control_ex(int nHostId, Client_PTZ_Command command) {
		Play p = PLAYS.get(nHostId);
		if (p == null || command == null) return -1;
		p.ptz = new int[]{command.cmd, command.speed, command.param};
		return 0;
	}

	@Implementation protected int buss_sdk_video_decrypt(int playFd, String password) { return decrypt(playFd, password); }

	@Implementation
	protected int buss_sdk_start_record(int channel, String filename) {
		return startRecord(channel, filename);
	}

	@Implementation protected int buss_sdk_stop_record(int channel) { return stopRecord(channel); }
	@Implementation protected int buss_sdk_stop_all_record(int i) { return stopAllRecords(i); }

	// ---- talk ----

	@Implementation
	protected int buss_sdk_start_talk(int i, TalkInfo talkinfo, int nStreamMode, Object callback) {
		return talkinfo == null ? -1 : startTalk(i, talkinfo.m_blCapture, talkinfo.m_blPlay);
	}

	@Implementation protected int buss_sdk_stop_talk(int i) { return stopTalk(i); }

	/** capture: microphone sent, play: device sound heard. */
	@Implementation
	protected int buss_sdk_talk_control(int talkFd, int capture, int play) {
		Talk t = TALKS.get(talkFd);
		if (t == null) return -1;
		t.capture = capture;
		t.play = play;
		return 0;
	}

	/** Takes as long as the microphone needs for the bytes (8000 16-bit samples a second), as a real one does. */
	@Implementation
	protected int SendAudioData(byte[] data, int size) {
		// In this stub the audio bytes are only checked for null and are never read, so only size
		// affects the result and the sleep below.
		int r = data == null || size < 0 ? -1 : sendAudio(size);
		if (r == 0) {
			try {
				Thread.sleep(Math.max(1, size / 16));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return r;
	}
}

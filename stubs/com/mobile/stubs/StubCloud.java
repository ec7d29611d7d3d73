// Stand-in for the native libraries' other side: the cloud platform and the cameras/recorders.
package com.mobile.stubs;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.mobile.component.AudioCollect;
import com.mobile.component.SW_PlayerController;
import com.mobile.component.SW_VideoPlayer;
import com.mobile.controller.BusinessController;
import com.mobile.util.Values;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for what lies behind the native libraries (BusinessJNIAPI, SW_DecodePlayerJNIAPI):
 * the cloud platform (account, host lists, shares) and the cameras and recorders (log-on,
 * configuration, live and disk playback, recording, talk). The state comes from
 * stubs/devices.json, changes during a run and is loaded afresh for every Robolectric test.
 * Events go to the object handed to buss_init and task answers to the task's info object, both
 * posted to the main looper so that they arrive after the call that caused them.
 */
public class StubCloud {
	public static final String DATA_FILE = "stubs/devices.json";
	/** Size of the pictures handed to a player, and the time between two frames. */
	public static final int WIDTH = 352, HEIGHT = 288, FRAME_MS = 200;
	/** The picture of channel n (0-based) is PALETTE[n % 16] with a white bar that moves each frame. */
	public static final int[] PALETTE = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF,
			0xFFFF00FF, 0xFFFF8000, 0xFF8000FF, 0xFF00FF80, 0xFF0080FF, 0xFFFF0080, 0xFF80FF00, 0xFF800000,
			0xFF008000, 0xFF000080, 0xFF808080};

	/** The object handed to buss_init; it lives as long as the app's controller, across resets. */
	static Object notifyTarget;
	private static JSONObject data;
	private static Object loadedFor;
	private static int nextFd = 1;

	public static final Map<Integer, Logon> LOGONS = new ConcurrentHashMap<>();
	public static final Map<Integer, Task> TASKS = new ConcurrentHashMap<>();
	public static final Map<Integer, Play> PLAYS = new ConcurrentHashMap<>();
	public static final Map<Integer, Tile> TILES = new ConcurrentHashMap<>();
	public static final Map<Integer, Rec> RECORDS = new ConcurrentHashMap<>();
	public static final Map<Integer, Talk> TALKS = new ConcurrentHashMap<>();
	/** Kept decryption passwords by "type/channelId". */
	public static final Map<String, String> KEYS = new ConcurrentHashMap<>();
	/** Fluency settings by "hostId/channel". */
	public static final Map<String, JSONObject> FLUENT = new ConcurrentHashMap<>();
	public static final List<JSONObject> FILES = new ArrayList<>();
	public static final List<String> FEEDBACK = new ArrayList<>();

	public interface Work {
		String run() throws Exception;
	}

	public static class Task {
		final Object info;
		final Work work;
		boolean dropped;
		Task(Object info, Work work) { this.info = info; this.work = work; }
	}

	public static class Logon {
		public final JSONObject host;
		public boolean on;
		public int[] mix;	// channels the device was told to mix, for the next stream
		Logon(JSONObject host) { this.host = host; }
	}

	public static class Play {
		public final int fd, surface;
		public final Logon logon;
		public final boolean hard;
		public final List<Tile> tiles = new ArrayList<>();
		public int frame, selected;
		public boolean sound = true, started;
		public int[] ptz;	// last PTZ command: cmd, speed, param
		final ArrayDeque<long[]> sent = new ArrayDeque<>();
		Play(int fd, Logon logon, int surface, boolean hard) {
			this.fd = fd; this.logon = logon; this.surface = surface; this.hard = hard;
		}
	}

	public static class Tile {
		public final Play play;
		public final int fd, index, no;	// player fd, tile index, channel index (0-based)
		public final JSONObject channel;
		public SW_VideoPlayer player;
		public byte[] rgb;
		public boolean locked, sound;
		public Rec rec;
		Tile(Play play, int fd, int index, int no, JSONObject channel) {
			this.play = play; this.fd = fd; this.index = index; this.no = no; this.channel = channel;
		}
	}

	public static class Rec {
		public final int fd;
		public final Tile tile;
		final OutputStream out;
		Rec(int fd, Tile tile, OutputStream out) { this.fd = fd; this.tile = tile; this.out = out; }

		void write(byte[] rgb) {
			try {
				out.write(rgb, 0, WIDTH * HEIGHT * 2);
			} catch (IOException e) {
				// the disk is full: the record keeps what it has
			}
		}
	}

	public static class Talk {
		public final Logon logon;
		public volatile int capture, play;
		public final AtomicLong bytes = new AtomicLong();
		AudioCollect mic;
		Talk(Logon logon) { this.logon = logon; }
	}

	/** Drops the state of the run; the next call loads DATA_FILE again. */
	public static synchronized void reset() {
		data = null;
		loadedFor = null;
		nextFd = 1;
		for (Map<?, ?> m : Arrays.asList(LOGONS, TASKS, PLAYS, TILES, RECORDS, TALKS, KEYS, FLUENT)) m.clear();
		FILES.clear();
		FEEDBACK.clear();
	}

	/** Starts a run on the given data (the JSON of DATA_FILE). */
	public static synchronized void load(String json) {
		reset();
		try {
			data = new JSONObject(json);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		loadedFor = RuntimeEnvironment.getApplication();
	}

	/** The data of this test's run, loaded on first use. */
	public static synchronized JSONObject data() {
		if (data == null || loadedFor != RuntimeEnvironment.getApplication()) {
			try {
				load(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException("cannot read " + DATA_FILE, e);
			}
		}
		return data;
	}

	static synchronized int fd() {
		data();
		return nextFd++;
	}

	static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

	/** Reports an event to the object handed to buss_init, after the current call. */
	static void event(final int fd, final int cmd, final String buf) {
		final Object target = notifyTarget;
		if (target instanceof BusinessController.MainNotifyListener) {
			post(() -> ((BusinessController.MainNotifyListener) target).MainNotifyFun(fd, cmd, buf,
					buf == null ? 0 : buf.length(), null));
		}
	}

	// ---- data helpers ----

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
		return o;
	}

	static void put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static String ret(int r) { return "{\"ret\":" + r + "}"; }

	static String user() {
		JSONObject u = data().optJSONObject("user");
		return u == null ? null : u.optString("id");
	}

	static boolean contains(JSONArray a, String s) {
		for (int i = 0; a != null && i < a.length(); i++) if (a.optString(i).equals(s)) return true;
		return false;
	}

	static JSONObject host(String id) {
		JSONArray a = data().optJSONArray("hosts");
		for (int i = 0; a != null && i < a.length(); i++) {
			if (a.optJSONObject(i).optString("id").equals(id)) return a.optJSONObject(i);
		}
		return null;
	}

	/** The user's own hosts and those shared with the user. */
	static boolean mine(JSONObject h) {
		String u = user();
		return u != null && (u.equals(h.optString("owner")) || contains(h.optJSONArray("sharedWith"), u));
	}

	static boolean owned(JSONObject h) { return h != null && h.optString("owner").equals(user()); }

	/** Channel no (1-based) of host h, or null. */
	static JSONObject channel(JSONObject h, int no) {
		JSONArray c = h.optJSONArray("channels");
		return c != null && no >= 1 && no <= c.length() ? c.optJSONObject(no - 1) : null;
	}

	static JSONObject channelById(String id) {
		JSONArray a = data().optJSONArray("hosts");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONArray c = a.optJSONObject(i).optJSONArray("channels");
			for (int j = 0; c != null && j < c.length(); j++) {
				if (c.optJSONObject(j).optString("id").equals(id)) return c.optJSONObject(j);
			}
		}
		return null;
	}

	/** The user's hosts or the public hosts in the JSON of the host lists. */
	static String hosts(boolean pub) {
		JSONArray out = new JSONArray();
		JSONArray a = data().optJSONArray("hosts");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject h = a.optJSONObject(i);
			if (pub ? h.optInt("isPublic") != 1 : !mine(h)) continue;
			JSONObject o = new JSONObject();
			for (String k : new String[]{"id", "caption", "devType", "owner", "productId", "isPublic", "isOnline",
					"connType", "address", "port", "username", "password"}) {
				put(o, k, h.opt(k));
			}
			JSONArray chans = new JSONArray();
			JSONArray c = h.optJSONArray("channels");
			for (int j = 0; c != null && j < c.length(); j++) {
				JSONObject cj = c.optJSONObject(j);
				chans.put(obj("id", cj.optString("id"), "caption", cj.optString("caption"), "num", j));
			}
			put(o, "channels", chans);
			out.put(o);
		}
		return out.toString();
	}

	// ---- tasks ----

	/** A task: nothing happens until startTask. */
	static int task(Object info, Work work) {
		if (info == null) return -1;
		int fd = fd();
		TASKS.put(fd, new Task(info, work));
		return fd;
	}

	/** Carries the task out on the state now; its answer follows unless the task is stopped. */
	static int startTask(final int fd) {
		final Task t = TASKS.get(fd);
		if (t == null) return -1;
		String answer;
		try {
			answer = t.work.run();
		} catch (Exception e) {
			answer = ret(-1);
		}
		final String a = answer;
		post(() -> {
			if (TASKS.remove(fd) == t && !t.dropped) {
				try {
					t.info.getClass().getMethod("MessageNotify", int.class, String.class, int.class, int.class)
							.invoke(t.info, fd, a, a.length(), 0);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		return 0;
	}

	static int stopTask(int fd) {
		Task t = TASKS.remove(fd);
		if (t == null) return -1;
		t.dropped = true;
		return 0;
	}

	// ---- devices ----

	/** Logs on to a host; user == null for P2P (by id), else DDNS with user name and password. */
	static int logon(String id, int connType, String user, String password) {
		if (notifyTarget == null) return -1;
		final JSONObject h = host(id);
		final int fd = fd();
		final Logon l = new Logon(h);
		LOGONS.put(fd, l);
		String why = null;
		if (h == null || !(mine(h) || h.optInt("isPublic") == 1) || h.optInt("isOnline") != 1) {
			why = "404";
		} else if (h.optInt("connType") != connType || user != null
				&& !(user.equals(h.optString("username")) && h.optString("password").equals(password))) {
			why = "401";
		} else if (h.has("maxConnections") && connections(h) >= h.optInt("maxConnections")) {
			why = "486";
		}
		final String fail = why;
		post(() -> {
			if (LOGONS.get(fd) != l) return;
			if (fail == null) {
				l.on = true;
				event(fd, Values.EVENT_LOGIN_SUCCESS, obj("product_type", h.optInt("devType")).toString());
			} else {
				event(fd, Values.EVENT_LOGIN_FAILED, fail);
			}
		});
		return fd;
	}

	static int connections(JSONObject h) {
		int n = 0;
		for (Logon l : LOGONS.values()) n += l.host == h && l.on ? 1 : 0;
		return n;
	}

	static Logon on(int fd) {
		data();
		Logon l = LOGONS.get(fd);
		return l != null && l.on ? l : null;
	}

	static int logoff(int fd) {
		data();
		Logon l = LOGONS.remove(fd);
		if (l == null) return -1;
		for (Play p : PLAYS.values()) if (p.logon == l) stopPlay(p.fd);
		for (Map.Entry<Integer, Talk> e : TALKS.entrySet()) if (e.getValue().logon == l) stopTalk(e.getKey());
		return 0;
	}

	/** The platform loses the app's SIP registration (event 2) or has it again (event 0). */
	public static void setSipRegistered(boolean registered) {
		event(0, registered ? Values.EVENT_SIP_REG_SUCCESS : Values.EVENT_SIP_REG_FAILED, null);
	}

	/** A device goes on or off line; its log-ons are told they are disconnected (event 5). */
	public static void setOnline(String hostId, boolean online) {
		JSONObject h = host(hostId);
		if (h == null) return;
		put(h, "isOnline", online ? 1 : 0);
		for (Map.Entry<Integer, Logon> e : LOGONS.entrySet()) {
			if (!online && e.getValue().host == h && e.getValue().on) {
				e.getValue().on = false;
				event(e.getKey(), Values.EVENT_LOGIN_DISCONNECT, "");
			}
		}
	}

	/** The device mixes these channels (1-based): a running stream at once, else the next one. */
	static void setMix(Logon l, final int[] chans) {
		for (final Play p : PLAYS.values()) {
			if (p.logon == l && !p.hard) {
				post(() -> tiles(p, chans));
				return;
			}
		}
		l.mix = chans;
	}

	// ---- streams ----

	/** Starts a stream of the given channels (1-based), one tile each, on surface id hwnd. */
	static int play(int logonFd, final int[] chans, long hwnd, boolean hard) {
		Logon l = on(logonFd);
		boolean any = false;
		for (int c : chans) any |= l != null && channel(l.host, c) != null;
		if (!any) return -1;
		final Play p = new Play(fd(), l, (int) hwnd, hard);
		PLAYS.put(p.fd, p);
		post(() -> {
			tiles(p, chans);
			frame(p);
		});
		return p.fd;
	}

	/** Has the software player controller make a player per tile, as the decoder does. */
	static void tiles(Play p, int[] chans) {
		if (PLAYS.get(p.fd) != p) return;
		dropTiles(p);
		Object c = ShadowSWDecodePlayerJNIAPI.controller;
		SW_VideoPlayer any = null;
		List<Integer> empty = new ArrayList<>();
		for (int i = 0; i < chans.length; i++) {
			JSONObject ch = channel(p.logon.host, chans[i]);
			if (ch == null) {
				empty.add(i);
				continue;
			}
			Tile t = new Tile(p, fd(), i, chans[i] - 1, ch);
			JSONObject e = ch.optJSONObject("encrypt");
			t.locked = e != null && e.optInt("type") == 1;
			if (t.locked && p.hard) {	// disk playback opens with a password the library keeps
				String id = ch.optString("id"), pwd = e.optString("password");
				t.locked = !pwd.equals(KEYS.get(Values.DECRYPT_KEY_HARDPLAY + "/" + id))
						&& !pwd.equals(KEYS.get(Values.DECRYPT_KEY_REALPLAY + "/" + id));
			}
			p.tiles.add(t);
			TILES.put(t.fd, t);
			if (c instanceof SW_PlayerController) {
				Object o = ((SW_PlayerController) c).createSWVideoPlayer(t.fd, p.surface, WIDTH, HEIGHT, i, chans.length);
				if (o instanceof SW_VideoPlayer) any = t.player = (SW_VideoPlayer) o;
			}
		}
		for (int i : empty) if (any != null) any.refreashNoVideoViewBlack(i, chans.length);
		for (Tile t : p.tiles) {
			if (t.locked && !p.hard) {
				String kept = KEYS.get(Values.DECRYPT_KEY_REALPLAY + "/" + t.channel.optString("id"));
				if (kept == null) {
					kept = KEYS.get(Values.DECRYPT_KEY_REALPLAY + "/" + p.tiles.get(0).channel.optString("id"));
				}
				event(p.fd, kept != null ? Values.CLIENT_EVENT_VIDEO_ENCRYPT : Values.CLIENT_EVENT_DECRYPT_FAILED, null);
				break;
			}
		}
	}

	/** Writes the next frame into each open tile's buffer and has its player draw it. */
	static void frame(final Play p) {
		if (PLAYS.get(p.fd) != p) return;
		p.frame++;
		boolean drawn = false;
		for (Tile t : p.tiles) {
			if (t.locked || t.rgb == null || t.player == null || !p.logon.on) continue;
			paint(t.rgb, t.no, p.frame, p.hard);
			t.player.refreashVideoView();
			if (t.rec != null) t.rec.write(t.rgb);
			p.sent.add(new long[]{SystemClock.uptimeMillis(), WIDTH * HEIGHT * 2});
			drawn = true;
		}
		rate(p);
		if (drawn && !p.started) {
			p.started = true;
			event(p.fd, p.hard ? Values.EVENT_HARDPLAY_START : Values.EVENT_REALPLAY_START, null);
		}
		new Handler(Looper.getMainLooper()).postDelayed(() -> frame(p), FRAME_MS);
	}

	/** Bytes sent in the last second. */
	static int rate(Play p) {
		long now = SystemClock.uptimeMillis();
		int sum = 0;
		p.sent.removeIf(s -> s[0] <= now - 1000);
		for (long[] s : p.sent) sum += (int) s[1];
		return sum;
	}

	static int pixel(int no, int x, int y, int frame, boolean hard) {
		int pos = frame * 16 % (hard ? HEIGHT : WIDTH), v = hard ? y : x;
		return v >= pos && v < pos + 16 ? 0xFFFFFFFF : PALETTE[no % PALETTE.length];
	}

	/** The frame as the player's RGB_565 bitmap takes it (2 bytes a pixel, little-endian). */
	static void paint(byte[] rgb, int no, int frame, boolean hard) {
		for (int y = 0, i = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++, i += 2) {
				int c = pixel(no, x, y, frame, hard);
				int v = (c >> 8 & 0xF800) | (c >> 5 & 0x07E0) | (c >> 3 & 0x001F);
				rgb[i] = (byte) v;
				rgb[i + 1] = (byte) (v >> 8);
			}
		}
	}

	/** The tile whose picture is taken: the selected one, else the first with a picture. */
	static Tile shown(Play p) {
		if (p == null || !p.started) return null;
		for (Tile t : p.tiles) if (t.index == p.selected && !t.locked) return t;
		for (Tile t : p.tiles) if (!t.locked) return t;
		return null;
	}

	static int stopPlay(int fd) {
		data();
		stopAllRecords(fd);
		Play p = PLAYS.remove(fd);
		if (p == null) return -1;
		dropTiles(p);
		return 0;
	}

	/** Ends the tiles of a stream and destroys their players. */
	static void dropTiles(Play p) {
		for (Tile t : p.tiles) {
			TILES.remove(t.fd);
			if (t.player != null) t.player.destroyVideo();
		}
		p.tiles.clear();
	}

	/** The current frame as a JPEG or PNG file (by the file's ending). */
	static int capture(int fd, String file) {
		Play p = PLAYS.get(fd);
		Tile t = shown(p);
		if (t == null || file == null) return -1;
		int[] px = new int[WIDTH * HEIGHT];
		for (int i = 0; i < px.length; i++) px[i] = pixel(t.no, i % WIDTH, i / WIDTH, p.frame, p.hard);
		Bitmap bm = Bitmap.createBitmap(px, WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		try (OutputStream out = new FileOutputStream(file)) {
			return bm.compress(file.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 90, out) ? 0 : -1;
		} catch (IOException e) {
			return -1;
		}
	}

	static int decrypt(int fd, String pwd) {
		Play p = PLAYS.get(fd);
		if (p == null) return -1;
		boolean locked = false, opened = false;
		for (Tile t : p.tiles) {
			if (t.locked) {
				locked = true;
				if (pwd != null && pwd.equals(t.channel.optJSONObject("encrypt").optString("password"))) {
					t.locked = false;
					opened = true;
				}
			}
		}
		if (locked && !opened) {
			event(fd, Values.CLIENT_EVENT_DECRYPT_FAILED, null);
			return -1;
		}
		return 0;
	}

	// ---- recording and talk ----

	static int startRecord(int fd, String file) {
		Play p = PLAYS.get(fd);
		Tile t = shown(p);
		if (t == null || t.rec != null || file == null) return -1;
		Rec r;
		try {
			r = new Rec(fd(), t, new FileOutputStream(file));
		} catch (IOException e) {
			return -1;
		}
		byte[] now = new byte[WIDTH * HEIGHT * 2];
		paint(now, t.no, p.frame, p.hard);
		r.write(now);
		t.rec = r;
		RECORDS.put(r.fd, r);
		if (t.player != null) t.player.setRecordStatus(1);
		event(fd, 25, obj("status", 1, "ch", t.no).toString());
		return r.fd;
	}

	static int stopRecord(int fd) {
		Rec r = RECORDS.remove(fd);
		if (r == null) return -1;
		try {
			r.out.close();
		} catch (IOException e) {
			// nothing more to write
		}
		r.tile.rec = null;
		if (r.tile.player != null) r.tile.player.setRecordStatus(0);
		event(r.tile.play.fd, 25, obj("status", 0, "ch", r.tile.no).toString());
		return 0;
	}

	static int stopAllRecords(int fd) {
		Play p = PLAYS.get(fd);
		if (p == null) return -1;
		for (Rec r : RECORDS.values()) if (r.tile.play == p) stopRecord(r.fd);
		return 0;
	}

	/** Opens talk; the microphone is made through the software player controller, as the library does. */
	static int startTalk(int logonFd, int capture, int play) {
		Logon l = on(logonFd);
		if (l == null) return -1;
		final Talk t = new Talk(l);
		t.capture = capture;
		t.play = play;
		final int fd = fd();
		TALKS.put(fd, t);
		post(() -> {
			if (TALKS.get(fd) != t) return;
			Object c = ShadowSWDecodePlayerJNIAPI.controller;
			if (c instanceof SW_PlayerController) {
				Object mic = ((SW_PlayerController) c).createAudioRecord(fd, 8000, 1, 16);
				t.mic = mic instanceof AudioCollect ? (AudioCollect) mic : null;
			}
			event(fd, Values.CLIENT_EVENT_TALK_SUCCESS, null);
		});
		return fd;
	}

	static int stopTalk(int fd) {
		Talk t = TALKS.remove(fd);
		if (t == null) return -1;
		if (t.mic != null) t.mic.stopAudioRecord();
		return 0;
	}

	/** Microphone data for the open talk, counted while it captures. */
	static int sendAudio(int size) {
		for (Talk t : TALKS.values()) {
			if (t.capture != 0) t.bytes.addAndGet(size);
			return 0;
		}
		return -1;
	}
}

package com.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mobile.controller.BusinessController;
import com.mobile.po.Host;
import com.mobile.show.MfrmMainframe;
import com.mobile.show.MfrmVideoPlay;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: starting the app as Android does, letting it settle, screenshots. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Runs the main looper for ms of clock time, giving other threads the time to post. */
	public static void idle(long ms) {
		// The clock moves in whole 100 ms steps, so ms = 250 advances it 300 ms. The 5 ms of real
		// sleep lets background threads post to the looper.
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag for the caller instead of swallowing it.
				Thread.currentThread().interrupt();
			}
		}
		// Runs whatever was posted during the last sleep, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the launcher, as the app starts. */
	public static MfrmMainframe startApp() {
		MfrmMainframe main = Robolectric.buildActivity(MfrmMainframe.class).setup().get();
		idle(500);
		return main;
	}

	/** A host of the user's list or of the public list, by id. */
	public static Host host(String id) {
		// Builds a copy, so addAll leaves the controller's own list untouched. The user's hosts
		// come first, so an id that is in both lists gives the user's entry.
		List<Host> hosts = new ArrayList<Host>(BusinessController.getInstance().getAllHosts());
		hosts.addAll(BusinessController.getInstance().getAllHostsPublic());
		for (Host host : hosts) {
			if (host.getStrId().equals(id)) {
				return host;
			}
		}
		throw new AssertionError("no host " + id);
	}

	/** Opens live view of a host from the host list, with the extras MfrmVideoPlay reads. */
	public static ActivityController<MfrmVideoPlay> openLive(String hostId, String from) {
		MfrmMainframe main = startApp();
		Intent intent = new Intent(main, MfrmVideoPlay.class);
		intent.putExtra("videoplay", host(hostId));
		intent.putExtra("from", from);
		ActivityController<MfrmVideoPlay> controller = Robolectric.buildActivity(MfrmVideoPlay.class, intent).setup();
		idle(2000);
		return controller;
	}

	/** Draws the activity's window into target/name.png, for a person to look at. */
	public static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, which a view that was never laid out has.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}

/*
 * Lets the launcher be run as a program. main runs the nested Run test through JUnit, prints each
 * failure's trace and exits with 0 on success or 1 otherwise. Run builds MfrmMainframe with native
 * graphics and runs the main looper for about a second. It then lays the window out at the display
 * size, prints the visible texts depth first and writes the drawn window as a PNG.
 */
package com.mobile.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.show.MfrmMainframe;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app at its launcher under Robolectric (with the stand-ins of stubs/), prints the
 * words on the screen and writes target/start.png.
 */
public class StartApp {

	public static void main(String[] args) {
		org.junit.runner.Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run {
		@Test
		public void start() throws Exception {
			Activity activity = Robolectric.buildActivity(MfrmMainframe.class).setup().get();
			// Answers of the platform may come from other threads; give them a moment.
			for (int i = 0; i < 10; i++) {
				// Ten rounds, each giving 100 ms of looper time and 50 ms of real sleep, so work
				// posted from other threads can land between rounds.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(50);
			}
			View root = activity.getWindow().getDecorView();
			int width = activity.getResources().getDisplayMetrics().widthPixels;
			int height = activity.getResources().getDisplayMetrics().heightPixels;
			// Measures and lays the window out at the display's pixel size so the decor view has
			// real bounds before drawing. The bitmap below is made at the same size.
			root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, width, height);
			print(root);
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// FileOutputStream creates no folders, so target must exist before the PNG is opened.
			new File("target").mkdirs();
			FileOutputStream out = new FileOutputStream("target/start.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screenshot: target/start.png");
		}

		/**
		 * A view that is not VISIBLE is skipped along with its whole subtree. A TextView with
		 * non-empty text prints it, and groups are walked child by child in index order.
		 */
		private static void print(View view) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println(((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					print(group.getChildAt(i));
				}
			}
		}
	}
}

// Stand-in for the display surface behind a SurfaceView (Robolectric gives none).
package com.mobile.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stands in for the display surface of a SurfaceView: lockCanvas gives a Canvas on a Bitmap the
 * size of the view, and the last posted Bitmap can be read with lastFrame.
 */
@Implements(SurfaceView.class)
public class StubSurfaceView extends ShadowSurfaceView {
	private final Holder holder = new Holder();

	/** What was last posted on the view's surface, or null. */
	public static Bitmap lastFrame(SurfaceView view) {
		return ((StubSurfaceView) Shadow.extract(view)).holder.posted;
	}

	@Override @Implementation protected SurfaceHolder getHolder() { return holder; }
	@Override public FakeSurfaceHolder getFakeSurfaceHolder() { return holder; }

	public class Holder extends FakeSurfaceHolder {
		private Bitmap bitmap, posted;

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		/**
		 * Unlike Android, which gives null without a valid surface, this stub always gives a
		 * canvas.
		 */
		@Override
		public Canvas lockCanvas(Rect dirty) {
			int w = Math.max(1, realView.getWidth()), h = Math.max(1, realView.getHeight());
			if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(bitmap);
			if (dirty != null) canvas.clipRect(dirty);
			return canvas;
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted = bitmap;
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, realView.getWidth(), realView.getHeight());
		}
	}
}

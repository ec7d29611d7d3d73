/*
 * A self-reposting check every 100 ms compares the static value with the one last drawn and
 * invalidates only on a change. onDraw records the value it draws, builds a closed triangle path
 * and paints it filled, then outlined.
 */
package com.mobile.show;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the PTZ direction as a triangle at the matching edge: oritation 1 left, 2 up, 3 right,
 * 4 down, 0 nothing. The gesture handlers write the static field directly, so while attached the
 * view looks at it every 100 ms and redraws when it changed.
 */
public class GIFView extends View {

	public static int oritation = 0;

	/**
	 * The value the last onDraw used, so the watcher redraws only when oritation has moved since.
	 */
	private int drawnOritation = 0;
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint edge = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	private final Runnable watch = new Runnable() {
		@Override
		public void run() {
			if (drawnOritation != oritation) {
				invalidate();
			}
			// Reposts itself; onDetachedFromWindow removes it, which ends the loop.
			postDelayed(this, 100);
		}
	};

	public GIFView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fill.setColor(Color.argb(200, 255, 255, 255));
		edge.setColor(Color.argb(200, 0, 0, 0));
		edge.setStyle(Paint.Style.STROKE);
		edge.setStrokeWidth(3);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(watch);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(watch);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawnOritation = oritation;
		float w = getWidth(), h = getHeight();
		// Triangle size is an eighth of the shorter side, with a half-size margin from the edge:
		// on 400x200, s=25 and m=12.5, so the left triangle tips at (12.5,100) with its base from
		// (37.5,75) to (37.5,125).
		float s = Math.min(w, h) / 8, m = s / 2;
		path.reset();
		switch (drawnOritation) {
		case 1:
			path.moveTo(m, h / 2);
			path.lineTo(m + s, h / 2 - s);
			path.lineTo(m + s, h / 2 + s);
			break;
		case 2:
			path.moveTo(w / 2, m);
			path.lineTo(w / 2 + s, m + s);
			path.lineTo(w / 2 - s, m + s);
			break;
		case 3:
			path.moveTo(w - m, h / 2);
			path.lineTo(w - m - s, h / 2 + s);
			path.lineTo(w - m - s, h / 2 - s);
			break;
		case 4:
			path.moveTo(w / 2, h - m);
			path.lineTo(w / 2 - s, h - m - s);
			path.lineTo(w / 2 + s, h - m - s);
			break;
		// 0 and any value outside 1 to 4 draw nothing.
		default:
			return;
		}
		path.close();
		canvas.drawPath(path, fill);
		canvas.drawPath(path, edge);
	}
}

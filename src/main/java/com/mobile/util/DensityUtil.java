package com.mobile.util;

import android.content.Context;

public class DensityUtil {
	/**
	 * dp to pixels for the screen density, rounded; 30 dp at density 2.0 gives 60.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 1.5 dp at
		// 1.5 gives 2.25 + 0.5, so 2.
		return (int) (dpValue * scale + 0.5f);
	}
}

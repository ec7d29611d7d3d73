package com.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkMonitor {
	private static final String TAG = "NetworkMonitor";

	/**
	 * True when the active network is connected. The application context is taken from
	 * ActivityThread, as callers construct this class without one.
	 */
	public boolean netMonitor() {
		try {
			// Any failure here returns false and is logged, never thrown. That covers the
			// reflection failing, a null context or a missing service.
			Context context = (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// There is no active network when getActiveNetworkInfo returns null.
			return info != null && info.isConnected();
		} catch (Exception e) {
			Log.e(TAG, "netMonitor " + e.getMessage());
			return false;
		}
	}
}

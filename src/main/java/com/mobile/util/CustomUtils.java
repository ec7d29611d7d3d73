package com.mobile.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.jni.BusinessJNIAPI;

public class CustomUtils {
	/**
	 * buss_is_login answers 0 when a user is logged in.
	 */
	public static boolean isUserLogin() {
		// Any nonzero answer counts as not logged in.
		return BusinessJNIAPI.GetInstance().buss_is_login() == 0;
	}

	/**
	 * Shows message with OK, which calls listener, and Cancel, which only closes the dialog.
	 */
	public static void ConfirmDlg(Context context, String message, DialogInterface.OnClickListener listener) {
		// A null listener makes OK only close the dialog; context must be able to show a window,
		// such as an Activity.
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}

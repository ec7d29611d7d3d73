package com.mobile.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.mobile.show.MdlgVideoEncrypt;

/**
 * Shows MdlgVideoEncrypt in a Dialog. Mode 0 closes encryption (old password), 1 opens it (new
 * password), 2 changes it (old and new), 3 decrypts a live stream (password). Back counts as
 * Cancel, so the delegate always hears how the dialog ended.
 */
public class MdlgVideoEncryptController {

	private Dialog dialog;
	private MdlgVideoEncrypt view;

	public MdlgVideoEncryptController(Context context, int mode) {
		view = new MdlgVideoEncrypt(context, mode);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// Touches outside do nothing; only Back or the view's buttons end the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				// Back goes through the view's Cancel, so the delegate hears the same end as from
				// the button.
				view.cancel();
			}
		});
	}

	public void setDelegate(MdlgVideoEncrypt.MdlgVideoEncryptDelegate delegate) {
		view.setDelegate(delegate);
	}

	public void setDecryptDelegate(MdlgVideoEncrypt.MdlgVideoDecryptDelegate delegate) {
		view.setDecryptDelegate(delegate);
	}

	public void showDialog() {
		dialog.show();
	}

	public void dismiss() {
		// dismiss does not run the cancel listener, so closing the dialog here tells the delegate
		// nothing.
		dialog.dismiss();
	}
}

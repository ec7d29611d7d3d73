/*
 * Builds a password form whose title and visible fields depend on mode, and hands the typed text
 * to one of two delegates when OK is pressed. The constructor inflates the layout and sets up the
 * fields once. Later, onClick and cancel route by mode, either to delegate for modes 0 to 2 or to
 * decryptDelegate for mode 3. Both delegates are set after construction and may be left null, in
 * which case a press does nothing here.
 */
package com.mobile.show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.TiandyLink.R;

/**
 * Password panel of MdlgVideoEncryptController. Mode 0 asks the old password (close encryption),
 * 1 a new one (open), 2 the old and the new (change), 3 the password of an encrypted stream.
 * The typed text goes to the delegate as it is; the delegate checks it.
 */
public class MdlgVideoEncrypt extends LinearLayout implements View.OnClickListener {

	private int mode;
	private EditText oldPwdEdit, newPwdEdit;
	private MdlgVideoEncryptDelegate delegate;
	private MdlgVideoDecryptDelegate decryptDelegate;

	public MdlgVideoEncrypt(Context context, int mode) {
		super(context);
		this.mode = mode;
		LayoutInflater.from(context).inflate(R.layout.dialog_video_encrypt, this);
		oldPwdEdit = (EditText) findViewById(R.id.encrypt_old_pwd);
		newPwdEdit = (EditText) findViewById(R.id.encrypt_new_pwd);
		TextView title = (TextView) findViewById(R.id.encrypt_title);
		// Any mode other than 0, 1 or 2 gets the decrypt layout, in which the old-password field
		// holds the single password.
		switch (mode) {
		case 0:
			title.setText(R.string.views_encrypt_close_title);
			newPwdEdit.setVisibility(View.GONE);
			break;
		case 1:
			title.setText(R.string.views_encrypt_open_title);
			oldPwdEdit.setVisibility(View.GONE);
			break;
		case 2:
			title.setText(R.string.views_encrypt_modify_title);
			break;
		default:
			title.setText(R.string.views_decrypt_title);
			oldPwdEdit.setHint(R.string.views_password);
			newPwdEdit.setVisibility(View.GONE);
			break;
		}
		findViewById(R.id.encrypt_ok).setOnClickListener(this);
		findViewById(R.id.encrypt_cancel).setOnClickListener(this);
	}

	public void setDelegate(MdlgVideoEncryptDelegate delegate) {
		this.delegate = delegate;
	}

	public void setDecryptDelegate(MdlgVideoDecryptDelegate decryptDelegate) {
		this.decryptDelegate = decryptDelegate;
	}

	/** Cancel button and Back on the dialog. */
	public void cancel() {
		if (mode == 3) {
			if (decryptDelegate != null)
				decryptDelegate.onClickDialogCancle();
		} else if (delegate != null) {
			delegate.onClickCancle();
		}
	}

	@Override
	public void onClick(View v) {
		// Every other click this view listens for comes from the OK button.
		if (v.getId() == R.id.encrypt_cancel) {
			cancel();
			return;
		}
		// The text is passed on untrimmed, and both fields are read even when one of them is
		// hidden.
		String oldPwd = oldPwdEdit.getText().toString();
		String newPwd = newPwdEdit.getText().toString();
		// In mode 3 the single password comes from oldPwdEdit, the field the decrypt layout keeps
		// visible.
		if (mode == 3) {
			if (decryptDelegate != null)
				decryptDelegate.onClickDialogConfirm(oldPwd);
			return;
		}
		if (delegate == null)
			return;
		// Mode 2, and any mode other than 0, 1 and 3, calls onClickModifyPwd with the new password
		// first and the old one second.
		if (mode == 0)
			delegate.onClickSetOldPwd(oldPwd);
		else if (mode == 1)
			delegate.onClickSetNewPwd(newPwd);
		else
			delegate.onClickModifyPwd(newPwd, oldPwd);
	}

	public interface MdlgVideoEncryptDelegate {
		void onClickCancle();
		void onClickSetNewPwd(String newPwd);
		void onClickSetOldPwd(String oldPwd);
		void onClickModifyPwd(String newPwd, String oldPwd);
	}

	public interface MdlgVideoDecryptDelegate {
		void onClickDialogCancle();
		void onClickDialogConfirm(String pwd);
	}
}

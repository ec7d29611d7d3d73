package com.mobile.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.TiandyLink.R;

/**
 * Last page of the help guide, with the button that ends it: when opened after login it only
 * closes the guide, else it opens the host list first.
 */
public class HelpView5 extends HelpPage {

	@Override
	protected int pictureId() {
		return R.drawable.help_pic5;
	}

	@Override
	protected int layoutId() {
		// This page alone uses its own layout; onCreateView below needs R.id.help_start in it, or
		// findViewById gives null.
		return R.layout.help_page_last;
	}

	/** Kept in the arguments, so a page the pager makes again after a restart keeps it. */
	public void setLogin(boolean isLogin) {
		Bundle args = new Bundle();
		args.putBoolean("isLogin", isLogin);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		view.findViewById(R.id.help_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no arguments (setLogin never called) the page counts as not logged in and
				// opens the host list.
				boolean isLogin = getArguments() != null && getArguments().getBoolean("isLogin");
				if (!isLogin) {
					startActivity(new Intent(getActivity(), MfrmMainframe.class));
				}
				// The guide closes in both cases; the host list, when needed, is started first.
				getActivity().finish();
			}
		});
		return view;
	}
}

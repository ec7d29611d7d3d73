package com.mobile.show;

import com.mobile.TiandyLink.R;

/** Page 2 of the help guide. */
public class HelpView2 extends HelpPage {

	/**
	 * Second help page; only its picture differs.
	 */
	@Override
	protected int pictureId() {
		return R.drawable.help_pic2;
	}
}

package com.mobile.show;

import com.mobile.TiandyLink.R;

/** Page 3 of the help guide. */
public class HelpView3 extends HelpPage {

	/**
	 * Third help page; only its picture differs.
	 */
	@Override
	protected int pictureId() {
		return R.drawable.help_pic3;
	}
}

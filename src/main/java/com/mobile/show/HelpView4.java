package com.mobile.show;

import com.mobile.TiandyLink.R;

/** Page 4 of the help guide. */
public class HelpView4 extends HelpPage {

	/**
	 * Fourth help page; only its picture differs.
	 */
	@Override
	protected int pictureId() {
		return R.drawable.help_pic4;
	}
}

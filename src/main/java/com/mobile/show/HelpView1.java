package com.mobile.show;

import com.mobile.TiandyLink.R;

/** Page 1 of the help guide. */
public class HelpView1 extends HelpPage {

	/**
	 * Only the picture differs between help pages 1 to 4; this is the first.
	 */
	@Override
	protected int pictureId() {
		return R.drawable.help_pic1;
	}
}

package com.mobile.show;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobile.TiandyLink.R;

/**
 * A page of the help guide (MfrmHelper): one picture that fills the page. HelpView1 … HelpView5
 * name their picture and layout.
 */
abstract class HelpPage extends Fragment {

	private ImageView imageView;
	private Bitmap bitmap;

	protected abstract int pictureId();

	protected int layoutId() {
		return R.layout.help_page;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layoutId(), container, false);
		imageView = (ImageView) view.findViewById(R.id.help_image);
		// Frees the picture of an earlier view before decoding a new one, so a recreated view does
		// not hold two bitmaps.
		hideBitmap();
		// Decoded at full size from the resource.
		bitmap = BitmapFactory.decodeResource(getResources(), pictureId());
		imageView.setImageBitmap(bitmap);
		return view;
	}

	/** Lets the picture go (the activity is closing). */
	public void hideBitmap() {
		// imageView is null before onCreateView, so this may be called at any time.
		if (imageView != null)
			imageView.setImageDrawable(null);
		if (bitmap != null) {
			// The image view is cleared first, so it never draws the bitmap once recycle has freed
			// its pixels.
			bitmap.recycle();
			bitmap = null;
		}
	}
}

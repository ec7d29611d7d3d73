package com.mobile.show;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.TiandyLink.R;

/**
 * Loading circle with a line of text under it. It starts hidden; showProgressBar shows it and
 * leaves the text as it is, so hideTextView may be called before or after it.
 */
public class CircleProgressBarView extends LinearLayout {

	private TextView textView;

	public CircleProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// Inflates into this layout, so the text view is found on this view itself.
		LayoutInflater.from(context).inflate(R.layout.view_circle_progress, this);
		textView = (TextView) findViewById(R.id.circle_progress_text);
		// Hidden from the start; it appears only after showProgressBar.
		setVisibility(View.GONE);
	}

	public void showProgressBar() {
		setVisibility(View.VISIBLE);
	}

	public void hideProgressBar() {
		setVisibility(View.GONE);
	}

	public void hideTextView() {
		// Only the text is hidden; the circle is untouched, and nothing here shows the text again.
		textView.setVisibility(View.GONE);
	}
}

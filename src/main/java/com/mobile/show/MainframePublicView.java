package com.mobile.show;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ListView;

import com.mobile.controller.BusinessController;
import com.mobile.util.Values;

/**
 * The public hosts; a tap opens the live view with "from" = "public".
 */
public class MainframePublicView extends ListView {

	public static Handler handler;
	/**
	 * The last view built; getInstance gives null before any is built.
	 */
	private static MainframePublicView instance;
	MainframeMineView.HostAdapter adapter;

	public MainframePublicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
		adapter = new MainframeMineView.HostAdapter(context, "public");
		setAdapter(adapter);
		setOnItemClickListener(adapter);
		// Replaced at each construction; only REFRESH_PUBLIC is handled, other messages are
		// ignored.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == Values.REFRESH_PUBLIC) {
					// Runs on the main thread, as the adapter change must.
					adapter.setHosts(BusinessController.getInstance().getAllHostsPublic());
				}
			}
		};
	}

	/** The view on the main frame; its construction has set handler. */
	public static MainframePublicView getInstance() {
		return instance;
	}
}

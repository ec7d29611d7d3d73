package com.mobile.show;

import android.os.Handler;
import android.os.Looper;

/**
 * The `info` object handed to each business task: the native library answers through
 * MessageNotify from its own thread, and the answer reaches the listener on the main thread.
 */
public class ScrollBarView {

	public interface MessageCallBackListener {
		void MessageNotify(int fd, String buf, int len, int user);
	}

	private final MessageCallBackListener listener;
	/**
	 * Bound to the main looper when made, so a ScrollBarView may be built on any thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ScrollBarView(MessageCallBackListener listener) {
		this.listener = listener;
	}

	// Called by the native library, from any thread.
	public void MessageNotify(final int fd, final String buf, final int len, final int user) {
		// Without a listener every answer is dropped.
		if (listener == null) {
			return;
		}
		// Posted, so the listener runs after the native call returns; posts from one thread keep
		// their order.
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.MessageNotify(fd, buf, len, user);
			}
		});
	}
}

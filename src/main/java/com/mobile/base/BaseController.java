package com.mobile.base;

import android.app.Activity;
import android.os.Bundle;

import com.mobile.controller.BusinessController;
import com.mobile.show.ScrollBarView;

/**
 * Base of the app's screens: onCreate reads the bundle (getBundleData), then builds the screen
 * (onCreateFunc). Task replies that come through messageCallBack reach MessageNotify; bussFd is
 * the task the screen waits for.
 */
public abstract class BaseController extends Activity implements BusinessController.MainNotifyListener
{
	/**
	 * Starts at -1, before the screen has started any task.
	 */
	protected int bussFd = -1;
	/**
	 * Made with the instance, so it exists before onCreate runs; replies are passed on unchanged
	 * to the subclass's MessageNotify.
	 */
	protected ScrollBarView messageCallBack = new ScrollBarView(new ScrollBarView.MessageCallBackListener()
	{
		@Override
		public void MessageNotify(int fd, String buf, int len, int user)
		{
			BaseController.this.MessageNotify(fd, buf, len, user);
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs before onCreateFunc, so the screen can be built from the bundle's values.
		getBundleData();
		onCreateFunc(savedInstanceState);
	}

	protected abstract void getBundleData();

	protected abstract void onCreateFunc(Bundle savedInstanceState);

	public abstract void MessageNotify(int fd, String buf, int len, int userdata);
}

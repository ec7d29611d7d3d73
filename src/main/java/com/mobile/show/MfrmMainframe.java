/*
 * Entry screen: sets up the business and player singletons, makes the three media folders and
 * shows two host lists. Its static handler takes online-state and picture messages from elsewhere
 * and applies each one to the adapters of both lists. At the end of onCreate, each list is asked
 * to load through its own static handler.
 */
package com.mobile.show;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mobile.TiandyLink.R;
import com.mobile.component.HW_PlayerController;
import com.mobile.component.SW_PlayerController;
import com.mobile.controller.BusinessController;
import com.mobile.util.Values;

import java.io.File;

/**
 * Launcher: starts the platform and the software and hardware decoders, makes the folders the screens write
 * into and lists the user's hosts above the public ones.
 */
public class MfrmMainframe extends Activity {

	public static Handler handler;
	private MainframeMineView mineView;
	private MainframePublicView publicView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The return value is not used; the call makes sure the BusinessController singleton
		// exists before the lists' handlers use it.
		BusinessController.getInstance();
		SW_PlayerController.getInstance().registerPlayerController();
		HW_PlayerController.getInstance().registerPlayerController();
		// mkdirs returns false for a folder that already exists; the result is not checked here.
		new File(Values.RECORDFILE_PATH).mkdirs();
		new File(Values.PICTURE_PATH).mkdirs();
		new File(Values.IMAGE_PATH).mkdirs();

		setContentView(R.layout.mainframe);
		mineView = (MainframeMineView) findViewById(R.id.mainframe_mine);
		publicView = (MainframePublicView) findViewById(R.id.mainframe_public);
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Values.capture_record_refresh_list:
					// A null id drops the cached pictures of every host in both lists.
					mineView.adapter.refreshPicture(null);
					publicView.adapter.refreshPicture(null);
					break;
				case Values.DeviceIsOnline:
				case Values.DeviceNotOnline:
					String hostId = msg.getData().getString("hostID");
					int isOnline = msg.getData().getInt("isOnLine");
					// Both adapters get the update, because the host may appear in either list.
					mineView.adapter.setOnline(hostId, isOnline);
					publicView.adapter.setOnline(hostId, isOnline);
					break;
				case Values.Update_Bitmap_ForHost:
					mineView.adapter.refreshPicture(msg.getData().getString("hostID"));
					publicView.adapter.refreshPicture(msg.getData().getString("hostID"));
					break;
				default:
					break;
				}
			}
		};
		// The list views' constructors set these handlers, so the messages can only be sent after
		// setContentView has inflated the lists.
		MainframeMineView.handler.sendEmptyMessage(MainframeMineView.MESSAGE_REFRESH);
		MainframePublicView.handler.sendEmptyMessage(Values.REFRESH_PUBLIC);
	}
}

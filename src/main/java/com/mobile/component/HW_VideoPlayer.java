package com.mobile.component;

import android.util.Log;

import com.mobile.controller.BusinessController;
import com.mobile.po.SurfaceViewEx;

/**
 * Hardware decoding player of one screen: the surface it shows on and the buffer the decoder
 * puts the H264 frames in.
 */
public class HW_VideoPlayer {
	public static final String TAG="HW_VideoPlayer";
	private SurfaceViewEx surfaceView=null;
	private byte[] h264Buffer=null;

	public int createVideo(int surfaceViewId,int videoWidth,int videoHeight,int index,int count)
	{
		// The surface must already be registered with BusinessController.setSurfaceView under this
		// id; otherwise this returns -1.
		surfaceView=BusinessController.getInstance().getSurfaceViewEx(surfaceViewId);
		if(surfaceView==null)
		{
			Log.e(TAG, "surfaceView == null");
			return -1;
		}
		// Room for one YUV420 frame, 1.5 bytes a pixel, which bounds an encoded H264 frame; 640x480
		// gives 460,800 bytes.
		h264Buffer=new byte[videoWidth*videoHeight*3/2];
		return 0;
	}

	/**
	 * Null until createVideo succeeds.
	 */
	public byte[] getH264Buffer()
	{
		return h264Buffer;
	}
}

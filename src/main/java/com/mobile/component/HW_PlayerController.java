/*
 * Lazily created singleton that registers itself with the hardware-decode JNI layer. It builds a
 * fresh video or audio player per call and hands each player's buffer to native code for the given
 * play fd.
 */
package com.mobile.component;

import android.util.Log;

import com.mobile.jni.HW_DecodePlayerJNIAPI;

public class HW_PlayerController {
	private static final String TAG = "PlayerController";
	private static HW_PlayerController instance = null;
	public HW_PlayerController() {
		
	}
	
	public static HW_PlayerController getInstance() {
		if(instance == null)
			instance = new HW_PlayerController();
		return instance;
	}
	
	public int registerPlayerController()
	{
		// Passes the static instance, so getInstance must have run first or native code receives
		// null.
		int iRet = HW_DecodePlayerJNIAPI.GetInstance().registerPlayerController(0, instance);
		if(iRet != 0)
		{
			Log.e(TAG,"iRet != 0");
			return -1;
		}
		return 0;
	}
	
	public Object createHWVideoPlayer(int playfd,int surfaceId,int width, int height,int index,int count) 
	{
		HW_VideoPlayer hwvd = new HW_VideoPlayer();
		//一个画面构造一次播放器
		int iRet =hwvd.createVideo(surfaceId, width, height, index, count);
		if(iRet != 0)
		{
			Log.e(TAG,"iRet != 0");
			// Failures after this point return the Integer -1 instead of a player, so callers must
			// check the type of the result.
			return -1;
		}
		iRet = HW_DecodePlayerJNIAPI.GetInstance().setVideoPlayerHandle(playfd,hwvd.getH264Buffer());
		if(iRet != 0)
		{
			Log.e(TAG,"iRet != 0");
			return -1;
		}
		return hwvd;
	}
	
	public Object createAudioPlayer(int playfd,int samplesPerSec,int channels,int bitsPerSample)
	{
		AudioPlayer ap = new AudioPlayer();
		//一个音频构造一次播放器
		int iRet =ap.createAudio(samplesPerSec, channels, bitsPerSample);
		if(iRet != 0)
		{
			Log.e(TAG,"iRet != 0");
			return null;
		}
		iRet = HW_DecodePlayerJNIAPI.GetInstance().setAudioPlayerHandle(playfd,ap.getAudioBuffer());
		if(iRet != 0)
		{
			Log.e(TAG,"iRet != 0");
			return -1;
		}
		return ap;
	}
	
}

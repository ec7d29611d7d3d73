/*
 * Singleton that manages up to 16 software-decoded video players, one slot per screen index, and
 * their audio. getInstance creates the instance and the shared player array together, and native
 * code is given the instance at registration. Each create method builds a player, then passes its
 * buffer to SW_DecodePlayerJNIAPI for a play fd. Players report touches back through
 * onTouchNotify, which moves sound from the previously selected screen to the touched one.
 */
package com.mobile.component;

import android.util.Log;

import com.mobile.jni.SW_DecodePlayerJNIAPI;
import com.mobile.util.Values;

public class SW_PlayerController implements SW_VideoPlayer.EventCallBackListener {

	private static final String TAG = "PlayerController";
	private static final int MAX_SW_PLAYER = 16;
	private static SW_PlayerController instance = null;
	private static SW_VideoPlayer[] sw_player = null;
	public SW_PlayerController()
	{
		
	}
	
	public static SW_PlayerController getInstance()
	{
		if(instance == null)
		{
			instance = new SW_PlayerController();
			// The slot array is allocated only here, so methods using sw_player need the instance
			// obtained through getInstance.
			sw_player = new SW_VideoPlayer[MAX_SW_PLAYER];
		}
		return instance;
	}

	public int registerPlayerController() {
		int iRet = SW_DecodePlayerJNIAPI.GetInstance()
				.registerPlayerController(1,
						Values.CRASH_MESSAGE_SWDECODE_PATH, instance);
		if (iRet != 0) {
			Log.e(TAG, "iRet != 0");
			return -1;
		}
		return 0;
	}

	public Object createSWVideoPlayer(int playfd, int surfaceId, int width,
			int height, int index, int count) {
		if (index < 0 || index >= MAX_SW_PLAYER) {
			Log.e(TAG, "index < 0 || index >= MAX_SW_PLAYER");
			return null;
		}
		SW_VideoPlayer player = null;
		// A slot's player is reused across calls, so re-creating a screen reinitialises the same
		// object; it stays in the slot even if createVideo fails.
		if (sw_player[index] == null) {
			player = new SW_VideoPlayer();
			sw_player[index] = player;
		} else {
			player = sw_player[index];
		}
		if (player == null) {
			Log.e(TAG, "player == null");
			return null;
		}
		player.setEventListener(this);
		int iRet = player.createVideo(surfaceId, width, height, playfd, index, count);
		if (iRet != 0) {
			Log.e(TAG, "iRet != 0");
			return null;
		}
		iRet = SW_DecodePlayerJNIAPI.GetInstance().setVideoPlayerHandle(playfd,
				player.getRgbBuffer());
		if (iRet != 0) {
			Log.e(TAG, "iRet != 0");
			return null;
		}
		return player;
	}

	public Object createAudioPlayer(int fd, int samplesPerSec, int channels,
			int bitsPerSample) {
		AudioPlayer ap = new AudioPlayer();
		int iRet = ap.createAudio(samplesPerSec, channels, bitsPerSample);
		if (iRet != 0) {
			Log.e(TAG, "iRet != 0");
			return null;
		}
		iRet = SW_DecodePlayerJNIAPI.GetInstance().setAudioPlayerHandle(fd,
				ap.getAudioBuffer());
		if (iRet != 0) {
			Log.e(TAG, "iRet != 0");
			return null;
		}
		return ap;
	}
	
	public Object createAudioRecord(int handle,int samplesPerSec,int channels,int bitsPerSample)
	{
		AudioCollect ac = new AudioCollect();
		int iRet = ac.createAudioRecord(handle, samplesPerSec, channels, bitsPerSample); 
		if(iRet != 0)
		{
			Log.e(TAG,"iRet != 0");
			return null;
		}
		return ac;
	}
	
	@Override
	public boolean onTouchNotify(int currenNum,int lastSelScreenNum) 
	{
		if (currenNum < 0 || currenNum >= MAX_SW_PLAYER
				|| lastSelScreenNum < 0
				|| lastSelScreenNum >= MAX_SW_PLAYER) {
			Log.e(TAG,"selScreenNum < 0 || selScreenNum >= MAX_SW_PLAYER || lastSelScreenNum < 0 || lastSelScreenNum >= MAX_SW_PLAYER");
			return false;
		}
		boolean isSetSound = false;
		for (int i = 0; i < sw_player.length; i++) {
			if (sw_player[i] == null)
				continue;
			// Players are matched by their own index, not by array slot; only the first match has
			// its sound closed.
			if (sw_player[i].getIndex() == lastSelScreenNum) 
			{
				int iRetCloseSound = SW_DecodePlayerJNIAPI.GetInstance()
						.closeSound(sw_player[i].getPlayerfd());
				if (iRetCloseSound != 0)
					Log.e(TAG, "iRet != 0");
				break;
			}
		}
		for (int i = 0; i < sw_player.length; i++) 
		{
			if (sw_player[i] == null)
				continue;
			if (sw_player[i].getIndex() == currenNum) 
			{
				// The touched screen's player is passed to setVideoPlayerRect with the screen
				// number and has its sound opened. The result is false when no player has that
				// index, e.g. for an empty screen.
				isSetSound = true;
				SW_DecodePlayerJNIAPI.GetInstance().setVideoPlayerRect(
						sw_player[i].getPlayerfd(), currenNum);
				int iRetOpenSound = SW_DecodePlayerJNIAPI.GetInstance()
						.openSound(sw_player[i].getPlayerfd());
				if (iRetOpenSound != 0)
					Log.e(TAG, "iRetOpenSound !=0");
				break;
			}
		}
		return isSetSound;
	}
}

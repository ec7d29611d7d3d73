package com.mobile.jni;

/**
 * Playback control sent with buss_sdk_hardplay_control; type decides how position is read.
 */
public class VodControl {
    public int	type;
	/*stop play to start play this stream from position*/
	public Client_DVR_TIME   time;
	/*which position for play,
	 * if position == -1,integrate play  
	 *                  >=0   if type = DVR_POSITION_FORWARD  means 10%,20%,80%...
	 *                                                DVR_POSITION_GOTO          means offset
	 **/
	public int 	position;

}

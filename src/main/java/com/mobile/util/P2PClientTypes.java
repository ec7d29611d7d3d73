package com.mobile.util;

/**
 * Codes shared with the native library: PTZ commands (Client_PTZ_Command.cmd) and the most
 * channels one play request or channel mix carries.
 */
public class P2PClientTypes {
	public static final int MAX_CHANNEL_COUNT = 16;

	/**
	 * These values must match the native library's codes. Renumbering any of them sends a
	 * different command.
	 */
	public static final int PTZ_CMD_STOP = 0;
	public static final int PTZ_CMD_MOVE_UP = 1;
	public static final int PTZ_CMD_MOVE_DOWN = 2;
	public static final int PTZ_CMD_MOVE_LEFT = 3;
	public static final int PTZ_CMD_MOVE_RIGHT = 4;
	public static final int PTZ_CMD_ZOOM_IN = 5;
	public static final int PTZ_CMD_ZOOM_OUT = 6;
	public static final int PTZ_CMD_FOCUS_ON = 7;
	public static final int PTZ_CMD_FOCUS_OUT = 8;
	public static final int PTZ_CMD_AUTO_SCAN = 9;
}

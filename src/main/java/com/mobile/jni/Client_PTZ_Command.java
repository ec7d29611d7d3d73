package com.mobile.jni;

/**
 * PTZ command sent with buss_sdk_ptz_control_ex; cmd is one of P2PClientTypes.PTZ_CMD_*.
 */
public class Client_PTZ_Command {
	/**
	 * Native code looks these fields up by name, so keep the names.
	 */
	public int	cmd;
	public int	speed;
	public int	param;
}

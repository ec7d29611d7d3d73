package com.mobile.jni;

/**
 * Live play request for buss_sdk_realplay_start; native code reads these fields by name.
 */
public class RealPlayInfo {
	public int	m_iChannel;
	public int	m_iStream_type;
	public int	m_iDecode_type;
	public int	factory_index;
	/*channel mix: number of channels in m_channels, 0 for a single channel*/
	public int	m_count;
	/**
	 * Used when m_count is above 0, and holds m_count channel numbers.
	 */
	public int[]	m_channels;
	/**
	 * Window handle held as a long; the view id of the SurfaceView to draw on.
	 */
	public long	m_lHwnd;
}

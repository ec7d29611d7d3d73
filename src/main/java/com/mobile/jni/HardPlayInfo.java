/*
 * Groups the arguments for the hardplay start calls: file name, channel, stream, type, and start
 * and stop times, plus extra request data such as size, alarm type and video settings. It has only
 * public fields and no methods.
 */
package com.mobile.jni;

public class HardPlayInfo {
    public String 	filename;
    public int		m_iChannel	;
	public int		m_iStreamNo;
	public int		m_iType ;
	public Client_DVR_TIME	m_iStarttime;
	public Client_DVR_TIME	m_iStoptime;
	public int factory_index;
	/*for data request*/
	public int	m_iSize;
	public int	m_iAlarmType ;
	public int 	m_iRetransmit;
	public long m_lHwnd;
	
	public int     m_iVideoQuality;
	public int     m_iFrameRate;
	public int     m_iIFrameRate;
	public int     m_iBitRate;
	public int     m_iVideoSize;/*for data request*/
	public int	   m_iDecodeType;

}

/*
 * Element type of the result array passed to buss_sdk_find_file_next.
 */
package com.mobile.jni;

public class P2PFileInfo {

		public String    filename;
		public int	 m_iChaNo;
		public int	 m_iFiletype;
		public Client_DVR_TIME	 starttime;
		public Client_DVR_TIME	 endtime;
		public int	 m_iSize;
}

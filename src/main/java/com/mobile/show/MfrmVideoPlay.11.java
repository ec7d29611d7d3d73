package com.mobile.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.SeekBar;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.util.Enum.ConnType;
import com.mobile.util.Enum.DevType;
import com.mobile.util.P2PClientTypes;

@SuppressLint({ "NewApi", "UseSparseArrays", "HandlerLeak", "SimpleDateFormat" })
public class MfrmVideoPlay extends Activity implements View.OnTouchListener, View.OnClickListener,
		MdlgVideoEncrypt.MdlgVideoDecryptDelegate {

	private int orientation = Configuration.ORIENTATION_LANDSCAPE;
	private boolean PTZIsOpen = false;
	private float m_flScaleFactor = 1.0F;
	private float m_flBeginScaleFactor = 1.0F;
	private boolean m_blScaleFactor = false;
	private int PTZ_Speed = 2;
	private String TAG = "MfrmVideoPlay";
	private int playfd = -1;
	private int talkfd = -1;


	private boolean talkbackIsOpen;

	/**
	 * Host
	 */
	private Host host = null;
	private Channel firstScreenPlayChannel = null; // 第一个通道


	private class TalkbackOnlineBtnOnTouchListener implements View.OnTouchListener {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View view, MotionEvent event) {

			switch (view.getId()) {
			case R.id.talkbackOnline_Btn:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (talkbackIsOpen) {
						if(talkfd == -1){
							Log.e(TAG, "talkfd == -1");
						}else{
							// For DDNS IP cameras, live audio is muted while talking and restored
							// on release.
							if (host.getiConnType() == ConnType.DDNS.getValue()
									&& host.getiDevTypeId() == DevType.IpCamera
											.getValue() && playfd != -1) {
								BusinessController.getInstance().sdkRealplayCloseSound(
										playfd);
							}
							// Holding the button sends talk control (1, 0). Releasing or
							// cancelling the touch sends (0, 1).
							BusinessController.getInstance().sdkTalkControl(talkfd,
									1, 0);
						}
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					if (talkbackIsOpen) {
						if(talkfd == -1){
							Log.e(TAG, "talkfd == -1");
						}else{
							if (host.getiConnType() == ConnType.DDNS.getValue()
									&& host.getiDevTypeId() == DevType.IpCamera
											.getValue() && playfd != -1) {
								BusinessController.getInstance().sdkRealplayOpenSound(
										playfd);
							}
							BusinessController.getInstance().sdkTalkControl(talkfd,
									0, 1);
						}
					}

				}

				break;

			default:
				break;
			}
			// Returning false lets the button still receive its normal click handling.
			return false;
		}

	}

	/**
	 * 放大缩小手势
	 */
	public static int REDUCE_GESTURE = 1;
	public static int ZOOM_GESTURE = 2;

	private class ScaleListener extends
	ScaleGestureDetector.SimpleOnScaleGestureListener {

		@SuppressLint("NewApi")
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			m_flScaleFactor *= detector.getScaleFactor();
			m_blScaleFactor = true;
			// Pinch drives PTZ zoom only outside landscape. Each scale event re-sends zoom in or
			// out according to whether the current factor is above or below the pinch start.
			if (PTZIsOpen&&orientation!=Configuration.ORIENTATION_LANDSCAPE) {
				
				// PTZ channel numbers are one-based while getiNum is zero-based.
				int iChannelNo = firstScreenPlayChannel.getiNum() + 1;
				if (m_flScaleFactor - m_flBeginScaleFactor > 0) {					
					PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_ZOOM_IN, PTZ_Speed, 0);
				} else if (m_flScaleFactor - m_flBeginScaleFactor < 0) {
					PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_ZOOM_OUT, PTZ_Speed, 0);			
				}
			}
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			m_flScaleFactor *= detector.getScaleFactor();
			// When PTZ is open, ending the pinch sends a stop so the camera does not keep zooming.
			if (PTZIsOpen) {
				if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
					int iChannelNo = firstScreenPlayChannel.getiNum() + 1;
					PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0);
				}
			} else {
				
				// Pinch zoom and reduce are applied only when the host has at least two channels,
				// and only for a net video server, a DDNS connection, or a null host. When host is
				// null, the size check dereferences it.
				if((host==null||host.getiDevTypeId()==DevType.NetVideoServer.getValue()||host.getiConnType()==ConnType.DDNS
						.getValue())&&host.getChannels().size()>=2)
					if (host==null||host.isVcEnable()) {
						if (m_flScaleFactor - m_flBeginScaleFactor > 0) {					
							onGesture(ZOOM_GESTURE);				
						}
						if (m_flScaleFactor - m_flBeginScaleFactor < 0) {					
							onGesture(REDUCE_GESTURE);
						}
					} 

			}
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// The begin factor accumulates across gestures, so later comparisons measure against
			// the factor at the start of this pinch rather than 1.0.
			m_flBeginScaleFactor *= detector.getScaleFactor();
			m_flScaleFactor = m_flBeginScaleFactor;
			m_blScaleFactor = true;
			return true;
		}
	}

	/**
	 * seekbar
	 */
	public class SharpnessBarDetectorListener
	extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			Log.d(TAG, "onDown e.getX():"+e.getX()+" e.getX():"+e.getX());
			return super.onDown(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {			
			
			// Horizontal moves of 5 pixels or less are ignored so small jitter does not change the
			// sharpness.
			if(distanceX>5||distanceX<-5){
				// Scroll distance is inverted so a rightward drag increases progress. The 50 is
				// subtracted from the bar width before scaling, so a drag of (width - 50) pixels
				// moves the full range ProgressMax; for example, width 550 and ProgressMax 100
				// give 20 progress per 100 pixels.
				float distance = -1*distanceX/(sharpnessBar.getWidth()-50);
				getProgress = (int) (getProgress+ProgressMax*distance);
				// Clamp progress to 0..ProgressMax before it is pushed to the bar.
				if( getProgress>=ProgressMax){
					getProgress = ProgressMax;
				}else  if( getProgress<=0){
					getProgress = 0;
				}

				sharpnessBar.setProgress(getProgress);

			}

			return true;
		}
	}

	private class SharpnessBarChangeListener
	implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			getProgress = progress;
			updateFluentStatus(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (host != null) {
				// The fluent level is sent only when the user lets go of the bar, not on every
				// progress change.
				setFluent(getProgress, host.getStrId());
			}
		}
	}

	

	private int getProgress;

	private int ProgressMax;
	private SeekBar sharpnessBar;
}

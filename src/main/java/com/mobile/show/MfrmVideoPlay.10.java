package com.mobile.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.mobile.TiandyLink.R;
import com.mobile.po.Channel;
import com.mobile.util.P2PClientTypes;

@SuppressLint({ "NewApi", "UseSparseArrays", "HandlerLeak", "SimpleDateFormat" })
public class MfrmVideoPlay extends Activity  implements
		View.OnTouchListener, View.OnClickListener, MdlgVideoEncrypt.MdlgVideoDecryptDelegate{

	// Starting values only; the tap handlers replace them with the display size before use.
	private int iScreenWidth = 320;
	private int iScreenHeight = 480;
	private int orientation = Configuration.ORIENTATION_LANDSCAPE;
	
	
	
	private  RelativeLayout layout_Vert;
	private  RelativeLayout layout_Hori;
	private boolean isHiding = false; 	
	
	private boolean PTZIsOpen = false; 
	private boolean ZoomisOpen = false;
	private ImageButton PTZCruise;
	private boolean PTZCruiseIsOpen = false;
	private int PTZ_Speed = 2;
	private String TAG = "MfrmVideoPlay";
	private int x_Space = 0;
	private int y_Space = 0;

	private Channel firstScreenPlayChannel = null;

	private int curScreenCount;
	


	
	public class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			Log.d(TAG,"onDown e.getX():"+e.getX()+" e.getX():"+e.getX());
			return super.onDown(e);
			
		}
		/** While zoom is open, dragging moves the zoomed picture opposite to the scroll distance. */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			boolean flag = false;
			
			// Returning false when zoom is closed leaves the scroll unconsumed.
			if (ZoomisOpen) {
				// Signs are flipped so the picture follows the finger.
				ZoomMove(-(int) distanceX, -(int) distanceY);
				flag = true;
			} 
			return flag;
		}
		/** Double tap: in multi-screen mode shows the tapped channel alone, in single-screen mode toggles zoom. */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// With PTZ open, double taps are swallowed so they neither change the layout nor
			// toggle zoom.
			if (PTZIsOpen) {
				return true;
			}else{
				if (curScreenCount !=1) {
					// A tap outside every channel returns null and leaves the screen count
					// unchanged.
					Channel playingChannel = getFocusChannelByDoubleClick(e.getRawX(),e.getRawY());
					if (playingChannel != null) {
						firstScreenPlayChannel = playingChannel;
						setScreenNum(1);						
					}
				}else if(curScreenCount == 1){
					// The flag is toggled before the surface is resized and the zoom is set, so
					// both calls see the new state.
					ZoomisOpen = !ZoomisOpen;
					setSurfaceviewLayoutSize(ZoomisOpen);
					ZoomSet(ZoomisOpen, e.getX(), e.getY());						
				}

			}
			return true;
		}

		/** With PTZ open outside landscape, a tap briefly moves the camera toward the tapped side. */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Log.d(TAG,"onSingleTapUp");
			Log.i("AAA", x_Space+":"+y_Space+":"+iScreenWidth+":"+iScreenHeight);
			// In landscape, or with PTZ closed, the tap is passed on unchanged.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				return super.onSingleTapUp(e);
			}else{
				if (!PTZIsOpen) {
					return super.onSingleTapUp(e);
				}else{
					if(firstScreenPlayChannel == null){
						Log.e(TAG, "playingChannel == null");
						return super.onSingleTapUp(e);	
					}else {
						// PTZControl is given getiNum() plus one, the same offset used in every
						// handler here.
						final int iChannelNo = firstScreenPlayChannel.getiNum()+1;
						// The display size is read again on each tap so the centre follows the
						// current orientation; this overwrites the iScreenWidth and iScreenHeight
						// fields.
						iScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
						iScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
						// These locals shadow the x_Space and y_Space fields, so the fields logged
						// above keep their initial values.
						int x_Space = (int) (e.getX() - iScreenWidth/2);
						int y_Space = (int) (e.getY() - iScreenHeight/2);
						// A tap exactly on the vertical centre would make y_Space zero and divide
						// by zero on the next line; it is forced to 1 instead.
						y_Space = y_Space == 0 ? 1 : y_Space;
						// Integer division on both sides. On a 480x800 portrait screen the right
						// side is 480/800 = 0, so a tap at (400,300) gives x 160, y -100, 160/100
						// = 1 > 0 and moves right. A tap at (250,700) gives x 10, y 300, 10/300 =
						// 0, not > 0, so it moves down.
						if (Math.abs(x_Space)/Math.abs(y_Space) > (iScreenWidth)/(iScreenHeight)) {
				
							if (x_Space > 0) {
								// GIFView.oritation codes used here: 1 left, 2 up, 3 right, 4
								// down, 0 none.
								GIFView.oritation = 3;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_RIGHT, PTZ_Speed, 0);  
							}else{
								GIFView.oritation = 1;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_LEFT, PTZ_Speed, 0); 		
							}
						
						}else{

							if (y_Space > 0) {
								GIFView.oritation = 4;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_DOWN, PTZ_Speed, 0);	
							}else{
								GIFView.oritation = 2;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_UP, PTZ_Speed, 0);					
							}

						}
						// A tap only nudges the camera: a stop is sent 500 ms later and the
						// GIFView direction is reset to 0.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0); 
								GIFView.oritation = 0;
							}
						}, 500);
					}
					return super.onSingleTapUp(e);
				}
			}
		}
	
		
		
		/** Confirmed single tap: moves the PTZ camera in portrait, otherwise shows or hides the control layout. */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			
			Log.d(TAG,"onSingleTapConfirmed");
			// Camera taps are handled only in portrait with PTZ open; any other confirmed tap
			// shows or hides the control layout for the current orientation.
			if (PTZIsOpen && orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					return true;
				}else{ 
					if(firstScreenPlayChannel == null){
						Log.e(TAG, "playingChannel == null");
						return true;	
					}else {
						final int iChannelNo = firstScreenPlayChannel.getiNum()+1;
						iScreenWidth = getWindowManager().getDefaultDisplay()
								.getWidth();
						iScreenHeight = getWindowManager().getDefaultDisplay()
								.getHeight();
						
						int x_Space = (int) (e.getX() - iScreenWidth / 2);
						int y_Space = (int) (e.getY() - iScreenHeight / 2);
						
						y_Space = y_Space == 0 ? 1 : y_Space;
						if (Math.abs(x_Space)/Math.abs(y_Space) > (iScreenWidth)/(iScreenHeight)) {
						
							if (x_Space > 0) {
								GIFView.oritation = 3;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_RIGHT, PTZ_Speed, 0);	
							}else{
								GIFView.oritation = 1;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_LEFT, PTZ_Speed, 0);	
							}
					
						}else{
			
							if (y_Space > 0) {
								GIFView.oritation = 4;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_DOWN, PTZ_Speed, 0);	
							}else{
								GIFView.oritation = 2;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_UP, PTZ_Speed, 0);				
							}

						}
						
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0); 
								GIFView.oritation = 0;
							}
						}, 500);
					}
				}

			}else if (isHiding) {
				if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
					layout_Vert.setVisibility(View.VISIBLE);
				}else{
					layout_Hori.setVisibility(View.VISIBLE);
				}
			}else{
				if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
					layout_Vert.setVisibility(View.INVISIBLE);
				}else{
					layout_Hori.setVisibility(View.INVISIBLE);
				}
			}
			// The flag flips after every confirmed tap, including those that moved the camera.
			isHiding = !isHiding;
			return true;
		}

		/** Long Press */
		@Override
		public void onLongPress(MotionEvent e) {
			Log.d(TAG,"onLongPress");
			// Unlike a tap, a long press starts a move with no delayed stop and leaves the GIFView
			// direction set.
			if (PTZIsOpen && orientation == Configuration.ORIENTATION_PORTRAIT) {

				if(firstScreenPlayChannel == null){
					Log.e(TAG, "playingChannel == null");
				}else {
					iScreenWidth = getWindowManager().getDefaultDisplay()
							.getWidth();
					iScreenHeight = getWindowManager().getDefaultDisplay()
							.getHeight();
					final int iChannelNo = firstScreenPlayChannel.getiNum()+1;
					
					int x_Space = (int) (e.getX() - iScreenWidth / 2);
					int y_Space = (int) (e.getY() - iScreenHeight / 2);
					y_Space = y_Space == 0 ? 1 : y_Space;
					if (Math.abs(x_Space)/Math.abs(y_Space) > (iScreenWidth)/(iScreenHeight)) {
						if (x_Space > 0) {
							GIFView.oritation = 3;
							PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_RIGHT, PTZ_Speed, 0);	
						}else{
							GIFView.oritation = 1;
							PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_LEFT, PTZ_Speed, 0);	
						}
					}else{
						if (y_Space > 0) {
							GIFView.oritation = 4;
							PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_DOWN, PTZ_Speed, 0);		
						}else{
							GIFView.oritation = 2;
							PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_UP, PTZ_Speed, 0);		
						}
					}
				}
				
			}
			
		}
	}

	
	/** Touch listener for the PTZ control buttons. */
	private class PTZBtnOnTouchListener implements View.OnTouchListener{

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			// Without a playing channel the touch is not consumed and no command is sent.
			if(firstScreenPlayChannel == null){
				Log.e(TAG, "firstScreenPlayChannel == null");
				return false;
			}else {
				final int iChannelNo = firstScreenPlayChannel.getiNum()+1;
				switch (v.getId()) {
				case R.id.PTZ_Up:
					if(firstScreenPlayChannel == null){
						Log.e(TAG, "playingChannel == null");
					}else {
						// DOWN and every MOVE resend the move command while the button is held; UP
						// or CANCEL sends the stop, so a cancelled gesture also halts the camera.
						if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
							PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_UP, PTZ_Speed, 0);	
						}else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
							PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0);	
						}
					}
					// Every direction, zoom and focus event ends with this call; only the cruise
					// button skips it.
					PTZCruiseIsClose(iChannelNo);
					break;
				case R.id.PTZ_Left:
					if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_LEFT, PTZ_Speed, 0);	
					}else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0);	
					}
					PTZCruiseIsClose(iChannelNo);
					break;
				case R.id.PTZ_Cruise:
					// Cruise toggles only on ACTION_UP. The icon and PTZCruiseIsOpen change only
					// when PTZControl returns true, so a failed command leaves the state as it
					// was.
					if (e.getAction() == MotionEvent.ACTION_UP) {
						if (PTZCruiseIsOpen) {
							if (PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0)) {
								PTZCruise.setBackgroundResource(R.drawable.ptz_change);
								PTZCruiseIsOpen = false;							
							}
						}else{
							if (PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_AUTO_SCAN, PTZ_Speed, 0)) {
								PTZCruise.setBackgroundResource(R.drawable.ptz_change_s);
								PTZCruiseIsOpen = true;							
							}	
						}
					}
					break;
				case R.id.PTZ_Right:
					if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_RIGHT, PTZ_Speed, 0);	
					}else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0);	
					}
					PTZCruiseIsClose(iChannelNo);
					break;
				case R.id.PTZ_Down:
					if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_DOWN, PTZ_Speed, 0);	
					}else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0);	
					}
					PTZCruiseIsClose(iChannelNo);
					break;
				case R.id.PTZ_decrease:
					if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_ZOOM_OUT, PTZ_Speed, 0);	
					}else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0);	
					}
					PTZCruiseIsClose(iChannelNo);
					break;
				case R.id.PTZ_increase:
					if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_ZOOM_IN, PTZ_Speed, 0);	
					}else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0);	
					}
					PTZCruiseIsClose(iChannelNo);
					break;
				case R.id.PTZ_focusDown:
					if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_FOCUS_OUT, PTZ_Speed, 0);	
					}else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0);	
					}
					PTZCruiseIsClose(iChannelNo);
					break;
				case R.id.PTZ_focusUp:
					if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_FOCUS_ON, PTZ_Speed, 0);	
					}else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
						PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0);	
					}
					PTZCruiseIsClose(iChannelNo);
					break;
				default:
					break;
				}
			}
			// The event is never reported as consumed, so the button still receives its own touch
			// handling.
			return false;
		}
	}
	
	
}

package com.mobile.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.po.SurfaceViewEx;
import com.mobile.util.DensityUtil;
import com.mobile.util.Enum.ConnType;
import com.mobile.util.Enum.DevType;
import com.mobile.util.P2PClientTypes;
import com.mobile.util.Values;
import java.util.Timer;

/**
 * <ul>
 * 直播界面：
 * 
 * <li>1、支持横竖屏切换。</li>
 * <li>2、支持画面多画面切换。</li>
 * <li>3、支持云台上下左右</li>
 * <li>4、支持画面手势放大、缩小。</li>
 * <li>5、支持对讲功能。</li>
 * <li>6、全屏时隐藏一些界面。</li>
 * </ul>
 * 
 */
@SuppressLint({"NewApi", "UseSparseArrays", "HandlerLeak", "SimpleDateFormat"})
public class MfrmVideoPlay extends Activity implements View.OnTouchListener, View.OnClickListener,
               MdlgVideoEncrypt.MdlgVideoDecryptDelegate {
	// Static, so it is shared by every instance; the talkback-loading and PTZ panels set it to 0.
	public static int flag=-1;
	private String TAG = "MfrmVideoPlay";//日志标志
	private int x_Down = 0;//手指刚按到屏幕上时x的坐标
	private int y_Down = 0;//手指刚按到屏幕上时y的坐标
	private int x_Space = 0;//x轴按下-移动的距离
	private int y_Space = 0;//y轴按下-移动的距离
	private int playfd = -1;//播放句柄
	private int logonHostfd = -1;//登陆句柄
	private Host host = null;//直播主机对象
	private Channel firstScreenPlayChannel = null;//记录画面上的第一个通道Channel对象
	private RelativeLayout layout_Parent;//根RelativeLayout布局
	private RelativeLayout layout_Hori;//横屏状态RelativeLayout布局
	private RelativeLayout layout_Vert;//竖屏状态RelativeLayout布局
	private RelativeLayout layout_Title;//标题栏RelativeLayout布局
	private SurfaceView surfaceview;//硬解码播放SurfaceView控件
	private TextView talkbackOnline_LoadingText;//正在加载文字TextView控件
	private ImageButton talkbackOnlineBtn;
	private LinearLayout talkback_LayoutFromXml;
	private LinearLayout btn_LayoutFromXml;
	private LinearLayout sharpness_LayoutFromXml;
	private RelativeLayout sharpness_SmartCardLayoutFromXml;
	private LinearLayout PTZControl_LayoutFromXml;
	private LinearLayout showmore_LayoutFromXml;
	private LinearLayout lay_Talkback_Btn;
	private LinearLayout lay_Showmore_Btn;
	private LinearLayout lay_PTZZone_Btn;
	private ImageView PTZ_Btn_Land;
	private Button playBack_Btn_Port;
	private Timer timers;
	private boolean isFromPublic;//是否播放公网设备
	
	private int curScreenCount;						//当前单屏分屏个数
	private int curPlayChanNum;						//总共播放通道数
	private boolean voiceIsOpen;							//当前是否开启音频
	
	private int iScreenWidth = 320;			// 屏幕宽
	private int iScreenHeight = 480;		// 屏幕高
	private int iSurfaceViewWidth;			// Surface宽
	private int iSurfaceViewHeight;		 	// Surface高
	private boolean PTZIsOpen = false;				//云台是否开启
	private boolean ZoomisOpen = false;				//缩放是否开启
	private boolean m_blScaleFactor = false;			//两指捏放
	private int PTZ_Speed = 2;// PTZ移动速度默认为2
	private ScaleGestureDetector m_scaleDetector;
	private GestureDetector m_gestureDetector;
	private int orientation = 2;// 显示为竖屏
	private ImageButton voice_Btn_port;//竖屏下的音频按钮
	private ImageButton voice_Btn_land;//横屏下的音频按钮
	private ImageView recoder_Btn_Land;//录像按钮
	private ImageView shortCut_Btn_Land;//截图按钮
	private GIFView gif_View;
	private TextView separate2Text,separate3Text;//显示更多中的两个分割线,9画面,16画面
	private ImageView showmore_Btn9,showmore_Btn16;
	
	private int getProgress;//当前SeekBar值
	
	/**
	 * 设置界面显示
	 */
	private void reShowTalkbackBtns() {
		talkbackChoosing = true;
		sharpnessChoosing = false;
		showmoreChoosing = false;
		settingSharpnessing = false;
		talkback_LayoutFromXml.setVisibility(View.VISIBLE);
		btn_LayoutFromXml.setVisibility(View.GONE);
		sharpness_LayoutFromXml.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.GONE);
		PTZControl_LayoutFromXml.setVisibility(View.GONE);
		playBack_Btn_Port.setVisibility(View.GONE);
		talkbackOnline_LoadingText.setVisibility(View.GONE);
		talkbackOnlineBtn.setVisibility(View.VISIBLE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.GONE);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 120));
		// This second LayoutParams replaces the first, so the panel is screen width by 100 dp.
		params3 = new LinearLayout.LayoutParams(Values.SCREEN_WIDTH,
				DensityUtil.dip2px(this, 100));
		talkback_LayoutFromXml.setLayoutParams(params3);
	}

	private void reShowTalkbackBtnsLoading(){
	    flag=0;
		// The loading state forces portrait before showing the talkback panel, with the loading
		// text shown in place of the talkback button.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		talkbackChoosing = true;
		sharpnessChoosing = false;
		showmoreChoosing = false;
		settingSharpnessing = false;
		talkback_LayoutFromXml.setVisibility(View.VISIBLE);
		btn_LayoutFromXml.setVisibility(View.GONE);
		sharpness_LayoutFromXml.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.GONE);
		PTZControl_LayoutFromXml.setVisibility(View.GONE);
		playBack_Btn_Port.setVisibility(View.GONE);
		talkbackOnline_LoadingText.setVisibility(View.VISIBLE);
		talkbackOnlineBtn.setVisibility(View.GONE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.GONE);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 120));
		params3 = new LinearLayout.LayoutParams(Values.SCREEN_WIDTH,
				DensityUtil.dip2px(this, 100));
		talkback_LayoutFromXml.setLayoutParams(params3);
	}
	private void reShowShowmoreBtns() {
		sharpnessChoosing = false;
		showmoreChoosing = true;
		talkbackChoosing = false;
		settingSharpnessing = false;
		talkback_LayoutFromXml.setVisibility(View.GONE);
		btn_LayoutFromXml.setVisibility(View.GONE);
		sharpness_LayoutFromXml.setVisibility(View.GONE);
		PTZControl_LayoutFromXml.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.VISIBLE);
		playBack_Btn_Port.setVisibility(View.GONE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.GONE);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
		        getWindowManager().getDefaultDisplay().getWidth(),
				DensityUtil.dip2px(this, 120));
		params3 = new LinearLayout.LayoutParams(
		        getWindowManager().getDefaultDisplay().getWidth(),
				DensityUtil.dip2px(this, 120));
		
		//DDNS主机才显示9画面和16画面按钮
		if(host.getiConnType() == ConnType.DDNS.getValue()){
            showmore_Btn9.setVisibility(View.VISIBLE);
            showmore_Btn16.setVisibility(View.VISIBLE);
            separate2Text.setVisibility(View.VISIBLE);
            separate3Text.setVisibility(View.VISIBLE);
		}
		showmore_LayoutFromXml.setLayoutParams(params3);
	}

	private void reShowPTZControlBtns() {
	    flag=0;
		
        sharpnessChoosing = false;
		showmoreChoosing = false;
		settingSharpnessing = false;
		btn_LayoutFromXml.setVisibility(View.GONE);
		sharpness_LayoutFromXml.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.GONE);
		PTZControl_LayoutFromXml.setVisibility(View.VISIBLE);
		playBack_Btn_Port.setVisibility(View.GONE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.GONE);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 120));
		// Only this second LayoutParams is applied: display width by full parent height.
		params3 = new LinearLayout.LayoutParams(
		        getWindowManager().getDefaultDisplay().getWidth(),
		        LinearLayout.LayoutParams.MATCH_PARENT);
		PTZControl_LayoutFromXml.setLayoutParams(params3);
	}

	/**
	 * 右滑屏动作(上一页，替换主机每个分屏播放器播放的画面)
	 */
	public boolean rightSlip() {
		if (null == host) {
			Log.d(TAG, "host == null");
			return false;
		}

		if (0 == host.getChannels().size()) {
			Log.d(TAG, "host.getChannels().size() == 0");
			return false;
		}

		// 如果用户滑动之前的画面包含第一个通道，则显示“已经是第一页，无法切换”
		if (null == firstScreenPlayChannel) {
			Log.d(TAG, "firstScreenPlayChannel == null");
			return false;
		} else if (firstScreenPlayChannel.getiNum() == 0) {
			Toast toast = Toast.makeText(MfrmVideoPlay.this,
					getResources().getString(R.string.cur_is_first_page),
					Toast.LENGTH_SHORT);
			toast.show();
			return true;
		}
		// 非P2P混合通道且正在播放时，先停止播放
		if(!(isNeedLinkMixChannel() && host.getiConnType()==ConnType.P2P.getValue()) && playfd != -1) {
			if(!stopPlay()) {				
				Log.e(TAG, "!stopPlay()");
				return false;
			}						
		}
		
        //当前若没有登入主机
        if(logonHostfd == -1) {
            if(!loginHost()) {
                Log.d(TAG, "!loginHost()");
            }
            return false;
        }
        else if(BusinessController.getInstance().sdkIsLogon(logonHostfd)!=0) {
        	Toast toast = Toast.makeText(MfrmVideoPlay.this,
					getResources().getString(R.string.host_not_online),
					Toast.LENGTH_SHORT);
			toast.show();
			return false;
        }
       
		int curScreen = 0;
		// If the host has no more channels than the screen count, everything fits on one page, so
		// paging always returns to channel 0.
		if (host.getiChannelCount() <= curScreenCount) {
			curPlayChanNum = host.getiChannelCount();
			curScreen = 0;
			firstScreenPlayChannel = host.getChannels().get(curScreen);
		} else {
			curPlayChanNum = curScreenCount;
			// 当前滑动后的第一通道号
			curScreen = firstScreenPlayChannel.getiNum() - curScreenCount;
			if (curScreen < 0) {
				curScreen = 0;
			}

			firstScreenPlayChannel = host.getChannels().get(curScreen);
		}

		if (null == firstScreenPlayChannel) {
			Toast toast = Toast.makeText(MfrmVideoPlay.this,
					getResources().getString(R.string.get_channel_err),
					Toast.LENGTH_SHORT);
			toast.show();
			return false;
		}

		// 如果是P2P主机，设置新画面，不用重连直播
        if(isNeedLinkMixChannel() && host.getiConnType()==ConnType.P2P.getValue()) {
            if(!setChannelMix(curScreenCount)) {
                Log.d(TAG, "!setChannelMix");
                return false;
            }
        }
        else {             
            if(!stopPlay()) {              
                Log.e(TAG, "!stopPlay()");
                return false;
            }
            
            // A failed startPlay is only logged; the slide still returns true because the page
            // index has already moved.
            if(!startPlay(firstScreenPlayChannel)) {
                Log.d(TAG, "!startPlay(firstScreenPlayChannel)");
            }
        }

		return true;
	}

	/**
	 * 左滑动作(下一页：替换每个分屏播放器正在播放的画面)
	 */
	@SuppressLint("ClickableViewAccessibility")
	public boolean leftSlip() {
		if (null == host) {
			Log.d(TAG, "host == null");
			return false;
		}

		if (0 == host.getChannels().size()) {
			Log.d(TAG, "host.getChannels().size() == 0");
			return false;
		}

		if (null == firstScreenPlayChannel) {
			Log.d(TAG, "firstScreenPlayChannel == null");
			return false;
		}

		// 如果用户滑动之前的画面是已经是最后一页,则显示“已经是最后一页，无法滑动”
		if (firstScreenPlayChannel.getiNum() + curPlayChanNum >= host
				.getiChannelCount()) {
			Toast toast = Toast.makeText(MfrmVideoPlay.this,
					getResources().getString(R.string.cur_is_last_page),
					Toast.LENGTH_SHORT);
			toast.show();
			return true;
		}

		// 非P2P混合通道且正在播放时，先停止播放
        if(!(isNeedLinkMixChannel() && host.getiConnType()==ConnType.P2P.getValue()) && playfd != -1) {
            if(!stopPlay()) {               
                Log.e(TAG, "!stopPlay()");
                return false;
            }                       
        }
        
        //当前若没有登入主机
        if(logonHostfd == -1) {
            if(!loginHost()) {
                Log.d(TAG, "!loginHost()");
            }
            return false;
        }
        else if(BusinessController.getInstance().sdkIsLogon(logonHostfd)!=0) {
        	Toast toast = Toast.makeText(MfrmVideoPlay.this,
					getResources().getString(R.string.host_not_online),
					Toast.LENGTH_SHORT);
			toast.show();
			return false;
        }

		// 下一窗口播放的第一个通道号
		int curScreen = 0;
		if (host.getiChannelCount() <= curScreenCount) {
			curPlayChanNum = host.getiChannelCount();
			curScreen = 0;
			firstScreenPlayChannel = host.getChannels().get(curScreen);
		} else {
			curPlayChanNum = curScreenCount;
			curScreen = firstScreenPlayChannel.getiNum() + curScreenCount;
			// 如果下一页超出总通道个数，则下一页显示最后curScreenCount个通道
			if (firstScreenPlayChannel.getiNum() + curScreenCount
					+ curScreenCount > host.getiChannelCount()) {
				firstScreenPlayChannel = host.getChannels().get(
						host.getiChannelCount() - curScreenCount);
			} else {
				firstScreenPlayChannel = host.getChannels().get(curScreen);
			}
		}

		if (null == firstScreenPlayChannel) {
			Toast toast = Toast.makeText(MfrmVideoPlay.this,
					getResources().getString(R.string.get_channel_err),
					Toast.LENGTH_SHORT);
			toast.show();
			return false;
		}
		
        // 如果是P2P主机，设置新画面，不用重连直播
        if(isNeedLinkMixChannel() && host.getiConnType()==ConnType.P2P.getValue()) {
            if(!setChannelMix(curScreenCount)) {
                Log.d(TAG, "!setChannelMix");
                return false;
            }
        }
        else {             
            if(!stopPlay()) {              
                Log.e(TAG, "!stopPlay()");
                return false;
            }
            
            if(!startPlay(firstScreenPlayChannel)) {
                Log.d(TAG, "!startPlay(firstScreenPlayChannel)");
            }
        }			

		return true;
	}

	private boolean sharpnessChoosing = false;
	private boolean showmoreChoosing = false;
	private boolean talkbackChoosing = false;
	private boolean settingSharpnessing = false;

	public boolean sharpnessOnTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if(null != host) {
				// The sharpness value is applied only when the finger lifts, using the last
				// SeekBar value stored in getProgress.
				setFluent(getProgress, host.getStrId());
			}
			break;
		default:
			break;
		}
		return true;
	}


	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		switch (v.getId()) {
		// 在横屏状态，多画面手势滑动事件
		case R.id.realplay_layout:
			// The scale detector always sees the event first. If the gesture detector consumes it,
			// the manual down/move/up handling below is skipped.
			m_scaleDetector.onTouchEvent(ev);
			boolean result = m_gestureDetector.onTouchEvent(ev);
			if (result) {
				return true;
			}
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 当手指刚刚按到屏幕上时x、y的坐标
				Log.i(TAG, "ONTOUCH_DOWN");
				this.x_Down = (int) ev.getX();
				this.y_Down = (int) ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				Log.i(TAG, "ONTOUCH_MOVE");
				// 手指在屏幕上移动时x/y对应屏幕上的坐标
				x_Space = (int) (ev.getX() - x_Down);
				y_Space = (int) (ev.getY() - y_Down);
				// Forced to 1 so the |x|/|y| ratio below never divides by zero when the finger
				// moves purely sideways.
				if (y_Space == 0)
					y_Space = 1;
				if (PTZIsOpen == true) {
					// PTZ dragging works only outside portrait (orientation 2) and only while no
					// two-finger pinch is active.
					if (orientation != 2 && !m_blScaleFactor) {
						if (null == firstScreenPlayChannel) {
							Log.e(TAG, "playingChannel == null");
							break;
						}
						// PTZ commands take a channel number one higher than getiNum(), so index 0
						// is sent as 1.
						int iChannelNo = firstScreenPlayChannel.getiNum() + 1;
						// A move starts PTZ only once either axis passes 50 pixels. The
						// non-short-circuit | evaluates both comparisons, which has no side effect
						// here.
						if (Math.abs(x_Space) > 50 | Math.abs(y_Space) > 50) {
							// Both divisions are integer divisions. With the default 320x480 the
							// right side is 320/480 = 0, so any drag with |x| >= |y| counts as
							// horizontal. For example, x=60, y=40 gives 60/40 = 1 > 0, so it pans
							// right or left.
							if (Math.abs(x_Space) / Math.abs(y_Space) > iScreenWidth
									/ iScreenHeight) {
								if (x_Space > 0) {
									// GIFView.oritation picks the arrow shown: 1 left, 2 up, 3
									// right, 4 down, and 0 clears it on release.
									GIFView.oritation = 3;
									PTZControl(iChannelNo,
											P2PClientTypes.PTZ_CMD_MOVE_RIGHT,
											PTZ_Speed, 0);
									// Returning false while PTZ is on leaves the move for other
									// handlers, and no page slip is started.
									return false;
								}
								GIFView.oritation = 1;
								PTZControl(iChannelNo,
										P2PClientTypes.PTZ_CMD_MOVE_LEFT,
										PTZ_Speed, 0);
								return false;
							}
							if (y_Space > 0) {
								GIFView.oritation = 4;
								PTZControl(iChannelNo,
										P2PClientTypes.PTZ_CMD_MOVE_DOWN,
										PTZ_Speed, 0);
								return false;
							}
							GIFView.oritation = 2;
							PTZControl(iChannelNo,
									P2PClientTypes.PTZ_CMD_MOVE_UP,
									PTZ_Speed, 0);
							return false;
						}
					}
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
				Log.i(TAG, "ONTOUCH_UP");
				// While zoom is on, lifting the finger neither stops PTZ nor changes page.
				if (ZoomisOpen == true) {
					return false;
				}
				if (PTZIsOpen == true) {
					// Clearing the pinch flag here lets the next single-finger drag drive PTZ
					// again.
					if(m_blScaleFactor == true){
						m_blScaleFactor = false;
					}
					if (orientation != 2) {
						if (null == firstScreenPlayChannel) {
							Log.e(TAG, "playingChannel == null");
							break;
						}
						int iChannelNo = firstScreenPlayChannel.getiNum() + 1;
						// Every PTZ drag ends with a STOP on release, otherwise the camera keeps
						// moving.
						PTZControl(iChannelNo,
								P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0);
						GIFView.oritation = 0;
					}
					return false;
				}
				// A release that ends a pinch is swallowed so it is not read as a page swipe.
				if(m_blScaleFactor){
					m_blScaleFactor = false;
					return false;
				}
				
				// 水平滑动超过180像素时切换画面
				x_Space = (int) (ev.getX() - x_Down);
				y_Space = (int) (ev.getY() - y_Down);
				// Recomputed from the release point. A swipe must exceed 180 pixels: right goes to
				// the previous page, left to the next.
				if (x_Space > 180) {// X轴向右移动
					this.rightSlip();
					drawFocusRect(firstScreenPlayChannel.getiNum(),
							curScreenCount);
				} else if (x_Space < -180) {// X轴向左移动
					this.leftSlip();
					drawFocusRect(firstScreenPlayChannel.getiNum(),
							curScreenCount);
				}
				break;
			default:
				Log.d(TAG, "default "+ev.getAction());
				break;
			}
			break;
		default:
			Log.d(TAG, "default"+v.getId());
			break;
		}
		return true;
	}
	
	//缩放后移动图片
	@SuppressLint("NewApi")
	public void ZoomMove(int xMove,int yMove){
		SurfaceViewEx svex = BusinessController.getInstance().getSurfaceViewEx(surfaceview.getId());
		if(svex == null){ return; }
				
		// The limits are zero or negative when the zoomed picture is larger than the surface. The
		// offset is clamped to [limit, 0], so the picture edge never comes inside the view. For
		// example, a 1000-wide surface with a 2000-wide picture allows x from -1000 to 0.
		int x_limit = iSurfaceViewWidth - svex.getWidth();
		int y_limit = iSurfaceViewHeight - svex.getHeight();
		
		int x_Pre = svex.getX();
		int y_Pre = svex.getY();
		
		int x_After = x_Pre + xMove ;
		int y_After = y_Pre + yMove ;
		
		if(x_After >= 0){ x_After = 0;}
		if(y_After >= 0){ y_After = 0;}
		// Applied after the 0 clamp, so if the picture is smaller than the surface (limit > 0) the
		// limit wins.
		if(x_After <= x_limit) {x_After = x_limit;}
		if(y_After <= y_limit) {y_After = y_limit;}
		
		svex.setX(x_After);
		svex.setY(y_After);
	}

	/**
	 * 设置竖屏配置及全屏显示时的设置
	 */
	public void setOrientation_Port() {
		// Zoom is reset and the surface resized before the orientation request, so the new layout
		// starts unzoomed.
		ZoomisOpen = false;
		setSurfaceviewLayoutSize(ZoomisOpen);
		ZoomSet(ZoomisOpen, 0, 0);
		changeFULLSCREEN(false);
		// Any running timer is cancelled and dropped on each orientation change.
		if(timers!=null){
			timers.cancel();
			timers = null;
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏设置
		layout_Hori.setVisibility(View.VISIBLE);
		layout_Vert.setVisibility(View.INVISIBLE);
		layout_Title.setVisibility(View.VISIBLE);
		orientation = 2;// 显示为竖屏
		gif_View.setVisibility(View.INVISIBLE);
		PTZ_Close();
		RelativeLayout.LayoutParams btn_Params = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(this, 40), RelativeLayout.LayoutParams.MATCH_PARENT);
		btn_Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
 		//受到主机属性控制的按钮
		boolean isP2p = host.getiConnType() == ConnType.P2P.getValue();
		if(isP2p){
			if(!host.isTalkEnable())
				lay_Talkback_Btn.setVisibility(View.GONE);
			
			if(!host.isVcEnable())
				lay_Showmore_Btn.setVisibility(View.GONE);
		}	
		if(voiceIsOpen)
			voice_Btn_port.setBackgroundResource(R.drawable.sound);
		else
			voice_Btn_port.setBackgroundResource(R.drawable.sound_d);
		//设置分屏布局
		changeOrientationSet();
		closeTalkback();
		
	}
	
	public void setOrientation_Land() {
		if (null == host) {
			Log.d(TAG, "host == null");
			return;
		}
		ZoomisOpen = false;
		setSurfaceviewLayoutSize(ZoomisOpen);
		ZoomSet(ZoomisOpen, 0, 0);
		changeFULLSCREEN(true);
		if(timers!=null){
			timers.cancel();
			timers = null;
		}
		
		layout_Title.setVisibility(View.GONE);
		PTZ_Close();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏设置
		LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) layout_Parent
				.getLayoutParams();
		parentParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		parentParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		parentParams.setMargins(0, 0, 0, 0);
		layout_Parent.setLayoutParams(parentParams);
		layout_Hori.setVisibility(View.INVISIBLE);
		layout_Vert.setVisibility(View.VISIBLE);
		orientation = 1;// 显示为横屏
		RelativeLayout.LayoutParams btn_Params = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(this, 40), RelativeLayout.LayoutParams.MATCH_PARENT);
		btn_Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		playBack_Btn_Port.setVisibility(View.GONE);
		// A first channel number past the host's channel count means that window is not playing,
		// so recording and screenshot are hidden.
		if((null != firstScreenPlayChannel) && (null != host) && (firstScreenPlayChannel.getiNum() > host.getChannels().size())) {
			//画面上的第一个通道号如果没有对应这个主机上的没有通道,说明这个窗口是没有播放的,故不能显示录像和截图图标
			shortCut_Btn_Land.setVisibility(View.INVISIBLE);
			recoder_Btn_Land.setVisibility(View.INVISIBLE);
		} else {
			shortCut_Btn_Land.setVisibility(View.VISIBLE);
			recoder_Btn_Land.setVisibility(View.VISIBLE);	
		}

		if(isFromPublic) {	//公网设备全屏下不需要显示对讲按钮
			lay_Talkback_Btn.setVisibility(View.GONE);
		} else {
			lay_Talkback_Btn.setVisibility(View.VISIBLE);
		}
		
		// P2P smart cameras get no PTZ controls in landscape. Public devices get no PTZ zone and
		// no talkback.
		if( (host.getiConnType() == ConnType.P2P.getValue()) && 
				(host.getiDevTypeId() == DevType.SmartCamera.getValue()) ) {
			PTZControl_LayoutFromXml.setVisibility(View.GONE);
			lay_PTZZone_Btn.setVisibility(View.GONE);
			PTZ_Btn_Land.setVisibility(View.GONE);
		} else {
			if(isFromPublic) {	//公网设备全屏下不需要显示云台
				lay_PTZZone_Btn.setVisibility(View.GONE);
			} else {
				lay_PTZZone_Btn.setVisibility(View.VISIBLE);
			}
		}
		
        if(voiceIsOpen)
        	voice_Btn_land.setBackgroundResource(R.drawable.sound);
        else
        	voice_Btn_land.setBackgroundResource(R.drawable.sound_d);
        //设置分屏布局
  		changeOrientationSet();
  		// Talkback is closed on every orientation switch after the split layout is rebuilt.
  		closeTalkback();
  		
	}

}

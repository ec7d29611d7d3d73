/*
 * Shows live video from one host and lets the user control it. The host is logged on through
 * BusinessController, a thumbnail strip of its channels is built once a login-success event
 * arrives, and real-time playback is opened on a SurfaceView. Login and the owner check run on
 * worker threads. SDK events come back through MainNotifyCallback, task replies come through
 * MessageCallBack, and timer tasks post to the UI handler to show the bit rate, refresh thumbnails
 * and pace PTZ commands. Shared state is a set of SDK handles where -1 means none, plus the
 * current split count and the first channel on screen; play needs a valid logon handle.
 */
package com.mobile.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.controller.MdlgVideoEncryptController;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.jni.ChannelNum;
import com.mobile.jni.Client_DVR_TIME;
import com.mobile.jni.Client_PTZ_Command;
import com.mobile.jni.ConfigChannelMix;
import com.mobile.jni.LogonHostInfo;
import com.mobile.jni.RealPlayInfo;
import com.mobile.jni.TalkInfo;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.po.SurfaceViewEx;
import com.mobile.util.AudioControl;
import com.mobile.util.CustomUtils;
import com.mobile.util.DensityUtil;
import com.mobile.util.Enum.ConnType;
import com.mobile.util.Enum.DevType;
import com.mobile.util.ExitApplication;
import com.mobile.util.ImageLoader;
import com.mobile.util.NetworkMonitor;
import com.mobile.util.P2PClientTypes;
import com.mobile.util.TimeShow;
import com.mobile.util.Values;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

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
@SuppressLint({ "NewApi", "UseSparseArrays", "HandlerLeak", "SimpleDateFormat"})
public class MfrmVideoPlay  extends Activity implements View.OnTouchListener, View.OnClickListener,MdlgVideoEncrypt.MdlgVideoDecryptDelegate{
	private static final int MIN_TOUCH_WIGHT = 100;
	private static final int Move_AUDIO_UP_DOWN_WIGHT = 10;
	private static final int Move_AUDIO_LEFT_RIGHT_WIGHT = 20;
	// Horizontal drag distance in pixels, measured from ACTION_DOWN to ACTION_UP in onTouch,
	// beyond which a swipe pages to the previous or next group of channels.
	private static final int Move_LEFT_RIGHT_WIGHT = 180;
	// Smallest horizontal scroll step, in pixels, that SharpnessBarDetectorListener turns into a
	// change of sharpness progress.
	private static final int Move_SharpnessBar_LEFT_RIGHT_WIGHT = 5;
	// Number of rate ticks the handler skips between refreshes of the rate text; with 2 the text
	// changes on every third one-second tick.
	private static final int SHOW_RATE_INTERVAL = 2;
	// Direction codes written to GIFView.oritation when a PTZ move is sent; 0 is written when the
	// movement stops.
	public static final int TO_UP      = 2;  //向上滑动
	public static final int TO_RIGHT   = 3;  //向右滑动
	public static final int TO_DOWN    = 4;  //向下滑动
	public static final int TO_LEFT    = 1;  //向左滑动
	public static final int TO_LEFTUP   = 5;  //向左上滑动
	public static final int TO_RIGHTUP  = 6;  //向右上滑动
	public static final int TO_RIGHTDOWN= 7;  //向右下滑动
	public static final int TO_LEFTDOWN = 8;  //向左下滑动
	// Static, so the value survives between instances; startPlay records the strip's vertical
	// scroll here and changeChanellLayout reuses it when it scrolls horizontally.
	private static int channelStripScrollY = 0;// 通道滚动条的滚动位置
	// Provisional screen size; getScreenSize, initVaraible and the tap handlers overwrite it with
	// the real display size.
	private int iScreenWidth = 320; // 屏幕宽度
	private int iScreenHeight = 480; // 屏幕高度
	// Layout chosen by setOrientation_Port or setOrientation_Land, which PTZ and tap handling
	// test; it is not read from the sensor.
	private int orientation = Values.ORIENTATION_PORT;
	
	private RelativeLayout	layout_Parent = null;//根RelativeLayout布局
	private RelativeLayout  layout_Port = null;//竖屏状态RelativeLayout布局
	private RelativeLayout  layout_Land = null;//横屏状态RelativeLayout布局
	
	  //竖屏界面
	private ImageButton back_Btn_Port = null;//返回
	private ImageButton recoder_Btn_Port = null;//录像
	private ImageButton PTZ_Btn_Port = null;//PTZ
	private ImageView full_Btn_Port = null;//全屏按钮
	private ImageView stop_Btn_Port = null;//播放
	private RelativeLayout layout_Title = null;//title
	private LinearLayout showmore_LayoutFromXml;//从XML中解析出的布局[showMore]
	private RelativeLayout sharpness_SmartCardLayoutFromXml = null;
	private  LinearLayout sharpnessImgBtn_High_layout = null;
	private  LinearLayout sharpnessImgBtn_Low_layout = null;
	private  SeekBar sharpnessBar = null;
	private  ImageButton sharpnessImgBtn_High= null; 
	private  ImageButton sharpnessImgBtn_Low = null;
	private RelativeLayout sharpness_DDNSLayoutFromXml = null;
	private  ImageButton setting_sharpnessLow_ImgBtn = null;
	private  ImageButton setting_sharpnessHigh_ImgBtn = null;
	private LinearLayout sharpnessConsole_Layout;//从XML中解析出的布局［码流控制台］
	private LinearLayout talkback_LayoutFromXml;//从XML中解析出的布局[talkback]
	private LinearLayout sharpness_LayoutFromXml;//从XML中解析出的布局[sharpness]
	private LinearLayout lay_Showmore_Btn;//showmore
	private LinearLayout lay_Capture_Btn;
	private LinearLayout lay_Recoder_Btn;
	private LinearLayout lay_Talkback_Btn;
	private LinearLayout lay_Sharpness_Btn;
	private LinearLayout lay_PTZZone_Btn;
	private Button playBack_Btn_Port = null;//回放
	private LinearLayout videoGradeLayout_Port = null;//显示VideoGrade
	private LinearLayout videoGradeLayout_Land = null;
	private LinearLayout btn_Layout_Port = null;
	private HorizontalScrollView channel_Layout_Hor = null;
	private LinearLayout channel_Layout_Port = null;
	private HorizontalScrollView horizontalScrollView = null;
	private LinearLayout videopwdlinear = null;
	private TextView videoGradeText_Port = null;//videoGradeText
	private ImageView showmore_Btn1 = null;
	private ImageView showmore_Btn4 = null;
	private ImageView showmore_Btn9 = null;
	private ImageView showmore_Btn16 = null;
	private ImageButton showmore_Btn_Port = null;//showmore
	private ImageButton capture_Btn_Port = null;//抓图
	private ImageButton sharpness_Btn_Port = null;//码流控制
	private ImageButton talkback_Btn_Port = null;//talkback
	private TextView talkbackOnline_LoadingText= null;//正在加载文字TextView控件
	private ImageButton talkbackOnlineBtn= null;
	private LinearLayout btn_LayoutFromXml ;//从XML中解析出的布局
	private RelativeLayout realplayLayout  = null;
	private  SurfaceView  surfaceview = null;//硬解码播放SurfaceView控件
	private  ScrollBarView scrollBarView = null;
	private ImageButton voice_Btn_port = null;//竖屏下的音频按钮
	private LinearLayout  PTZControl_LayoutFromXml;//从XML中解析出的布局
	private  ImageButton PTZUp = null;
	private  ImageButton PTZDown = null;
	private  ImageButton PTZLeft = null;
	private  ImageButton PTZRight = null;
	private  ImageButton PTZCruise = null;// 云台巡航按钮
	private  ImageButton PTZIncrease = null;
	private  ImageButton PTZDecrease = null;
	private  ImageButton PTZFocusUp = null;
	private  ImageButton PTZFocusDown = null;
	private  CircleProgressBarView videoLoading = null;
	private  GIFView gif_View;
	// Console view shared through MfrmResoRationSetting.getInstance; startPlay refreshes its
	// values whenever it already exists.
	public  MfrmResoRationSetting setting  = null;
	private static final int SMARTIPC_DEFAULT_BIT_RATE = 512;
	private static final int SMARTIPC_DEFAULT_FRAME_RATE = 15;
	private static final int SMARTIPC_DEFAULT_IFRAME_RATE = 60;
	private static final int SMARTIPC_DEFAULT_VIDEO_SIZE = 9;
	private static final int NO_VC_CHANNEL_DEFAULT_BIT_RATE = 512;
	private static final int NO_VC_CHANNEL_DEFAULT_FRAME_RATE = 10;
	private static final int NO_VC_CHANNEL_DEFAULT_IFRAME_RATE = 10;
	private static final int NO_VC_CHANNEL_DEFAULT_VIDEO_SIZE = 9;
	private LinearLayout space;
	private  AudioManager audioManager;
	private NetworkMonitor networkMonitor;
	private Configuration newConfig;
	// Last sharpness slider value; it is sent to the device by setFluent when the finger lifts.
	private int sharpnessProgress = 0;//当前SeekBar值
	// Upper bound that SharpnessBarDetectorListener uses when it clamps the progress.
	private int ProgressMax = 60;
	private  CircleProgressBarView circleProgressBarView;//码流进度条显示
	// True while a confirmed tap has hidden the control layout; onSingleTapConfirmed flips it.
	private  boolean isHiding=false;
	private ImageView recoder_Btn_Land;//录像
	private ImageView shortCut_Btn_Land;//截屏
	private ImageView stop_Btn_Land;//停止
	private ImageButton voice_Btn_land;//声音
	private ImageView full_Btn_Land;//全屏按钮
	private ImageView PTZ_Btn_Land;//PTZ
	// Set by EVENT_REALPLAY_START and the related play events, cleared by startPlay; the sound
	// toggles and the owner-task stop both require it.
	private boolean isStartPlay = false;// 有无收到播放回调
	private boolean PTZIsOpen = false;				//云台是否开启
	private boolean ZoomisOpen = false;				//缩放是否开启
	// Pinch factors: the running factor is compared with the value at pinch start to choose zoom
	// in or out, and m_blScaleFactor marks a pinch in progress so the finger lift that follows is
	// not taken as a swipe.
	private  float m_flScaleFactor = 1.f;
	private float m_flBeginScaleFactor = 1.f;
	private boolean m_blScaleFactor = false;			//两指捏放
	private  GestureDetector m_gestureDetector;
	private  ScaleGestureDetector m_scaleDetector;
	// Set when an auto-scan command succeeds; any manual PTZ button or stopPlay clears it.
	private  boolean PTZCruiseIsOpen = false;//PTZ巡航是否打开
	// Speed sent with every PTZ command.
	private int PTZ_Speed = 2;// PTZ移动速度默认为2
	// Panel flags read by goback and onKeyDown to decide what Back closes. reShowBtns clears them
	// all, and the other panel methods set their own flag and clear the rest, except the PTZ
	// panel, which sets none and leaves talkbackChoosing unchanged.
	private boolean sharpnessChoosing = false;//调节清晰度面板是否打开
	private  boolean showmoreChoosing = false;//更多面板是否打开
	private boolean talkbackChoosing = false;// 当选择对讲频道时是为true
	private boolean settingSharpnessing = false;//拖拽调节清晰度面板是否打开
	private  boolean isCloseVoice = false;
	private GestureDetector m_SharpnessBarDetector;// 清晰度调节手势
	private  List<LinearLayout> channelLayoutList = new ArrayList<LinearLayout>();
	// Width of one strip tile in pixels, computed in changeChanellLayout.
	private  static int list_W = 0;
	/** 缩小手势 */
	public static int REDUCE_GESTURE = 1;
	/** 放大手势 */
	public static int ZOOM_GESTURE = 2;
	// Panel state: -1 for the main button row, set to 0 by several panel methods while a panel is
	// shown.
	public static int flag = -1;
	private Client_DVR_TIME start_time;
	private Client_DVR_TIME        end_time;
	private String TAG = "MfrmVideoPlay";//日志标志
	private int x_Down = 0;//手指刚按到屏幕上时x的坐标
	private int y_Down = 0;//手指刚按到屏幕上时y的坐标
	private int x_Space = 0;//x轴按下-移动的距离
	private int y_Space = 0;//y轴按下-移动的距离
	// SDK handles for play, talk, recording, logon and the maintenance query; -1 means none is
	// open.
	private int playfd = -1;// 播放打开的句柄
	private int talkfd = -1;
	private int recoderfd = -1;
	private int logonHostfd = -1;// 登陆主机的句柄
	private int maintainFd = -1;
	// True until the first login event of a session has been handled; timer() sets it again so the
	// retry's event is handled the same way.
	private boolean isInitlogonMsg = true;//是否是第一次登录
	// Task handle of the current multi-view request; MessageCallBack matches replies against it.
	private int setMixChannelfd = -1;//上报多窗播放fd
	/**
	 * Host
	 */
	private Host host = null;// 传递过来的参数中的host
	private Channel firstScreenPlayChannel = null;// 一画面通道
	// Cached fluency settings of the playing channel, loaded by getFluent and changed by
	// setFluent, saveSharpness and the low/high buttons.
	private int curFluentStream = Values.SUB_STREAM;// 当前流畅度状态
	private int curFluentQuality = 2;
	private int curFluentPos = 2;
	private int curFluentVideoSize = 0; //当前分辨率
	private int curFluentFrameRate = 0;    //当前帧率
	private int curFluentBitRate = 0;//当前码率
	private final  int MULTI_SCREEN_ONE = 1;
	private final  int MULTI_SCREEN_FOUR = 4;
	private final int MULTI_SCREEN_NINE = 9;
	private final int MULTI_SCREEN_SIXTEEN = 16;
	// Number of views per screen: 1, 4, 9 or 16.
	private int curScreenCount = MULTI_SCREEN_ONE;// 几画面
	// Number of channels on the current page; it is smaller than curScreenCount when the host has
	// fewer channels than the split.
	private int curPlayChanNum = 1;						//总共播放通道数
	private Channel curChannel;
	// Channel used for capture names, recording names and the owner id of records; set by
	// startPlay and by the record-status event.
	private Channel currentSelectChannel;// 当前选择的通道
	// True between a successful openTalkback and closeTalkback; the sound buttons and startPlay
	// check it before touching the live sound.
	private boolean talkbackIsOpen = false;// 对讲打开状态，初始为false
	private boolean recoderIsOpen = false;   //录像是否已打开
	// The user's sound choice, applied again by startPlay and by the orientation setters.
	private boolean voiceIsOpen = true;							//当前是否开启音频
	private final int WHITE_TEXT_COLOR = 0xFFFFFFFF;
	private final int BLACK_TEXT_COLOR = 0xFF000000;
	private final int TEXT_SIZE_DEF = 14;
	private AudioControl audioControl = null;
	
	private int show_rate_count=0;// 点击状态提示 Count
	/**是否是老设备**/
	private boolean isOldDevice = false;// 是否是旧设备
	/**是否接收到回复实效视频流数据**/
	private boolean isRecvRealDate = false;  //是否收到码流
	
	private MediaPlayer mMediaAudioPlayer = null;
	private String recordFileName;
	private boolean iRecoverVideo = false;  //从回看界面、软解码视频回到视频播放界面
	private boolean isFromPublic = false;//是否播放公网设备
	
	private final int TIME = 2000;
	private final int TIMER = 2000;
	// Delay in milliseconds (10 s) before sipRegFailedTimer reports a network change to the SDK.
	private final int SIP_REG_TIMER = 10*1000;
	// Pending timer that re-enables sensor orientation; each orientation change cancels it.
	private Timer timers;
	// One-second rate poll, alive from startPlay until a successful stopPlay.
	private Timer tmrRxBytes;
	private Timer sipRegTimer;
	// Registered with BusinessController in onCreate and onResume, and cleared in onDestroy.
	private MainNotifyCallback sdkNotifyCallback = null;
	// Magnification used by ZoomSet for double-tap zoom.
	private float zoomScale=2.f;
	
	// Strip tiles keyed by channel list index. Child 0 is the thumbnail, child 1 the frame image
	// that marks on-screen channels, child 2 the caption.
	private Map<Integer, RelativeLayout> channelViewParents =  new HashMap<Integer, RelativeLayout>();// 切换后的view集合
	// Single-view thumbnail capture timer; the first successful capture cancels it.
	private Timer tmCapture = null;// 定时抓图定时器
	// Set after a capture or a recording start, so onDestroy knows to ask the main frame to
	// refresh its file list.
	private boolean isCaptureOrRecord = false;
	
	// Size of the box the surface sits in and of the surface itself, set by
	// setSurfaceviewLayoutSize. The box size is handed to the SDK, and the surface size sets the
	// zoom limits and the portrait grid for double taps.
	private  int SurfaceviewLayoutWidth = 0;// SurfaceView大小布局宽高
	private  int SurfaceviewLayoutHeight = 0;// SurfaceView大小布局宽高
	private  int iSurfaceViewWidth = 0;			// Surface宽
	private  int iSurfaceViewHeight = 0;		 	// Surface高
	private int videoBarHeight = 0;
	// Created by PTZ_Open. Every 200 ms it posts message 3, which sets sendPtzCmd, so PTZControl
	// sends at most one movement command per tick.
	private Timer tmrPTZInterval = null;
	private boolean sendPtzCmd = false;         // allow sending the next PTZ command
	private boolean isOldVersion = false;
	
	private final int MSG_REGI_FAIL = 0x64;//sip注册失败
	private final int MSG_LOGIN_FAIL = 0x5A;//登录失败
	private final int MSG_LOGIN_SUCESS = 0x50;//登录成功
	private final int MSG_TALK_FAIL = 0x6E;//对讲失败
	/** DDNS分屏数组 */
	// Screen-split layouts that can be chosen, in order: 1, 4, 9 and 16 views.
	private final int[] DDNSCREENARRAY = new int[]{MULTI_SCREEN_ONE,MULTI_SCREEN_FOUR,MULTI_SCREEN_NINE,MULTI_SCREEN_SIXTEEN};
	// Timer message codes: 1 for the rate poll and 2 for the thumbnail capture; the PTZ pacing
	// timer uses the literal 3.
	private final int MESSAGE_HANDLE_RATE = 1;
	private final int MESSAGE_HANDLE_CAPTURE = 2;
	// Blocks further password prompts while a dialog or the lock overlay is pending; startPlay
	// clears it.
	private boolean isDecryptDialog = false;// 是否显示密码的Dialog
	// Recording details per channel number, filled by startRecord and read by stopRecord and
	// stopAllRecord.
	private Map<Integer, Channel> recordDataMap = new HashMap<Integer, Channel>();
	// Allows one automatic login retry through timer(); that retry clears it.
	private boolean isAllowReLogin = true;     // allow self Re-login
	
	private MdlgVideoEncryptController mdlgVideoDecrypt;
	private boolean isFirstGetChannelInfo = true;
	private int ownerFd = -1;                // task fd of the owner check
	// Initialised on the thread that constructs the activity, so it uses that thread's looper;
	// timers and worker threads post here so that UI work runs on that thread.
	private Handler  handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_REGI_FAIL:
					Toast toast_register = Toast.makeText
							(
									MfrmVideoPlay.this,
									MfrmVideoPlay.this.getResources().getString(R.string.register_failed),
									Toast.LENGTH_SHORT
							);
					toast_register.show();					
					break;
				// The login-failure toast shows only after the single automatic retry has been
				// used.
				case MSG_LOGIN_FAIL:
					if (!isAllowReLogin) {
						Toast toast_login_failed = Toast.makeText
								(
										MfrmVideoPlay.this,
										MfrmVideoPlay.this.getResources().getString(R.string.login_failed),
										Toast.LENGTH_SHORT
								);
						toast_login_failed.show();	
					}
						break;
				// Sent at the start of every loginHost call to show the connect spinner;
				// EVENT_LOGIN_SUCCESS hides it again.
				case MSG_LOGIN_SUCESS:
					
					if (null != circleProgressBarView) {
						circleProgressBarView.showProgressBar();
						circleProgressBarView.hideTextView();
					}
					break;
					
				case MSG_TALK_FAIL:
					reShowBtns();
					break;
				// Posted every second by tmrRxBytes. A -1 reading is skipped without advancing the
				// counter.
				case MESSAGE_HANDLE_RATE:
					if (playfd != -1) {
						// The SDK's bytes-per-second reading is divided by 1024 and shown as whole
						// kilobytes; for example 262144 shows as 256.
						int gradeCount = BusinessJNIAPI.GetInstance().buss_sdk_realplay_get_rx_bytes_per_sec(playfd);
						if (gradeCount != -1) {
							// show_rate_count runs 0, 1, 2 and the text changes only when it
							// equals SHOW_RATE_INTERVAL, after which it resets to 0.
							if (SHOW_RATE_INTERVAL == show_rate_count) {
								videoGradeText_Port.setText(String.valueOf(gradeCount/1024));
								videoGradeText_Land.setText(String.valueOf(gradeCount/1024));
								show_rate_count = 0;
							}else {
								show_rate_count++;
							}
						}
					}
					break;
					
				// Thumbnail refresh from tmCapture. arg1 carries the channel number that was
				// current when the timer was set.
				case MESSAGE_HANDLE_CAPTURE:
					// Skipped while nothing plays and in any multi-view split.
					if ((playfd == -1) || (curScreenCount != MULTI_SCREEN_ONE)) {
						break;
					}
					int curChanNum = msg.arg1;
					String captureimagepath = getChannelImageName();
					int iRet = BusinessController.getInstance().sdkRealplayCapturePic(playfd, 0, captureimagepath);

					if (iRet != 0)
					{
						Log.e(TAG, "sdkRealplayCapturePic failed");
						break;
					}

					// After one successful capture the timer is cancelled, so each single-view
					// startPlay refreshes the strip thumbnail once.
					if (tmCapture != null) {
						tmCapture.cancel();
						tmCapture = null;
					}

					// The cached bitmap for this path is evicted so the lookup below reads the
					// newly written file.
					ImageLoader.getInstance().removeBitmap(captureimagepath);

					// channelViewParents is keyed by list position while arg1 holds getiNum(), so
					// this lookup relies on the two being equal; child 0 of the tile is its
					// thumbnail.
					RelativeLayout tmpRelativeLayout1 = channelViewParents.get(curChanNum);
					ImageView tmpImageView1 = (ImageView)tmpRelativeLayout1.getChildAt(0);

					if (tmpImageView1 != null)
					{
						// update the capture picture if exist.
						if ((captureimagepath != null) && (!captureimagepath.equals("")))
						{
							File file = new File(captureimagepath);
							if (file.exists() && file.isFile())
							{
								Bitmap videoCutPicBitmap = ImageLoader.getInstance().getBitmapFromMemCache(captureimagepath);
								if (videoCutPicBitmap == null)
								{
									videoCutPicBitmap = ImageLoader.getInstance().getBitmap(captureimagepath);
									ImageLoader.getInstance().addBitmapToMemoryCache(captureimagepath, videoCutPicBitmap);
								}
								tmpImageView1.setImageBitmap(videoCutPicBitmap);
							}
							else
							{
								// When the file is missing, the default background is shown; its
								// bitmap is cached under a fixed key so later misses reuse it.
								Bitmap localBitmap = ImageLoader.getInstance().getBitmapFromMemCache("R.drawable.local_view_bg");
								if (localBitmap == null)
								{
									BitmapDrawable localDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.local_view_bg);
									localBitmap = localDrawable.getBitmap();
									ImageLoader.getInstance().addBitmapToMemoryCache("R.drawable.local_view_bg", localBitmap);
								}
								tmpImageView1.setImageBitmap(localBitmap);
							}
						}
						else
						{
							Bitmap localBitmap = ImageLoader.getInstance().getBitmapFromMemCache("R.drawable.local_view_bg");
							if (localBitmap == null)
							{
								BitmapDrawable localDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.local_view_bg);
								localBitmap = localDrawable.getBitmap();
								ImageLoader.getInstance().addBitmapToMemoryCache("R.drawable.local_view_bg", localBitmap);
							}
							tmpImageView1.setImageBitmap(localBitmap);
						}
					}
					break;
				// Message 3 arrives every 200 ms from tmrPTZInterval while PTZ is open and allows
				// one more movement command.
				case 3:
					sendPtzCmd = true;
					break;
				default:
					break;
			}
			// The base Handler implementation is also called for every message, after the switch.
			super.handleMessage(msg);
		}
	};
	private boolean talkbackIsOnline = false;
	private final int MAX_COUNT = 5;
	private int now_Count = 0;
	private int baseBg = R.drawable.talkbackonline_0;
	private final int HANDLER_WHAT_CHANGR_TALKBACK_BG = 13;
	private final int HANDLER_WHAT_CHANGR_TALKBACK_BG_TOBASE = 14;
	Timer talkbackBtnChangeBgTimer = new Timer();
	// cycles the talkback background index 0..3 through the handler
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = HANDLER_WHAT_CHANGR_TALKBACK_BG;
			message.arg1 = now_Count;
			handler.sendMessage(message);
			now_Count++;
			// Wraps after index 3, so arg1 takes the values 0, 1, 2, 3 over and over.
			if (now_Count == 4) {
				now_Count = 0;
			}
		}
	};
	// Sentinel results of getNeedShowScreenNum. They are negative so onGesture can tell them from
	// a real split count and pick the matching toast.
	private int overMaxScreenNum = -2;
	private int overMinScreenNum = -1;

	@Override
	protected void onResume() {
		super.onResume();
		
		// register client event callback.
		if (sdkNotifyCallback == null) {
			sdkNotifyCallback = new MainNotifyCallback();
		}
		// Registered again on every resume, so SDK events reach this activity's callback even if
		// the listener changed while it was in the background.
		BusinessController.getInstance().setMainNotifyListener(sdkNotifyCallback);
		
		// iRecoverVideo is set by onStop and by the playback button when they stop a live stream.
		// Resuming restarts that stream only if the host is still logged on and nothing is
		// playing.
		if (iRecoverVideo == true)
		{
			if (-1 != logonHostfd && playfd == -1)
			{
				if (null != firstScreenPlayChannel) {
					
					
					if (null == host)
					{
						Log.e(TAG, "host == null");
						return;
					}

					startPlay(firstScreenPlayChannel);
					drawFocusRect(firstScreenPlayChannel.getiNum(), curScreenCount);
				}
				
			}
			iRecoverVideo = false;
			PTZ_Close();
		}
		
		// check the device screen parameter.
		if (Values.SCREEN_HEIGHT == 0 || Values.SCREEN_WIDTH == 0)
		{
			// Fills the shared screen size once, if no screen has set it yet; reShowTalkbackBtns
			// sizes its panel from Values.SCREEN_WIDTH.
			Values.SCREEN_WIDTH = this.getWindowManager().getDefaultDisplay().getWidth();
			Values.SCREEN_HEIGHT = this.getWindowManager().getDefaultDisplay().getHeight();
		}
		
	}
	
	// Releases SDK work in order: the owner-check and mix tasks, then the live stream, then the
	// host login, then the maintenance query. Playback is stopped before logoff, the reverse of
	// the order in which they were opened.
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (ownerFd != -1)
		{
			BusinessController.getInstance().stopTask(ownerFd);
			ownerFd = -1;
		}
		
		// stop task: setMixChannel
		if (setMixChannelfd != -1)
		{
			BusinessController.getInstance().stopTask(setMixChannelfd);
			setMixChannelfd = -1;
		}

		// stop task: playfd
		if (playfd != -1)
		{
			if (!stopPlay())
			{
				Log.e(TAG, "!stopPlay()");
			}
		}

		// log off host
		if (logonHostfd != -1)
		{
			BusinessController.getInstance().sdkLogoffHost(logonHostfd);
			logonHostfd = -1;
		}

		// stop maintain task
		if (maintainFd != -1)
		{
			BusinessController.getInstance().stopTask(maintainFd);
			maintainFd = -1;
		}

		// Notify to update capture picture.
		if (isCaptureOrRecord)
		{
			Message msg = new Message();
			msg.what = Values.capture_record_refresh_list;
			if (MfrmMainframe.handler != null)
			{
				MfrmMainframe.handler.sendMessage(msg);
			}
			else
			{
				Log.e(TAG, "MfrmMainframe.handler = null");
			}
		}

		// de-register client event callback.
		sdkNotifyCallback = null;
		// Passing null detaches this activity from SDK events, so no callback runs against
		// destroyed views.
		BusinessController.getInstance().setMainNotifyListener(sdkNotifyCallback);

		// remove surface view from business controller.
		BusinessController.getInstance().removeSurfaceView(surfaceview.getId());
		
		if(sharpnessConsole_Layout!=null){
			sharpnessConsole_Layout.removeAllViews();
		}
	}

	
	// Leaving the screen stops the live stream and sets iRecoverVideo so that onResume starts it
	// again. It also dismisses an open password dialog, closes any talk session and restores the
	// button row.
	@Override
	protected void onStop() {
		super.onStop();
		
		if (null!=mdlgVideoDecrypt) {
			mdlgVideoDecrypt.dismiss();
		}

		if (playfd != -1){
			if (!stopPlay()) 
			{
				Log.e(TAG, "!stopPlay()");
			}
			iRecoverVideo = true;
		}
		
		closeTalkback();
		reShowBtns();
		
	}
	
	private TextView videoGradeText_Land;
	private TextView separate1Text;
	private TextView separate2Text;//显示更多中的两个分割线,9画面,16画面
	private TextView separate3Text;//显示更多中的两个分割线,9画面,16画面
	private ImageView smartHighImgBtn;
	private ImageView smartLowImgBtn;
	private ImageView smartNormalImgBtn;
	private TextView sharpness_text;
	// Quality levels that match the values passed by the smart camera buttons. setFluent adds one,
	// giving qualities 1, 4 and 6, and 6 selects the main stream.
	private static final int SMART_IQUAULITY_LOW = 0;//低:设置值为0
	private static final int SMART_IQUAULITY_NORMAL = 3;//中:设置值为3
	private static final int SMART_IQUAULITY_HIGH = 5;//高:设置值为5

	// Setup order matters. Views are looked up before listeners are attached and before getBundle,
	// which hides buttons for public devices. The SDK callback and scrollBarView exist before the
	// owner-check and login threads start, so their replies have somewhere to go.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Registered so that ExitApplication.finishall, called on Back or on fatal events, also
		// closes this screen.
		ExitApplication.getInstance().addActivity(this);

		// 防止手机休眠
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_videoplay);

		// Network monitoring starts only when the mobile-network notice setting is on.
		networkMonitor = new NetworkMonitor();
		if (Values.mobileNet_notify) {
			networkMonitor.netMonitor();
		}
		// The window starts non-fullscreen; setOrientation_Land turns fullscreen on.
		changeFULLSCREEN(false);
		initVaraible();
		addListener();

		getScreenSize();
		if (!getBundle()) {
			Log.e(TAG, "!getBundle()");
		}

		isOldVersion = false;

		sdkNotifyCallback = new MainNotifyCallback();
		BusinessController.getInstance().setMainNotifyListener(
				sdkNotifyCallback);

		// Must exist before the worker threads start, because checkOwner and setChannelMix hand it
		// to the SDK to receive task replies through MessageCallBack.
		scrollBarView = new ScrollBarView(new MessageCallBack());

		// The owner check runs off the UI thread; its answer arrives later in MessageCallBack
		// under ownerFd.
		new Thread(new Runnable() {
			@Override
			public void run() {
				checkOwner();
			}
		}).start();

		// Login also runs on a worker thread. A true result only means the request went out; the
		// stream starts from EVENT_LOGIN_SUCCESS in MainNotifyCallback.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// On login failure the main frame is told via Values.DeviceNotOnline that the host
				// is offline, then timer() is started to refresh.
				if (!loginHost()) {
					Log.d(TAG, "!loginHost()");
					host.setIsOnline(0);
					Bundle b = new Bundle();
					b.putString("hostID", host.getStrId());
					b.putInt("isOnLine", 0);
					Message msg = new Message();
					msg.what = Values.DeviceNotOnline;
					msg.setData(b);
					if (MfrmMainframe.handler != null)
						MfrmMainframe.handler.sendMessage(msg);
					else
						Log.e(TAG, "MfrmMainframe.handler = null");

					timer();// 连接不上,计时器刷新下
				}
			}
		}).start();

		// Primes the rate counter so that the first rate tick after play starts writes the text at
		// once.
		show_rate_count = SHOW_RATE_INTERVAL;

		m_scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
		m_gestureDetector = new GestureDetector(this, new OnGestureListener());
		m_SharpnessBarDetector = new GestureDetector(this,
				new SharpnessBarDetectorListener());

		// If no alarm channel was passed in, play starts from the host's first channel.
		if (host != null && firstScreenPlayChannel == null
				&& host.getiChannelCount() > 0) {
			firstScreenPlayChannel = host.getChannels().get(0);
		}
		// The voice buttons, hidden in initVaraible, are shown once setup is complete.
		voice_Btn_port.setVisibility(View.VISIBLE);
		voice_Btn_land.setVisibility(View.VISIBLE);
		// Orientation starts locked. setOrientation_Port then requests portrait and schedules the
		// switch to sensor orientation two seconds later.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		setOrientation_Port();
	}

	// 非中国地区时返回true
	private boolean checkLanguage() {
		return !getResources().getConfiguration().locale.getCountry().equals("CN");
	}

	// Returns true when a logon request was issued. For P2P it also returns true when SIP is not
	// yet registered, in which case only a re-registration is scheduled. The outcome always
	// arrives later as a login event matched against logonHostfd.
	private boolean loginHost() {
		boolean blRet = false;

		// MSG_LOGIN_SUCESS is posted before any null or type check, so it is sent even when login
		// fails immediately.
		Message msg = new Message();
		msg.what = MSG_LOGIN_SUCESS;
		handler.sendMessage(msg);

		if (host == null) {
			Log.e(TAG, "host == null");
			return blRet;
		} else {
			if (host.getiConnType() == ConnType.P2P.getValue()) {
				// Without SIP registration no P2P logon is tried; EVENT_SIP_REG_SUCCESS calls
				// loginHost again once registration succeeds while logonHostfd is still -1.
				if (!BusinessController.getInstance().isP2pRegister()) {
					BusinessController.getInstance().sipReRegTimer();
					return true;
				}
				// Reset before each P2P logon. EVENT_LOGIN_SUCCESS sets it again when the reply
				// contains the DVRS_V7 marker, and talkback is refused for such devices.
				isOldDevice = false;
				// Any earlier session is logged off first, so logonHostfd never holds more than
				// one handle; a logoff failure is only logged.
				if (logonHostfd != -1) {
					if (BusinessController.getInstance().sdkLogoffHost(
							logonHostfd) != 0) {
						Log.e(TAG, "!sdkLogoffHost fd:" + logonHostfd);
					}
					logonHostfd = -1;
				}
				logonHostfd = BusinessController.getInstance().sdkLogonHost(
						host.getStrId());
				// A failed logon posts MSG_LOGIN_FAIL and leaves logonHostfd at -1.
				if (logonHostfd == -1) {
					msg = new Message();
					msg.what = MSG_LOGIN_FAIL;
					handler.sendMessage(msg);
					return blRet;
				}
			} else if (host.getiConnType() == ConnType.DDNS.getValue()) {
				// A DDNS logon takes account, address and credentials from the host record. The
				// DNS server port and the device port both come from the same host port value.
				LogonHostInfo logonInfo = new LogonHostInfo();
				logonInfo.type = host.getiSubConnType();
				logonInfo.account_name = host.getServerUsername();
				logonInfo.account_passwd = host.getServerPassword();
				logonInfo.dns_server_port = host.getiPort();
				logonInfo.port = host.getiPort();
				logonInfo.nvs_ip = host.getAddress();
				logonInfo.username = host.getUsername();
				logonInfo.password = host.getPassword();

				if (logonHostfd != -1) {
					if (BusinessController.getInstance().sdkLogoffHost(
							logonHostfd) != 0) {
						Log.e(TAG, "!sdkLogoffHost fd:" + logonHostfd);
					}
					logonHostfd = -1;
				}
				logonHostfd = BusinessController.getInstance()
						.sdkLogonHostByType(host.getStrId(),
								host.getiConnType(), logonInfo);
				if (logonHostfd == -1) {
					msg = new Message();
					msg.what = MSG_LOGIN_FAIL;
					handler.sendMessage(msg);
					return blRet;
				}
			} else {
				// 不支持的连接类型
				Log.e(TAG, "no support");
				return blRet;
			}
		}

		blRet = true;

		return blRet;
	}

	// Reads the Host from the "videoplay" extra, fails if it is missing or has no channels, and
	// then applies the options for the screen it was opened from.
	private boolean getBundle() {
		boolean blRet = false;

		Intent intent = this.getIntent();
		host = (Host) intent.getSerializableExtra("videoplay");
		if (host == null) {
			Log.e(TAG, "host == null");
			return blRet;
		}
		if (host.getChannels().size() == 0) {
			Log.e(TAG, "host.getChannels().size() == 0");
			return blRet;
		}

		String strFrom = (String) intent.getSerializableExtra("from");
		blRet = getBundleFrom(strFrom, intent);

		return blRet;
	}

	// Source values: "public" hides PTZ and talkback and sets isFromPublic; "alarm" selects the
	// channel given by bundle_ChannelNo; "mine", any other value and null change nothing and still
	// succeed.
	private boolean getBundleFrom(String strFrom, Intent intent) {
		boolean blRet = false;

		if (host == null) {
			Log.e(TAG, "host == null");
			return blRet;
		} else {
			if (strFrom != null) {
				if (strFrom.equals("public")) {
					PTZ_Btn_Land.setVisibility(View.GONE);
					lay_PTZZone_Btn.setVisibility(View.GONE);
					lay_Talkback_Btn.setVisibility(View.GONE);
					isFromPublic = true;
				} else if (strFrom.equals("alarm")) {
					isFromPublic = false;
					int bundle_ChannelNo = intent.getIntExtra(
							"bundle_ChannelNo", 0);
					// Bounds check on the alarm index: with 4 channels, index 4 fails because 4 <
					// 4 + 1, and negative indexes fail too.
					if (host.getChannels().size() < bundle_ChannelNo + 1
							|| bundle_ChannelNo < 0)
						return blRet;
					firstScreenPlayChannel = host.getChannels().get(
							bundle_ChannelNo);

				} else if (strFrom.equals("mine")) {
					isFromPublic = false;
				}
			}
		}

		blRet = true;
		return blRet;
	}

	// Loads the stored fluency settings for a channel from BusinessController as JSON into the
	// curFluent fields; startPlay passes 0 for a P2P multi-view split.
	private boolean getFluent(int channelNo) {
		boolean blRet = false;
		String strStreamInfo = "";
		if (host == null) {
			Log.d(TAG, "host == null");
			return blRet;
		}
		strStreamInfo = BusinessController.getInstance().getFluent(
				host.getStrId(), channelNo);

		if (strStreamInfo == null || "".equals(strStreamInfo)) {
			Log.e(TAG, "getFluentConfig strStreamInfo == null");
			return blRet;
		}

		JSONObject jsonObject;
		try {
			// Keys are read in order, so a key missing part way through leaves the earlier fields
			// already updated when false is returned.
			jsonObject = new JSONObject(strStreamInfo);
			curFluentStream = jsonObject.getInt("stream");
			curFluentQuality = jsonObject.getInt("quality");
			curFluentPos = jsonObject.getInt("usr");
			curFluentVideoSize = jsonObject.getInt("videoSize");
			curFluentFrameRate = jsonObject.getInt("frameRate");
			curFluentBitRate = jsonObject.getInt("bitRate");
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "getFluentConfig JSONException");
			return blRet;
		}

		blRet = true;
		return blRet;
	}

	// Starts the live stream for a channel. It refuses when already playing, when channel or host
	// is missing, or when there is no logon handle. Otherwise it loads and applies the stored
	// fluency settings for the connection type, opens the stream and starts the rate and thumbnail
	// timers. Returns true only when the SDK returned a play handle.
	private boolean startPlay(Channel channel) {
		boolean blRet = false;
		// A new stream starts with the password overlay hidden and password prompts allowed again.
		isDecryptDialog = false;
		videopwdlinear.setVisibility(View.GONE);

		// Zoom is always cleared, so the surface layout matches the unzoomed size handed to the
		// SDK in sdkRealplayStart.
		ZoomisOpen = false;
		setSurfaceviewLayoutSize(ZoomisOpen);

		if (playfd != -1) {
			Log.d(TAG, "playfd != -1");
			return blRet;
		} else if (channel == null) {
			Log.d(TAG, "channel == null");
			return blRet;
		} else if (host == null) {
			Log.d(TAG, "host == null");
			return blRet;
		} else if (logonHostfd == (-1)) {
			Toast toast = null;
			toast = Toast.makeText(MfrmVideoPlay.this,
					getResources().getString(R.string.host_not_logon),
					Toast.LENGTH_SHORT);
			toast.show();
			return blRet;
		}
		// SDK channel numbers are one-based, while getiNum() is the zero-based list position.
		int iCurChanNo = channel.getiNum() + 1;
		// P2P multi-view: the settings come from channel 0 and are applied to channel 0 of the
		// logon.
		if (host.getiConnType() == ConnType.P2P.getValue()
				&& curScreenCount != MULTI_SCREEN_ONE) {
			getFluent(0);

			// Qualities below 6 go through setVideoQuality; quality 6 or more uses
			// setVideoQualityEx with fixed encoding parameters instead.
			if (curFluentQuality < 6) {
				if (BusinessController.getInstance().setVideoQuality(
						logonHostfd, 0, curFluentStream, curFluentQuality) != 0) {
					Log.d(TAG, "setVideoQuality ERROR");
				}
			} else {
				int type, width, height, bitRate, frameRate, gop;
				type = 0;
				width = 9;
				height = 10;
				bitRate = 512;
				frameRate = 10;
				gop = 0;
				if (BusinessController.getInstance().setVideoQualityEx(
						logonHostfd, gop, curFluentStream, type, width,
						height, bitRate, frameRate) == -1)
					Log.d(TAG, "setVideoQuality ERROR");
			}
			updateFluentStatus(curFluentPos);
		} else if (host.getiConnType() == ConnType.P2P.getValue()) {
			getFluent(iCurChanNo);

			// When single view still uses a mixed channel, qualities below 6 are applied to
			// channel 0 on the main stream.
			if (isNeedLinkMixChannel()) {
				if (curFluentQuality < 6) {
					if (BusinessController.getInstance().setVideoQuality(
							logonHostfd, 0, Values.MAIN_STREAM, curFluentQuality) != 0) {
						Log.d(TAG, "setVideoQuality ERROR");
					}
				} else {
					int type, width, height, bitRate, frameRate, gop;
					type = 0;
					width = 9;
					height = 10;
					bitRate = 512;
					frameRate = 10;
					gop = 0;
					if (BusinessController.getInstance().setVideoQualityEx(
							logonHostfd, gop, curFluentStream, type, width,
							height, bitRate, frameRate) == -1)
						Log.d(TAG, "setVideoQuality ERROR");
				}
			} else {
				// Not mixed: a sub-stream setting is applied directly to the channel.
				if (curFluentStream != Values.MAIN_STREAM) {
					if (BusinessController.getInstance().setVideoQuality(
							logonHostfd, iCurChanNo, curFluentStream,
							curFluentQuality) != 0) {
						Log.d(TAG, "setVideoQuality ERROR");
					}
				} else {
					// The main stream at quality 6 is sent with fixed extended parameters; the two
					// branches differ by VC support.
					if (curFluentStream == Values.MAIN_STREAM && curFluentQuality == 6
							&& host.isVcEnable()) {
						int type, width, height, bitRate, frameRate, gop;
						type = 0;
						width = 9;
						height = 10;
						bitRate = 512;
						frameRate = 10;
						gop = 0;
						if (BusinessController.getInstance().setVideoQualityEx(
								logonHostfd, gop, curFluentStream, type, width,
								height, bitRate, frameRate) == -1)
							Log.d(TAG, "setVideoQuality ERROR");
					} else if (curFluentStream == Values.MAIN_STREAM && curFluentQuality == 6
							&& !host.isVcEnable()) {
						int type, width, height, bitRate, frameRate, gop;
						type = 0;
						width = 9;
						height = 10;
						bitRate = 512;
						frameRate = 10;
						gop = 1;
						if (BusinessController.getInstance().setVideoQualityEx(
								logonHostfd, iCurChanNo, gop, type, width,
								height, bitRate, frameRate) == -1)
							Log.d(TAG, "setVideoQuality ERROR");
						// Without VC, the main-stream quality 6 case continues as a sub stream, so
						// sdkRealplayStart requests the sub stream.
						curFluentStream = Values.SUB_STREAM;
					}
				}
			}
			updateFluentStatus(curFluentPos);
		} else {
			// Other connection types such as DDNS: the settings are read and shown in the console
			// panel and the sharpness icon, and no quality command is sent.
			getFluent(iCurChanNo);
			getSharpnessConsoleParam();
			if (setting != null) {
				setting.setCurrentItem(curFluentVideoSize,
						String.valueOf(curFluentFrameRate),
						String.valueOf(curFluentBitRate),
						String.valueOf(curFluentStream));
			}
			if (curFluentStream == Values.MAIN_STREAM) {
				updateSharpnessBtn(2);
			} else if (curFluentStream == Values.SUB_STREAM) {
				updateSharpnessBtn(0);
			}
		}

		// On failure none of the timers or state below are touched, so playfd stays -1.
		if (!sdkRealplayStart(channel)) {
			Log.e(TAG, "!sdkRealplayStart(channel)");
			Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources()
					.getString(R.string.play_failed), Toast.LENGTH_SHORT);
			toast.show();

			return blRet;
		}

		// The channel becomes the first on-screen channel only after the SDK accepted the stream.
		firstScreenPlayChannel = channel;

		// isStartPlay is cleared and the spinner shows until EVENT_REALPLAY_START reports the
		// first frame.
		if (videoLoading != null) {
			isStartPlay = false;
			videoLoading.showProgressBar();
			videoLoading.hideTextView();
		}

		// The live sound follows voiceIsOpen, except while talkback is open, when the talk logic
		// owns it.
		if (!talkbackIsOpen && playfd != -1) {
			if (voiceIsOpen) {
				BusinessController.getInstance().sdkRealplayOpenSound(playfd);
				voice_Btn_port.setBackgroundResource(R.drawable.sound);
			} else {
				BusinessController.getInstance().sdkRealplayCloseSound(playfd);
				voice_Btn_port.setBackgroundResource(R.drawable.sound_d);
			}
		}

		// Polls the received rate every second; a successful stopPlay cancels this timer.
		tmrRxBytes = new Timer();
		tmrRxBytes.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(MESSAGE_HANDLE_RATE);
			}
		}, 1000, 1000);
		// Thumbnail capture runs only in single view: the first attempt after 5 s, then every 5 s
		// until the first success cancels the timer.
		if (curScreenCount == MULTI_SCREEN_ONE) {
			final int ch = channel.getiNum();
			tmCapture = new Timer();
			tmCapture.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = MESSAGE_HANDLE_CAPTURE;
					msg.arg1 = ch;
					handler.sendMessage(msg);
				}

			}, 5000, 5000);
		}
		videoGradeLayout_Port.setVisibility(View.VISIBLE);
		videoGradeLayout_Land.setVisibility(View.VISIBLE);
		// Records the strip's vertical scroll for changeChanellLayout.
		channelStripScrollY = channel_Layout_Hor.getScrollY();
		// Capture and record stay disabled until the first frame arrives.
		losefocus(false);
		currentSelectChannel = channel;

		blRet = true;
		return blRet;
	}

	// Hands the surface to the SDK and opens the stream. The SurfaceViewEx registered under the
	// surface id carries the position, size, context, layout and recording badge, and the same id
	// is passed as the window handle.
	private boolean sdkRealplayStart(Channel channel) {
		boolean blRet = false;

		if (channel == null) {
			Log.d(TAG, "channel == null");
			return blRet;
		} else if (host == null) {
			Log.d(TAG, "host == null");
			return blRet;
		}

		SurfaceViewEx tempSurfaceView = new SurfaceViewEx();
		tempSurfaceView.setSurfaceView(surfaceview);
		tempSurfaceView.setX(0);
		tempSurfaceView.setY(0);
		tempSurfaceView.setWidth(SurfaceviewLayoutWidth);
		tempSurfaceView.setHeight(SurfaceviewLayoutHeight);
		tempSurfaceView.setContext(this);
		tempSurfaceView.setRealplayLayout(realplayLayout);

		// 录像提示View
		Bitmap recordBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.rec_status)).getBitmap();
		tempSurfaceView.setRecordImageBitmap(recordBitmap);

		BusinessController.getInstance().setSurfaceView(surfaceview.getId(),
				tempSurfaceView);

		RealPlayInfo realPlayInfo = new RealPlayInfo();
		realPlayInfo.m_lHwnd = surfaceview.getId();
		realPlayInfo.factory_index = 1;
		realPlayInfo.m_iDecode_type = 1;

		int iCurChanNo = channel.getiNum() + 1;

		realPlayInfo.m_iStream_type = curFluentStream;
		// Java precedence groups this as mixed OR (main stream AND P2P AND VC), so every mixed
		// case takes the multi-channel path.
		if (isNeedLinkMixChannel()
				|| curFluentStream == Values.MAIN_STREAM
				&& host.getiConnType() == ConnType.P2P.getValue()
				&& host.isVcEnable()) {
			// On this path, P2P at quality 6 always requests the main stream.
			if (host.getiConnType() == ConnType.P2P.getValue()
					&& curFluentQuality == 6)
				realPlayInfo.m_iStream_type = Values.MAIN_STREAM;
			// Non-smart cameras play channel 0 with a list of channels: with first index 4 and a
			// split of 4, m_channels holds 5, 6, 7 and 8.
			if (host.getiDevTypeId() != DevType.SmartCamera.getValue()) {
				realPlayInfo.m_iChannel = 0;
				realPlayInfo.m_count = curScreenCount;
				realPlayInfo.m_channels = new int[P2PClientTypes.MAX_CHANNEL_COUNT];
				for (int i = 0; i < realPlayInfo.m_count; i++) {
					realPlayInfo.m_channels[i] = iCurChanNo + i;
				}
			} else {
				realPlayInfo.m_iChannel = iCurChanNo;
				realPlayInfo.m_count = 0;
			}
		} else {
			// P2P outside the mixed path always requests the sub stream; other connection types
			// keep curFluentStream.
			if (host.getiConnType() == ConnType.P2P.getValue())
				realPlayInfo.m_iStream_type = Values.SUB_STREAM;
			realPlayInfo.m_iChannel = iCurChanNo;
			realPlayInfo.m_count = 0;
		}

		// playfd stays -1 on failure; the play events later compare their fd with this handle.
		playfd = BusinessController.getInstance().sdkRealplayStart(
				logonHostfd, realPlayInfo, null, null);
		if (playfd == (-1)) {
			Log.d(TAG, "playfd == -1");
			return blRet;
		}

		blRet = true;
		return blRet;
	}

	// Decides whether playback uses a mixed multi-channel stream. Any split above one returns true
	// before the per-type rules, so the IP camera rule at the end applies only to single view.
	private boolean isNeedLinkMixChannel() {

		boolean blRet = false;

		if (host == null) {
			Log.e(TAG, "host == -1");
			return blRet;
		}

		if (curScreenCount != MULTI_SCREEN_ONE) {
			blRet = true;
			return blRet;
		}

		// Single view: P2P follows the global Values.link_mix_channel switch, DDNS never mixes,
		// and every other type mixes.
		if (host.getiConnType() == ConnType.P2P.getValue()) {
			if (Values.link_mix_channel) {
				blRet = true;
			}
		} else if (host.getiConnType() == ConnType.DDNS.getValue()) {
			blRet = false;
		} else {
			blRet = true;
		}

		if (host.getiDevTypeId() == DevType.IpCamera.getValue())
			blRet = false;

		return blRet;
	}

	// Stops the live stream. With nothing playing it returns true at once. Otherwise it finishes
	// recordings and resets cruise and talkback, then calls the SDK. playfd and the timers are
	// cleared only when the SDK stop succeeds, so a failed stop keeps the handle.
	private boolean stopPlay() {
		boolean blRet = false;

		videopwdlinear.setVisibility(View.GONE);
		losefocus(false);

		if (playfd == -1) {
			Log.e(TAG, "playfd == -1");
			blRet = true;
			return blRet;
		}

		// Recordings are finished first, while playfd is still set, because the DDNS path stops
		// them through the play handle.
		stopAllRecord();

		if (PTZCruiseIsOpen) {
			PTZCruise.setBackgroundResource(R.drawable.ptz_change);
			PTZCruiseIsOpen = false;
		}

		// Talk is closed here only while the talkback panel is open.
		if (talkbackChoosing) {
			closeTalkback();
			reShowBtns();
		}

		if (BusinessController.getInstance().sdkRealplayStop(playfd) != 0) {
			Toast toast = null;
			toast = Toast.makeText(MfrmVideoPlay.this,
					getResources().getString(R.string.stop_play_failed),
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			if (videoLoading != null)
				videoLoading.hideProgressBar();
			videoGradeLayout_Port.setVisibility(View.INVISIBLE);
			videoGradeLayout_Land.setVisibility(View.INVISIBLE);
			if (tmrRxBytes != null) {
				tmrRxBytes.cancel();
				tmrRxBytes = null;
			}
			if (tmCapture != null) {
				tmCapture.cancel();
				tmCapture = null;
			}

			playfd = -1;

			videoGradeText_Port.setText(" ");
			videoGradeText_Land.setText(" ");

			// Resets every strip frame to unselected; the loop reads keys 0 to size - 1, which is
			// how showChannels filled the map.
			if (channelViewParents != null) {
				for (int i = 0; i < channelViewParents.size(); i++) {
					channelViewParents.get(i).getChildAt(1)
							.setBackgroundResource(R.drawable.channel_bg);
				}
			}

			blRet = true;
		}

		return blRet;
	}
	
	
	// Dragging only updates the label and icon; the quality is sent once the finger lifts.
	private class SharpnessBarChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			sharpnessProgress = progress;
			updateFluentStatus(sharpnessProgress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (null != host) {
				setFluent(sharpnessProgress, host.getStrId());
			}
		}
	}
	
	@SuppressWarnings("unused")
	private List<Channel> getDDNSChannels(Host host) {
		List<Channel> channels = null;
		if (null == host || "".equals(host)) {
			Log.e(TAG, "host == null");
			return channels;
		}
		// 创建通道列表
		channels = new ArrayList<Channel>();

		// 通道个数
		ChannelNum channelNumJni = new ChannelNum();
		// 先看通道个数
		int ret = BusinessController.getInstance().sdkGetConfig(logonHostfd, 0, Values.GET_CHANNEL_NUM, channelNumJni);
		if (0 == ret) {
			Channel channel;
			for (int j = 0; j < channelNumJni.num; j++) {
				channel = new Channel();
				channel.setStrId(host.getStrId() + j);
				channel.setStrCaption("Channel" + (j + 1));
				channel.setiNum(j);

				// 设置通道缩略图
				channel.setStrThumbnailPath(Values.IMAGE_PATH + channel.getStrId() + "-c.jpg");
				channels.add(channel);
			}

			// Every call queries the device again and replaces the host's channels, so the login
			// handler's two calls build the list twice.
			host.setChannels(channels);
			if (host.getiChannelCount() > 0) {
				firstScreenPlayChannel = host.getChannels().get(0);
			}

		} else {
			Log.e(TAG, "ret != 0");
			channels = null;
		}
		return channels;
	}
	
	// Looks up every view and wires the PTZ, sharpness, talk and split buttons; it must run after
	// setContentView.
	private void initVaraible() {
		back_Btn_Port = (ImageButton) findViewById(R.id.back_Btn);
		playBack_Btn_Port = (Button) findViewById(R.id.playBack_Btn);
		channel_Layout_Port = (LinearLayout) findViewById(R.id.channel_Layout);
		channel_Layout_Hor = (HorizontalScrollView) findViewById(R.id.channel_Layout_Hor);
				
		surfaceview = (SurfaceView) findViewById(R.id.realplay_view);

		realplayLayout = (RelativeLayout) findViewById(R.id.realplay_layout);

		layout_Title = (RelativeLayout) findViewById(R.id.layout_Title);
		layout_Port = (RelativeLayout) findViewById(R.id.layout_Port);
		layout_Land = (RelativeLayout) findViewById(R.id.layout_Land);
		layout_Parent = (RelativeLayout) findViewById(R.id.layout_Parent);
		
		stop_Btn_Port = (ImageView) findViewById(R.id.stop_Btn_Port);
		full_Btn_Port = (ImageView)findViewById(R.id.full_Btn_Port);
		stop_Btn_Land = (ImageView) findViewById(R.id.stop_Btn_Land);
		shortCut_Btn_Land = (ImageView) findViewById(R.id.shortCut_Btn_Land);
		recoder_Btn_Land = (ImageView) findViewById(R.id.recoder_Btn_Land);
		PTZ_Btn_Land = (ImageView) findViewById(R.id.PTZZone_Btn_Land);
		full_Btn_Land = (ImageView) findViewById(R.id.full_Btn_Land);
		
		gif_View = (GIFView) findViewById(R.id.gif_View);

		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontaiScrollView);
		iScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		iScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		videoGradeText_Port = (TextView) findViewById(R.id.video_grade_port);
		videoGradeText_Land = (TextView) findViewById(R.id.video_grade_land);
		
		videoGradeLayout_Port = (LinearLayout) findViewById(R.id.video_grade_layout_port);
		videoGradeLayout_Land = (LinearLayout) findViewById(R.id.video_grade_layout_land);
		
		// 初始化按钮
		showBtns();

		// showBtns ran first and inflated the button row into the horizontal scroll view, before
		// btns_Layout and the button views are looked up here.
		btn_LayoutFromXml = (LinearLayout) findViewById(R.id.btns_Layout);
		
		lay_PTZZone_Btn = (LinearLayout) findViewById(R.id.PTZZone_Btn_layout);
		lay_Talkback_Btn = (LinearLayout) findViewById(R.id.talkback_Btn_layout);
		lay_Capture_Btn = (LinearLayout) findViewById(R.id.capture_Btn_layout);
		lay_Showmore_Btn = (LinearLayout) findViewById(R.id.showmore_Btn_layout);
		lay_Recoder_Btn = (LinearLayout) findViewById(R.id.recoder_Btn_layout);
		lay_Sharpness_Btn = (LinearLayout) findViewById(R.id.sharpness_Btn_layout);
		
		videopwdlinear=(LinearLayout) findViewById(R.id.videopwdlinear);
		
		capture_Btn_Port = (ImageButton) findViewById(R.id.capture_Btn);
		showmore_Btn_Port = (ImageButton) findViewById(R.id.showmore_Btn);
		PTZ_Btn_Port = (ImageButton) findViewById(R.id.PTZZone_Btn);
		talkback_Btn_Port = (ImageButton) findViewById(R.id.talkback_Btn);
		recoder_Btn_Port = (ImageButton) findViewById(R.id.recoder_Btn);
		sharpness_Btn_Port = (ImageButton) findViewById(R.id.sharpness_Btn);
		
		// Outside CN locales the English artwork is used; the same test picks the drawables for
		// the smart, talk and sharpness buttons.
		if(checkLanguage()){
			sharpness_Btn_Port.setBackgroundResource(R.drawable.e_sharpness_normal);
		}else{
			sharpness_Btn_Port.setBackgroundResource(R.drawable.sharpness_normal);
		}
		
		// PTZ控制布局
		PTZControl_LayoutFromXml = (LinearLayout) findViewById(R.id.PTZControl_Layout);
		PTZCruise = (ImageButton) findViewById(R.id.PTZ_Cruise);
		PTZUp = (ImageButton) findViewById(R.id.PTZ_Up);
		PTZDown = (ImageButton) findViewById(R.id.PTZ_Down);
		PTZLeft = (ImageButton) findViewById(R.id.PTZ_Left);
		PTZRight = (ImageButton) findViewById(R.id.PTZ_Right);
		PTZIncrease = (ImageButton) findViewById(R.id.PTZ_increase);
		PTZDecrease = (ImageButton) findViewById(R.id.PTZ_decrease);
		PTZFocusDown = (ImageButton) findViewById(R.id.PTZ_focusDown);
		PTZFocusUp = (ImageButton) findViewById(R.id.PTZ_focusUp);

		// sharpness控制布局（清晰度）
		sharpness_LayoutFromXml = (LinearLayout) findViewById(R.id.sharpness_Layout);
		sharpnessBar = (SeekBar) findViewById(R.id.sharpness_bar);
		sharpness_text = (TextView) findViewById(R.id.sharpness_text);

		sharpness_DDNSLayoutFromXml = (RelativeLayout) findViewById(R.id.sharpness_DDNSLayout);
		sharpnessImgBtn_Low_layout = (LinearLayout)findViewById(R.id.sharpnessImgBtn_Low_layout);
		sharpnessImgBtn_High_layout = (LinearLayout)findViewById(R.id.sharpnessImgBtn_High_layout);
		sharpnessConsole_Layout = (LinearLayout)findViewById(R.id.sharpnessConsole_Layout);
		sharpnessImgBtn_Low = (ImageButton)findViewById(R.id.sharpnessImgBtn_Low);
		sharpnessImgBtn_High = (ImageButton)findViewById(R.id.sharpnessImgBtn_High);
		setting_sharpnessLow_ImgBtn = (ImageButton)findViewById(R.id.setting_sharpnessLow_ImgBtn);
		setting_sharpnessHigh_ImgBtn = (ImageButton)findViewById(R.id.setting_sharpnessHigh_ImgBtn);
		
		// showmore 布局
		showmore_LayoutFromXml = (LinearLayout) findViewById(R.id.showmore_Layout);
		showmore_Btn1 = (ImageView)findViewById(R.id.showmore_btn1);
		showmore_Btn4 = (ImageView)findViewById(R.id.showmore_btn4);
		showmore_Btn9 = (ImageView)findViewById(R.id.showmore_btn9);
		showmore_Btn16 = (ImageView)findViewById(R.id.showmore_btn16);
		
		separate1Text = (TextView) findViewById(R.id.separate1Text);
		separate2Text = (TextView) findViewById(R.id.separate2Text);
		separate3Text = (TextView) findViewById(R.id.separate3Text);

		// SmartCardCam子布局
		sharpness_SmartCardLayoutFromXml = (RelativeLayout) findViewById(R.id.sharpness_SmartCardLayout);
		smartLowImgBtn = (ImageView) findViewById(R.id.smartLowImgBtn);
		smartNormalImgBtn = (ImageView) findViewById(R.id.smartNormalImgBtn);
		smartHighImgBtn = (ImageView) findViewById(R.id.smartHighImgBtn);
		
		if(checkLanguage()){
			smartLowImgBtn.setBackgroundResource(R.drawable.e_sharpness_low_button_selector);
			smartNormalImgBtn.setBackgroundResource(R.drawable.e_sharpness_button_normal_selector);
			smartHighImgBtn.setBackgroundResource(R.drawable.e_sharpness_button_selector);
		}else{
			smartLowImgBtn.setBackgroundResource(R.drawable.sharpness_low_button_selector);
			smartNormalImgBtn.setBackgroundResource(R.drawable.sharpness_button_normal_selector);
			smartHighImgBtn.setBackgroundResource(R.drawable.sharpness_button_selector);
		}
		

		// 对讲 布局
		talkback_LayoutFromXml = (LinearLayout) findViewById(R.id.talkback_Layout);
		talkbackOnlineBtn = (ImageButton) findViewById(R.id.talkbackOnline_Btn);
		talkbackOnline_LoadingText = (TextView)findViewById(R.id.talkbackOnline_LoadingText); 
		
		// The push-to-talk button uses a touch listener so that press and release can be sent
		// separately.
		talkbackOnlineBtn.setOnTouchListener(new TalkbackOnlineBtnOnTouchListener());
		
		if(checkLanguage()){
			talkbackOnlineBtn.setBackgroundResource(R.drawable.talkbackbtn_en_selector);
		}else{
			talkbackOnlineBtn.setBackgroundResource(R.drawable.talkbackbtn_selector);
		}
		
		capture_Btn_Port.setOnClickListener(this);
		showmore_Btn_Port.setOnClickListener(this);
		PTZ_Btn_Port.setOnClickListener(this);
		talkback_Btn_Port.setOnClickListener(this);
		recoder_Btn_Port.setOnClickListener(this);
		sharpness_Btn_Port.setOnClickListener(this);

		smartLowImgBtn.setOnClickListener(this);
		smartNormalImgBtn.setOnClickListener(this);
		smartHighImgBtn.setOnClickListener(this);

		// Each PTZ button gets its own listener instance; all of them share one switch on the view
		// id.
		PTZCruise.setOnTouchListener(new PTZBtnOnTouchListener());
		PTZUp.setOnTouchListener(new PTZBtnOnTouchListener());
		PTZDown.setOnTouchListener(new PTZBtnOnTouchListener());
		PTZLeft.setOnTouchListener(new PTZBtnOnTouchListener());
		PTZRight.setOnTouchListener(new PTZBtnOnTouchListener());
		PTZIncrease.setOnTouchListener(new PTZBtnOnTouchListener());
		PTZDecrease.setOnTouchListener(new PTZBtnOnTouchListener());
		PTZFocusDown.setOnTouchListener(new PTZBtnOnTouchListener());
		PTZFocusUp.setOnTouchListener(new PTZBtnOnTouchListener());

		showmore_Btn1.setOnClickListener(this);
		showmore_Btn4.setOnClickListener(this);
		showmore_Btn9.setOnClickListener(this);
		showmore_Btn16.setOnClickListener(this);
		
		voice_Btn_port = (ImageButton) findViewById(R.id.voice_Btn_port);
		voice_Btn_land = (ImageButton) findViewById(R.id.voice_Btn_land);
		voice_Btn_port.setVisibility(View.INVISIBLE);
		voice_Btn_land.setVisibility(View.INVISIBLE);
		circleProgressBarView = (CircleProgressBarView)findViewById(R.id.circleProgressBarView);
		videoLoading = (CircleProgressBarView)findViewById(R.id.videoLoading);
		// Shutter sound played after a successful capture; when creation returns null, captures
		// still work without sound.
		mMediaAudioPlayer = MediaPlayer.create(this, R.raw.zhuatu);
		if (null == mMediaAudioPlayer) {
			Log.e(TAG, "mMediaAudioPlayer == null");
		}
		audioControl = new AudioControl(MfrmVideoPlay.this);
		// The initial layout is the unzoomed portrait size.
		setSurfaceviewLayoutSize(ZoomisOpen);
		losefocus(false);
		videoGradeText_Port.setText(" ");
		videoGradeText_Land.setText(" ");
	}
	
	// Sizes the parent layout and the surface from the display. Landscape fills the display.
	// Portrait gives the parent a 4:3 box of the display width; zoom fills that box, and the
	// unzoomed surface is 16:9 and pushed down inside it.
	private void setSurfaceviewLayoutSize(boolean isOpenZoom){
		if(getWindowManager().getDefaultDisplay().getWidth() > getWindowManager().getDefaultDisplay().getHeight()){
			
			SurfaceviewLayoutWidth = getWindowManager().getDefaultDisplay().getWidth();
			SurfaceviewLayoutHeight = getWindowManager().getDefaultDisplay().getHeight();
			
			LinearLayout.LayoutParams layout_parameters = new LinearLayout.LayoutParams(SurfaceviewLayoutWidth,SurfaceviewLayoutHeight);
			layout_Parent.setLayoutParams(layout_parameters);
			
			iSurfaceViewWidth = SurfaceviewLayoutWidth;
			iSurfaceViewHeight = SurfaceviewLayoutHeight;
			
			RelativeLayout.LayoutParams surfaceview_parameters = new RelativeLayout.LayoutParams(iSurfaceViewWidth, iSurfaceViewHeight);
			surfaceview_parameters.setMargins(0, 0, 0, 0);
			surfaceview.setLayoutParams(surfaceview_parameters);
		}else{
			if(isOpenZoom){
				SurfaceviewLayoutWidth = getWindowManager().getDefaultDisplay().getWidth();
				SurfaceviewLayoutHeight = SurfaceviewLayoutWidth*3/4;
				
				LinearLayout.LayoutParams layout_parameters = new LinearLayout.LayoutParams(SurfaceviewLayoutWidth,SurfaceviewLayoutHeight);
				layout_Parent.setLayoutParams(layout_parameters);
				
				iSurfaceViewWidth = SurfaceviewLayoutWidth;
				iSurfaceViewHeight = SurfaceviewLayoutWidth*3/4;
				
				RelativeLayout.LayoutParams surfaceview_parameters = new RelativeLayout.LayoutParams(iSurfaceViewWidth, iSurfaceViewHeight);
				surfaceview_parameters.setMargins(0, 0, 0, 0);
				surfaceview.setLayoutParams(surfaceview_parameters);
			}else{
				SurfaceviewLayoutWidth = getWindowManager().getDefaultDisplay().getWidth();
				SurfaceviewLayoutHeight = SurfaceviewLayoutWidth*3/4;
				
				LinearLayout.LayoutParams layout_parameters = new LinearLayout.LayoutParams(SurfaceviewLayoutWidth,SurfaceviewLayoutHeight);
				layout_Parent.setLayoutParams(layout_parameters);
				
				iSurfaceViewWidth = SurfaceviewLayoutWidth;
				iSurfaceViewHeight = SurfaceviewLayoutWidth*9/16;
				
				// Worked example, width 1080 at density 3: parent height 810, surface height 607,
				// and top margin 810 - 607 - 120 = 83 px, leaving 40 dp below the picture.
				int iTop = SurfaceviewLayoutHeight - iSurfaceViewHeight - DensityUtil.dip2px(MfrmVideoPlay.this, 40);
				
				RelativeLayout.LayoutParams surfaceview_parameters = new RelativeLayout.LayoutParams(iSurfaceViewWidth, iSurfaceViewHeight);
				surfaceview_parameters.setMargins(0, iTop, 0, 0);
				surfaceview.setLayoutParams(surfaceview_parameters);
			}	
		}  
	}
	
	// Enables or disables the portrait capture and record buttons together; they stay disabled
	// until the first frame arrives.
	private void losefocus(boolean flag){
		if(flag){
			capture_Btn_Port.setClickable(true);
			recoder_Btn_Port.setClickable(true);
		}else{
			capture_Btn_Port.setClickable(false);
			recoder_Btn_Port.setClickable(false);
		}
	}

	private void addListener() {
		realplayLayout.setOnTouchListener(this);
		back_Btn_Port.setOnClickListener(this);
		stop_Btn_Port.setOnClickListener(this);
		full_Btn_Port.setOnClickListener(this);
		stop_Btn_Land.setOnClickListener(this);
		shortCut_Btn_Land.setOnClickListener(this);
		recoder_Btn_Land.setOnClickListener(this);
		PTZ_Btn_Land.setOnClickListener(this);
		full_Btn_Land.setOnClickListener(this);
		playBack_Btn_Port.setOnClickListener(this);
		voice_Btn_port.setOnClickListener(this);
		voice_Btn_land.setOnClickListener(this);
		sharpnessBar.setOnSeekBarChangeListener(new SharpnessBarChangeListener());
		setting_sharpnessLow_ImgBtn.setOnClickListener(this);
		setting_sharpnessHigh_ImgBtn.setOnClickListener(this);
		sharpnessImgBtn_Low.setOnClickListener(this);
		sharpnessImgBtn_High.setOnClickListener(this);
	}
	
	// returns Values.ORIENTATION_LAND in landscape, Values.ORIENTATION_PORT otherwise
	private int getOritation() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Values.ORIENTATION_LAND : Values.ORIENTATION_PORT;
	}

	// Reads the real pixel size of the display into iScreenWidth and iScreenHeight.
	private void getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		iScreenWidth = dm.widthPixels;
		iScreenHeight = dm.heightPixels;
	}
	
	private List<Channel> getChannels() {
		if (null == host) {
			Log.d(TAG, "host == null");
		}
		return host.getChannels();
	}

	/**
	 * 显示多通道
	 */
	@SuppressLint("NewApi")
	private boolean  showChannels(List<Channel> list)
	{
		// Adds one tile per channel to the strip and records it in channelViewParents. Each tile
		// holds a thumbnail, a frame image that marks on-screen channels, and a caption.
		if(list==null)
		{
			Log.d(TAG, "list == null");
			return false;
		}
		else
		{
			for(int i=0;i<list.size();i++)
			{
				//获取通道实例
				Channel channel = list.get(i);
				if(channel == null)
				{
					Log.e(TAG, "channel == null)");
				}
				else
				{
					RelativeLayout layout1 = new RelativeLayout(this);
					layout1.setGravity(Gravity.CENTER_HORIZONTAL);

					ImageView view1 = new ImageView(this);
					ImageLoader.getInstance().loadImage(channel.getStrThumbnailPath(), this, R.drawable.channelbg_def, view1);

					// The thumbnail's id is the list index; ChannelOnClickListener reads it back
					// to pick the tapped channel.
					view1.setId(i);

					view1.setScaleType(ScaleType.FIT_XY);
					view1.setOnClickListener(new ChannelOnClickListener());

					RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 89), DensityUtil.dip2px(this, 60));

					viewParams.setMargins(DensityUtil.dip2px(this, 1), DensityUtil.dip2px(this, 1), DensityUtil.dip2px(this, 0), DensityUtil.dip2px(this, 0));

					layout1.addView(view1,viewParams);

					///////////////////////////////// 设置 移动条 view /////////////////////////////////
					ImageView view2 = new ImageView(this);
					view2.setBackgroundResource(R.drawable.channel_bg);
					// Tile 0 starts framed; drawFocusRect resets the frames once play starts.
					if(i==0)
					{
						view2.setBackgroundResource(R.drawable.channel_bg_s);
					}

					view2.setScaleType(ScaleType.FIT_XY);

					RelativeLayout.LayoutParams view2_Params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 90), DensityUtil.dip2px(this, 60));
					view2_Params.setMargins(DensityUtil.dip2px(this, 0), DensityUtil.dip2px(this, 0), DensityUtil.dip2px(this, 0), DensityUtil.dip2px(this, 0));

					layout1.addView(view2,view2_Params);
					///////////////////////////////// 设置 移动条 view /////////////////////////////////


					///////////////////////////////// 设置 文本 view /////////////////////////////////
					TextView text=new TextView(this);
					RelativeLayout.LayoutParams text_Params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 89), DensityUtil.dip2px(this, 20));
					text_Params.setMargins(DensityUtil.dip2px(this, 1), DensityUtil.dip2px(this, 61), DensityUtil.dip2px(this, 0), DensityUtil.dip2px(this, 0));
					text.setText(channel.getStrCaption());
					text.setTextSize(TEXT_SIZE_DEF);
					text.setTextColor(getResources().getColor(R.color.video_font_color));
					text.setSingleLine();
					text.setEllipsize(TruncateAt.valueOf("END"));
					text.setGravity(Gravity.CENTER_HORIZONTAL);

					layout1.addView(text,text_Params);
					///////////////////////////////// 设置 文本 view /////////////////////////////////

					RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 90), LayoutParams.MATCH_PARENT);

					channel_Layout_Port.addView(layout1,layoutParam);

					// Keyed by list index; a null channel is skipped and its index has no key.
					channelViewParents.put(i, layout1);//将Parent控件 放入map
				}
			}
			return true;
		}
	}

	/**
	 * 切换通道时 Channel移动的位置
	 * @param curChannel 当前通道
	 */
	private void changeChanellLayout(int curChannel)
	{
		// Scrolls the strip so the channels now on screen are visible. Tiles are 90 dp, so on a
		// 1080 px display at density 3 each tile is 270 px and 4 fit. From scroll 0, first channel
		// 3 in a split of 4 needs tiles 3 to 6; tile 6 is past the last visible one, so the strip
		// scrolls to 810 px.
		try
		{
			list_W = DensityUtil.dip2px(this, 90);
			int max_ch = getWindowManager().getDefaultDisplay().getWidth()/list_W;

			int cur_first_ch = channel_Layout_Hor.getScrollX()/list_W;

			int cur_last_ch = cur_first_ch + max_ch;

			//判断cur_Channel是否在显示的范围内
			if(curChannel<cur_first_ch || (curChannel+curScreenCount-1)>=cur_last_ch)
			{
				// Places the chosen channel at the left edge of the strip. The vertical offset
				// stays at channelStripScrollY.
				channel_Layout_Hor.scrollTo(list_W * curChannel, channelStripScrollY);
			}

		} catch (Exception e)
		{
			// Any exception while scrolling is only logged.
			Log.i("changeChanellLayout\u2026\u2026\u2026\u2026\u2026\u2026", e.getMessage()+"");
		}
	}

	// Lays out the bottom button row on every focus change with equal gaps: with 1080 px and 70 dp
	// buttons at density 3, (1080 - 4 * 210) / 5 = 48 px. host must be set.
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (Values.SCREEN_WIDTH != 0) {
			iScreenWidth = Values.SCREEN_WIDTH;
		}
		//根据屏幕宽度设置尺寸
		LayoutParams params_Sharpness = new LayoutParams(iScreenWidth, DensityUtil.dip2px(getApplicationContext(), 150));
		sharpness_LayoutFromXml.setLayoutParams(params_Sharpness);//设置布局文件的宽，高;

		int tempSeparationPX = (iScreenWidth - DensityUtil.dip2px(this, 70)*4)/5;

		// P2P smart camera: no PTZ and no split choice, leaving talk, capture, record and
		// sharpness.
		if(host.getiConnType()==ConnType.P2P.getValue()&&host.getiDevTypeId()==DevType.SmartCamera.getValue())
		{
			PTZControl_LayoutFromXml.setVisibility(View.GONE);
			lay_PTZZone_Btn.setVisibility(View.GONE);
			lay_Showmore_Btn.setVisibility(View.GONE);

			LayoutParams views_Params = (LayoutParams)lay_Talkback_Btn.getLayoutParams();
			views_Params.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Talkback_Btn.setLayoutParams(views_Params);

			LayoutParams views_Params3 = (LayoutParams)lay_Capture_Btn.getLayoutParams();
			views_Params3.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Capture_Btn.setLayoutParams(views_Params3);

			LayoutParams views_Params4 = (LayoutParams)lay_Recoder_Btn.getLayoutParams();
			views_Params4.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Recoder_Btn.setLayoutParams(views_Params4);

			LayoutParams views_Params5 = (LayoutParams)lay_Sharpness_Btn.getLayoutParams();
			views_Params5.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Sharpness_Btn.setLayoutParams(views_Params5);
		}
		else if(host.getiConnType()==ConnType.P2P.getValue()&&!host.isVcEnable())
		{
			// P2P without VC: the split choice is hidden, and the gaps are based on five buttons
			// when talk is allowed and four when it is not.
			int tempSeparationPX2 = (iScreenWidth - DensityUtil.dip2px(this, 70)*5)/5;
			if(!host.isTalkEnable())
			{
				tempSeparationPX = (iScreenWidth - DensityUtil.dip2px(this, 70)*4)/5;
				lay_Talkback_Btn.setVisibility(View.GONE);
			}
			else
			{
				tempSeparationPX = (iScreenWidth - DensityUtil.dip2px(this, 70)*5)/5;
				LayoutParams views_Params = (LayoutParams)lay_Talkback_Btn.getLayoutParams();
				views_Params.setMargins(tempSeparationPX, 10, 0, 10);
			}

			lay_Showmore_Btn.setVisibility(View.GONE);

			LayoutParams layp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			PTZControl_LayoutFromXml.setLayoutParams(layp);;//设置布局文件的宽，高;

			LayoutParams views_Params = (LayoutParams)lay_PTZZone_Btn.getLayoutParams();
			views_Params.setMargins(tempSeparationPX, 10, 0, 10);
			lay_PTZZone_Btn.setLayoutParams(views_Params);

			LayoutParams views_Params3 = (LayoutParams)lay_Capture_Btn.getLayoutParams();
			views_Params3.setMargins(10, 10, 0, 10);
			lay_Capture_Btn.setLayoutParams(views_Params3);

			LayoutParams views_Params6 = (LayoutParams)lay_Showmore_Btn.getLayoutParams();
			views_Params6.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Showmore_Btn.setLayoutParams(views_Params6);

			LayoutParams views_Params4 = (LayoutParams)lay_Recoder_Btn.getLayoutParams();
			views_Params4.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Recoder_Btn.setLayoutParams(views_Params4);

			LayoutParams views_Params5 = (LayoutParams)lay_Sharpness_Btn.getLayoutParams();
			views_Params5.setMargins(tempSeparationPX, 10, tempSeparationPX, 10);
			lay_Sharpness_Btn.setLayoutParams(views_Params5);
		}
		else
		{
			// Every other host gets the full row, with talk hidden when the host does not allow
			// it; the current surface size is also recorded here.
			LayoutParams layp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			PTZControl_LayoutFromXml.setLayoutParams(layp);;//设置布局文件的宽，高;

			if(!host.isTalkEnable())
			{
				lay_Talkback_Btn.setVisibility(View.GONE);
			}
			else
			{
				LayoutParams views_Params = (LayoutParams)lay_Talkback_Btn.getLayoutParams();
				views_Params.setMargins(tempSeparationPX, 10, 0, 10);
			}

			LayoutParams views_Params = (LayoutParams)lay_PTZZone_Btn.getLayoutParams();
			views_Params.setMargins(tempSeparationPX, 10, 0, 10);
			lay_PTZZone_Btn.setLayoutParams(views_Params);

			LayoutParams views_Params3 = (LayoutParams)lay_Capture_Btn.getLayoutParams();
			views_Params3.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Capture_Btn.setLayoutParams(views_Params3);

			LayoutParams views_Params6 = (LayoutParams)lay_Showmore_Btn.getLayoutParams();
			views_Params6.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Showmore_Btn.setLayoutParams(views_Params6);

			LayoutParams views_Params4 = (LayoutParams)lay_Recoder_Btn.getLayoutParams();
			views_Params4.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Recoder_Btn.setLayoutParams(views_Params4);

			LayoutParams views_Params5 = (LayoutParams)lay_Sharpness_Btn.getLayoutParams();
			views_Params5.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Sharpness_Btn.setLayoutParams(views_Params5);

			iSurfaceViewWidth = surfaceview.getWidth();
			iSurfaceViewHeight = surfaceview.getHeight();
		}

	}

	private void showBtns(){

		android.widget.LinearLayout.LayoutParams params_Btn = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		View view = LayoutInflater.from(this).inflate(R.layout.videoplay_btns_layout, null);
		LinearLayout btnLayoutFromXml = (LinearLayout) view.findViewById(R.id.btnLayoutFromXml);
		horizontalScrollView.addView(btnLayoutFromXml, params_Btn);
	}

	// Returns to the main button row: every panel flag is cleared, every panel hidden and the
	// playback button shown.
	private void reShowBtns() {
		flag = -1;
		sharpnessChoosing = false;
		showmoreChoosing = false;
		talkbackChoosing = false;
		settingSharpnessing = false;
		talkback_LayoutFromXml.setVisibility(View.GONE);
		btn_LayoutFromXml.setVisibility(View.VISIBLE);
		sharpness_LayoutFromXml.setVisibility(View.GONE);
		sharpness_DDNSLayoutFromXml.setVisibility(View.GONE);
		sharpnessConsole_Layout.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.GONE);
		PTZControl_LayoutFromXml.setVisibility(View.GONE);
		playBack_Btn_Port.setVisibility(View.VISIBLE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.GONE);
	}

	// Shows the three-level sharpness card for P2P smart cameras and marks it with
	// sharpnessChoosing so Back returns to the main row.
	private void reShowSharpnessSmartCard() {
		flag = 0;
		sharpnessChoosing = true;
		talkback_LayoutFromXml.setVisibility(View.GONE);
		showmoreChoosing = false;
		talkbackChoosing = false;
		settingSharpnessing = false;
		btn_LayoutFromXml.setVisibility(View.GONE);
		sharpness_LayoutFromXml.setVisibility(View.GONE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.VISIBLE);
		sharpness_DDNSLayoutFromXml.setVisibility(View.GONE);
		sharpnessConsole_Layout.setVisibility(View.GONE);
		PTZControl_LayoutFromXml.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.GONE);
		playBack_Btn_Port.setVisibility(View.GONE);

		// Panels are sized to the current display width because they sit in a horizontal row.
		LayoutParams params = new LinearLayout.LayoutParams(
				getWindowManager().getDefaultDisplay().getWidth(),
				LayoutParams.MATCH_PARENT);
		sharpness_SmartCardLayoutFromXml.setLayoutParams(params);//设置布局文件的宽，高;
	}

	// Shows the sharpness slider panel for other P2P devices, with the bar sized to the display.
	private void reShowSharpnessBtns() {
		flag = 0;
		sharpnessChoosing = true;
		talkback_LayoutFromXml.setVisibility(View.GONE);
		showmoreChoosing = false;
		talkbackChoosing = false;
		settingSharpnessing = false;
		btn_LayoutFromXml.setVisibility(View.GONE);
		sharpness_LayoutFromXml.setVisibility(View.VISIBLE);
		sharpness_DDNSLayoutFromXml.setVisibility(View.GONE);
		sharpnessConsole_Layout.setVisibility(View.GONE);
		PTZControl_LayoutFromXml.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.GONE);
		playBack_Btn_Port.setVisibility(View.GONE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.GONE);

		LayoutParams params = new LinearLayout.LayoutParams(
				getWindowManager().getDefaultDisplay().getWidth(),
				LayoutParams.MATCH_PARENT);
		sharpness_LayoutFromXml.setLayoutParams(params);//设置布局文件的宽，高;

		LayoutParams barParams = new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth()-20,
				LayoutParams.WRAP_CONTENT);
		sharpnessBar.setLayoutParams(barParams);//设置布局文件的宽，高;
	}
	// Shows the low/high stream panel used for DDNS hosts, refreshing which button is highlighted
	// first; Back from the console returns here.
	private void reShowSharpnessPanel() {
		getSharpnessConsoleParam();
		flag = 0;
		sharpnessChoosing = true;
		talkback_LayoutFromXml.setVisibility(View.GONE);
		showmoreChoosing = false;
		talkbackChoosing = false;
		settingSharpnessing = false;
		btn_LayoutFromXml.setVisibility(View.GONE);
		sharpness_LayoutFromXml.setVisibility(View.GONE);
		sharpness_DDNSLayoutFromXml.setVisibility(View.VISIBLE);
		sharpnessConsole_Layout.setVisibility(View.GONE);
		PTZControl_LayoutFromXml.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.GONE);
		playBack_Btn_Port.setVisibility(View.GONE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.GONE);

		LayoutParams params = new LinearLayout.LayoutParams(
				getWindowManager().getDefaultDisplay().getWidth(),
				LayoutParams.MATCH_PARENT);
		sharpness_DDNSLayoutFromXml.setLayoutParams(params);//设置布局文件的宽，高;
	}
	// Shows the resolution console; settingSharpnessing marks it so that Back returns to the
	// stream panel instead of the main row.
	private void reShowSharpnessConsole(){
		flag=0;
		settingSharpnessing = true;
		talkback_LayoutFromXml.setVisibility(View.GONE);
		showmoreChoosing = false;
		talkbackChoosing = false;
		sharpnessChoosing = false;
		btn_LayoutFromXml.setVisibility(View.GONE);
		sharpness_LayoutFromXml.setVisibility(View.GONE);
		sharpness_DDNSLayoutFromXml.setVisibility(View.GONE);
		sharpnessConsole_Layout.setVisibility(View.VISIBLE);
		PTZControl_LayoutFromXml.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.GONE);
		playBack_Btn_Port.setVisibility(View.GONE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.GONE);
	}
	
	// Highlights the low button for the sub stream or the high button for the main stream; any
	// other stream value leaves both buttons unchanged.
	private void getSharpnessConsoleParam(){
		if(curFluentStream == Values.SUB_STREAM){
			if(!checkLanguage()){
				sharpnessImgBtn_Low.setBackgroundResource(R.drawable.sharpness_low_s);
				sharpnessImgBtn_High.setBackgroundResource(R.drawable.sharpness_bg);
			}
			else {
				sharpnessImgBtn_Low.setBackgroundResource(R.drawable.e_sharpness_low_s);
				sharpnessImgBtn_High.setBackgroundResource(R.drawable.e_sharpness_bg);
			}
			
		}
		else if(curFluentStream == Values.MAIN_STREAM){
			if(!checkLanguage()){
				sharpnessImgBtn_High.setBackgroundResource(R.drawable.sharpness_bg_s);
				sharpnessImgBtn_Low.setBackgroundResource(R.drawable.sharpness_low);
			}
			else {
				sharpnessImgBtn_High.setBackgroundResource(R.drawable.e_sharpness_bg_s);
				sharpnessImgBtn_Low.setBackgroundResource(R.drawable.e_sharpness_low);
			}
		}
	}
	
	// Fills the shared settings view with the current values and places it in the console panel at
	// full width. On confirm it saves the chosen values and returns to the stream panel. An
	// exception while building the panel is printed and the panel is left as it was.
	private void showSharpnessConsole(int resolution,int frame,int Bitrate,int type){
		reShowSharpnessConsole();

		try{
			setting = MfrmResoRationSetting.getInstance(this, null);
			setting.setCurrentItem(resolution,String.valueOf(frame),String.valueOf(Bitrate),String.valueOf(type));
			sharpnessConsole_Layout.removeAllViews();
			sharpnessConsole_Layout.addView(setting);
			DisplayMetrics dm= new DisplayMetrics();     
			getWindowManager().getDefaultDisplay().getMetrics(dm);        
			int screenWidth = dm.widthPixels ;
			LayoutParams params = new LinearLayout.LayoutParams(
					screenWidth,
					LayoutParams.MATCH_PARENT);
			sharpnessConsole_Layout.setLayoutParams(params);//设置布局文件的宽，高;


			setting.setListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					// The view returns strings for frame rate, bit rate and type; they are parsed
					// to int before saving.
					int resolution = setting.getResoRationIndex();
					int frame = Integer.parseInt(setting.getframeRateValue());
					int Bitrate = Integer.parseInt(setting.getCodeRateValue());
					int type = Integer.parseInt(setting.getType());
					saveSharpness(resolution, frame, Bitrate, type);
					reShowSharpnessPanel();
				}
			});
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	// Stores console settings and applies them to the playing channel. It needs a live stream, a
	// host and a first channel. The settings are stored with quality 0 and position 0 and sent
	// with setVideoQualityEx, and play restarts only when the stream type changed.
	private void saveSharpness(int resolution,int frame,int Bitrate,int type){
		if(playfd == -1){
			Log.d(TAG, "playfd == -1");
			return;
		}
		if(host == null){
			Log.d(TAG, "host == null");
			return;
		}
		int iPlayQuality = 0;
		int iPlayStream = type;
		if(firstScreenPlayChannel == null){
			Log.d(TAG, "firstScreenPlayChannel == null");
			return ;
		}
		
		int iCurChanNo = firstScreenPlayChannel.getiNum()+1;
		if(BusinessController.getInstance().setFluentEx(host.getStrId(), iCurChanNo, iPlayStream,
				iPlayQuality, resolution, frame, Bitrate, 0) != 0){
			Log.d(TAG, "setFluentConfig ERROR");
		}	
		
		curFluentQuality = iPlayQuality;
		curFluentPos = 0;
		curFluentVideoSize = resolution;
		curFluentFrameRate = frame;
		curFluentBitRate = Bitrate;
		
		// A failure is only logged; the cached curFluent values were already updated above.
		if(BusinessController.getInstance().setVideoQualityEx(logonHostfd, 0, iPlayStream, 0, resolution, frame, Bitrate, frame)
				== -1){
			Log.d(TAG, "setVideoQuality ERROR");
		}
		// curFluentStream still holds the old type here, so this comparison detects a switch
		// between the main and sub stream.
		if(curFluentStream != iPlayStream){
			changeStreamType(iPlayStream);
		}
		curFluentStream = iPlayStream;
		if(curFluentStream == Values.MAIN_STREAM){
			updateSharpnessBtn(2);
		}else if(curFluentStream == Values.SUB_STREAM){
			updateSharpnessBtn(0);
		}
	}
	
	/**
	 * 设置界面显示
	 */
	private void reShowTalkbackBtns() {
		// Shows the push-to-talk button inside the talk panel; it is called when
		// CLIENT_EVENT_TALK_SUCCESS arrives while talk is open.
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
		// Only this second value is applied: the full Values.SCREEN_WIDTH by 100 dp.
		params3 = new LinearLayout.LayoutParams(Values.SCREEN_WIDTH,
				DensityUtil.dip2px(this, 100));
		talkback_LayoutFromXml.setLayoutParams(params3);
	}

	// Talk panel while the session connects: the loading text shows instead of the button, and
	// portrait stays locked until Back or the talk result.
	private void reShowTalkbackBtnsLoading(){
	    flag=0;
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
	// Shows the split-choice panel. The 9 and 16 buttons and their separators are made visible
	// only for DDNS hosts; for other hosts they keep whatever visibility the layout gave them.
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

	// Shows the portrait PTZ pad; unlike the other panel methods it leaves talkbackChoosing
	// unchanged.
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
		params3 = new LinearLayout.LayoutParams(
		        getWindowManager().getDefaultDisplay().getWidth(),
		        LinearLayout.LayoutParams.MATCH_PARENT);
		PTZControl_LayoutFromXml.setLayoutParams(params3);
	}

	/**
	 * 右滑屏动作(上一页，替换主机每个分屏播放器播放的画面)
	 */
	public boolean rightSlip() {
		// Pages back by one split. Returns false on missing data, login trouble or a stream
		// failure, and true when it changed page or showed the first-page toast.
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
			// A direct stream is stopped before the login check, while a mixed P2P stream keeps
			// playing and is only re-pointed below.
			if(!stopPlay()) {				
				Log.e(TAG, "!stopPlay()");
				return false;
			}						
		}
		
        //当前若没有登入主机
        if(logonHostfd == -1) {
            // Without a session this only starts a login and returns false; the page does not
            // change.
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
		// Worked values: first index 5 in a split of 4 gives index 1, and first index 2 gives -2,
		// clamped to 0. When the host has no more channels than the split, page 0 is used.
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
            // Mixed P2P: the device recomposes the picture, and MessageCallBack starts play when
            // it replies with ret 0.
            if(!setChannelMix(curScreenCount)) {
                Log.d(TAG, "!setChannelMix");
                return false;
            }
        }
        else {             
            // This stopPlay returns true at once when the earlier stop already cleared playfd.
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

	/**
	 * 左滑动作(下一页：替换每个分屏播放器正在播放的画面)
	 */
	@SuppressLint("ClickableViewAccessibility")
	public boolean leftSlip() {
		// Pages forward by one split, using the same login and restart steps as rightSlip.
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
			// The last-page test uses curPlayChanNum, the number of channels on the current page.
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
			// The next page starts one split further on; if it would run past the end, it is
			// pulled back so the last split channels fill it. Example: 10 channels, split 4, first
			// 4 gives 4 + 4 + 4 = 12 > 10, so the page starts at 6 and shows 6 to 9; from first 0
			// it starts at 4.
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

	// Applies the sharpness on finger lift and returns true, so the whole gesture is consumed.
	public boolean sharpnessOnTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if(null != host) {
				// The sharpness value is applied only when the finger lifts, using the last
				// SeekBar value stored in sharpnessProgress.
				setFluent(sharpnessProgress, host.getStrId());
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
		// Handles touches on the video area. Pinch and tap gestures go to the detectors first; raw
		// moves then drive PTZ, and the finger lift pages between channel groups.
		switch (v.getId()) {
		// 在横屏状态，多画面手势滑动事件
		case R.id.realplay_layout:
			// The scale detector sees every event, so pinches are tracked even when the gesture
			// detector consumes the event.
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
				// A zero vertical distance becomes 1 so the ratio test below never divides by
				// zero.
				if (y_Space == 0)
					y_Space = 1;
				if (PTZIsOpen == true) {
					// PTZ dragging works only outside portrait and only while no
					// two-finger pinch is active.
					if (orientation != Values.ORIENTATION_PORT && !m_blScaleFactor) {
						if (null == firstScreenPlayChannel) {
							Log.e(TAG, "playingChannel == null");
							break;
						}
						int iChannelNo = firstScreenPlayChannel.getiNum() + 1;
						// Moves start only after 50 px on either axis; the boolean | evaluates
						// both comparisons and gives the same result as ||.
						if (Math.abs(x_Space) > 50 | Math.abs(y_Space) > 50) {
							// Direction test with integer division on both sides. With a stored
							// size of 1920 x 1080 the right side is 1: a drag of 120 by 60 gives 2
							// and moves horizontally, while 100 by 80 gives 1 and moves
							// vertically.
							if (Math.abs(x_Space) / Math.abs(y_Space) > iScreenWidth
									/ iScreenHeight) {
								if (x_Space > 0) {
									GIFView.oritation = TO_RIGHT;
									PTZControl(iChannelNo,
											P2PClientTypes.PTZ_CMD_MOVE_RIGHT,
											PTZ_Speed, 0);
									return false;
								}
								GIFView.oritation = TO_LEFT;
								PTZControl(iChannelNo,
										P2PClientTypes.PTZ_CMD_MOVE_LEFT,
										PTZ_Speed, 0);
								return false;
							}
							if (y_Space > 0) {
								GIFView.oritation = TO_DOWN;
								PTZControl(iChannelNo,
										P2PClientTypes.PTZ_CMD_MOVE_DOWN,
										PTZ_Speed, 0);
								return false;
							}
							GIFView.oritation = TO_UP;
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
				// With zoom on, the finger lift only ends the drag that onScroll handled.
				if (ZoomisOpen == true) {
					return false;
				}
				// With PTZ open, the lift ends any pinch and, outside portrait, sends STOP, which
				// also ends moves started by a drag or a long press.
				if (PTZIsOpen == true) {
					if(m_blScaleFactor == true){
						m_blScaleFactor = false;
					}
					if (orientation != Values.ORIENTATION_PORT) {
						if (null == firstScreenPlayChannel) {
							Log.e(TAG, "playingChannel == null");
							break;
						}
						int iChannelNo = firstScreenPlayChannel.getiNum() + 1;
						PTZControl(iChannelNo,
								P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0);
						GIFView.oritation = 0;
					}
					return false;
				}
				// A lift right after a pinch is not treated as a swipe.
				if(m_blScaleFactor){
					m_blScaleFactor = false;
					return false;
				}
				
				// 水平滑动超过180像素时切换画面
				if (null == firstScreenPlayChannel) {
					Log.e(TAG, "firstScreenPlayChannel == null");
					break;
				}
				x_Space = (int) (ev.getX() - x_Down);
				y_Space = (int) (ev.getY() - y_Down);
				// A drag to the right shows the previous page and a drag to the left the next; the
				// frames are redrawn either way, even when paging was refused.
				if (x_Space > Move_LEFT_RIGHT_WIGHT) {// X轴向右移动
					this.rightSlip();
					drawFocusRect(firstScreenPlayChannel.getiNum(),
							curScreenCount);
				} else if (x_Space < -Move_LEFT_RIGHT_WIGHT) {// X轴向左移动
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
		// Moves the zoomed picture by the given offset, clamped so the enlarged image always
		// covers the view.
		SurfaceViewEx svex = BusinessController.getInstance().getSurfaceViewEx(surfaceview.getId());
		if(svex == null){ return; }
				
		int x_limit = iSurfaceViewWidth - svex.getWidth();
		int y_limit = iSurfaceViewHeight - svex.getHeight();
		
		int x_Pre = svex.getX();
		int y_Pre = svex.getY();
		
		int x_After = x_Pre + xMove ;
		int y_After = y_Pre + yMove ;
		
		// The clamp range is [viewSize - zoomedSize, 0]. Example: view 1000, zoomed 2000, position
		// -900 moved by -300 gives -1200, clamped to -1000.
		if(x_After >= 0){ x_After = 0;}
		if(y_After >= 0){ y_After = 0;}
		if(x_After <= x_limit) {x_After = x_limit;}
		if(y_After <= y_limit) {y_After = y_limit;}
		
		svex.setX(x_After);
		svex.setY(y_After);
	}

	/**
	 * 设置竖屏配置及全屏显示时的设置
	 */
	public void setOrientation_Port() {
		// Switches to the portrait layout: zoom off, window not fullscreen, PTZ closed and
		// portrait requested, with sensor orientation allowed again two seconds later through
		// changeOrientationSet. host must be set.
		ZoomisOpen = false;
		setSurfaceviewLayoutSize(ZoomisOpen);
		ZoomSet(ZoomisOpen, 0, 0);
		changeFULLSCREEN(false);
		// A pending sensor switch from an earlier orientation change is cancelled before a new one
		// is scheduled.
		if(timers!=null){
			timers.cancel();
			timers = null;
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏设置
		layout_Port.setVisibility(View.VISIBLE);
		layout_Land.setVisibility(View.INVISIBLE);
		layout_Title.setVisibility(View.VISIBLE);
		orientation = Values.ORIENTATION_PORT;// 显示为竖屏
		gif_View.setVisibility(View.INVISIBLE);
		PTZ_Close();
		RelativeLayout.LayoutParams btn_Params = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(this, 40), RelativeLayout.LayoutParams.MATCH_PARENT);
		btn_Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
 		//受到主机属性控制的按钮
		boolean isP2p = host.getiConnType() == ConnType.P2P.getValue();
		// P2P hosts hide talk when the host does not allow it, and hide the split choice without
		// VC.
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
		// Talk is closed on every orientation change.
		closeTalkback();
		
	}
	
	// Switches to the fullscreen landscape layout, with the parent stretched to the window and the
	// landscape controls shown.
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
		layout_Port.setVisibility(View.INVISIBLE);
		layout_Land.setVisibility(View.VISIBLE);
		orientation = Values.ORIENTATION_LAND;// 显示为横屏
		RelativeLayout.LayoutParams btn_Params = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(this, 40), RelativeLayout.LayoutParams.MATCH_PARENT);
		btn_Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		playBack_Btn_Port.setVisibility(View.GONE);
		// The capture and record icons are hidden when the first channel index is greater than the
		// channel count.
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
		
		// P2P smart cameras never show PTZ in landscape; other devices show it unless they came
		// from the public list.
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
  		closeTalkback();
  		
	}

    // Landscape shows the GIF overlay while portrait redraws the PTZ buttons; any other
    // orientation value changes no view but still marks PTZ open.
    private void PTZ_Open(){
        if(orientation == Values.ORIENTATION_LAND)
            gif_View.setVisibility(View.VISIBLE);
        else if(orientation == Values.ORIENTATION_PORT)
            reShowPTZControlBtns();

        PTZIsOpen = true;
        // The pacing timer is created once per open; PTZ_Close cancels it.
        if (tmrPTZInterval == null) {
            tmrPTZInterval = new Timer();
            tmrPTZInterval.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(3);
                }
            }, 200, 200);
        }
    }

    private void PTZ_Close() {
        if (orientation == Values.ORIENTATION_LAND) {
            gif_View.setVisibility(View.INVISIBLE);
            // In landscape with no channel or host this returns before the flag is reset and before
            // the timer is cancelled, so the timer keeps firing and PTZIsOpen stays true.
            if (firstScreenPlayChannel == null || host == null) {
                Log.d(TAG, "playingChannel == null || host == null");
                return;
            }
        } else if (orientation == Values.ORIENTATION_PORT) {
            reShowBtns();
        }
        PTZ_Btn_Land.setBackgroundResource(R.drawable.ptzzone);
        PTZ_Btn_Port.setBackgroundResource(R.drawable.ptzzone_bg);
        PTZIsOpen = false;
        // Cancelling the timer leaves sendPtzCmd as it was; STOP commands pass PTZControl
        // regardless.
        if (tmrPTZInterval != null) {
            tmrPTZInterval.cancel();
            tmrPTZInterval = null;
        }
    }
    /**
     * 手势操作
     */
    private void onGesture(int zoom_reduce){
        // Turns a pinch into a new split count. A limit sentinel produces a toast, and a result of
        // 0, meaning no step is possible, is ignored. Exceptions are printed.
        try {
            int screenNum = getNeedShowScreenNum(zoom_reduce);
            if(screenNum>0){
                setScreenNum(screenNum);
            }else{
                if(screenNum == overMaxScreenNum){
                    Toast.makeText(this, getResources().getString(R.string.playvideo_maxscreennum), Toast.LENGTH_LONG).show();
                }else if(screenNum == overMinScreenNum){
                    Toast.makeText(this, getResources().getString(R.string.playvideo_minscreennum), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获得分屏数
     */
    private int getNeedShowScreenNum(int zoom_reduce){
        // Returns the split count for a pinch, a limit sentinel, or 0 when the host type or the
        // current split gives no step. host must be set.
        int rtnVal = 0;
        if(host.getiConnType() == ConnType.DDNS.getValue()){
            if(REDUCE_GESTURE == zoom_reduce){
                // 缩小手势，分屏增加
                if(curScreenCount != MULTI_SCREEN_SIXTEEN){
                    // A pinch in on DDNS steps to the next larger entry of 1, 4, 9, 16: from 4 it
                    // returns 9.
                    for(int i = 0;i < DDNSCREENARRAY.length;i++){
                        if(curScreenCount < DDNSCREENARRAY[i]){
                            rtnVal = DDNSCREENARRAY[i];
                            return rtnVal;
                        }
                    }
                }else{
                    rtnVal = overMaxScreenNum;
                }
            }else if(ZOOM_GESTURE == zoom_reduce){
                // 放大手势，分屏减少
                if(curScreenCount != MULTI_SCREEN_ONE){
                    // A pinch out steps to the next smaller entry: from 9 it returns 4.
                    for(int i = DDNSCREENARRAY.length - 1; i >= 0;i--){
                        if(curScreenCount > DDNSCREENARRAY[i]){
                            rtnVal = DDNSCREENARRAY[i];
                            return rtnVal;
                        }
                    }
                }else{
                    rtnVal = overMinScreenNum;
                }
            }
        }else if(host.getiConnType() == ConnType.P2P.getValue()){
            // P2P only toggles between 1 and 4 views; from 4 a pinch in hits the maximum, and from
            // 1 a pinch out hits the minimum.
            if(REDUCE_GESTURE == zoom_reduce){
                // 缩小手势，分屏增加
                if(curScreenCount == MULTI_SCREEN_FOUR) {
                    rtnVal = overMaxScreenNum;
                }
                if(curScreenCount == MULTI_SCREEN_ONE) {
                    rtnVal = MULTI_SCREEN_FOUR;
                }
            }else if(ZOOM_GESTURE == zoom_reduce){
                // 放大手势，分屏减少
                if(curScreenCount == MULTI_SCREEN_FOUR) {
                    rtnVal = MULTI_SCREEN_ONE;
                }
                if(curScreenCount == MULTI_SCREEN_ONE) {
                    rtnVal = overMinScreenNum;
                }
            }
        }
        return rtnVal;
    }

    // Changes the split. Nothing happens when the count is unchanged or the current stream cannot
    // be stopped; otherwise the icon and count change and play restarts for the new split.
    private void setScreenNum(int screenNum){
        try {
            if(curScreenCount == screenNum){
                return;
            }
            if (!stopPlay()) {
                Log.d(TAG, "!stopPlay");
                return;
            }
            switch (screenNum) {
                case MULTI_SCREEN_ONE:
                    showmore_Btn_Port.setBackgroundResource(R.drawable.showmore_bg1);
                    break;
                case MULTI_SCREEN_FOUR:
                    showmore_Btn_Port.setBackgroundResource(R.drawable.showmore_bg4);
                    break;
                case MULTI_SCREEN_NINE:
                    showmore_Btn_Port.setBackgroundResource(R.drawable.showmore_bg9);
                    break;
                case MULTI_SCREEN_SIXTEEN:
                    showmore_Btn_Port.setBackgroundResource(R.drawable.showmore_bg16);
                    break;
            }

            curScreenCount = screenNum;

            if (screenNum == MULTI_SCREEN_ONE) {
                curPlayChanNum = curScreenCount;
                if (!startPlay(firstScreenPlayChannel)) {
                    Log.d(TAG, "!startPlay");
                }
            } else {
                if (host.getiChannelCount() <= curScreenCount) {
                    curPlayChanNum = host.getiChannelCount();
                    firstScreenPlayChannel = host.getChannels().get(0);
                } else {
                    curPlayChanNum = curScreenCount;
                    // The first channel is pulled back so a full page fits: 10 channels, split 9,
                    // first 3 gives 3 + 9 = 12 > 10, so the page starts at 1.
                    if (firstScreenPlayChannel.getiNum() + curScreenCount > host.getiChannelCount()) {
                        firstScreenPlayChannel = host.getChannels().get(
                                host.getiChannelCount() - curScreenCount);
                    }
                }
                try {
                    // With a split above one, isNeedLinkMixChannel is true whenever host is set,
                    // so startPlay opens the mixed stream. The other branch sends a mix request
                    // and returns without redrawing the frames.
                    if(!isNeedLinkMixChannel()){
                        setChannelMix(curScreenCount);
                        Log.d(TAG, "!setChannelMix");
                        return;
                    }else{
                        if(!startPlay(firstScreenPlayChannel)){
                            Log.d(TAG, "!startPlay(firstScreenPlayChannel)");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Marks the channels now on screen in the strip.
            drawFocusRect(firstScreenPlayChannel.getiNum(), curScreenCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View view) {
        // Dispatches every view that registered this activity as its click listener.
        switch (view.getId()) {
            case R.id.back_Btn:
                goback();
                break;
            case R.id.full_Btn_Land:

                // Leaving fullscreen replaces sensor orientation with no-sensor before portrait is
                // forced.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                }
                setOrientation_Port();
                break;
            case R.id.full_Btn_Port:
                setOrientation_Land();
                break;
            // P2P PTZ works only in single view; other hosts can open PTZ in any split from the
            // portrait button.
            case R.id.PTZZone_Btn:
                if (host.getiConnType() == ConnType.P2P.getValue()) {
                    if (curScreenCount != MULTI_SCREEN_ONE) {
                        Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.not_support_ptz), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (PTZIsOpen) {
                    PTZ_Close();
                    PTZ_Btn_Land.setBackgroundResource(R.drawable.ptzzone);
                    PTZ_Btn_Port.setBackgroundResource(R.drawable.ptzzone_bg);
                } else {
                    PTZ_Open();
                    PTZ_Btn_Land.setBackgroundResource(R.drawable.ptzzone_s);
                    PTZ_Btn_Port.setBackgroundResource(R.drawable.ptzzone_bg_s);
                }
                break;
            // In landscape, PTZ needs single view for every host type.
            case R.id.PTZZone_Btn_Land:
                if (curScreenCount != MULTI_SCREEN_ONE) {
                    Toast.makeText(MfrmVideoPlay.this,
                            getResources().getString(R.string.not_support_ptz_full_screen),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (PTZIsOpen) {
                    PTZ_Close();
                    PTZ_Btn_Land.setBackgroundResource(R.drawable.ptzzone);
                    PTZ_Btn_Port.setBackgroundResource(R.drawable.ptzzone_bg);
                } else {
                    PTZ_Open();
                    PTZ_Btn_Land.setBackgroundResource(R.drawable.ptzzone_s);
                    PTZ_Btn_Port.setBackgroundResource(R.drawable.ptzzone_bg_s);
                }
                break;
            // Stops live play, marks it for restart in onResume, and opens MfrmHardPlay with the
            // host, the first channel and the logon handle.
            case R.id.playBack_Btn:
                if (playfd != -1) {
                    if (!stopPlay()) {
                        Log.e(TAG, "!stopPlay()");
                    }
                    iRecoverVideo = true;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_Host", host);
                bundle.putSerializable("bundle_Channel", firstScreenPlayChannel);
                intent.putExtra("bundle_Login", logonHostfd);
                intent.putExtras(bundle);
                intent.setClass(this, MfrmHardPlay.class);
                startActivity(intent);
                break;
            case R.id.stop_Btn_Land:
            case R.id.stop_Btn_Port:
                // A single-channel host toggles between stop and play; with more channels the
                // button only stops.
                if (host.getChannels().size() == 1) {
                    curChannel = host.getChannels().get(0);
                    if (playfd != -1) {
                        if (!stopPlay()) {
                            Log.e(TAG, "!stopPlay()");
                            return;
                        }
                        playfd = -1;
                        stop_Btn_Land.setBackgroundResource(R.drawable.localpaly_button_selector);
                        stop_Btn_Port.setBackgroundResource(R.drawable.localpaly_button_selector);
                    } else {
                        if (!startPlay(curChannel)) {
                            Log.e(TAG, "!startPlay(curChannel)");
                            return;
                        }
                        stop_Btn_Land.setBackgroundResource(R.drawable.stop_bg_selector);
                        stop_Btn_Port.setBackgroundResource(R.drawable.stop_bg_selector);
                        drawFocusRect(firstScreenPlayChannel.getiNum(), curScreenCount);
                    }
                } else {
                    if (!stopPlay()) {
                        Log.e(TAG, "!stopPlay()");
                        return;
                    }
                }
                break;
            case R.id.shortCut_Btn_Land:
            case R.id.capture_Btn:

                // The picture name is built from the current time to the second, so a second
                // capture within the same second finds the file already there and is refused.
                start_time = getCurrentTime();
                File root;
                String pic_path;
                pic_path = getPictureName(start_time);
                root = new File(pic_path);

                if (playfd != -1) {
                    if (curScreenCount != MULTI_SCREEN_ONE && host.getiConnType() == ConnType.P2P.getValue()) {
                        Toast toast = Toast.makeText(MfrmVideoPlay.this,
                                getResources().getString(R.string.not_support_capture),
                                Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    } else if (isFileExists(pic_path)) {
                        Log.e(TAG, "isFileExists(pic_path)");
                        return;
                    }
                    int ret = BusinessController.getInstance().sdkRealplayCapturePic(playfd,0,pic_path);
                    if (ret != 0) {
                        Toast toast = Toast.makeText(MfrmVideoPlay.this,
                                getResources().getString(R.string.capture_failed),
                                Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    } else {
                        // 获取当前系统音量
                        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        // The shutter sound plays only when the system volume is above zero; if it
                        // is still playing it restarts from the beginning.
                        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                        if (mMediaAudioPlayer != null && current > 0) {
                            if (mMediaAudioPlayer.isPlaying()) {
                                mMediaAudioPlayer.seekTo(0);
                            } else {
                                mMediaAudioPlayer.start();
                            }
                        }

                    }
                    // A picture is registered with the same start and end time.
                    end_time = start_time;

                    if (!isFileExists(pic_path)) {
                        Log.e(TAG, "!isFileExists(pic_path)");
                        return;
                    } else {
                        int fileSize = getFileSize(pic_path);
                        // currentSelectChannel supplies the record's owner id; startPlay set it.
                        if (BusinessController.getInstance().addRecordFile(
                                pic_path,
                                pic_path,
                                start_time,
                                end_time,
                                fileSize,
                                currentSelectChannel.getStrId(), Values.PICTURE_FILE, pic_path) != 0) {
                            Log.e(TAG, "addRecordFile failed");
                            Toast toast = Toast.makeText(MfrmVideoPlay.this,
                                    getResources().getString(R.string.add_recordfile_failed),
                                    Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    Toast.makeText(MfrmVideoPlay.this,
                            getResources().getString(R.string.capture_succeed),
                            Toast.LENGTH_SHORT).show();
                    isCaptureOrRecord = true;
                    // 更新多媒体库图片
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // Tells the media scanner about the new file so it shows up in the gallery.
                    scanIntent.setData(Uri.fromFile(root));
                    sendBroadcast(scanIntent);
                } else {
                    Log.d(TAG, "shortCut_Btn_Land:playfd == -1");
                }
                break;
            case R.id.recoder_Btn:
            case R.id.recoder_Btn_Land:
                if (curScreenCount != MULTI_SCREEN_ONE && host.getiConnType() == ConnType.P2P.getValue()) {
                    Toast.makeText(MfrmVideoPlay.this,
                            getResources().getString(R.string.not_support_rec),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                recordClick();
                break;
            //显示更多
            case R.id.showmore_Btn:
                // The split choice needs at least two channels; a single-channel host shows a hint
                // instead.
                if (host.getChannels().size() > 1) {   //如果单通道的话，屏蔽多画面功能
                    reShowShowmoreBtns();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.playvideo_signalsetting), Toast.LENGTH_LONG).show();
                }
                break;
            // The flag flips only after the SDK call was allowed; isCloseVoice remembers an
            // explicit mute for closeTalkback.
            case R.id.voice_Btn_land:
                if (voiceIsOpen) {
                    if (!closeVoice()) {
                        break;
                    }
                    isCloseVoice = true;
                    voice_Btn_land.setBackgroundResource(R.drawable.sound_d);
                } else {
                    if (!openVoice()) {
                        break;
                    }
                    isCloseVoice = false;
                    voice_Btn_land.setBackgroundResource(R.drawable.sound);
                }
                voiceIsOpen = !voiceIsOpen;
                break;
            case R.id.voice_Btn_port:
                // While talking, the button stays on the sound image and the toggle is refused.
                if (talkbackIsOpen) {
                    voice_Btn_port.setBackgroundResource(R.drawable.sound);
                    Toast.makeText(this, getResources().getText(R.string.no_sound_invalid), Toast.LENGTH_SHORT).show();
                } else {
                    if (voiceIsOpen) {
                        if (!closeVoice())//关闭声音
                        {
                            break;
                        }
                        isCloseVoice = true;
                        voice_Btn_port.setBackgroundResource(R.drawable.sound_d);
                    } else {
                        if (!openVoice())//打开声音
                        {
                            break;
                        }
                        isCloseVoice = false;
                        voice_Btn_port.setBackgroundResource(R.drawable.sound);
                    }
                    voiceIsOpen = !voiceIsOpen;
                }
                break;
            case R.id.talkback_Btn:

                // Devices marked old at login cannot talk.
                if (isOldDevice) {
                    Toast.makeText(this, getResources().getString(R.string.not_version), Toast.LENGTH_SHORT).show();
                    break;
                }
                //在没有收到码流前，不允许打开对讲；
                if (playfd != -1 && !isRecvRealDate) {
                    // Talk needs stream data first: it is refused while playing before
                    // EVENT_REALPLAY_START, and openTalkback itself refuses when nothing plays.
                    Toast.makeText(this, getResources().getString(R.string.not_recvrealdate), Toast.LENGTH_SHORT).show();
                } else {
                    if (!talkbackIsOpen) {
                        if (openTalkback()) {
                            reShowTalkbackBtnsLoading();
                            voice_Btn_port.setBackgroundResource(R.drawable.sound);
                        }
                    }
                }
                break;
            case R.id.sharpness_Btn://点击清晰度后查看流
                // P2P smart cameras get the three-level card, other P2P devices the slider, and
                // every other host the low/high stream panel.
                if (host.getiConnType() == ConnType.P2P.getValue()) {
                    if (host.getiDevTypeId() == DevType.SmartCamera.getValue()) {
                        reShowSharpnessSmartCard();
                    } else {
                        reShowSharpnessBtns();
                    }
                } else {
                    reShowSharpnessPanel();
                }
                break;
            // The smart levels send progress 0, 3 and 5 through setFluent, which become qualities
            // 1, 4 and 6; the icon grade is set directly to 0, 1 and 2.
            case R.id.smartLowImgBtn:
                setFluent(0, host.getStrId());
                reShowBtns();
                updateSharpnessBtn(0);
                break;
            case R.id.smartNormalImgBtn:
                setFluent(3, host.getStrId());
                reShowBtns();
                updateSharpnessBtn(1);
                break;
            case R.id.smartHighImgBtn:
                setFluent(5, host.getStrId());
                reShowBtns();
                updateSharpnessBtn(2);
                break;
            //非对讲的清晰度按钮
            //普清
            case R.id.sharpnessImgBtn_Low: {
                // Choosing the stream already in use only closes the panel; otherwise fixed
                // sub-stream settings are stored and play restarts.
                if (curFluentStream == Values.SUB_STREAM) {
                    reShowBtns();
                } else {
                    curFluentStream = Values.SUB_STREAM;
                    int iCurChanNo = firstScreenPlayChannel.getiNum() + 1,
                            iPlayQuality = 0,
                            resolution = 2,
                            frame = 15,
                            Bitrate = 256,
                            encode = 0;

                    if (BusinessController.getInstance().setFluentEx(host.getStrId(), iCurChanNo,
                            curFluentStream,iPlayQuality, resolution, frame, Bitrate, encode) != 0) {
                        Log.d(TAG, "setFluentConfig ERROR");
                    }
                    changeStreamType(curFluentStream);
                    reShowBtns();
                }
            }
            break;
            //普清设置
            case R.id.setting_sharpnessLow_ImgBtn: {

                // The console edits the stream in use, so it opens only while the sub stream is
                // active.
                if (curFluentStream != Values.SUB_STREAM) {
                    Toast.makeText(this, getResources().getText(R.string.Stream_notice), Toast.LENGTH_SHORT).show();
                    break;
                }
                showSharpnessConsole(curFluentVideoSize, curFluentFrameRate, curFluentBitRate, Values.SUB_STREAM);
            }
            break;
            //高清
            case R.id.sharpnessImgBtn_High: {
                // Same as the low button, but with fixed main-stream settings.
                if (curFluentStream == Values.MAIN_STREAM) {
                    reShowBtns();
                } else {
                    curFluentStream = Values.MAIN_STREAM;
                    int iCurChanNo = firstScreenPlayChannel.getiNum() + 1,
                            iPlayQuality = 0,
                            resolution = 9,
                            frame = 25,
                            Bitrate = 2048,
                            encode = 0;

                    if (BusinessController.getInstance().setFluentEx(host.getStrId(), iCurChanNo,
                            curFluentStream,iPlayQuality, resolution, frame, Bitrate, encode) != 0) {
                        Log.d(TAG, "setFluentConfig ERROR");
                    }
                    changeStreamType(curFluentStream);
                    reShowBtns();
                }
            }
            break;
            case R.id.setting_sharpnessHigh_ImgBtn:
                if (curFluentStream != Values.MAIN_STREAM) {
                    Toast.makeText(this, getResources().getText(R.string.Stream_notice), Toast.LENGTH_SHORT).show();
                    break;
                }
                showSharpnessConsole(curFluentVideoSize, curFluentFrameRate, curFluentBitRate, Values.MAIN_STREAM);
                break;
            //点开显示更多按钮后查看流
            case R.id.showmore_btn1:
                // Each split button closes the panel first, then setScreenNum applies the count;
                // setScreenNum returns at once if the count is unchanged.
                reShowBtns();
                setScreenNum(MULTI_SCREEN_ONE);
                break;
            case R.id.showmore_btn4:
                reShowBtns();
                setScreenNum(MULTI_SCREEN_FOUR);
                break;
            case R.id.showmore_btn9:
                reShowBtns();
                setScreenNum(MULTI_SCREEN_NINE);
                break;
            case R.id.showmore_btn16:
                reShowBtns();
                setScreenNum(MULTI_SCREEN_SIXTEEN);
                break;
            default:
                Log.d(TAG, "default id:" + view.getId());
                break;
        }
    }

    /**
     * 设置多画面合成通道
     */
    private boolean setChannelMix(int screenNum) {
        // Asks the device to compose a multi-view picture starting at the first channel. Returns
        // true once the arguments pass the checks, whether or not the task could be created; the
        // task's result reaches MessageCallBack.
        boolean result = false;
        if (firstScreenPlayChannel == null || host == null) {
            Log.d(TAG, "firstScreenPlayChannel == null || host == null");
        } else if (screenNum < 0 || screenNum > 16) {
            Log.d(TAG, "screenNum < 0 || screenNum > 16");
        } else if (host == null) {
            Log.d(TAG, "host == null");
        } else {
            int iCurChanNo = firstScreenPlayChannel.getiNum() + 1;
            ConfigChannelMix chanMix = new ConfigChannelMix();
            chanMix.channels = new int[P2PClientTypes.MAX_CHANNEL_COUNT];
            chanMix.count = 0;
            // Collects one-based channel numbers from the first channel on, stopping at the split
            // or at the last channel: 6 channels, first index 4 and split 4 give 5 and 6, with
            // count 2.
            for (int i = iCurChanNo; i <= host.getiChannelCount() && chanMix.count < screenNum; i++) {
                chanMix.channels[chanMix.count] = i;
                chanMix.count++;
            }
            // Only one mix task is kept; an earlier one is stopped before the new request.
            if (setMixChannelfd != -1) {
                BusinessController.getInstance().stopTask(setMixChannelfd);
                setMixChannelfd = -1;
            }
            setMixChannelfd = BusinessController.getInstance()
                    .sdkSetconfigEx(logonHostfd, 0, Values.SET_MIX_CHANNEL, chanMix, scrollBarView);
            // A failed request shows a toast only in the 4-view split.
            if (setMixChannelfd == -1) {
                if (curScreenCount == MULTI_SCREEN_FOUR) {
                    Toast toast = Toast.makeText(this, getResources().getText(R.string.set_multi_screen_fail),
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (BusinessController.getInstance().startTask(setMixChannelfd) != 0) {
                Log.e(TAG, "!startTask");
            }
            result = true;
        }
        return result;
    }

    /**
     * 开始或停止录像
     */
    private void recordClick() {
        // Toggles recording; the button images and recoderIsOpen change only when the start or
        // stop call succeeds.
        if (recoderIsOpen) {
            if (stopRecord()) {
                recoder_Btn_Port.setBackgroundResource(R.drawable.recoder_bg);
                recoder_Btn_Land.setBackgroundResource(R.drawable.takevideo);
                recoderIsOpen = false;
            }
        } else if (startRecord()) {
            recoder_Btn_Port.setBackgroundResource(R.drawable.recoder_bg_s);
            recoder_Btn_Land.setBackgroundResource(R.drawable.takevideo_s);
            recoderIsOpen = true;
        }
    }

	// Applies a recording state reported by the device: 1 shows recording and any other value
	// shows idle.
	private void setRecordBtnStatus(int recordStatus)
	{
		if(recordStatus == 1)
		{
			recoder_Btn_Port.setBackgroundResource(R.drawable.recoder_bg_s);
			recoder_Btn_Land.setBackgroundResource(R.drawable.takevideo_s);
			recoderIsOpen = true;
		}
		else
		{
			recoder_Btn_Port.setBackgroundResource(R.drawable.recoder_bg);
			recoder_Btn_Land.setBackgroundResource(R.drawable.takevideo);
			recoderIsOpen = false;
		}
	}

	// Starts a talk session. It needs a logon and a playing stream, switches the live sound off
	// for most devices during talk, and restores the sound if the SDK refuses. Returns true when
	// talk is open, whether newly or already.
	private boolean openTalkback()
	{
		if(!talkbackIsOpen)
		{
		  if(logonHostfd == -1)
		  {
		      Toast toast = Toast.makeText(this, getResources().getString(R.string.host_not_online),Toast.LENGTH_SHORT);
		      toast.show();
		      return false; 
		  }
		
		  if(playfd == -1)
		  {
		      Toast toast = Toast.makeText(this, getResources().getString(R.string.talk_failed),Toast.LENGTH_SHORT);
		      toast.show();
		      return false; 
		  } 
		  // DDNS IP cameras keep live sound during talk; their sound is switched only while the
		  // push-to-talk button is held.
		  if((host.getiConnType() == ConnType.DDNS.getValue()) &&
		      (host.getiDevTypeId() == DevType.IpCamera.getValue()))
		      BusinessController.getInstance().sdkRealplayOpenSound(playfd); 
		  else
		      BusinessController.getInstance().sdkRealplayCloseSound(playfd);
		  TalkInfo info = new TalkInfo();
		  info.factory_index = 1;
		  info.m_blCapture = 1;
		  info.m_blPlay = 1;
		  talkfd = BusinessController.getInstance().sdkStartTalk(logonHostfd,info, 0, null);
		  if(talkfd == -1)
		  {		
		      if(playfd != -1)
		      {
		          BusinessController.getInstance().sdkRealplayOpenSound(playfd); 
		      } 
		      Toast toast = Toast.makeText(this, getResources().getString(R.string.talk_failed),Toast.LENGTH_SHORT);
		      toast.show();
		      return false;
		  }
		  talkback_Btn_Port.setBackgroundResource(R.drawable.talkback_bg_s);
		  talkbackIsOpen = true;
		}
		return true;
	}
	
	// Ends the talk session and restores the live sound. When the SDK stop fails, the session
	// stays marked open and false is returned.
	private boolean closeTalkback()
	{
		if(talkbackIsOpen)
		{
		   if(talkfd != -1)
		   {
		        int ret = BusinessController.getInstance().sdkStopTalk(talkfd);
		        if(ret != 0)
		        {
		            Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.stop_talk_failed),Toast.LENGTH_SHORT);
		            toast.show();
		            return false;
		        }
		        talkback_Btn_Port.setBackgroundResource(R.drawable.talkback_bg);
		        talkfd = -1;
		   }
		   if(playfd != -1)
		   {
	        	//重新打开对讲需要关闭声音
	            if(isCloseVoice)
	            {
	            	//重新打开对讲
	            	boolean ret = openTalkback();
	            	// talkbackIsOpen is still true at this point, so openTalkback returns true
	            	// without starting a session, and this branch leaves the live sound off with
	            	// the muted icon, matching the user's earlier mute.
	            	if(ret){
	                    BusinessController.getInstance().sdkRealplayCloseSound(playfd); 
		          		voice_Btn_port.setBackgroundResource(R.drawable.sound_d);       	
	            	}
	            	else{
		                BusinessController.getInstance().sdkRealplayOpenSound(playfd);       		
	            	}	                
	            }
	            else
	            {
	                BusinessController.getInstance().sdkRealplayOpenSound(playfd);    
	            }		       
		   } 
		  
		   // Cleared last, after the sound has been restored.
		   talkbackIsOpen = false;
		}
		return true;
	}
	
	// Restarts play on the first channel so that a new stream choice takes effect; startPlay reads
	// the stored settings again, and the frames are redrawn even if the restart failed.
	private boolean changeStreamType(int streamType)
	{
		if(host == null)
		{
			Log.d(TAG, "host == null");
			return false;
		}
		if(!stopPlay())
			Log.e(TAG, "!stopPlay()");
		
		if(!startPlay(firstScreenPlayChannel))
			Log.d(TAG, "!startPlay(firstScreenPlayChannel)");
		drawFocusRect(firstScreenPlayChannel.getiNum(), curScreenCount);
		return true;
	}
	
	private String intFormat(int value)
	{
		// Pads to two digits: 7 becomes 07 and 12 stays 12.
		return (value > 9)?(value + ""):("0" + value + "");
	}

	@SuppressLint("SimpleDateFormat")
	private String getPictureName(Client_DVR_TIME time)
	{
		if(currentSelectChannel == null)
		{
			return null;
		}

		// The time stamp is the full year followed by two-digit month, day, hour, minute and
		// second.
		String strTime = time.year 
			+ intFormat(time.month) 
			+ intFormat(time.day) 
			+ intFormat(time.hour) 
			+ intFormat(time.minute) 
			+ intFormat(time.second);

		// Returns null without a selected channel; the name joins host caption, channel caption
		// and time, with a -v.jpg suffix, in PICTURE_PATH.
		return Values.PICTURE_PATH + host.getStrCaption() + "-" + currentSelectChannel.getStrCaption() + "-" + strTime + "-v.jpg";
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getRecordFileImageName()
	{
		if(currentSelectChannel != null)
		{
			if(host == null)
			{
				Log.d(TAG, "host == null");
				return null;
			}
			Date now = new Date();
			SimpleDateFormat myFmt=new SimpleDateFormat("yyyyMMddHHmmss");          
			String timeNow=myFmt.format(now);
			
			// Preview image for a recording, named like pictures but ending in -r.jpg and kept in
			// IMAGE_PATH.
			return Values.IMAGE_PATH + host.getStrCaption() + "-" + currentSelectChannel.getStrCaption() + "-" + timeNow + "-r.jpg";
		}
		return null;
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getChannelImageName()
	{
		if(currentSelectChannel != null)
		{
			// Uses the same path pattern as the thumbnails from getDDNSChannels, so a capture here
			// replaces the image the strip loads for that channel. It checks currentSelectChannel
			// but names the file after firstScreenPlayChannel.
			return Values.IMAGE_PATH + firstScreenPlayChannel.getStrId() + "-c.jpg";
		}
		
		return null;
	}
	
	
	private String getRecordFileName(Client_DVR_TIME time)
	{
		if(currentSelectChannel != null)
		{
			if(host == null)
			{
				Log.d(TAG, "host == null");
				return null;
			}
			// The deprecated Date constructor takes years since 1900 and a zero-based month, while
			// the DVR time holds the full year and a one-based month.
			Date dtime = new Date(time.year-1900,time.month - 1,time.day,time.hour,time.minute,time.second);
			SimpleDateFormat myFmt=new SimpleDateFormat("yyyyMMddHHmmss");          
			String timeNow=myFmt.format(dtime);
			
			// Recording files are stored with the .sdv extension in RECORDFILE_PATH.
			return Values.RECORDFILE_PATH + host.getStrCaption() + "-" + currentSelectChannel.getStrCaption() + "-" + timeNow + ".sdv";
		}
		
		return null;
	}
	
	private Client_DVR_TIME getCurrentTime()
	{
		TimeShow timeShow = new TimeShow();
		Client_DVR_TIME cur_time = new Client_DVR_TIME();
		cur_time.day = timeShow.getDay();
		// The month is shifted to one-based here; getRecordFileName shifts it back.
		cur_time.month = timeShow.getMonth()+1;
		cur_time.year = timeShow.getYear();
		cur_time.hour = timeShow.getHour(); 
		cur_time.minute = timeShow.getMinute();
		cur_time.second = timeShow.getSecond();
		
		return cur_time;
	}
	
	// Frames the tiles of the channels on screen. All frames are cleared, then count tiles from
	// firstChannelNum are marked, stopping at the last tile: with 8 tiles, first 6 and count 4,
	// tiles 6 and 7 are marked. The strip then scrolls so they are visible.
	void drawFocusRect(int firstChannelNum, int count)
	{		
		int i; 
		int j;
		for(i = 0; i < channelViewParents.size(); i++)
		{
			channelViewParents.get(i).getChildAt(1).setBackgroundResource(R.drawable.channel_bg);
		}
		for(i = 0, j = firstChannelNum; i < count && j < channelViewParents.size(); j++, i++)
		{
			channelViewParents.get(j).getChildAt(1).setBackgroundResource(R.drawable.channel_bg_s);
			
		}			
		changeChanellLayout(firstChannelNum);
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        boolean isConsumed = true;
        switch (keyCode) {   
        // Back closes the topmost panel in the order PTZ, sharpness, console, split, talk. Only
        // when none is open does it close talk, stop play, log off, notify the main frame and
        // finish all activities.
        case KeyEvent.KEYCODE_BACK:
        	flag = -1;
        	
        	if(PTZIsOpen)//控制面板打开
        	{
        		PTZ_Close();

        		return isConsumed;
            }
            else if(sharpnessChoosing)//调节清晰度面板打开
            {
                reShowBtns();

                return isConsumed;
            }
            else if(settingSharpnessing)//拖拽调节清晰度面板打开
            {
                reShowSharpnessPanel();

                return isConsumed;
            }
            else if(showmoreChoosing)//更多面板打开
            {
                reShowBtns();

                return isConsumed;
            }
            else if(talkbackChoosing)//对讲
            {
                closeTalkback();
                // Releases the portrait lock set by reShowTalkbackBtnsLoading.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                reShowBtns();
                return isConsumed;
            }
            else
            {
            	if(talkbackIsOpen){
            		//关闭对讲
                	closeTalkback();
            	}            	
            }
            if(!stopPlay())
                Log.e(TAG, "!stopPlay()");
                
            if(logonHostfd != -1)
            {
                if(BusinessController.getInstance().sdkLogoffHost(logonHostfd) != 0)
                    Log.e(TAG, "!sdkLogoffHost fd:" + logonHostfd);
                logonHostfd = -1;
            }
            SendMessageToUpdatePicture();
            ExitApplication.getInstance().finishall();
                break;
                
        // Volume up breaks out of the switch, so super.onKeyDown also receives the key after the
        // volume change; volume down returns consumed at once.
        case KeyEvent.KEYCODE_VOLUME_UP: 
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
             break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
            return isConsumed;
        default:
            break;
        }
        isConsumed = super.onKeyDown(keyCode, event);
        return  isConsumed;
    }
    
	// Maps slider progress to the label and icon: 0 is low, 1 to 4 is standard, and anything else,
	// 5 and up or negative, is high. Example: progress 3 shows standard.
	private void updateFluentStatus(int progress)
	{
	
		sharpnessBar.setProgress(progress);
	    if((progress >= 0) && (progress < 1))// 低清晰度
	    {
	    	sharpness_text.setText(R.string.sharpness_Low);	
	    	updateSharpnessBtn(0);
	    } 
	    else if((progress >= 1) && (progress <= 4))// 标清
	    {
	    	sharpness_text.setText(R.string.sharpness_mid);
	    	updateSharpnessBtn(1);
	    }     
	    else// 高清
	    { 
	    	sharpness_text.setText(R.string.sharpness_High);
	    	updateSharpnessBtn(2);
	    }    
	}
	
	// Sets the portrait sharpness icon for grade 0, 1 or 2 in the locale's artwork; any other
	// grade leaves it unchanged.
	private void updateSharpnessBtn(int grade)
    {
		if(checkLanguage()){
			switch(grade)
			{
			case 0:
				sharpness_Btn_Port.setBackgroundResource(R.drawable.e_sharpness_low);
				break;
			case 1:
				sharpness_Btn_Port.setBackgroundResource(R.drawable.e_sharpness_normal);
				break;
			case 2:
				sharpness_Btn_Port.setBackgroundResource(R.drawable.e_sharpness_high);
				break;
			default:
				break;
			}
			
		}
		else{
			switch(grade)
			{
			case 0:
				sharpness_Btn_Port.setBackgroundResource(R.drawable.sharpness_low);
				break;
			case 1:
				sharpness_Btn_Port.setBackgroundResource(R.drawable.sharpness_normal);
				break;
			case 2:
				sharpness_Btn_Port.setBackgroundResource(R.drawable.sharpness_high);
				break;
			default:
				break;
			}
		}
	}	
	
	// Stores and applies a fluency level. Quality is progress + 1, and a quality of 6 or more, or
	// any mixed stream, uses the main stream: progress 5 gives quality 6 on the main stream, and
	// progress 2 gives quality 3 on the sub stream. Nothing is sent when neither the quality nor
	// the stream changed.
	private void setFluent(int progress,String hostId)
	{
		if(host == null)
		{
			Log.d(TAG, "host == null");
			return;
		}
		int iPlayStream;
		int iPlayQuality;
		
		iPlayQuality = progress + 1;
		iPlayStream = Values.SUB_STREAM;
		if(iPlayQuality >= 6)
		{
			iPlayStream = Values.MAIN_STREAM;
		} 
		if(isNeedLinkMixChannel())//连接混合通道
		{
			iPlayStream = Values.MAIN_STREAM;
		}
		
		if((iPlayQuality != curFluentQuality) || (curFluentStream != iPlayStream))
		{ 		
			if(firstScreenPlayChannel == null)
				return;
			int iCurChanNo = firstScreenPlayChannel.getiNum() + 1;
			// Multi-view settings are stored under channel 0.
			if(curScreenCount != MULTI_SCREEN_ONE)
				iCurChanNo = 0;

			if(BusinessController.getInstance().setFluent(hostId, iCurChanNo, iPlayStream, iPlayQuality,progress) != 0)
				Log.d(TAG, "setFluentConfig ERROR");
			//混合通道，发命令时，通道用0
			if(isNeedLinkMixChannel()){
				// Mixed streams are commanded on channel 0, even in single view.
				iCurChanNo = 0;
			}
			if(playfd != -1) //在已连接的情况下才setVideoQuality
			{
				// A stream change sets the cached fields first, so the restart in changeStreamType
				// sees the new values.
				if(curFluentStream != iPlayStream)//改变码流
				{
					curFluentQuality = iPlayQuality;
		        	curFluentStream = iPlayStream;
		        	curFluentPos = progress;
		        	changeStreamType(iPlayStream);		        		        
				}
				else
				{			
					if(isNeedLinkMixChannel()){
							if(BusinessController.getInstance().setVideoQuality(logonHostfd, iCurChanNo, iPlayStream, iPlayQuality)!= 0){
								Log.d(TAG, "setVideoQuality ERROR");
							}							
					}
					else{
							// On the main stream only channel 0 at quality 6 sends a command, with
							// fixed extended parameters that differ by VC support; a main stream
							// on a numbered channel sends nothing here.
							if(iPlayStream == Values.MAIN_STREAM && (iCurChanNo != 0 || iPlayQuality >= 6))//主码流
							{
								if(iCurChanNo == 0 && iPlayQuality ==6){
									if(host.isVcEnable()){                //支持VC
										if(BusinessController.getInstance().setVideoQualityEx(logonHostfd, iCurChanNo, 0, 0, 9, 10, 512, 10)== -1)
										{
											Log.d(TAG, "setVideoQuality ERROR");
										}
									}
									else{
										if(BusinessController.getInstance().setVideoQualityEx(logonHostfd, iCurChanNo, 1, 0, 9, 10, 512, 10)== -1)
										{
											Log.d(TAG, "setVideoQuality ERROR");
										}
									}
								}
							}
							else{
								if(BusinessController.getInstance().setVideoQuality(logonHostfd, iCurChanNo, iPlayStream, iPlayQuality)!= 0)
								{
									Log.d(TAG, "setVideoQuality ERROR");
								}
							}
					}
				}
			}			
			// The cached values are updated whether or not a stream is playing, so later calls
			// compare against them.
			curFluentQuality = iPlayQuality;
        	curFluentStream = iPlayStream;
        	curFluentPos = progress;
		}			
	}

	// Starts recording the live stream into a time-stamped file and captures a preview image. The
	// file, image and start time are kept per channel in recordDataMap for stopRecord. Returns
	// false when nothing plays or the SDK refuses.
	private boolean startRecord()
	{
		if(playfd == -1)
		{
			Log.d(TAG, "playfd == -1");
			return false;
		}
			
		
		start_time = getCurrentTime();
		recordFileName = getRecordFileName(start_time);
		recoderfd = BusinessController.getInstance().sdkStartRecord(playfd, recordFileName);
		if(recoderfd == -1)
		{
			Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.record_failed),Toast.LENGTH_SHORT);
			toast.show();
			return false;
		}

		//开启录制时候，立即抓取录制图片
		String imagePath = getRecordFileImageName();
		if(BusinessController.getInstance().sdkRealplayCapturePic(playfd, 0, imagePath)!= 0){
			Log.e(TAG,"sdkRealplayCapturePic failed");
			// A failed preview capture leaves an empty image path, which the later existence
			// checks treat as missing.
			imagePath="";
		}				
		if(currentSelectChannel != null){
			currentSelectChannel.setImagePath(imagePath);
			currentSelectChannel.setRecordFileName(recordFileName);
			currentSelectChannel.setRecordStartTime(start_time);
		}
		recordDataMap.put(currentSelectChannel.getiNum(), currentSelectChannel);
		isCaptureOrRecord = true;
		return true;
	}
	
	// Stops the recording and registers the file. The saved details are looked up by the selected
	// channel. Returns false when no recording is open or the SDK stop fails.
	private boolean stopRecord()
	{
		if(recoderfd == -1)
		{
			Log.e(TAG, "recoderfd == -1");
			return false;
		}
		//添加录像、抓拍片到文件列表
		String imagePath = null;
		String strId = null;
		Client_DVR_TIME recordStartTime = null;
		if(recordDataMap != null && recordDataMap.get(currentSelectChannel.getiNum())!=null && !"".equals(recordDataMap)&& !"".equals(recordDataMap.get(currentSelectChannel.getiNum())))
		{
			imagePath = recordDataMap.get(currentSelectChannel.getiNum()).getImagePath();
			recordFileName = recordDataMap.get(currentSelectChannel.getiNum()).getRecordFileName();
			strId = recordDataMap.get(currentSelectChannel.getiNum()).getStrId();
			recordStartTime = recordDataMap.get(currentSelectChannel.getiNum()).getRecordStartTime();
		}
		
		int ret = BusinessController.getInstance().sdkStopRecord(recoderfd);
		if(ret != 0){
        Log.e(TAG,"sdkStopRecord failed");
		Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.stop_record_failed),Toast.LENGTH_SHORT);
		toast.show();
		return false;
		}
	
		end_time = getCurrentTime();
		if(!isFileExists(imagePath)){
			Log.e(TAG,"!isFileExists(imagePath)");
		}
		int recordFileSize = getFileSize(recordFileName);
		// getFileSize returns whole kilobytes, so this deletes files shorter than 21,504 bytes
		// together with their image; for example 20,479 bytes counts as 19.
		if(recordFileSize <=20){
			deleteFiles(recordFileName);
			deleteFiles(imagePath);
			return true;
		}
		// Without a saved owner id no record is added, and ret keeps the 0 from the stop call, so
		// no failure toast appears.
		if(strId != null && !"".equals(strId)){
			ret = BusinessController.getInstance().addRecordFile(recordFileName, recordFileName, recordStartTime, end_time, recordFileSize, strId, Values.RECORD_FILE,imagePath);
				
		}
		if(ret != 0){
			Log.e(TAG,"addRecordFile failed");
			Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.add_recordfile_failed),Toast.LENGTH_SHORT);
			toast.show();
		}
		recordDataMap.remove(currentSelectChannel.getiNum());
		return true;
	}
	
	// Ends every open recording when play stops: DDNS stops all recordings on the play handle, and
	// P2P stops the single recorder. After a successful stop each saved entry is registered,
	// skipping entries without a preview image and deleting tiny files; after a failed stop only
	// the preview images are deleted.
	private boolean stopAllRecord()
	{
		if(recoderfd == -1)
		{
			Log.e(TAG, "recoderfd == -1");
			return false;
		}
		int ret = 0;
		if(host.getiConnType() == ConnType.DDNS.getValue()){
			ret = BusinessController.getInstance().sdkStopAllRecord(playfd);
		}
		else if(host.getiConnType() == ConnType.P2P.getValue()){
			ret= BusinessController.getInstance().sdkStopRecord(recoderfd);
		}
		//添加录像、抓拍片到文件列表
		if(recordDataMap == null || recordDataMap.isEmpty()||"".equals(recordDataMap) || "".equals(recordDataMap.get(currentSelectChannel.getiNum()))){
			// With no saved entries the method returns false here, before recoderfd and the button
			// state are reset below.
			Log.e(TAG,"recordDataMap == null");
			return false;
		}
		if(ret == 0)
		{
			
			end_time = getCurrentTime();
			Set<Integer> set = recordDataMap.keySet();
			Iterator<Integer> iterator=set.iterator();
			while (iterator.hasNext()) {
				int channelNum=iterator.next();
				recordFileName = recordDataMap.get(channelNum).getRecordFileName();
				String imagePath = recordDataMap.get(channelNum).getImagePath();
				Client_DVR_TIME recordStartTime = recordDataMap.get(channelNum).getRecordStartTime();
				if(!isFileExists(imagePath)){
					Log.e(TAG,"!isFileExists(imagePath)");
					continue;
				}
				int recordFileSize = getFileSize(recordFileName);
				if(recordFileSize <=20){
					deleteFiles(recordFileName);
					deleteFiles(imagePath);
					continue;
				}

				if(BusinessController.getInstance().addRecordFile(recordFileName, recordFileName, recordStartTime, end_time, recordFileSize, recordDataMap.get(channelNum).getStrId(), Values.RECORD_FILE,imagePath) != 0){
					Log.e(TAG,"addRecordFile failed");
				}
			}
			recoderfd = -1;
			recordDataMap.clear();
			recoder_Btn_Port.setBackgroundResource(R.drawable.recoder_bg);
	        recoder_Btn_Land.setBackgroundResource(R.drawable.takevideo);
	        recoderIsOpen = false;
	        return true;
		}
		else
		{
			Set<Integer> set = recordDataMap.keySet();
			Iterator<Integer> iterator=set.iterator();
			while (iterator.hasNext()) {
				int channelNum=iterator.next();
				String imagePath = recordDataMap.get(channelNum).getImagePath();
				deleteFiles(imagePath);
			}
		}
		return false;
	}
	
	// Deletes a regular file and returns true; null, empty and missing paths return false.
	private boolean deleteFiles(String sPath) {
		boolean flag = false;
		if(sPath == null || sPath.equals(""))
			return flag;
		else
		{
			File file = new File(sPath);
			// 路径为文件且不为空则进行删除
			if (file.isFile() && file.exists()) {
				file.delete();
				flag = true;
			}
			return flag;
		}
		
	}
	
	// Size in whole kilobytes, truncated; 0 for null, empty or missing paths.
	private int getFileSize(String sPath)
	{
		if(sPath == null || sPath.equals(""))
			return 0;
		
		File f= new File(sPath);
		int s =0;
		if(f.exists() && f.isFile())
		{
			s = (int) (f.length()/1024);
		}
		return s;
	}
	
	// True only for an existing regular file; null and empty paths give false.
	@SuppressLint("ClickableViewAccessibility") private boolean isFileExists(String sPath)
	{
		if(sPath == null || sPath.equals(""))
			return false;
		
		File f= new File(sPath);
		if(f.exists() && f.isFile())
			return true;
		else
			return false;
	}
	
	// Any manual PTZ button press ends cruise: a STOP is sent, and the icon and flag reset only if
	// the SDK accepted it.
	public void PTZCruiseIsClose(int iChannelNo)
    {
    	if(PTZCruiseIsOpen)
    	{
    		if(PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0))
    		{
    			PTZCruise.setBackgroundResource(R.drawable.ptz_change);
            	PTZCruiseIsOpen = false;
    		}
    	}
    }

    /**
     * "PTZ control" 
     * 
     * @param iChannelNum
     * @param cmd
     * @param speed
     * @param param
     * @return
     */
    private boolean PTZControl (int iChannelNum, int cmd, int speed, int param)
    {
        // Sends one PTZ command on the play handle. Movement commands go out only while sendPtzCmd
        // is set, which the 200 ms timer sets and a success clears, so at most one goes out per
        // tick; STOP is always sent. Returns true when the SDK accepted the command.
        boolean bRet = false;
        
        if (sendPtzCmd || cmd == P2PClientTypes.PTZ_CMD_STOP)
        {
            if (playfd == -1)
            {
                Log.d(TAG, "playfd == -1");
            }
            else
            {
                Client_PTZ_Command ptz_command = new Client_PTZ_Command();
                ptz_command.cmd = cmd;
                ptz_command.speed = speed;
                ptz_command.param = param;

                int iRet = BusinessController.getInstance().sdkPTZControlEx(playfd, ptz_command);
                if (iRet != 0)
                {
                    Log.e(TAG, "sdkPTZControl return -1");
                }
                else
                {
                    sendPtzCmd = false;
                    bRet = true;
                }
            }
        }
        
        return bRet;
    }
    
    /**
     * host re-Login timer
     */
    void timer()
    {
        // One-shot retry after 2 s. The first run sends the login again and forbids further
        // retries; a later run, after another failed login, closes all activities.
        TimerTask timerTask = new TimerTask()
        {
            @Override
            public void run() {

                if (isAllowReLogin)
                {
                    loginHost();

                    // From now on MSG_LOGIN_FAIL shows its toast, and a failed login queries the
                    // maintenance status.
                    isAllowReLogin = false;
                    
                    // check the first logon message again after re-login
                    isInitlogonMsg = true;
                }
                else
                {
                    ExitApplication.getInstance().finishall();
                }

            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 2000);
    }
    // Applies or removes digital zoom on the SDK surface. Zoom draws the picture at zoomScale (2)
    // times the view and shifts it so the tapped point lands at the centre, within ZoomMove's
    // clamp.
    private void ZoomSet(boolean Flag, float winX, float winY)
    {
        SurfaceViewEx surfaceViewEx = BusinessController.getInstance().getSurfaceViewEx(surfaceview.getId());
        if (surfaceViewEx != null)
        {
            if (Flag)
            {
                int iWidth = (int) (iSurfaceViewWidth * zoomScale);
                int iHeight = (int) (iSurfaceViewHeight * zoomScale);
                
                surfaceViewEx.setX(0);
                surfaceViewEx.setY(0);
                surfaceViewEx.setWidth(iWidth);
                surfaceViewEx.setHeight(iHeight);

                float liveCenterX = iSurfaceViewWidth / 2;
                float liveCenterY = iSurfaceViewHeight / 2;
                // Example with a 1000 x 562 view: a tap at (800, 400) gives offsets 500 - 1600 =
                // -1100 and 281 - 800 = -519; ZoomMove clamps x to -1000 and keeps y at -519,
                // which lies within -562.
                float XoffSet = liveCenterX - zoomScale * winX;
                float YoffSet = liveCenterY - zoomScale * winY;
                // The zoomed width and height are set before ZoomMove, so its clamp uses the
                // enlarged size.
                ZoomMove((int) XoffSet, (int) YoffSet);
                
                surfaceViewEx.setOpenZoom(true);
            }
            else
            {// restore original size
                // Without zoom, the picture returns to the origin at the view size.
                int iWidth = iSurfaceViewWidth;
                int iHeight = iSurfaceViewHeight;
                
                surfaceViewEx.setX(0);
                surfaceViewEx.setY(0);
                surfaceViewEx.setWidth(iWidth);
                surfaceViewEx.setHeight(iHeight);
                
                surfaceViewEx.setOpenZoom(false);
            }
        }
    }
    // Finds the channel in the tapped cell of a multi-view grid from raw screen coordinates.
    // Single view returns the first channel, and a null host returns null.
    private Channel getFocusChannelByDoubleClick(float winX, float winY)
    {
        Channel GChannel = null;
        int _iScreenWidth,_iScreenHeight,iAbsoluteX,iAbsoluteY;
        int iWidth,iHeight;
        
        if (host == null)
        {
            Log.d(TAG, "host == null");
        }
        else
        {
            GChannel = firstScreenPlayChannel;
            switch (curScreenCount)
            {
                case MULTI_SCREEN_ONE:
                    break;
                case MULTI_SCREEN_FOUR:
                case MULTI_SCREEN_NINE:
                case MULTI_SCREEN_SIXTEEN:
                    // In landscape the cell grid spans the whole display from the origin;
                    // otherwise it spans the surface view the tiles are drawn on, offset by its
                    // position on screen.
                    if (orientation == Values.ORIENTATION_LAND)
                    {
                        _iScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
                        _iScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
                        iWidth = _iScreenWidth / (int) Math.sqrt(curScreenCount);
                        iHeight = _iScreenHeight / (int) Math.sqrt(curScreenCount);
                        iAbsoluteX = 0;
                        iAbsoluteY = 0;
                    }
                    else
                    {
                        iWidth = SurfaceviewLayoutWidth / (int) Math.sqrt(curScreenCount);
                        iHeight = iSurfaceViewHeight / (int) Math.sqrt(curScreenCount);

                        int location[] = new int[2];
                        surfaceview.getLocationOnScreen(location);
                        iAbsoluteX = location[0];// X
                        iAbsoluteY = location[1];// Y
                    }

                    // Row and column of the tap, with the column one-based. Landscape 4-view on
                    // 1920 x 1080 has 960 x 540 cells, so a tap at (1000, 600) is row 1, column 2,
                    // offset 2 * 1 + 2 = 4, the fourth channel on the page.
                    int rowNum = ((int) winY - iAbsoluteY) / iHeight;
                    int colNum = ((int) winX - iAbsoluteX) / iWidth + 1;

                    int offSet = (int) Math.sqrt(curScreenCount) * rowNum + colNum;

                    // The list index is the first channel's number plus the cell offset minus one,
                    // so it assumes channel numbers match list positions; a cell past the end of
                    // the host's channel list is empty and gives no channel.
                    int channelIndex = firstScreenPlayChannel.getiNum() + offSet - 1;
                    GChannel = channelIndex < host.getChannels().size()
                            ? host.getChannels().get(channelIndex) : null;
                    break;
                default:
                    break;
            }
        }
        return GChannel;
    }

    /**
     * Return to sensor-based orientation after a delay
     */
    void changeOrientationSet()
    {
        // Releases the orientation lock to sensor after 2 s so that turning the device can change
        // layouts again; the orientation setters cancel a pending timer through timers.
        timers = new Timer();
        TimerTask timerTask = new TimerTask()
        {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        };

        timers.schedule(timerTask, 2000);
    }

    // Sets or clears the fullscreen window flag, leaving the other flags untouched.
    private void changeFULLSCREEN(boolean fullscreen)
    {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen)
        {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        else
        {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        // Rebuilds the layout for the new orientation; each setter locks orientation again and
        // re-enables the sensor after 2 s.
        super.onConfigurationChanged(config);
        this.newConfig = config;
        
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        { //port
            setOrientation_Port();
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        { // land
            setOrientation_Land();
        }
    }

    // Asks the main frame to refresh this host's picture.
    private void SendMessageToUpdatePicture()
    {
        if (host == null)
        {
            Log.d(TAG, "host == null");
        }
        else
        {
            Bundle bundledata = new Bundle();
            bundledata.putString("hostID", host.getStrId());
            Message msg = new Message();
            // Update_Bitmap_ForHost carries the host id to the main frame handler; nothing is sent
            // if that handler is null.
            msg.what = Values.Update_Bitmap_ForHost;
            msg.setData(bundledata);
            
            if (MfrmMainframe.handler != null)
            {
                MfrmMainframe.handler.sendMessage(msg);
            }
        }
    }
    // Keeps one pending timer; after 10 s it reports a network change to the SDK with argument 0.
    void sipRegFailedTimer()
    {
        if (sipRegTimer != null)
        {
            sipRegTimer.cancel();
            sipRegTimer = null;
        }
        
        sipRegTimer = new Timer();
        TimerTask timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                int iRet = BusinessController.getInstance().netChangeNotify(0);
                if (iRet != 0)
                {
                    Log.e(TAG, "netChangeNotify != 0");
                }
            }
        };

        sipRegTimer.schedule(timerTask, SIP_REG_TIMER);
    }

    /**
     * Ask whether to close the open talkback
     */
    @SuppressLint("NewApi")
    protected void userNotes()
    {
        // Confirm dialog offering to close the open talk session; cancel leaves it open.
        RelativeLayout titleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.title, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(titleLayout);
        builder.setMessage(getResources().getString(R.string.Talkback_AlreadyOpen));
        builder.setPositiveButton(getResources().getString(R.string.setting_confirm),
                new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                closeTalkback();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.setting_cancel),
                new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    // Password dialog declined: play stops, the play buttons show idle and the lock overlay stays;
    // isDecryptDialog blocks further prompts until the next startPlay.
    @Override
    public void onClickDialogCancle()
    {
        stopPlay();
        stop_Btn_Land.setBackgroundResource(R.drawable.localpaly_button_selector);
        stop_Btn_Port.setBackgroundResource(R.drawable.localpaly_button_selector);
        mdlgVideoDecrypt.dismiss();
        videopwdlinear.setVisibility(View.VISIBLE);
        isDecryptDialog = true;
    }

    @Override
    public void onClickDialogConfirm(String pwd)
    {
        // An empty password keeps the dialog open and shows a hint. Otherwise the password is
        // applied to the stream; on success the overlay hides and the password is saved per
        // channel under the live-play key, which CLIENT_EVENT_VIDEO_ENCRYPT tries first next time.
        if (pwd != null && !"".equals(pwd))
        {
            mdlgVideoDecrypt.dismiss();
            isDecryptDialog = false;
            String channel_id = firstScreenPlayChannel.getStrId();
            int iRet = BusinessController.getInstance().sdkVideoDecrypt(playfd, pwd);
            if (iRet != 0)
            {
                Toast toast = Toast.makeText(this, getResources().getString(R.string.decryptionfail), Toast.LENGTH_SHORT);
                toast.show();
                Log.e(TAG, "devVideoPwd !=0");
            }
            else
            {
                videopwdlinear.setVisibility(View.INVISIBLE);
                int iSetRet = BusinessController.getInstance().setVideoDecrypt(Values.DECRYPT_KEY_REALPLAY, channel_id, pwd);
                if (iSetRet != 0)
                {
                    Log.e(TAG, "setVideoPwd !=0");
                    Toast toast = Toast.makeText(this, getResources().getString(R.string.pwderror), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }
        else
        {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.passwordnotnull), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    // Mutes the live sound; it is refused with a toast until the first frame has set isStartPlay.
    private boolean closeVoice()
    {
        boolean bRet = false;
        
        if (playfd != -1 && isStartPlay)
        {
            BusinessController.getInstance().sdkRealplayCloseSound(playfd);
            bRet = true;
        }
        else
        {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.close_voice_failed), Toast.LENGTH_SHORT);
            toast.show();
        }
        
        return bRet;
    }

    // Unmutes the live sound under the same rule as closeVoice.
    private boolean openVoice()
    {
        boolean bRet = false;
        
        if (playfd != -1 && isStartPlay)
        {
            BusinessController.getInstance().sdkRealplayOpenSound(playfd);
            bRet = true;
        }
        else
        {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.open_voice_failed), Toast.LENGTH_SHORT);
            toast.show();
        }
        
        return bRet;
    }

    /**
     * Check whether the device belongs to the current user
     */
    private void checkOwner()
    {
        // Runs on a worker thread from onCreate and sends a device-ownership query with the
        // current user id. The reply reaches MessageCallBack, which leaves the screen when ret is
        // non-zero.
        String userId = getCurrentUserId();
        
        // An earlier query task is stopped only once play has started.
        if (ownerFd != -1 && isStartPlay && BusinessController.getInstance().stopTaskEx(ownerFd) != 0)
        {
            Log.e(TAG, "!stopTaskEx");
        }
        
        ownerFd = BusinessController.getInstance().deviceIsBelongUser(host.getStrId(), userId, scrollBarView);
        if (ownerFd == -1)
        {
            Log.e(TAG, "!sdkSetconfigEx error");
        }
        else if (BusinessController.getInstance().startTask(ownerFd) != 0)
        {
            Log.e(TAG, "!startTask");
        }
    }

    private String getCurrentUserId()
    {
        String json = BusinessJNIAPI.GetInstance().buss_get_user_info();
        String id = null;
        
        try
        {
            // Returns null when the user info is not JSON or has no id.
            id = new JSONObject(json).getString("id");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return id;
    }
    
    private void goback() 
    {
        flag = -1;
        
        if (PTZIsOpen)
        {
        	PTZ_Close();
        	return;
        }
        
        if (sharpnessChoosing)
        {
        	reShowBtns();
        	return;
        }
        
        if (showmoreChoosing)
        {
        	reShowBtns();
        	return;
        }
        
        if (settingSharpnessing)
        {
        	reShowSharpnessPanel();
        	return;
        }
        
        if (talkbackChoosing)
        {
        	closeTalkback();
        	reShowBtns();
        	return;
        }
        
        if (talkbackIsOpen)
        {
            closeTalkback();
        }
        
        if (!stopPlay())
        {
            Log.e(TAG, "!stopPlay()");
        }
        
        if (logonHostfd != -1)
        {
            int iRet = BusinessController.getInstance().sdkLogoffHost(logonHostfd);
            if (iRet != 0)
            {
                Log.e(TAG, "!sdkLogoffHost fd:" + logonHostfd);
            }
            logonHostfd = -1; //only logoff when back to Mainform
        }
        
        Bundle bundledata = new Bundle();
        bundledata.putString("hostID", host.getStrId());
        Message msg = new Message();
        msg.what = Values.Update_Bitmap_ForHost;
        msg.setData(bundledata);
        
        if (MfrmMainframe.handler != null)
        {
            MfrmMainframe.handler.sendMessage(msg);
        }
        
        ExitApplication.getInstance().finishall();
    }
    
    private class ChannelOnClickListener implements android.view.View.OnClickListener
    {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) 
        {
        	// Re-arms the one-time max-connection and no-video toasts for this choice.
        	isFirstGetChannelInfo = true;
        	boolean isPlay = false;
        	
            isPlay = (playfd != -1);

            if ((host == null) || (host.getChannels().size() == 0))
            {
                Log.d(TAG, "host == null || host.getChannels().size() == 0");
            }
            else if (firstScreenPlayChannel == null)
            {
                Log.d(TAG, "firstScreenPlayChannel == null");
            }
            else if (logonHostfd == -1)
            {
                if (!loginHost())
                {
                    Log.d(TAG, "!loginHost()");
                }
            }
            else if (BusinessController.getInstance().sdkIsLogon(logonHostfd) != 0)
            {
                Log.e(TAG, "BusinessController.getInstance().sdkIsLogon(logonHostfd) != 0");
            }
            else
            {
                curChannel = host.getChannels().get(v.getId());
                if (curChannel == null)
                {
                    Toast toast = Toast.makeText(MfrmVideoPlay.this,getResources().getString(R.string.get_dev_failed),Toast.LENGTH_SHORT);
                    toast.show();
                }
                else
                {
                    if (isPlay)//already play
                    {
                        // In single view only the channel already playing matches this range.
                        if ((curChannel.getiNum() >= firstScreenPlayChannel.getiNum()) && (curChannel.getiNum() < (firstScreenPlayChannel.getiNum() + curScreenCount)))
                        {
                            return;// channel already on screen
                        }
                        else if (isNeedLinkMixChannel() && ((host.getiConnType() == ConnType.P2P.getValue())))
                        {
                        	//P2P + isNeedLinkMixChannel, not stop
                        }
                        else
                        {
            	            if (!stopPlay())
            	            {
            	                Log.e(TAG, "!stopPlay()");
            	                return;
            	            }
            	        }
                    }
                    
                    if (curScreenCount == MULTI_SCREEN_ONE)//single video
                    {
                        if (!startPlay(curChannel))
                        {
                            Log.e(TAG, "!startPlay(curChannel)");
                        }
                        else
                        {
                            stop_Btn_Land.setBackgroundResource(R.drawable.stop_bg_selector);
                            stop_Btn_Port.setBackgroundResource(R.drawable.stop_bg_selector);
                        }
                    }
                    else if (!isPlay)// not playing
                    {
                        // Not playing in multi view: an earlier channel becomes first, and a later
                        // one becomes the last of its page, so split 4 and a tap on 6 give first 3
                        // and show 3 to 6; results below 0 clamp to 0.
                        if (curChannel.getiNum() < firstScreenPlayChannel.getiNum())
                        {
                            firstScreenPlayChannel = curChannel;
                        }
                        else if (curChannel.getiNum() >= firstScreenPlayChannel.getiNum())
                        {
                            // keep the first channel index from going negative
                            int channelNum = curChannel.getiNum() - curScreenCount + 1;
                            if (channelNum <=0)
                            {
                                channelNum = 0;
                            }
                            firstScreenPlayChannel = host.getChannels().get(channelNum);
                        }
                        else
                        {
                            Log.d(TAG, "else");
                            return;
                        }
                    }
                    else
                    {
                        // Playing in multi view: a channel past the page becomes its last, so
                        // split 4 showing 0 to 3 and a tap on 6 give first 3; a channel before the
                        // page becomes first.
                        if (curChannel.getiNum() >= (firstScreenPlayChannel.getiNum() + curScreenCount))
                        {
                            int channelNum = curChannel.getiNum() - curScreenCount + 1;
                            firstScreenPlayChannel = host.getChannels().get(channelNum);
                        }
                        else if (curChannel.getiNum() < firstScreenPlayChannel.getiNum())
                        {
                            firstScreenPlayChannel = curChannel;
                        }
                        else
                        {
                            Log.d(TAG, "else");
                            return;
                        }
                    }
                    
                    // This block runs for every branch above that did not return, single view
                    // included.
                    if (isNeedLinkMixChannel() && ((host.getiConnType() == ConnType.P2P.getValue())))
                    {
                        boolean bFlag = setChannelMix(curScreenCount);
                        if (!bFlag)
                        {
                            Log.d(TAG, "!setChannelMix");
                            return;
                        }
                    }
                    else
                    {
                        if (!stopPlay())
                        {
                            Log.e(TAG, "!stopPlay()");
                            return;
                        }
                        
                        if (!startPlay(firstScreenPlayChannel))
                        {
                            Log.d(TAG, "!startPlay(firstScreenPlayChannel)");
                        }
                    }
                    
                    drawFocusRect(firstScreenPlayChannel.getiNum(), curScreenCount);// update frame
                }
            }
        }
    }
	
	// Receives SDK events. Most cases compare the event fd with the handle they belong to, so
	// events from older handles are ignored; every case needs host.
	private class MainNotifyCallback implements BusinessController.MainNotifyListener {
		
		@Override
		public void MainNotifyFun(int fd, int event, String buf, int len, Object user) {
			if (host == null) {
				Log.d(TAG, "host == null");
				return;
			}
			switch (event) {
			case Values.EVENT_SIP_REG_SUCCESS:
				// SIP registration triggers login only while no login handle exists, so repeated
				// events do not open parallel logins.
				if (logonHostfd == -1) {
					if (!loginHost())
						Log.d(TAG, "!loginHost()");
					return;
				}
				break;
			// Login result for the current handle. The first success of a session hides the
			// connect spinner, builds the channel strip and starts play; later successes only
			// update the online state.
			case Values.EVENT_LOGIN_SUCCESS: // 登录成功
				if (fd == logonHostfd) {
					// A reply without text marks the old version, and a reply containing DVRS_V7
					// marks the device as old, which blocks talkback.
					if (buf == null) {
						isOldVersion = true;
					} else if (buf.indexOf("DVRS_V7") != -1) {
						isOldDevice = true;
					}
					// 修改主框架中设备在线状态
					host.setIsOnline(1);
					// The main frame is told the host is online; the message is dropped when that
					// handler is null.
					Bundle b = new Bundle();
					b.putString("hostID", host.getStrId());
					b.putInt("isOnLine", 1);
					Message msg = new Message();
					msg.what = Values.DeviceIsOnline;
					msg.setData(b);
					if (MfrmMainframe.handler != null) {
						MfrmMainframe.handler.sendMessage(msg);
					} else {
						Log.e(TAG, "MfrmMainframe.handler = null");
					}
					if (isInitlogonMsg) {
						isInitlogonMsg = false;
						if (circleProgressBarView != null) {
							circleProgressBarView.hideProgressBar();
							circleProgressBarView.hideTextView();
						}
						if (host.getiConnType() == ConnType.P2P.getValue()) {
							showChannels(getChannels());
						} else if (host.getiConnType() == ConnType.DDNS.getValue()) {
							// DDNS
							if(buf != null){
								// DDNS replies carry product_type, stored as the device type
								// before the channel list is built.
								try {
									JSONObject dataInfo = new JSONObject(buf);
									host.setiDevTypeId(dataInfo.getInt("product_type"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// The channel list is queried once to check and again to show,
							// replacing the host's channels each time.
							if (getDDNSChannels(host) == null) {
								Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.get_channel_err), Toast.LENGTH_SHORT).show();
								Log.e(TAG, "getDDNSChannels(host) == null");
								return;
							}
							showChannels(getDDNSChannels(host));
						}
						// A stream that is already playing is left alone.
						if (playfd != -1) {
							Log.d(TAG, "Values.EVENT_LOGIN_SUCCESS playfd != -1");
							return;
						}
						if (firstScreenPlayChannel != null) {
							startPlay(firstScreenPlayChannel);
							drawFocusRect(firstScreenPlayChannel.getiNum(),curScreenCount);
						} else {
							if (host.getiChannelCount() > 0) {
								firstScreenPlayChannel = host.getChannels().get(0);
								startPlay(firstScreenPlayChannel);
								drawFocusRect(firstScreenPlayChannel.getiNum(),curScreenCount);
							}
						}
					}
				}
				break;
			// A failed login of the current handle marks the host offline in the main frame.
			case Values.EVENT_LOGIN_FAILED: // 登录失败
				if (fd == logonHostfd) {
					// 修改主框架中设备在线状态
					host.setIsOnline(0);
					Bundle b = new Bundle();
					b.putString("hostID", host.getStrId());
					b.putInt("isOnLine", 0);
					Message msg = new Message();
					msg.what = Values.DeviceNotOnline;
					msg.setData(b);
					if (MfrmMainframe.handler != null) {
						MfrmMainframe.handler.sendMessage(msg);
					} else {
						Log.e(TAG, "MfrmMainframe.handler = null");
					}
					if (buf != null && !"".equals(buf)) {
						// Codes 406 and 486 show the connection-full toast; other codes query the
						// maintenance state once the retry has been used up.
						if (buf.equals("406") || buf.equals("486")) {//连接满
							Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.connect_full), Toast.LENGTH_SHORT);
							toast.show();
						}
						 else if (!isAllowReLogin) {//其他情况
							 if (maintainFd != -1) {
								BusinessController.getInstance().stopTask(maintainFd);
								maintainFd = -1;
							}
							maintainFd = BusinessController.getInstance().getMaintenance(scrollBarView);
							if (maintainFd != -1) {
								if (BusinessController.getInstance().startTask(maintainFd) != 0)
									Log.e(TAG, "!starTask()");
							}
						 }
					}

					// On the first failed login the handle is logged off and reset to -1 before
					// timer() runs, so the next SIP registration can log in again.
					if (isInitlogonMsg) {
						if (BusinessController.getInstance().sdkLogoffHost(logonHostfd) != 0) {
							Log.e(TAG, "!sdkLogoffHost fd:" + logonHostfd);
						}
						logonHostfd = -1;
						isInitlogonMsg = false;
						timer();
					}
				}
				break;
			// Disconnect toasts appear only while nothing is playing; talk is closed on every
			// disconnect event, whatever its fd.
			case Values.EVENT_LOGIN_DISCONNECT: // 连接断开
				if (fd == logonHostfd) {
					if (playfd == -1) {
						if (buf != null && !"".equals(buf)) {
							if (buf.equals("406")
									|| buf.equals("486")) {

								Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.connect_full),Toast.LENGTH_SHORT);
								toast.show();
							} else {
								Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.login_disconnect),Toast.LENGTH_SHORT);
								toast.show();
							}
						}
					}
				}
				if (talkbackIsOpen) {
					reShowBtns();
					closeTalkback();
					Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.talk_failed), Toast.LENGTH_SHORT).show();
				}
				break;
			case Values.EVENT_REALPLAY_START: // 实时视频数据到来消息
				Log.i(TAG, "playfd fd:" + fd + " playfd:" + playfd);
				if (fd == playfd) {
					// First frame of the current stream: talk becomes possible, and the sound
					// toggles and capture/record are enabled.
					isRecvRealDate = true;
					if (videoLoading != null) {
						videoLoading.hideProgressBar();
						isStartPlay = true;
						losefocus(true);
					}
				} else {
					Log.e(TAG, "!playfd fd:" + fd);
				}
				break;
			case Values.EVENT_REALPLAY_STOP: // 实时视频数据丢失消息
				if (fd == playfd) {
					if (videoLoading != null) {
						videoLoading.hideProgressBar();
					}
				} else {
					Log.e(TAG, "!playfd fd:" + fd);
				}
				break;
			// An unsupported codec still ends the loading state and enables the buttons, with a
			// toast.
			case Values.CLIENT_EVENT_REALPLAY_CODEC_NOT_SUPPORT: // 不支持的视频格式
				if (fd == playfd) {
					if (videoLoading != null) {
						videoLoading.hideProgressBar();
						isStartPlay = true;
						losefocus(true);
					}
					Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.Not_Support_Video_format),Toast.LENGTH_SHORT);
					toast.show();

				}
				break;
			case Values.CLIENT_EVENT_MAX_CONNECT_COUNT:
				if (fd == logonHostfd) {
					if (videoLoading != null) {
						videoLoading.hideProgressBar();
						isStartPlay = true;
						losefocus(true);
					}
					// isFirstGetChannelInfo limits the toast to once per channel tap.
					if (isFirstGetChannelInfo) {
						isFirstGetChannelInfo = false;
						Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.Max_Connect_Num), Toast.LENGTH_SHORT);
						toast.show();

					}
				}
				break;
			// Stream refused for lack of connections: the host is logged off and all activities
			// close.
			case Values.CLIENT_EVENT_REALPLAY_MAX_COUNT: // 视频连接满
				if (fd == playfd) {
					Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.connect_full),Toast.LENGTH_SHORT);
					toast.show();
					if (BusinessController.getInstance().sdkLogoffHost(logonHostfd) != 0) {
						Log.e(TAG, "!sdkLogoffHost fd:" + logonHostfd);
					}
					logonHostfd = -1;
					isInitlogonMsg = false;
					ExitApplication.getInstance().finishall();
				}
				break;
			case Values.CLIENT_EVENT_FRONT_NO_VIDEO:
				if (fd == logonHostfd) {
					if (videoLoading != null) {
						videoLoading.hideProgressBar();
						isStartPlay = true;
					}
					// The no-video toast appears once, only for a direct single-view stream, and
					// capture and record are disabled again.
					if (!isNeedLinkMixChannel() && curScreenCount == MULTI_SCREEN_ONE && isFirstGetChannelInfo) {
						isFirstGetChannelInfo = false;
						Toast toast = Toast.makeText(MfrmVideoPlay.this,getResources().getString(R.string.video_miss), Toast.LENGTH_SHORT);
						toast.show();
						losefocus(false);
					}
				}
				break;
			// Recording state from the device as JSON with status and ch; ch selects the channel
			// that later record calls use.
			case 25: // 录像状态更新
				if(fd == playfd){
					if(buf != null && !"".equals(buf)){
						try {
							JSONObject bufjson =  new JSONObject(buf);
							int recordStatus = bufjson.getInt("status");
							int channelIndex = bufjson.getInt("ch");
							currentSelectChannel = host.getChannels().get(channelIndex);
							setRecordBtnStatus(recordStatus);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
				}
				break;
			// Talk connected: the loading text is replaced by the push-to-talk button.
			case Values.CLIENT_EVENT_TALK_SUCCESS:
				if (fd == logonHostfd || talkfd == fd) {
					if(talkbackIsOpen){
						reShowTalkbackBtns();
					}
				}
				break;
			// A talk failure closes the session and panel if open, and toasts in any case for a
			// matching fd.
			case Values.CLIENT_EVENT_TALK_FAILED: // 对讲失败
				if (fd == logonHostfd || fd == talkfd) {
					if (talkbackIsOpen) {
						reShowBtns();
						closeTalkback();
					}
					Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.talk_failed),Toast.LENGTH_SHORT);
					toast.show();
				}
				break;
			// The stream is encrypted: a saved password is applied at once; without one the dialog
			// controller is created and further prompts are suppressed.
			case Values.CLIENT_EVENT_VIDEO_ENCRYPT: // 视频解密信息
				if(!isDecryptDialog){
					String channel_id = firstScreenPlayChannel.getStrId();
					String password = BusinessController.getInstance().getVideoDecrypt(Values.DECRYPT_KEY_REALPLAY, channel_id);
					if(password == null || "".equals(password)){
						isDecryptDialog = true;
						mdlgVideoDecrypt = new MdlgVideoEncryptController(MfrmVideoPlay.this, 3);
						mdlgVideoDecrypt.setDecryptDelegate(MfrmVideoPlay.this);
					}else{		
						int devVideoPwd = BusinessController.getInstance().sdkVideoDecrypt(playfd, password);
						if(devVideoPwd != 0){
							Log.e(TAG, "devVideoPwd !=0");
						}
					}
				}
				
				break;
			// Decryption failed: the lock overlay and the password dialog are shown once;
			// onClickDialogConfirm or onClickDialogCancle follow.
			case Values.CLIENT_EVENT_DECRYPT_FAILED: // 视频加密控制
				if(!isDecryptDialog){
					isDecryptDialog = true;
					videopwdlinear.setVisibility(View.VISIBLE);
					mdlgVideoDecrypt = new MdlgVideoEncryptController(MfrmVideoPlay.this, 3);
					mdlgVideoDecrypt.setDecryptDelegate(MfrmVideoPlay.this);
					mdlgVideoDecrypt.showDialog();
				}
				
				break;
			default:
				break;
			}
		}
	}

	// Receives replies to SDK tasks started with scrollBarView and tells them apart by fd: mix
	// request, maintenance query and owner check.
	private class MessageCallBack implements ScrollBarView.MessageCallBackListener {

		@Override
		public void MessageNotify(int fd, String buf, int len, int user) {
			try {
				if (setMixChannelfd == fd) {
					//上报多窗是否成功
					circleProgressBarView.hideProgressBar();
					if(buf != null && !"".equals(buf)){
						JSONObject bufobj = new JSONObject(buf);
						int ret = bufobj.getInt("ret");
						// ret 0 means the composite picture is ready, so play starts on the first
						// channel.
						if(ret == 0){
							startPlay(firstScreenPlayChannel);
						}else{
							Toast toast = Toast.makeText(MfrmVideoPlay.this,getResources().getText(R.string.set_multi_screen_fail), Toast.LENGTH_SHORT);
							toast.show();
						}
					}else{
						Log.e(TAG, "MessageNotify buf == null");
					}
				}else if(maintainFd == fd){
					//是否维护
					if(buf != null && !"".equals(buf)){
						JSONObject bufjson = new JSONObject(buf);
						int state = bufjson.getInt("status");
						// Status 1 means maintenance; confirming the dialog ends the process.
						if(state == 1){
							CustomUtils.ConfirmDlg(MfrmVideoPlay.this, getResources().getString(R.string.being_maintained), new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									System.exit(0);
								}
							});
						}else{
							Toast toast = Toast.makeText(MfrmVideoPlay.this,getResources().getString(R.string.login_disconnect), Toast.LENGTH_SHORT);
							toast.show();
						}
					}else{
						Log.e(TAG, "MessageNotify buf == null");
					}
				}else if(ownerFd == fd){
					// Unlike the other branches, buf is not checked for null or empty here; a
					// parse failure falls to the JSONException handler. A non-zero ret notifies
					// the mine view with Values.DeviceNotOwnUser and leaves this screen.
					JSONObject  jsonObject = new JSONObject(buf);								
					int ret = jsonObject.getInt("ret");
					if(ret != 0){
						Message msg = new Message();
						msg.what = Values.DeviceNotOwnUser;
						if(MainframeMineView.handler != null){
							MainframeMineView.handler.sendMessage(msg);
						}
						goback();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(TAG, "MessageNotify JSONException");
			}		
		}
		
	}
	


	
	// Gesture handling for the video area, fed from onTouch.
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
			
			if (ZoomisOpen) {
				ZoomMove(-(int) distanceX, -(int) distanceY);
				flag = true;
			} 
			return flag;
		}
		/** Double tap: in multi-screen mode shows the tapped channel alone, in single-screen mode toggles zoom. */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (PTZIsOpen) {
				return true;
			}else{
				if (curScreenCount != MULTI_SCREEN_ONE) {
					// Raw coordinates are used because the cell math compares them with the
					// surface's position on screen.
					Channel playingChannel = getFocusChannelByDoubleClick(e.getRawX(),e.getRawY());
					if (playingChannel != null) {
						firstScreenPlayChannel = playingChannel;
						setScreenNum(MULTI_SCREEN_ONE);						
					}
				}else if(curScreenCount == MULTI_SCREEN_ONE){
					// The layout is resized before ZoomSet, so the zoom uses the new surface size.
					ZoomisOpen = !ZoomisOpen;
					setSurfaceviewLayoutSize(ZoomisOpen);
					ZoomSet(ZoomisOpen, e.getX(), e.getY());						
				}

			}
			return true;
		}

		/** With PTZ open outside portrait, a tap briefly moves the camera toward the tapped side. */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Log.d(TAG,"onSingleTapUp");
			Log.i("AAA", x_Space+":"+y_Space+":"+iScreenWidth+":"+iScreenHeight);
			// In portrait, or with PTZ closed, the tap is passed on unchanged.
			if (orientation == Values.ORIENTATION_PORT) {
				return super.onSingleTapUp(e);
			}else{
				if (!PTZIsOpen) {
					return super.onSingleTapUp(e);
				}else{
					if(firstScreenPlayChannel == null){
						Log.e(TAG, "playingChannel == null");
						return super.onSingleTapUp(e);	
					}else {
						final int iChannelNo = firstScreenPlayChannel.getiNum()+1;
						iScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
						iScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
						// Offsets from the screen centre choose the direction with the same
						// integer ratio test that onTouch uses for drags.
						int x_Space = (int) (e.getX() - iScreenWidth/2);
						int y_Space = (int) (e.getY() - iScreenHeight/2);
						y_Space = y_Space == 0 ? 1 : y_Space;
						if (Math.abs(x_Space)/Math.abs(y_Space) > (iScreenWidth)/(iScreenHeight)) {
				
							if (x_Space > 0) {
								GIFView.oritation = TO_RIGHT;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_RIGHT, PTZ_Speed, 0);  
							}else{
								GIFView.oritation = TO_LEFT;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_LEFT, PTZ_Speed, 0); 		
							}
						
						}else{

							if (y_Space > 0) {
								GIFView.oritation = TO_DOWN;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_DOWN, PTZ_Speed, 0);	
							}else{
								GIFView.oritation = TO_UP;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_UP, PTZ_Speed, 0);					
							}

						}
						// STOP follows after 500 ms, so a tap only nudges the camera.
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
	
		
		
		/** Confirmed single tap: moves the PTZ camera in landscape, otherwise shows or hides the control layout. */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			
			Log.d(TAG,"onSingleTapConfirmed");
			// Camera taps are handled only in landscape with PTZ open; any other confirmed tap
			// shows or hides the control layout for the current orientation.
			if (PTZIsOpen && orientation == Values.ORIENTATION_LAND) {
				if (orientation == Values.ORIENTATION_PORT) {
					return true;
				}else{ 
					if(firstScreenPlayChannel == null){
						Log.e(TAG, "playingChannel == null");
						return true;	
					}else {
						// Same centre-offset nudge as onSingleTapUp, stopped after 500 ms.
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
								GIFView.oritation = TO_RIGHT;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_RIGHT, PTZ_Speed, 0);	
							}else{
								GIFView.oritation = TO_LEFT;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_LEFT, PTZ_Speed, 0);	
							}
					
						}else{
			
							if (y_Space > 0) {
								GIFView.oritation = TO_DOWN;
								PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_DOWN, PTZ_Speed, 0);	
							}else{
								GIFView.oritation = TO_UP;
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
				if (orientation != Values.ORIENTATION_PORT) {
					layout_Land.setVisibility(View.VISIBLE);
				}else{
					layout_Port.setVisibility(View.VISIBLE);
				}
			}else{
				if (orientation != Values.ORIENTATION_PORT) {
					layout_Land.setVisibility(View.INVISIBLE);
				}else{
					layout_Port.setVisibility(View.INVISIBLE);
				}
			}
			// isHiding flips after every confirmed tap, including the PTZ case above.
			isHiding = !isHiding;
			return true;
		}

		/** Long Press */
		@Override
		public void onLongPress(MotionEvent e) {
			Log.d(TAG,"onLongPress");
			// A long press moves the camera with no timed stop; the STOP comes when onTouch sees
			// the finger lift.
			if (PTZIsOpen && orientation == Values.ORIENTATION_LAND) {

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
							GIFView.oritation = TO_RIGHT;
							PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_RIGHT, PTZ_Speed, 0);	
						}else{
							GIFView.oritation = TO_LEFT;
							PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_LEFT, PTZ_Speed, 0);	
						}
					}else{
						if (y_Space > 0) {
							GIFView.oritation = TO_DOWN;
							PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_DOWN, PTZ_Speed, 0);		
						}else{
							GIFView.oritation = TO_UP;
							PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_UP, PTZ_Speed, 0);		
						}
					}
				}
				
			}
			
		}
	}

	
	/** Touch listener for the PTZ control buttons. */
	private class PTZBtnOnTouchListener implements View.OnTouchListener{

		/**
		 * Press and move send the button's command, paced by PTZControl; lift and cancel send
		 * STOP, and every direction, zoom and focus button ends cruise. Cruise toggles on lift.
		 * Returning false lets the button's own touch handling run.
		 */
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent e) {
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
						if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE) {
							PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_MOVE_UP, PTZ_Speed, 0);	
						}else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
							PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0);	
						}
					}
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
			return false;
		}
	}


	// Push-to-talk: a press sends sdkTalkControl(talkfd, 1, 0), and a release or cancel sends (0,
	// 1). For DDNS IP cameras the live sound is muted while the button is held.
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
							if (host.getiConnType() == ConnType.DDNS.getValue()
									&& host.getiDevTypeId() == DevType.IpCamera
											.getValue() && playfd != -1) {
								BusinessController.getInstance().sdkRealplayCloseSound(
										playfd);
							}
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
			return false;
		}

	}

	// Pinch handling: with PTZ open outside portrait it zooms the camera; otherwise a finished
	// pinch changes the split count.
	private class ScaleListener extends
	ScaleGestureDetector.SimpleOnScaleGestureListener {

		@SuppressLint("NewApi")
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Example: starting from 1.0, two events of 1.1 give 1.21, above the start value, so
			// zoom-in is sent; PTZControl's pacing limits how many commands go out.
			m_flScaleFactor *= detector.getScaleFactor();
			m_blScaleFactor = true;
			// Pinch drives PTZ zoom only outside portrait. Each scale event re-sends zoom in or
			// out according to whether the current factor is above or below the pinch start.
			if (PTZIsOpen&&orientation!=Values.ORIENTATION_PORT) {
				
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
			// A pinch out, where the factor grew, asks for fewer views, and a pinch in asks for
			// more.
			m_flScaleFactor *= detector.getScaleFactor();
			if (PTZIsOpen) {
				if (orientation != Values.ORIENTATION_PORT) {
					int iChannelNo = firstScreenPlayChannel.getiNum() + 1;
					PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0);
				}
			} else {
				
				// Pinch zoom and reduce are applied only when the host has at least two channels,
				// and only for a net video server, a DDNS connection, or a null host.
				if((host==null||host.getiDevTypeId()==DevType.NetVideoServer.getValue()||host.getiConnType()==ConnType.DDNS
						.getValue())&&(host==null||host.getChannels().size()>=2))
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
			// The start value keeps multiplying across pinches instead of resetting to 1, and the
			// running factor restarts from it.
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

		/**
		 * Turns horizontal drags on the sharpness bar into progress steps.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			Log.d(TAG, "onDown e.getX():"+e.getX()+" e.getX():"+e.getX());
			return super.onDown(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {			
			
			if(distanceX>Move_SharpnessBar_LEFT_RIGHT_WIGHT||distanceX<-Move_SharpnessBar_LEFT_RIGHT_WIGHT){
				// The scroll distance becomes a share of the bar width minus 50 px: on a 650 px
				// bar a 30 px drag to the right gives 0.05, adding 3 of 60 steps.
				float distance = -1*distanceX/(sharpnessBar.getWidth()-50);
				sharpnessProgress = (int) (sharpnessProgress+ProgressMax*distance);
				// Progress is clamped to the range 0 to ProgressMax.
				if( sharpnessProgress>=ProgressMax){
					sharpnessProgress = ProgressMax;
				}else  if( sharpnessProgress<=0){
					sharpnessProgress = 0;
				}

				sharpnessBar.setProgress(sharpnessProgress);

			}

			return true;
		}
	}
	
}

package com.mobile.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.controller.MdlgVideoEncryptController;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.jni.Client_DVR_TIME;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.util.AudioControl;
import com.mobile.util.ImageLoader;
import com.mobile.util.NetworkMonitor;
import com.mobile.util.Values;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "NewApi", "UseSparseArrays", "HandlerLeak", "SimpleDateFormat"})
public class MfrmVideoPlay  extends Activity implements View.OnTouchListener, View.OnClickListener,MdlgVideoEncrypt.MdlgVideoDecryptDelegate{
	private static final int MIN_TOUCH_WIGHT = 100;
	private static final int Move_AUDIO_UP_DOWN_WIGHT = 10;
	private static final int Move_AUDIO_LEFT_RIGHT_WIGHT = 20;
	private static final int Move_LEFT_RIGHT_WIGHT = 180;
	private static final int Move_SharpnessBar_LEFT_RIGHT_WIGHT = 5;
	private static final int SHOW_RATE_INTERVAL = 2;
	public static final int TO_UP      = 2;  //向上滑动
	public static final int TO_RIGHT   = 3;  //向右滑动
	public static final int TO_DOWN    = 4;  //向下滑动
	public static final int TO_LEFT    = 1;  //向左滑动
	public static final int TO_LEFTUP   = 5;  //向左上滑动
	public static final int TO_RIGHTUP  = 6;  //向右上滑动
	public static final int TO_RIGHTDOWN= 7;  //向右下滑动
	public static final int TO_LEFTDOWN = 8;  //向左下滑动
	private static int y = 0;
	private int iScreenWidth = 320; // 屏幕宽度
	private int iScreenHeight = 480; // 屏幕高度
	private int orientation = Configuration.ORIENTATION_LANDSCAPE;
	
	private RelativeLayout	layout_Parent = null;
	private RelativeLayout  layout_Hori = null;
	private RelativeLayout  layout_Vert = null;
	
	  //竖屏界面
	private ImageButton back_Btn_Port = null;//返回
	private ImageButton recoder_Btn_Port = null;//录像
	private ImageButton PTZ_Btn_Port = null;//PTZ
	private ImageView full_Btn_Port = null;//全屏按钮
	private ImageView stop_Btn_Port = null;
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
	private TextView talkbackOnline_LoadingText= null;
	private ImageButton talkbackOnlineBtn= null;
	private LinearLayout btn_LayoutFromXml ;//从XML中解析出的布局
	private RelativeLayout realplayLayout  = null;
	private  SurfaceView  surfaceview = null;
	private  ScrollBarView scrollBarView = null;
	private ImageButton voice_Btn_port = null;
	private LinearLayout  PTZControl_LayoutFromXml;//从XML中解析出的布局
	private  ImageButton PTZUp = null;
	private  ImageButton PTZDown = null;
	private  ImageButton PTZLeft = null;
	private  ImageButton PTZRight = null;
	private  ImageButton PTZCruise = null;
	private  ImageButton PTZIncrease = null;
	private  ImageButton PTZDecrease = null;
	private  ImageButton PTZFocusUp = null;
	private  ImageButton PTZFocusDown = null;
	private  CircleProgressBarView videoLoading = null;
	private  GIFView gif_View;
	public  MfrmResoRationSetting setting  = null;
	// Default stream settings used for smart IPC devices; channels without VC use the lower
	// default frame rates below.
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
	private int getProgress = 0;
	private int ProgressMax = 60;
	private  CircleProgressBarView circleProgressBarView;//码流进度条显示
	private  boolean isHiding=false;
	private ImageView recoder_Btn_Land;//录像
	private ImageView shortCut_Btn_Land;//截屏
	private ImageView stop_Btn_Land;//停止
	private ImageButton voice_Btn_land;//声音
	private ImageView full_Btn_Land;//全屏按钮
	private ImageView PTZ_Btn_Land;//PTZ
	private  boolean isStartPlay = false;
	private  boolean PTZIsOpen = false;
	private  boolean ZoomisOpen = false;
	private  float m_flScaleFactor = 1.f;
	private float m_flBeginScaleFactor = 1.f;
	private  boolean m_blScaleFactor = false;
	private  GestureDetector m_gestureDetector;
	private  ScaleGestureDetector m_scaleDetector;
	private  boolean PTZCruiseIsOpen = false;
	private  int PTZ_Speed = 2;
	private  boolean sharpnessChoosing = false;
	private  boolean showmoreChoosing = false;
	private  boolean talkbackChoosing = false;
	private  boolean settingSharpnessing = false;
	private  boolean isCloseVoice = false;
	private 	GestureDetector m_SharpnessBarDetector;
	private  List<LinearLayout> channelLayoutList = new ArrayList<LinearLayout>();
	private  static int list_W = 0;
	public static int REDUCE_GESTURE = 1;
	public static int ZOOM_GESTURE = 2;
	public static int flag = -1;
	private Client_DVR_TIME start_time;
	private Client_DVR_TIME        end_time;
	private  String TAG = "MfrmVideoPlay";
	private int x_Down = 0;
	private int y_Down = 0;
	private int x_Space = 0;
	private int y_Space = 0;
	// -1 marks every task handle as unused; code that starts or stops a task checks for it.
	private int playfd = -1;
	private int talkfd = -1;
	private int recoderfd = -1;
	private int logonHostfd = -1;
	private int maintainFd = -1;
	private boolean isInitlogonMsg = true;
	private int setMixChannelfd = -1;
	private  Host  host = null;
	private Channel firstScreenPlayChannel = null;
	private int curFluentStream = 1;
	private int curFluentQuality = 2;
	private int curFluentPos = 2;
	private int curFluentVideoSize = 0;
	private int curFluentFrameRate = 0;
	private int curFluentBitRate = 0;
	private final  int MULTI_SCREEN_ONE = 1;
	private final  int MULTI_SCREEN_FOUR = 4;
	private final int MULTI_SCREEN_NINE = 9;
	private final int MULTI_SCREEN_SIXTEEN = 16;
	// The layout starts as a single screen, which is the only mode where capture messages are
	// acted on.
	private int curScreenCount = MULTI_SCREEN_ONE;
	private int curPlayChanNum = 1;
	private Channel curChannel;
	private Channel currentSelectChannel;
	private boolean talkbackIsOpen = false;
	private boolean recoderIsOpen = false;
	private boolean voiceIsOpen = true;
	private final int WHITE_TEXT_COLOR = 0xFFFFFFFF;
	private final int BLACK_TEXT_COLOR = 0xFF000000;
	private final int TEXT_SIZE_DEF = 14;
	private AudioControl audioControl = null;
	
	private int show_rate_count=0;
	/**是否是老设备**/
	private boolean isOldDevice = false;
	/**是否接收到回复实效视频流数据**/
	private boolean isRecvRealDate = false;
	
	private MediaPlayer mMediaAudioPlayer = null;
	private String recordFileName;
	private boolean iRecoverVideo = false;
	private boolean isFromPublic = false;
	
	private final int TIME = 2000;
	private final int TIMER = 2000;
	private final int SIP_REG_TIMER = 10*1000;
	private Timer timers;
	private Timer tmrRxBytes;
	private Timer sipRegTimer;
	private MainNotifyCallback sdkNotifyCallback = null;
	private float zoomScale=2.f;
	
	private Map<Integer, RelativeLayout> channelViewParents =  new HashMap<Integer, RelativeLayout>();
	private Timer tmCapture = null;
	private boolean isCaptureOrRecord = false;
	
	private  int SurfaceviewLayoutWidth = 0;
	private  int SurfaceviewLayoutHeight = 0;
	private  int iSurfaceViewWidth = 0;
	private  int iSurfaceViewHeight = 0;
	private int videoBarHeight = 0;
	private Timer tmrPTZInterval = null;
	private boolean sendPtzCmd = false;
	private boolean isOldVersion = false;
	
	private final int MSG_REGI_FAIL = 0x64;//sip注册失败
	private final int MSG_LOGIN_FAIL = 0x5A;//登录失败
	private final int MSG_LOGIN_SUCESS = 0x50;//登录成功
	private final int MSG_TALK_FAIL = 0x6E;//对讲失败
	// Screen-split layouts that can be chosen, in order: 1, 4, 9 and 16 views.
	private final int[] DDNSCREENARRAY = new int[]{MULTI_SCREEN_ONE,MULTI_SCREEN_FOUR,MULTI_SCREEN_NINE,MULTI_SCREEN_SIXTEEN};
	private final int MESSAGE_HANDLE_RATE = 1;
	private final int MESSAGE_HANDLE_CAPTURE = 2;
	private boolean isDecryptDialog = false;
	private Map<Integer, Channel> recordDataMap = new HashMap<Integer, Channel>();
	private boolean isAllowReLogin = true;
	
	private MdlgVideoEncryptController mdlgVideoDecrypt;
	private boolean isFirstGetChannelInfo = true;
	private int ownerFd = -1;
	// Main-thread dispatcher for SDK and timer events; each "what" code must stay distinct, since
	// MESSAGE_HANDLE_RATE (1), MESSAGE_HANDLE_CAPTURE (2), the literal 3 and the MSG_* codes share
	// one switch.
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
				case MSG_LOGIN_FAIL:
					// A login failure is only shown to the user once re-login is no longer
					// allowed; while retries are permitted the failure stays silent.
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
				case MSG_LOGIN_SUCESS:
					
					if (null != circleProgressBarView) {
						circleProgressBarView.showProgressBar();
						circleProgressBarView.hideTextView();
					}
					break;
					
				case MSG_TALK_FAIL:
					reShowBtns();
					break;
				// Sampled on every tick but shown only on every third one (show_rate_count runs 0,
				// 1, 2 and then resets), so the label does not flicker; this matches
				// SHOW_RATE_INTERVAL.
				case MESSAGE_HANDLE_RATE:
					if (playfd != -1) {
						int gradeCount = BusinessJNIAPI.GetInstance().buss_sdk_realplay_get_rx_bytes_per_sec(playfd);
						// A result of -1 means no rate is available, so the counter is not
						// advanced and the old text stays.
						if (gradeCount != -1) {
							if (2 == show_rate_count) {
								// Bytes per second shown as whole KB/s, e.g. 5120 gives "5" and
								// 1023 gives "0".
								videoGradeText_Port.setText(String.valueOf(gradeCount/1024));
								videoGradeText_Land.setText(String.valueOf(gradeCount/1024));
								show_rate_count = 0;
							}else {
								show_rate_count++;
							}
						}
					}
					break;
					
				case MESSAGE_HANDLE_CAPTURE:
					// A capture is taken only while a stream is open and a single screen is shown;
					// in a multi-screen layout the message is dropped.
					if ((playfd == -1) || (curScreenCount != MULTI_SCREEN_ONE)) {
						break;
					}
					// arg1 carries the channel number used as the key into channelViewParents.
					int curChanNum = msg.arg1;
					String captureimagepath = getChannelImageName();
					int iRet = BusinessController.getInstance().sdkRealplayCapturePic(playfd, 0, captureimagepath);

					// Any non-zero result means no new image was written, so the thumbnail and the
					// capture timer are left alone.
					if (iRet != 0)
					{
						Log.e(TAG, "sdkRealplayCapturePic failed");
						break;
					}

					// A successful capture ends the capture timer, so no further capture messages
					// are scheduled.
					if (tmCapture != null) {
						tmCapture.cancel();
						tmCapture = null;
					}

					// The old cached bitmap for this path is evicted first; otherwise
					// getBitmapFromMemCache would return the previous picture instead of the new
					// file.
					ImageLoader.getInstance().removeBitmap(captureimagepath);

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
								// The placeholder is cached under a fixed string key, so it is
								// decoded from resources only once and shared by every channel
								// view.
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
				case 3:
					// Marks that a PTZ command may be sent again; this message is the timer's way
					// of letting the next command through.
					sendPtzCmd = true;
					break;
				default:
					break;
			}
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
			if (now_Count == 4) {
				now_Count = 0;
			}
		}
	};
	private int overMaxScreenNum = -2;
	private int overMinScreenNum = -1;

	@Override
	protected void onResume() {
		super.onResume();
		
		// register client event callback.
		if (sdkNotifyCallback == null) {
			sdkNotifyCallback = new MainNotifyCallback();
		}
		BusinessController.getInstance().setMainNotifyListener(sdkNotifyCallback);
		
		// iRecoverVideo is set only by onStop after it stopped a live stream; playback restarts
		// only if the host is still logged in and nothing is playing now.
		if (iRecoverVideo == true)
		{
			if (-1 != logonHostfd && playfd == -1)
			{
				if (null != firstScreenPlayChannel) {
					
					
					// Returning here leaves iRecoverVideo true, so the next resume tries again;
					// the screen-size check below is also skipped on that path.
					if (null == host)
					{
						Log.e(TAG, "host == null");
						return;
					}

					startPlay(firstScreenPlayChannel);
					drawFocusRect(firstScreenPlayChannel.getiNum(), curScreenCount);
				}
				
			}
			// Cleared after the attempt so a later resume does not start playback twice; PTZ is
			// closed because its panel state does not survive the restart.
			iRecoverVideo = false;
			PTZ_Close();
		}
		
		// check the device screen parameter.
		if (Values.SCREEN_HEIGHT == 0 || Values.SCREEN_WIDTH == 0)
		{
			Values.SCREEN_WIDTH = this.getWindowManager().getDefaultDisplay().getWidth();
			Values.SCREEN_HEIGHT = this.getWindowManager().getDefaultDisplay().getHeight();
		}
		
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Teardown order matters: tasks that use the login (owner, mix channel, playback) are
		// stopped before the host is logged off, and every handle goes back to -1 so it is never
		// stopped twice.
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
			msg.what = 7;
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
		BusinessController.getInstance().setMainNotifyListener(sdkNotifyCallback);

		// remove surface view from business controller.
		BusinessController.getInstance().removeSurfaceView(surfaceview.getId());
		
		if(sharpnessConsole_Layout!=null){
			sharpnessConsole_Layout.removeAllViews();
		}
	}

	
	@Override
	protected void onStop() {
		super.onStop();
		
		// The decrypt dialog is dismissed here so it is not left attached to a stopped activity.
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
	private TextView separate2Text;
	private TextView separate3Text;
	private ImageView smartHighImgBtn;
	private ImageView smartLowImgBtn;
	private ImageView smartNormalImgBtn;
	private TextView sharpness_text;
	// Quality levels sent to the device are 0, 3 and 5, not 0, 1 and 2; the buttons map to these
	// values.
	private static final int SMART_IQUAULITY_LOW = 0;//低:设置值为0
	private static final int SMART_IQUAULITY_NORMAL = 3;//中:设置值为3
	private static final int SMART_IQUAULITY_HIGH = 5;//高:设置值为5
	
}

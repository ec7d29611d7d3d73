package com.mobile.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.jni.ChannelNum;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.util.AudioControl;
import com.mobile.util.DensityUtil;
import com.mobile.util.Values;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "UseSparseArrays", "HandlerLeak", "SimpleDateFormat" })
@SuppressWarnings("deprecation")
public class MfrmVideoPlay extends Activity implements View.OnTouchListener, View.OnClickListener ,MdlgVideoEncrypt.MdlgVideoDecryptDelegate{
	
	private int iScreenWidth = 320;
	private int iScreenHeight = 480;
	private boolean ZoomisOpen = false;
	private String TAG = "MfrmVideoPlay";
	
	private int logonHostfd = -1;
	private Host host = null;

	private Channel firstScreenPlayChannel = null;
	
	private RelativeLayout layout_Title,layout_Hori,layout_Vert,layout_Parent;
	private SurfaceView surfaceview;
	private GIFView gif_View;
	private RelativeLayout realplayLayout;

	private ImageButton back_Btn_Port, capture_Btn_Port, showmore_Btn_Port, PTZ_Btn_Port, talkback_Btn_Port, recoder_Btn_Port, sharpness_Btn_Port, voice_Btn_port, voice_Btn_land;
	private ImageButton talkbackOnlineBtn;
	private HorizontalScrollView horizontalScrollView;
	private HorizontalScrollView channel_Layout_Hor;
	private Button playBack_Btn_Port;
	private LinearLayout channel_Layout_Port, btn_LayoutFromXml;
	private LinearLayout lay_PTZZone_Btn, lay_Talkback_Btn, lay_Capture_Btn, lay_Showmore_Btn, lay_Recoder_Btn, lay_Sharpness_Btn, videopwdlinear;
	
	private ImageView stop_Btn_Port, stop_Btn_Land,full_Btn_Port,full_Btn_Land, shortCut_Btn_Land, recoder_Btn_Land, PTZ_Btn_Land;

	private LinearLayout PTZControl_LayoutFromXml;
	private ImageButton PTZCruise, PTZUp, PTZDown, PTZLeft, PTZRight, PTZIncrease, PTZDecrease, PTZFocusUp, PTZFocusDown;

	private LinearLayout sharpness_LayoutFromXml;
	private LinearLayout sharpnessImgBtn_Low_layout, sharpnessImgBtn_High_layout, sharpnessConsole_Layout;
	// sharpnessConsole_Layout 控制台
	
	private ImageButton setting_sharpnessLow_ImgBtn;
	private ImageButton setting_sharpnessHigh_ImgBtn;
	// 低清 高清 控制台 按钮
	
	private RelativeLayout sharpness_DDNSLayoutFromXml;
	private RelativeLayout sharpness_SmartCardLayoutFromXml;
	
	private ImageView smartLowImgBtn;
	private ImageView smartNormalImgBtn;
	private ImageView smartHighImgBtn;
	// SmartCardCam界面按钮
	
	private CircleProgressBarView  videoLoading,circleProgressBarView;
	
	private TextView sharpness_text;
	private TextView separate1Text, separate2Text, separate3Text;
	private TextView videoGradeText_Port, videoGradeText_Land;
	private LinearLayout videoGradeLayout_Port, videoGradeLayout_Land;
	//视频质量
	
	private SeekBar sharpnessBar;
	private ImageButton sharpnessImgBtn_Low, sharpnessImgBtn_High;
	private MediaPlayer mMediaAudioPlayer;	
	
	private LinearLayout showmore_LayoutFromXml;
	private ImageView showmore_Btn1, showmore_Btn4, showmore_Btn9, showmore_Btn16;
	//showmore_Btn 分割线数量
	
	private LinearLayout talkback_LayoutFromXml;
	private TextView talkbackOnline_LoadingText;
	
	private AudioControl audioControl;
	
	private int SurfaceviewLayoutWidth;
	private int SurfaceviewLayoutHeight;
	private int iSurfaceViewWidth;
	private int iSurfaceViewHeight;
	
	
	// Keeps the sharpness label in step with the seek bar on every move, but sends the setting to
	// the device only once, when the drag ends. This avoids one setFluent call per step.
	private class SharpnessBarChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			getProgress = progress;
			updateFluentStatus(getProgress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// With no host, the label still updates, but nothing is sent.
			if (null != host) {
				setFluent(getProgress, host.getStrId());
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
		int ret = BusinessController.getInstance().sdkGetConfig(logonHostfd, 0, 15, channelNumJni);
		if (0 == ret) {
			Channel channel;
			for (int j = 0; j < channelNumJni.num; j++) {
				channel = new Channel();
				// Channel id is the host id with the index appended, so host "A1" channel 12 and
				// host "A11" channel 2 both become "A112". The thumbnail path inherits the same
				// collision.
				channel.setStrId(host.getStrId() + j);
				channel.setStrCaption("Channel" + (j + 1));
				channel.setiNum(j);

				// 设置通道缩略图
				channel.setStrThumbnailPath(Values.IMAGE_PATH + channel.getStrId() + "-c.jpg");
				channels.add(channel);
			}

			host.setChannels(channels);
			// firstScreenPlayChannel is only set when the host reports channels, so it stays at
			// its previous value (null at first) for a zero-channel host.
			if (host.getiChannelCount() > 0) {
				firstScreenPlayChannel = host.getChannels().get(0);
			}

		} else {
			Log.e(TAG, "ret != 0");
			channels = null;
		}
		return channels;
	}
	
	// Binds every view and wires the listeners. It must run after the content view is set, since
	// findViewById returns null before that and the later setOnClickListener calls would throw.
	// The click buttons here are wired before addListener runs, and addListener relies on several
	// fields set here, so this method must come first.
	private void initVaraible() {
		back_Btn_Port = (ImageButton) findViewById(R.id.back_Btn);
		playBack_Btn_Port = (Button) findViewById(R.id.playBack_Btn);
		channel_Layout_Port = (LinearLayout) findViewById(R.id.channel_Layout);
		channel_Layout_Hor = (HorizontalScrollView) findViewById(R.id.channel_Layout_Hor);
				
		surfaceview = (SurfaceView) findViewById(R.id.realplay_view);

		realplayLayout = (RelativeLayout) findViewById(R.id.realplay_layout);

		layout_Title = (RelativeLayout) findViewById(R.id.layout_Title);
		layout_Hori = (RelativeLayout) findViewById(R.id.layout_Port);
		layout_Vert = (RelativeLayout) findViewById(R.id.layout_Land);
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
		// These pixel values come from the deprecated Display getters. getScreenSize gives the
		// same figures through DisplayMetrics and overwrites them when it is called.
		iScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		iScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		videoGradeText_Port = (TextView) findViewById(R.id.video_grade_port);
		videoGradeText_Land = (TextView) findViewById(R.id.video_grade_land);
		
		videoGradeLayout_Port = (LinearLayout) findViewById(R.id.video_grade_layout_port);
		videoGradeLayout_Land = (LinearLayout) findViewById(R.id.video_grade_layout_land);
		
		// 初始化按钮
		showBtns();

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
		
		// Picks between the "e_" and plain drawables for each language-specific button. The same
		// check is repeated for each button group below.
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
		
		// The talkback button uses a touch listener rather than a click listener, so press and
		// release can be handled apart.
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

		// Each PTZ button gets its own listener instance, so the listeners share no state.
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
		// Voice buttons start hidden and only become usable once something makes them visible.
		voice_Btn_port.setVisibility(View.INVISIBLE);
		voice_Btn_land.setVisibility(View.INVISIBLE);
		circleProgressBarView = (CircleProgressBarView)findViewById(R.id.circleProgressBarView);
		videoLoading = (CircleProgressBarView)findViewById(R.id.videoLoading);
		// create() returns null when the raw resource cannot be prepared. The null is only logged,
		// so later users of mMediaAudioPlayer must check for it.
		mMediaAudioPlayer = MediaPlayer.create(this, R.raw.zhuatu);
		if (null == mMediaAudioPlayer) {
			Log.e(TAG, "mMediaAudioPlayer == null");
		}
		audioControl = new AudioControl(MfrmVideoPlay.this);
		// The layout is sized with zoom off. The capture and record buttons start unclickable
		// until losefocus(true) is called.
		setSurfaceviewLayoutSize(ZoomisOpen);
		losefocus(false);
		// A single space rather than an empty string, to keep the grade text views holding a line
		// before the first value arrives.
		videoGradeText_Port.setText(" ");
		videoGradeText_Land.setText(" ");
	}
	
	// Sizes the video area from the current display each call, so it must run again after a
	// rotation. In landscape the container and surface fill the whole display and the zoom flag is
	// ignored. In portrait the container is always width*3/4 tall. With zoom the surface fills it;
	// without zoom the surface is width*9/16 tall and pushed down by a top margin. Example: width
	// 720 gives a 540 container and a 405 surface.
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
				// Integer maths truncates here. Width 720 gives 540, width 1080 gives 810.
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
				
				// Top margin that places the 9:16 surface inside the 3:4 container while leaving
				// 40dp free below it. Example: width 720 at density 2.0 gives 540 - 405 - 80 = 55
				// px. On a very narrow screen this can go negative.
				int iTop = SurfaceviewLayoutHeight - iSurfaceViewHeight - DensityUtil.dip2px(MfrmVideoPlay.this, 40);
				
				RelativeLayout.LayoutParams surfaceview_parameters = new RelativeLayout.LayoutParams(iSurfaceViewWidth, iSurfaceViewHeight);
				surfaceview_parameters.setMargins(0, iTop, 0, 0);
				surfaceview.setLayoutParams(surfaceview_parameters);
			}	
		}  
	}
	
	// A true flag makes capture and record clickable; false disables them. Only the portrait
	// buttons are affected.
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
	
	// returns 1 in landscape, 2 otherwise
	private int getOritation() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 2;
	}

	// Refreshes the cached screen size, for example after a configuration change. The result is in
	// physical pixels.
	private void getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		iScreenWidth = dm.widthPixels;
		iScreenHeight = dm.heightPixels;
	}
	
	// On a null host this only logs; the next line then throws NullPointerException, so callers
	// must ensure host is set.
	private List<Channel> getChannels() {
		if (null == host) {
			Log.d(TAG, "host == null");
		}
		return host.getChannels();
	}

}

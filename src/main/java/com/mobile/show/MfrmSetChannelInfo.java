/*
 * Edits one camera channel on a logged-in device: it renames the channel, flips its video,
 * switches four alarm enables (motion, video lost, cover, intelligent) and turns video encryption
 * on or off or changes its password. Each device request goes through BusinessController:
 * sdkGetConfigEx or sdkSetconfigEx returns a task handle, which is kept in its own int field (-1
 * means none) and then started with startTask. Replies come back through
 * MessageCallBack.MessageNotify, which matches the reply's fd against the stored handles. At start
 * the alarm enables are read one after another, each reply starting the next read; smart cameras
 * read only the encryption state. The boolean flags hold the last state the device confirmed, and
 * onDestroy stops every handle still held.
 */
package com.mobile.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.controller.MdlgVideoEncryptController;
import com.mobile.jni.ConfigAlarmEnable;
import com.mobile.jni.ConfigOsdInfo;
import com.mobile.jni.ConfigVideoFlip;
import com.mobile.jni.VideoEncrypt;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.util.CheckInput;
import com.mobile.util.Enum.DevType;
import com.mobile.util.Values;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the encryption dialog's delegate, so the dialog's cancel and password callbacks run
 * here and send the matching SET_VIDEO_ENCRYPT request.
 */
public class MfrmSetChannelInfo extends Activity implements MdlgVideoEncrypt.MdlgVideoEncryptDelegate{
	private ImageView setChannelInfoBackImgView;
	private Button setChanelConfirmImgView;
	private EditText setChannelEdt;
	private ImageButton SmartWarningImgBtn;
	private ImageButton MoveWarningImgBtn;
	private ImageButton LostWarningImgBtn;
	private ImageButton blockWarningImgBtn;
	private ImageButton videoEncryptImgBtn;
	private ImageButton modifyEncryptPasswordImgBtn;
	private RelativeLayout turnLayout;
	private RelativeLayout moveWarningLayout;
	private RelativeLayout lostWarningLayout;
	private RelativeLayout blockWarningLayout;
	private RelativeLayout smartWarningLayout;
	private RelativeLayout videoEncryptLayout;
	private RelativeLayout modifyEncryptPasswordLayout;
	private RelativeLayout setChannelNameLayout;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	private ImageView imageView5;
	private ImageView imageView6;
	private Button  turnBtn;
	private CircleProgressBarView circleProgressBarView;//进度条
	private boolean flag = false;
	/**
	 * These four flags hold the alarm states the device last reported or confirmed. The set
	 * buttons ask for the opposite state, and the reply handler flips the flag only when ret is 0.
	 */
	private boolean smartWarning=false;
	private boolean moveWaring=false;
	private boolean lostWarning=false;
	private boolean blockWarning=false;
	private boolean encryptEnable = false;//是否进行视频加密
	private boolean turnvedio = false;
	/**
	 * Passed as the listener to every request, so all replies reach MessageCallBack, where the fd
	 * shows which request answered.
	 */
	private ScrollBarView scrollBarView;
	private Channel channel = null;
	private Host host = null;
	/**
	 * Stays -1 until getBundleDate reads the device type. It is compared with DevType.SmartCamera
	 * to choose both the rows shown and which startup read runs.
	 */
	private int devTypeId = -1;
	/**
	 * One VideoEncrypt object serves the encryption read and all three encryption writes. Its
	 * password is the one last read from the device or last sent, and the old-password checks
	 * compare against it.
	 */
	private VideoEncrypt videoEncrypt;
	//判断登录设备的操作是否成功
	private int logonHostfd = -1;
	private final int TIME = 300;
	private String TAG = "MfrmSetChannelInfo";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// The order matters: views are found before listeners are attached, and getBundleDate must
		// fill channel and logonHostfd before channelGetConfig can send anything.
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_set_channel_info);
	    scrollBarView = new ScrollBarView(new MessageCallBack());
	    this.initVaraible();
	    this.addListener();
	    this.getBundleDate();//获得要修改的通道信息
	    // The progress bar stays up until the startup read chain ends, in the intelligent-alarm
	    // read reply or in parseVideoEncrypt.
	    if(null != circleProgressBarView){
			circleProgressBarView.hideTextView();
			circleProgressBarView.showProgressBar();
		}
	    // Smart cameras read only step 4, the encryption state. The other devices start at step 0,
	    // and the post-increment leaves getAlarmEnabledStep at 1, so the motion reply asks for
	    // step 1 next.
	    if (devTypeId == DevType.SmartCamera.getValue()) {
			this.channelGetConfig(getEncryptEnableStep);
		}else {
			this.channelGetConfig(getAlarmEnabledStep++);
		}
	    // Runs after getBundleDate because the rows shown depend on devTypeId.
	    this.showSmartChannelInfo();
	  
	}
	
	 /**
	  * Stops every outstanding read, alarm-set, rename, encryption and flip task so no reply is
	  * delivered to this finished activity.
	  */
	 @Override  
	protected void onDestroy() {  
	        super.onDestroy(); 
	        if (-1 != modifyChannelCaptionfd) {
				BusinessController.getInstance().stopTask(modifyChannelCaptionfd);
				modifyChannelCaptionfd = -1;
			}
			if (-1 != getMotionAlarmEnabledfd) {
				BusinessController.getInstance().stopTask(getMotionAlarmEnabledfd);
				getMotionAlarmEnabledfd = -1;
			}
			if (-1 != getCoverAlarmEnabledfd) {
				BusinessController.getInstance().stopTask(getCoverAlarmEnabledfd);
				getCoverAlarmEnabledfd = -1;
			}
			if (-1 != getIntelAlarmEnabledfd) {
				BusinessController.getInstance().stopTask(getIntelAlarmEnabledfd);
				getIntelAlarmEnabledfd = -1;
			}
			if (-1 != getLostAlarmEnabledfd) {
				BusinessController.getInstance().stopTask(getLostAlarmEnabledfd);
				getLostAlarmEnabledfd = -1;
			}
			if (-1 != getVideoEncryptEnabledfd) {
				BusinessController.getInstance().stopTask(getVideoEncryptEnabledfd);
				getVideoEncryptEnabledfd = -1;
			}
			if (-1 != setMotionAlarmEnabledfd) {
				BusinessController.getInstance().stopTask(setMotionAlarmEnabledfd);
				setMotionAlarmEnabledfd = -1;
			}
			if (-1 != setCoverAlarmEnabledfd) {
				BusinessController.getInstance().stopTask(setCoverAlarmEnabledfd);
				setCoverAlarmEnabledfd = -1;
			}
			if (-1 != setIntelAlarmEnabledfd) {
				BusinessController.getInstance().stopTask(setIntelAlarmEnabledfd);
				setIntelAlarmEnabledfd = -1;
			}
			if (-1 != setLostAlarmEnabledfd) {
				BusinessController.getInstance().stopTask(setLostAlarmEnabledfd);
				setLostAlarmEnabledfd = -1;
			}
			if (-1 != setVideoFlipfd) {
				BusinessController.getInstance().stopTask(setVideoFlipfd);
				setVideoFlipfd = -1;
			}
			if (-1 != setvideoEncryptfd) {
				BusinessController.getInstance().stopTask(setvideoEncryptfd);
				setvideoEncryptfd = -1;
			}
			if (-1 != closeVideoEncryptfd) {
				BusinessController.getInstance().stopTask(closeVideoEncryptfd);
				closeVideoEncryptfd = -1;
			}
			if (-1 != modifyPwdfd) {
				BusinessController.getInstance().stopTask(modifyPwdfd);
				modifyPwdfd = -1;
			}
	        
	 }
	 
	 /**
	  * Reads the channel, login handle and device type from the launching intent. When the extras
	  * or the channel are missing it returns early, leaving channel null and logonHostfd at -1,
	  * and every later request then stops at its guard.
	  */
	 private void getBundleDate(){
		 Intent intent = getIntent();
		 if (null == intent || null == intent.getExtras()) {
			 Log.e(TAG, "intent == null || intent.getExtras() == null");
			return;
		}
		// The caption is copied into the edit box, so the rename field starts with the current
		// name.
		channel = (Channel) intent.getSerializableExtra("channel");//获得要操作的通道对象
		if (null == channel) {
			Log.e(TAG, "channel ==null");
            return;
		}
		this.setChannelEdt.setText(channel.getStrCaption());
		// The default of -1 matches the "no login" value that every request checks before sending.
		logonHostfd = intent.getIntExtra("logonHostfd", -1);//获得操作的设备的句柄
		// Bundle.getInt returns 0 when the key is absent, so a missing type compares as 0 against
		// SmartCamera.
		devTypeId = intent.getExtras().getInt("devTypeId");//获得设备的类型
	 }
	 
		//按步骤请求通道的报警使能和视频加密配置
		private boolean channelGetConfig(int getStep){
			boolean isSuccess = false;
			// Only steps 0 to 4 send a request. Step 5 or more returns false without contacting
			// the device, and so does a negative step through the default case.
			if (getStep >= 5 ) {
				return isSuccess;
			}
			// A false return stops the startup chain, because the next step is only requested from
			// a read reply and no reply comes for a request that was never sent.
			if(null == channel){
				Log.e(TAG, "channel == null");
				return isSuccess;
			}
			if (logonHostfd == -1) {
				Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT);
				toast.show();
				return isSuccess;
			}
			
			// The read sends a fresh object with only its type set. The device's answer comes back
			// as JSON in MessageNotify, not in this object.
			ConfigAlarmEnable configAlarmEnable = new ConfigAlarmEnable();
			// The SDK numbers channels from 1 while Channel.getiNum is zero-based, so channel
			// index 0 is sent as 1 and index 3 as 4.
			int iChannelNo = channel.getiNum() + 1;
			
			switch (getStep) {
			case 0:
				// The alarm types (motion, lost, cover, intel) match the order of the steps and the
				// order used by the set buttons below.
				configAlarmEnable.setType(Values.TYPE_MOTION_ALARM);
				// Any earlier read of this type is stopped before the field is overwritten, so no
				// running task is left without a handle to stop it.
				if (-1 != getMotionAlarmEnabledfd) {
					BusinessController.getInstance().stopTask(getMotionAlarmEnabledfd);
					getMotionAlarmEnabledfd = -1;
				}
				// GET_ALARM_ENABLE reads the alarm enables. The set buttons send the same
				// ConfigAlarmEnable with SET_ALARM_ENABLE.
				getMotionAlarmEnabledfd = BusinessController.getInstance().sdkGetConfigEx(logonHostfd, iChannelNo, Values.GET_ALARM_ENABLE, configAlarmEnable, scrollBarView);
				// -1 means the SDK created no task, so the user sees the matching read failure
				// toast. A non-zero startTask result is only logged.
				if (-1 == getMotionAlarmEnabledfd) {
					Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.move_warning_fail), Toast.LENGTH_SHORT);
					toast.show();
					return isSuccess;
				}else if (BusinessController.getInstance().startTask(getMotionAlarmEnabledfd)!= 0) {
					Log.e(TAG, "!startTask");
					return isSuccess;
				}
				isSuccess = true;
				break;
			case 1: 
				configAlarmEnable.setType(Values.TYPE_LOST_ALARM);
				if (-1 != getLostAlarmEnabledfd) {
					BusinessController.getInstance().stopTask(getLostAlarmEnabledfd);
					getLostAlarmEnabledfd = -1;
				}
				getLostAlarmEnabledfd = BusinessController.getInstance().sdkGetConfigEx(logonHostfd, iChannelNo, Values.GET_ALARM_ENABLE, configAlarmEnable, scrollBarView);
				 if (-1 == getLostAlarmEnabledfd) {
					Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.lost_warning_fail), Toast.LENGTH_SHORT);
					toast.show();
					return isSuccess;
				}else if (BusinessController.getInstance().startTask(getLostAlarmEnabledfd)!= 0) {
					Log.e(TAG, "!startTask");
					return isSuccess;
				}
				 isSuccess = true;
				break;
			case 2:
				configAlarmEnable.setType(Values.TYPE_COVER_ALARM);
				if (-1 != getCoverAlarmEnabledfd) {
					BusinessController.getInstance().stopTask(getCoverAlarmEnabledfd);
					getCoverAlarmEnabledfd = -1;
				}
				getCoverAlarmEnabledfd = BusinessController.getInstance().sdkGetConfigEx(logonHostfd, iChannelNo, Values.GET_ALARM_ENABLE, configAlarmEnable, scrollBarView);
				if (-1 == getCoverAlarmEnabledfd) {
					Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.bloc_warning_fail), Toast.LENGTH_SHORT);
					toast.show();
			        return isSuccess;
				}else if (BusinessController.getInstance().startTask(getCoverAlarmEnabledfd)!= 0) {
					Log.e(TAG, "!startTask");
					return isSuccess;
				}
				isSuccess = true;
				break;
			case 3:
				configAlarmEnable.setType(Values.TYPE_INTEL_ALARM);
				if (-1 != getIntelAlarmEnabledfd) {
					BusinessController.getInstance().stopTask(getIntelAlarmEnabledfd);
					getIntelAlarmEnabledfd = -1;
				}
				getIntelAlarmEnabledfd = BusinessController.getInstance().sdkGetConfigEx(logonHostfd, iChannelNo, Values.GET_ALARM_ENABLE, configAlarmEnable, scrollBarView);
				if (-1 == getIntelAlarmEnabledfd) {
					Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.smart_warning_fail), Toast.LENGTH_SHORT);
					toast.show();
					return isSuccess;
				}else if (BusinessController.getInstance().startTask(getIntelAlarmEnabledfd)!= 0) {
					Log.e(TAG, "!startTask");
					return isSuccess;
				}
				isSuccess = true;
				break;
			case 4:
				// The encryption read is sent with TYPE_VIDEO_ENCRYPT and an empty password. The
				// reply overwrites both fields in parseVideoEncrypt.
				videoEncrypt.setType(Values.TYPE_VIDEO_ENCRYPT);
				videoEncrypt.setPassword("");
				if (-1 != getVideoEncryptEnabledfd) {
					BusinessController.getInstance().stopTask(getVideoEncryptEnabledfd);
					getVideoEncryptEnabledfd = -1;
				}
				getVideoEncryptEnabledfd = BusinessController.getInstance().sdkGetConfigEx(logonHostfd, iChannelNo, Values.GET_VIDEO_ENCRYPT, videoEncrypt, scrollBarView);
				if (-1 == getVideoEncryptEnabledfd) {
					Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.video_encrypt_fail), Toast.LENGTH_SHORT);
					toast.show();
					return isSuccess;
				}else if (BusinessController.getInstance().startTask(getVideoEncryptEnabledfd)!= 0) {
					Log.e(TAG, "!startTask");
					return isSuccess;
				}
				isSuccess = true;
				break;

			default:
				Log.d(TAG, "default");
				break;
			}
		return isSuccess;      
	}
	
	private void initVaraible(){
		// Created before any read or write, because step 4 and every encryption callback set
		// fields on it.
		videoEncrypt = new VideoEncrypt();
		setChannelInfoBackImgView = (ImageView)this.findViewById(R.id.setChannelInfoBackImgView);
		setChanelConfirmImgView = (Button)this.findViewById(R.id.setChanelConfirmImgView);
		setChannelEdt =  (EditText)this.findViewById(R.id.setChannelEdt);
		SmartWarningImgBtn = (ImageButton)this.findViewById(R.id.SmartWarningImgBtn);
		MoveWarningImgBtn = (ImageButton)this.findViewById(R.id.MoveWarningImgBtn);
		LostWarningImgBtn = (ImageButton)this.findViewById(R.id.LostWarningImgBtn);
		blockWarningImgBtn = (ImageButton)this.findViewById(R.id.blockWarningImgBtn);
		videoEncryptImgBtn = (ImageButton)this.findViewById(R.id.videoEncryptImgBtn);
		modifyEncryptPasswordImgBtn = (ImageButton)this.findViewById(R.id.modifyEncryptPasswordImgBtn);
		turnLayout = (RelativeLayout)this.findViewById(R.id.turnLayout);
		moveWarningLayout = (RelativeLayout)this.findViewById(R.id.moveWarningLayout);
		lostWarningLayout = (RelativeLayout)this.findViewById(R.id.lostWarningLayout);
		blockWarningLayout = (RelativeLayout)this.findViewById(R.id.blockWarningLayout);
		smartWarningLayout = (RelativeLayout)this.findViewById(R.id.smartWarningLayout);
		videoEncryptLayout = (RelativeLayout)this.findViewById(R.id.videoEncryptLayout);
		modifyEncryptPasswordLayout = (RelativeLayout)this.findViewById(R.id.modifyEncryptPasswordLayout);
		setChannelNameLayout = (RelativeLayout)this.findViewById(R.id.setChannelNameLayout);
		imageView1 = (ImageView)this.findViewById(R.id.imageView1);
		imageView2 = (ImageView)this.findViewById(R.id.imageView2);
		imageView3 = (ImageView)this.findViewById(R.id.imageView3);
		imageView4 = (ImageView)this.findViewById(R.id.imageView4);
		imageView5 = (ImageView)this.findViewById(R.id.imageView5);
		imageView6 = (ImageView)this.findViewById(R.id.imageView6);
		turnBtn = (Button)this.findViewById(R.id.turnBtn);
		
		// Every other view is used without a null check, while circleProgressBarView is checked
		// before most uses.
		circleProgressBarView = (CircleProgressBarView)findViewById(R.id.circleProgressBarView);
	}
	
	 /**
	  * Chooses the rows for the device type. Smart cameras show only the encryption switch, and
	  * other devices show the rename, flip and four alarm rows with the encryption rows hidden.
	  */
	 private void showSmartChannelInfo()
	    {
	        if (devTypeId == DevType.SmartCamera.getValue())
	        {
	        	// For smart cameras the password row is not set here. parseVideoEncrypt shows or
	        	// hides it once the encryption state is known.
	        	turnLayout.setVisibility(View.GONE);
	        	moveWarningLayout.setVisibility(View.GONE);
	        	lostWarningLayout.setVisibility(View.GONE);
	        	blockWarningLayout.setVisibility(View.GONE);
	        	smartWarningLayout.setVisibility(View.GONE);
	        	
	        	videoEncryptLayout.setVisibility(View.VISIBLE);
	        	setChannelNameLayout.setVisibility(View.GONE);
	            
	        }
	        else
	        {
	        	
	        	setChannelNameLayout.setVisibility(View.VISIBLE);
	        	turnLayout.setVisibility(View.VISIBLE);
	        	moveWarningLayout.setVisibility(View.VISIBLE);
	        	lostWarningLayout.setVisibility(View.VISIBLE);
	        	blockWarningLayout.setVisibility(View.VISIBLE);
	        	smartWarningLayout.setVisibility(View.VISIBLE);
	        	
	        	videoEncryptLayout.setVisibility(View.GONE);
	        	modifyEncryptPasswordLayout.setVisibility(View.GONE);
	        	imageView1.setVisibility(View.VISIBLE);
	        	imageView2.setVisibility(View.VISIBLE);
	        	imageView3.setVisibility(View.VISIBLE);
	        	imageView4.setVisibility(View.VISIBLE);
	        }
	    }
	    
	private void addListener(){
		// Each view gets its own OnClick instance, but all of them dispatch on the clicked view's
		// id, so one class handles every button.
		setChannelInfoBackImgView.setOnClickListener(new OnClick());
		setChanelConfirmImgView.setOnClickListener(new OnClick());
		SmartWarningImgBtn.setOnClickListener(new OnClick());
		MoveWarningImgBtn.setOnClickListener(new OnClick());
		LostWarningImgBtn.setOnClickListener(new OnClick());
		blockWarningImgBtn.setOnClickListener(new OnClick());
		videoEncryptImgBtn.setOnClickListener(new OnClick());
		modifyEncryptPasswordImgBtn.setOnClickListener(new OnClick());
		turnBtn.setOnClickListener(new OnClick());
		// Attaches the character filter to the name box together with the click listeners.
		this.checkInputData();
	}
	private void checkInputData(){
    	setChannelEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The whole text is checked after every edit. When it fails CheckSpecAsc, the last
				// character of the text is removed.
				if (!CheckInput.CheckSpecAsc(s.toString())) {
					if (s.length() > 0) {
						// Changing the Editable inside afterTextChanged fires the watcher again,
						// so characters keep coming off the end until the text passes or is empty.
						s.delete(s.length()-1, s.length());
					}
				}
			}
		});
	}
	/**
	 * Set only when the device confirms a rename. It makes the back paths return result 1 with the
	 * updated channel so the caller can refresh the name.
	 */
	private boolean isChannelNameChange = false;
     /**
      * Result 1 carries the renamed channel under "channel". Result -1 carries no data and means
      * the name is unchanged.
      */
     public void onBackPressed() {
    	 if (isChannelNameChange) {//如果通道名称改变，则需要更新图标的名字
    		  Intent intent = new Intent();
    		  Bundle mBundle = new Bundle();
    		  mBundle.putSerializable("channel", channel);
    		  intent.putExtras(mBundle);
    		  setResult(1, intent);
    		  finish();
		  }else {
			  setResult(-1);
	           finish();
		}
	     super.onBackPressed();
    } 
    
     private class OnClick implements View.OnClickListener{
       	@Override
   		public void onClick(View v) {
   			// The intent is used only by the back button. The ConfigAlarmEnable is filled only by
   			// the four alarm cases.
   			Intent intent = new Intent();
   			ConfigAlarmEnable configAlarmEnable = new ConfigAlarmEnable();
   			switch (v.getId()) {
   			case R.id.setChannelInfoBackImgView://返回按钮
   				// Returns the same results as onBackPressed, so the system back key and the
   				// on-screen back button behave alike.
   				if (isChannelNameChange) {//如果通道名称改变，则需要更新图标的名字
	   				  Bundle mBundle = new Bundle();
	   				  mBundle.putSerializable("channel", channel);
	   				  intent.putExtras(mBundle);
		   			  setResult(1, intent);
		   			  finish();
				  }else {
					  setResult(-1);
			           finish();
				}
   				break;
   			case R.id.setChanelConfirmImgView://设置通道确定按钮
   				if(null == channel){
					Log.e(TAG, "channel == null");
					return;
				}
   				// Every set action runs the same three guards: a channel is present, a login
   				// handle exists, and sdkIsLogon returns 0 for that handle. Any other value counts
   				// as not logged in.
   				if (logonHostfd == -1) {
   					Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT);
   					toast.show();
   					return;
				}
   				if (BusinessController.getInstance().sdkIsLogon(logonHostfd) != 0) {
   					Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT);
   					toast.show();
   					return;
				}
   				// The name is trimmed before it is sent, but the character check below tests the
   				// untrimmed text.
   				String caption = setChannelEdt.getText().toString().trim();
   				
   				if (!CheckInput.CheckSpecAsc(setChannelEdt.getText().toString())) {
					Toast toast = Toast.makeText(MfrmSetChannelInfo.this, 
							getResources().getString(R.string.inputed_illegal_characters), Toast.LENGTH_LONG);
					toast.show();
					return;
				}
   				
   				// caption comes from toString and is never null, so this rejects names that trim
   				// to nothing, such as three spaces becoming "".
   				if (null == caption || "".equals(caption)) {
					Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.channel_Empty), Toast.LENGTH_SHORT);
					toast.show();
					return;
				}
   				if (-1 != modifyChannelCaptionfd) {
					BusinessController.getInstance().stopTask(modifyChannelCaptionfd);
					modifyChannelCaptionfd = -1;
				}
   				ConfigOsdInfo configOsdInfo = new ConfigOsdInfo();
   				configOsdInfo.caption = caption;
				// The caption is encoded to UTF-8 bytes and decoded back. If the charset were
				// missing, the caption assigned just above would be kept.
				try {
					configOsdInfo.caption = new String(caption.getBytes("UTF-8"), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// SET_CHANNEL_CAPTION writes the OSD caption. The local channel name is updated
				// only in the reply handler, so a failed write leaves the model untouched.
				modifyChannelCaptionfd =  BusinessController.getInstance().sdkSetconfigEx(logonHostfd, channel.getiNum()+1, Values.SET_CHANNEL_CAPTION, configOsdInfo, scrollBarView);
   				if (-1 == modifyChannelCaptionfd) {
   					Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.modify_channel_fail), Toast.LENGTH_SHORT);
					toast.show();
					return;
				}
   				if (BusinessController.getInstance().startTask(modifyChannelCaptionfd) != 0) {
					Log.e(TAG, "!startTask");
					return;
				}
   				// The progress bar is shown only after the task has started, and the matching
   				// reply branch hides it again.
   				if(null != circleProgressBarView){
					circleProgressBarView.hideTextView();
					circleProgressBarView.showProgressBar();
				}
   				break;
   				
   			case R.id.turnBtn://视频翻转按钮
   				if(null == channel){
					Log.e(TAG, "channel == null");
					return;
				}
   				if (logonHostfd == -1) {
   					Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT).show();
					return;
				}
   				if (BusinessController.getInstance().sdkIsLogon(logonHostfd) != 0) {
   					Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT).show();
					return;
				}

				// The flip request always carries the value 2, so every press sends the same
				// request. No flip state is kept locally, and the reply only reports a failure.
				ConfigVideoFlip congfigVideoFlip = new ConfigVideoFlip();
				congfigVideoFlip.setFlip(2);
				// iChannelNo is declared inside this case, but switch scope makes it visible in
				// the later cases, which assign it before use without redeclaring it.
				int iChannelNo = channel.getiNum() + 1;
				if (-1 != setVideoFlipfd) {
					BusinessController.getInstance().stopTask(setVideoFlipfd);
					setVideoFlipfd = -1;
				}
				setVideoFlipfd = BusinessController.getInstance().sdkSetconfigEx(logonHostfd, iChannelNo, Values.SET_VIDEO_FLIP, congfigVideoFlip, scrollBarView);
				if (-1 == setVideoFlipfd) {
					Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.set_turnvedio_fail), Toast.LENGTH_SHORT).show();
					return;
				}else if (BusinessController.getInstance().startTask(setVideoFlipfd)!= 0) {
					Log.e(TAG, "!startTask");
					return;
				}
				if(null != circleProgressBarView){
					circleProgressBarView.hideTextView();
					circleProgressBarView.showProgressBar();
				}
   				break;
   			case R.id.MoveWarningImgBtn://移动侦测
   				if(null == channel){
					Log.e(TAG, "channel == null");
					return;
				}
   				if (logonHostfd == -1) {
   					Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT).show();
					return;
				}
   				if (BusinessController.getInstance().sdkIsLogon(logonHostfd) != 0) {
   					
   					Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT).show();
					return;
				}
				configAlarmEnable.setType(Values.TYPE_MOTION_ALARM);
				// The request asks for the opposite of the confirmed state: ALARM_ON to switch on
				// when the flag is off, ALARM_OFF to switch off.
				if (!moveWaring) {
					configAlarmEnable.setEnable(Values.ALARM_ON);
				}else {
					configAlarmEnable.setEnable(Values.ALARM_OFF);
				}
				// Sending the same toggle twice before a reply arrives stops the first task and
				// asks for the same state again, because moveWaring changes only in the reply.
				iChannelNo = channel.getiNum() + 1;
				if (-1 != setMotionAlarmEnabledfd) {
					BusinessController.getInstance().stopTask(setMotionAlarmEnabledfd);
					setMotionAlarmEnabledfd = -1;
				}
				setMotionAlarmEnabledfd = BusinessController.getInstance().sdkSetconfigEx(logonHostfd, iChannelNo, Values.SET_ALARM_ENABLE, configAlarmEnable, scrollBarView);
				if (-1 == setMotionAlarmEnabledfd) {
					Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.set_move_warning_fail), Toast.LENGTH_SHORT).show();
					return;
				}else if (BusinessController.getInstance().startTask(setMotionAlarmEnabledfd)!= 0) {
					Log.e(TAG, "!startTask");
					return;
				}
				if(null != circleProgressBarView){
					circleProgressBarView.hideTextView();
					circleProgressBarView.showProgressBar();
				}
	      			break;
	      			
   			case R.id.LostWarningImgBtn://视频丢失
				if(null == channel){
					Log.e(TAG, "channel == null");
					return;
				}
   				if (logonHostfd == -1) {
   					Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT).show();
					return;
				}
   				if (BusinessController.getInstance().sdkIsLogon(logonHostfd) != 0) {
   					Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT).show();
					return;
				}
   				configAlarmEnable.setType(Values.TYPE_LOST_ALARM);
				// Same toggle rule as the motion button: ALARM_ON when lostWarning is false,
				// ALARM_OFF when it is true, with the flag flipped only on a successful reply.
				if (!lostWarning) {
					configAlarmEnable.setEnable(Values.ALARM_ON);
				}else {
					configAlarmEnable.setEnable(Values.ALARM_OFF);
				}
				iChannelNo = channel.getiNum() + 1;
				if (-1 != setLostAlarmEnabledfd) {
					BusinessController.getInstance().stopTask(setLostAlarmEnabledfd);
					setLostAlarmEnabledfd = -1;
				}
				setLostAlarmEnabledfd = BusinessController.getInstance().sdkSetconfigEx(logonHostfd, iChannelNo, Values.SET_ALARM_ENABLE, configAlarmEnable, scrollBarView);
				 if (-1 == setLostAlarmEnabledfd) {
					Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.set_lost_warning_fail), Toast.LENGTH_SHORT).show();
					return;
				}else if (BusinessController.getInstance().startTask(setLostAlarmEnabledfd)!= 0) {
					Log.e(TAG, "!startTask");
					return;
				}
				if(null != circleProgressBarView){
					circleProgressBarView.hideTextView();
					circleProgressBarView.showProgressBar();
				}
	      			break;
	      			
		      	case R.id.blockWarningImgBtn://屏蔽
		          	if(null == channel){
						Log.e(TAG, "channel == null");
						return;
					}
					if (logonHostfd == -1) {
						Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT).show();
						return;
					}
					if (BusinessController.getInstance().sdkIsLogon(logonHostfd) != 0) {
						Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT).show();
						return;
					}
					configAlarmEnable.setType(Values.TYPE_COVER_ALARM);
					// Same toggle rule, applied to the cover alarm with blockWarning.
					if (!blockWarning) {
						configAlarmEnable.setEnable(Values.ALARM_ON);
					}else {
						configAlarmEnable.setEnable(Values.ALARM_OFF);
					}
					iChannelNo = channel.getiNum() + 1;
					if (-1 != setCoverAlarmEnabledfd) {
						BusinessController.getInstance().stopTask(setCoverAlarmEnabledfd);
						setCoverAlarmEnabledfd = -1;
					}
					setCoverAlarmEnabledfd = BusinessController.getInstance().sdkSetconfigEx(logonHostfd, iChannelNo, Values.SET_ALARM_ENABLE, configAlarmEnable, scrollBarView);
					if (-1 == setCoverAlarmEnabledfd) {
						Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.set_bloc_warning_fail), Toast.LENGTH_SHORT).show();
						return;
					}else if (BusinessController.getInstance().startTask(setCoverAlarmEnabledfd)!= 0) {
						Log.e(TAG, "!startTask");
						return;
					}
					if(null != circleProgressBarView){
						circleProgressBarView.hideTextView();
						circleProgressBarView.showProgressBar();
					}
	      			break;
	      			
		      	case R.id.SmartWarningImgBtn://智能侦测
		          	if(null == channel){
						Log.e(TAG, "channel == null");
						return;
					}
					if (logonHostfd == -1) {
						Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT).show();
						return;
					}
					if (BusinessController.getInstance().sdkIsLogon(logonHostfd) != 0) {
						Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT).show();
						return;
					}
					configAlarmEnable.setType(Values.TYPE_INTEL_ALARM);
					// Same toggle rule, applied to the intelligent alarm with smartWarning.
					if (!smartWarning) {
						configAlarmEnable.setEnable(Values.ALARM_ON);
					}else {
						configAlarmEnable.setEnable(Values.ALARM_OFF);
					}
					iChannelNo = channel.getiNum() + 1;
					if (-1 != setIntelAlarmEnabledfd) {
						BusinessController.getInstance().stopTask(setIntelAlarmEnabledfd);
						setIntelAlarmEnabledfd = -1;
					}
					setIntelAlarmEnabledfd = BusinessController.getInstance().sdkSetconfigEx(logonHostfd, iChannelNo, Values.SET_ALARM_ENABLE, configAlarmEnable, scrollBarView);
					if (-1 == setIntelAlarmEnabledfd) {
						Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.set_smart_warning_fail), Toast.LENGTH_SHORT).show();
						return;
					}else if (BusinessController.getInstance().startTask(setIntelAlarmEnabledfd)!= 0) {
						Log.e(TAG, "!startTask");
						return;
					}
					if(null != circleProgressBarView){
						circleProgressBarView.hideTextView();
						circleProgressBarView.showProgressBar();
					}
	      			break;
	      			
		      	case R.id.videoEncryptImgBtn://视频加密
		      		// The dialog mode depends on encryptEnable: the close dialog when encryption
		      		// is on, the open dialog when it is off.
		      		if (encryptEnable){
		      			onClickCloseVideoEncrypt();
		      		}else{
		      			onClickOpenVideoEncrypt();
		      		}
	      			break;
	      			
		      	case R.id.modifyEncryptPasswordImgBtn://密码修改
		      		onClickModifyEncryptPwd();
	      			break;
	      			
		      	default:
	      			break;
   		}
      }
     }
    
     /**
      *  解析视频加密配置的返回结果
      **/
     private void parseVideoEncrypt(String buf){
    	 try {
    		 if(null != circleProgressBarView){
 				circleProgressBarView.hideProgressBar();
 			}
    		 // An empty reply leaves the switch, the password row and videoEncrypt unchanged, but
    		 // the progress bar has already been hidden above.
    		 if(null == buf || "".equals(buf)){
    			 Log.e(TAG, "MessageNotify buf == null");
    			 return;
    		 }
    		 // A reply missing "ret", "content", "type" or "password" throws JSONException, which
    		 // is caught below and leaves the state as it was.
    		 JSONObject jsonObject = new JSONObject(buf);
    		 int ret = jsonObject.getInt("ret");
    		 // With ret 0, the returned type drives the switch image and the password row. The
    		 // returned password is stored so that later old-password entries can be checked
    		 // against it.
    		 if (ret == 0) {
    			 JSONObject contentObject = (JSONObject) jsonObject.get("content");
    			 int type = contentObject.getInt("type");
    			 String password = contentObject.getString("password");
    			 updateVideoEncryptEnable(type);
    			 videoEncrypt.setPassword(password);
    			 videoEncrypt.setType(type);
    		 }else {
    			 Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.video_encrypt_fail), Toast.LENGTH_SHORT);
    			 toast.show();
    		 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
     }
     /**
      * TYPE_VIDEO_ENCRYPT shows encryption as on and reveals the password row. Any other value
      * shows it as off and hides the row.
      */
     private void updateVideoEncryptEnable(int enable){
   		 //根据返回的type值，修改各控件的显示
   		 if (enable == Values.TYPE_VIDEO_ENCRYPT) {
			 showModifyVideoEncryptPassword();//显示修改密码布局
			 videoEncryptImgBtn.setBackgroundResource(R.drawable.turn_on);
			 encryptEnable = true;
		 }else {
			 hideModifyVideoEncryptPassword();//隐藏修改密码布局
			 videoEncryptImgBtn.setBackgroundResource(R.drawable.turn_off);
			 encryptEnable = false;
		}
    }
    private void showModifyVideoEncryptPassword(){
    	imageView6.setVisibility(View.VISIBLE);
    	modifyEncryptPasswordLayout.setVisibility(View.VISIBLE);
    }
    private void hideModifyVideoEncryptPassword(){
    	modifyEncryptPasswordLayout.setVisibility(View.GONE);
    	imageView6.setVisibility(View.GONE);
    }
    /**
     * A new controller is made for each dialog. The delegate callbacks dismiss the one most
     * recently created.
     */
    private MdlgVideoEncryptController encryptController;
    private void onClickOpenVideoEncrypt(){
    	// Mode 1 is passed when encryption is off. The modify dialog passes 2 and the close dialog
    	// passes 0.
    	encryptController = new MdlgVideoEncryptController(this, 1);
    	encryptController.setDelegate(this);
    	encryptController.showDialog();
    }
    private void onClickModifyEncryptPwd(){
    	encryptController = new MdlgVideoEncryptController(this, 2);
    	encryptController.setDelegate(this);
    	encryptController.showDialog();
    }
    private void onClickCloseVideoEncrypt(){
    	encryptController = new MdlgVideoEncryptController(this, 0);
    	encryptController.setDelegate(this);
    	encryptController.showDialog();
    }
	@Override
	public void onClickCancle() {
		// Only closes the dialog. No request is sent and no state changes.
		encryptController.dismiss();
	}
	@Override
	public void onClickSetNewPwd(String newPwd) {
		// The input is checked before the dialog is dismissed, so an empty password or one that
		// checkChinese flags leaves the dialog open for another try.
		if(null == newPwd || "".equals(newPwd)){
       		 Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.password_input_empty), Toast.LENGTH_SHORT);
       		 toast.show();
       		 return;
       	}else if (CheckInput.checkChinese(newPwd)) {
       		 Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.password_format_error), Toast.LENGTH_SHORT);
       		 toast.show();
       		 return;
       	}
		// The dialog is dismissed before the login guards, so a failed guard shows its toast with
		// the dialog already closed.
		encryptController.dismiss();
		if(null == channel){
			Log.e(TAG, "channel == null");
			return;
		}
		if (logonHostfd == -1) {
			Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		if (BusinessController.getInstance().sdkIsLogon(logonHostfd) != 0) {
			Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		// videoEncrypt takes the new password at once. If the device refuses, it keeps this
		// unconfirmed value until the next encryption read.
		videoEncrypt.setType(Values.TYPE_VIDEO_ENCRYPT);
		videoEncrypt.setPassword(newPwd);
		int iChannelNo = channel.getiNum() + 1;
		if (-1 != setvideoEncryptfd) {
			BusinessController.getInstance().stopTask(setvideoEncryptfd);
			setvideoEncryptfd = -1;
		}
		// SET_VIDEO_ENCRYPT writes encryption settings, while GET_VIDEO_ENCRYPT reads them.
		setvideoEncryptfd = BusinessController.getInstance().sdkSetconfigEx(logonHostfd, iChannelNo, Values.SET_VIDEO_ENCRYPT, videoEncrypt, scrollBarView);
		if (-1 == setvideoEncryptfd) {
			Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.set_vedio_encrypt_fail), Toast.LENGTH_SHORT);
			toast.show();
		}else if (BusinessController.getInstance().startTask(setvideoEncryptfd)!= 0) {
			Log.e(TAG, "!startTask");
		}else {
			if(null != circleProgressBarView){
				circleProgressBarView.hideTextView();
				circleProgressBarView.showProgressBar();
			}
		}
	}
	@Override
	public void onClickSetOldPwd(String oldPwd) {
		// Turning encryption off requires the current password. It must pass the same empty and
		// format checks and then equal the password held in videoEncrypt.
		if(null == oldPwd || "".equals(oldPwd)){
       		 Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.password_input_empty), Toast.LENGTH_SHORT);
       		 toast.show();
       		 return;
       	}else if (CheckInput.checkChinese(oldPwd)) {
       		 Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.password_format_error), Toast.LENGTH_SHORT);
       		 toast.show();
       		 return;
       	}
		// For example, if the device last reported the password "abc", typing "abd" shows
		// old_password_error and leaves the dialog open.
		String pwd = videoEncrypt.getPassword();
		 if(!oldPwd.equals(pwd)){
       		 Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.old_password_error), Toast.LENGTH_SHORT);
       		 toast.show();
       		 return;
       	}
		encryptController.dismiss();
		if(null == channel){
			Log.e(TAG, "channel == null");
			return;
		}
		if (logonHostfd == -1) {
			Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		if (BusinessController.getInstance().sdkIsLogon(logonHostfd) != 0) {
			Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		// Turning encryption off uses the same SET_VIDEO_ENCRYPT command as turning it on. Only
		// the type differs, TYPE_VIDEO_NOENCRYPT here, and the confirmed old password is sent with
		// it.
		videoEncrypt.setType(Values.TYPE_VIDEO_NOENCRYPT);
		videoEncrypt.setPassword(oldPwd);
		int iChannelNo = channel.getiNum() + 1;
		if (-1 != closeVideoEncryptfd) {
			BusinessController.getInstance().stopTask(closeVideoEncryptfd);
			closeVideoEncryptfd = -1;
		}
		closeVideoEncryptfd = BusinessController.getInstance().sdkSetconfigEx(logonHostfd, iChannelNo, Values.SET_VIDEO_ENCRYPT, videoEncrypt, scrollBarView);
		if (-1 == closeVideoEncryptfd) {
			Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.close_video_encrypt_fail), Toast.LENGTH_SHORT);
			toast.show();
		}else if (BusinessController.getInstance().startTask(closeVideoEncryptfd)!= 0) {
			Log.e(TAG, "!startTask");
		}else {
			if(null != circleProgressBarView){
				circleProgressBarView.hideTextView();
				circleProgressBarView.showProgressBar();
			}
		}
	}

	@Override
	public void onClickModifyPwd(String newPwd, String oldPwd) {
		// Both fields must be non-empty and pass checkChinese, and the old one must match the
		// stored password, before anything is sent. The first failed check shows its toast and
		// keeps the dialog open.
		if(null == newPwd || "".equals(newPwd)){
       		 Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.password_input_empty), Toast.LENGTH_SHORT);
       		 toast.show();
       		 return;
       	}
		if (null == oldPwd || "".equals(oldPwd)) {
			 Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.password_input_empty), Toast.LENGTH_SHORT);
       		 toast.show();
       		 return;
		}
		if (CheckInput.checkChinese(newPwd)) {
       		 Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.password_format_error), Toast.LENGTH_SHORT);
       		 toast.show();
       		 return;
       	}
		if (CheckInput.checkChinese(oldPwd)) {
       		 Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.password_format_error), Toast.LENGTH_SHORT);
       		 toast.show();
       		 return;
       	}
		String pwd = videoEncrypt.getPassword();
		if(!oldPwd.equals(pwd)){
       		 Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.old_password_error), Toast.LENGTH_SHORT);
       		 toast.show();
       		 return;
       	}
		encryptController.dismiss();
		if(null == channel){
			Log.e(TAG, "channel == null");
			return;
		}
		if (logonHostfd == -1) {
			Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		if (BusinessController.getInstance().sdkIsLogon(logonHostfd) != 0) {
			Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.cannot_set), Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		videoEncrypt.setType(Values.TYPE_VIDEO_ENCRYPT);
		// The stored password in videoEncrypt is replaced before the device answers; a refused
		// change reads the device's password back.
		videoEncrypt.setPassword(newPwd);
		int iChannelNo = channel.getiNum() + 1;
		if (-1 != modifyPwdfd) {
			BusinessController.getInstance().stopTask(modifyPwdfd);
			modifyPwdfd = -1;
		}
		// The password change is sent as an encryption-on request carrying the new password, on
		// its own handle so that its reply can be told apart from the open request.
		modifyPwdfd = BusinessController.getInstance().sdkSetconfigEx(logonHostfd, iChannelNo, Values.SET_VIDEO_ENCRYPT, videoEncrypt, scrollBarView);
		if (-1 == modifyPwdfd) {
			Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.password_modify_fail), Toast.LENGTH_SHORT);
			toast.show();
		}else if (BusinessController.getInstance().startTask(modifyPwdfd)!= 0) {
			Log.e(TAG, "!startTask");
		}else {
			if(null != circleProgressBarView){
				circleProgressBarView.hideTextView();
				circleProgressBarView.showProgressBar();
			}
		}
		
	}
     private class MessageCallBack implements ScrollBarView.MessageCallBackListener{
   		/**
   		 * Branches are tried in a fixed order and the first handle equal to fd handles the reply.
   		 * A JSONException from any branch is caught at the end and skips the rest of that branch.
   		 */
   		@Override
   		public void MessageNotify(int fd, String buf, int len, int user) {
   			try {
   				// The rename reply is handled first. Only ret 0 changes the local name, and the
   				// failure toast leaves the channel and isChannelNameChange as they were.
   				if (modifyChannelCaptionfd == fd) {
   					circleProgressBarView.hideProgressBar();
   					if (null == buf || "".equals(buf)) {
						Log.e(TAG, "MessageNotify buf == null");
						return;
					}
   					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					if(0 == ret){
						// The name is written to the Channel object and also passed to
						// BusinessController.modifyChannelCaption under the channel's id. A
						// non-zero return from that call is only logged and the success toast is
						// still shown.
						channel.setStrCaption(setChannelEdt.getText().toString().trim());
						if (BusinessController.getInstance().modifyChannelCaption(channel.getStrId(), setChannelEdt.getText().toString().trim()) != 0) {
							Log.e(TAG, "!startTask");
						}
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.modify_channel_success), Toast.LENGTH_SHORT);
						toast.show();
						// From here on both back paths return result 1 with the renamed channel.
						isChannelNameChange = true;
					}else {
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.modify_channel_fail), Toast.LENGTH_SHORT);
						toast.show();
					}
				}else if (getMotionAlarmEnabledfd == fd) {
					// An empty reply still asks for the next step, so one missing answer does not
					// stop the reads that follow.
					if (null == buf || "".equals(buf)) {
						Log.e(TAG, "MessageNotify buf == null");
						channelGetConfig(getAlarmEnabledStep++);
						return;
					}
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					if(0 == ret){
						JSONObject contentObject = (JSONObject) jsonObject.get("content");
						int enabled = contentObject.getInt("enabled");
						if (Values.ALARM_ON == enabled) {
							MoveWarningImgBtn.setBackgroundResource(R.drawable.turn_on);
							moveWaring = true;
						}else {
							MoveWarningImgBtn.setBackgroundResource(R.drawable.turn_off);
							moveWaring = false;
						}
					}else {
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.move_warning_fail), Toast.LENGTH_SHORT);
						toast.show();
					}
					// The reply to step 0 calls step 1 and raises the counter to 2, and the lost
					// and cover replies continue the same way up to step 3. A JSONException thrown
					// above skips this call and ends the chain.
					channelGetConfig(getAlarmEnabledStep++);
				}else if (getLostAlarmEnabledfd == fd) {
					if (null == buf || "".equals(buf)) {
						Log.e(TAG, "MessageNotify buf == null");
						channelGetConfig(getAlarmEnabledStep++);
						return;
					}
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					if(0 == ret){
						JSONObject contentObject = (JSONObject) jsonObject.get("content");
						int enabled = contentObject.getInt("enabled");
						if (Values.ALARM_ON == enabled) {
							LostWarningImgBtn.setBackgroundResource(R.drawable.turn_on);
							lostWarning = true;
						}else {
							LostWarningImgBtn.setBackgroundResource(R.drawable.turn_off);
							lostWarning = false;
						}
					}else {
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.lost_warning_fail), Toast.LENGTH_SHORT);
						toast.show();
					}
					channelGetConfig(getAlarmEnabledStep++);
				}else if (getCoverAlarmEnabledfd == fd) {
					if (null == buf || "".equals(buf)) {
						Log.e(TAG, "MessageNotify buf == null");
						channelGetConfig(getAlarmEnabledStep++);
						return;
					}
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					if(0 == ret){
						JSONObject contentObject = (JSONObject) jsonObject.get("content");
						int enabled = contentObject.getInt("enabled");
						if (Values.ALARM_ON == enabled) {
							blockWarningImgBtn.setBackgroundResource(R.drawable.turn_on);
							blockWarning = true;
						}else {
							blockWarningImgBtn.setBackgroundResource(R.drawable.turn_off);
							blockWarning = false;
						}
					}else {
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.bloc_warning_fail), Toast.LENGTH_SHORT);
						toast.show();
					}
					channelGetConfig(getAlarmEnabledStep++);
				}else if (getIntelAlarmEnabledfd == fd) {
					// The intelligent read is the last step of the alarm chain, so it hides the
					// startup progress bar and requests nothing more. Step 4 is never reached from
					// this chain.
					if(null != circleProgressBarView){
						circleProgressBarView.hideProgressBar();
					}
					if (null == buf || "".equals(buf)) {
						Log.e(TAG, "MessageNotify buf == null");
						return;
					}
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					if(0 == ret){
						JSONObject contentObject = (JSONObject) jsonObject.get("content");
						int enabled = contentObject.getInt("enabled");
						if (Values.ALARM_ON == enabled) {
							SmartWarningImgBtn.setBackgroundResource(R.drawable.turn_on);
							smartWarning = true;
						}else {
							SmartWarningImgBtn.setBackgroundResource(R.drawable.turn_off);
							smartWarning = false;
						}
					}else {
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.smart_warning_fail), Toast.LENGTH_SHORT);
						toast.show();
					}
				}else if(getVideoEncryptEnabledfd == fd){
					parseVideoEncrypt(buf);
				}else if (setIntelAlarmEnabledfd == fd) {
					if(null != circleProgressBarView){
						circleProgressBarView.hideProgressBar();
					}
					if (null == buf || "".equals(buf)) {
						Log.e(TAG, "MessageNotify buf == null");
						return;
					}
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					// For example, with smartWarning false the button asked for ALARM_ON, and ret
					// 0 then shows turn_on and sets smartWarning to true.
					if(0 == ret){
						if (!smartWarning) {
							SmartWarningImgBtn.setBackgroundResource(R.drawable.turn_on);
						}else {
							SmartWarningImgBtn.setBackgroundResource(R.drawable.turn_off);
						}
						smartWarning = !smartWarning ;
					}else {
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.set_smart_warning_fail), Toast.LENGTH_SHORT);
						toast.show();
					}
				}else if (setMotionAlarmEnabledfd == fd) {
					if(null != circleProgressBarView){
						circleProgressBarView.hideProgressBar();
					}
					if (null == buf || "".equals(buf)) {
						Log.e(TAG, "MessageNotify buf == null");
						return;
					}
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					if(0 == ret){
						if (!moveWaring) {
							MoveWarningImgBtn.setBackgroundResource(R.drawable.turn_on);
						}else {
							MoveWarningImgBtn.setBackgroundResource(R.drawable.turn_off);
						}
						moveWaring = !moveWaring ;
					}else {
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.set_move_warning_fail), Toast.LENGTH_SHORT);
						toast.show();
					}
				}else if (setLostAlarmEnabledfd == fd) {
					if(null != circleProgressBarView){
						circleProgressBarView.hideProgressBar();
					}
					if (null == buf || "".equals(buf)) {
						Log.e(TAG, "MessageNotify buf == null");
						return;
					}
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					if(0 == ret){
						if (!lostWarning) {
							LostWarningImgBtn.setBackgroundResource(R.drawable.turn_on);
						}else {
							LostWarningImgBtn.setBackgroundResource(R.drawable.turn_off);
						}
						lostWarning = !lostWarning ;
					}else {
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.set_lost_warning_fail), Toast.LENGTH_SHORT);
						toast.show();
					}
				}else if (setCoverAlarmEnabledfd == fd) {
					if(null != circleProgressBarView){
						circleProgressBarView.hideProgressBar();
					}
					if (null == buf || "".equals(buf)) {
						Log.e(TAG, "MessageNotify buf == null");
						return;
					}
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					if(0 == ret){
						if (!blockWarning) {
							blockWarningImgBtn.setBackgroundResource(R.drawable.turn_on);
						}else {
							blockWarningImgBtn.setBackgroundResource(R.drawable.turn_off);
						}
						blockWarning = !blockWarning ;
					}else {
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.set_bloc_warning_fail), Toast.LENGTH_SHORT);
						toast.show();
					}
				}else if (setvideoEncryptfd == fd) {
					if(null != circleProgressBarView){
						circleProgressBarView.hideProgressBar();
					}
					if (null == buf || "".equals(buf)) {
						Log.e(TAG, "MessageNotify buf == null");
						return;
					}
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					if(0 == ret){
						showModifyVideoEncryptPassword();
						videoEncryptImgBtn.setBackgroundResource(R.drawable.turn_on);
						encryptEnable = true;
					}else {
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.set_vedio_encrypt_fail), Toast.LENGTH_SHORT);
						toast.show();
					}
				}else if (closeVideoEncryptfd == fd) {
					if(null != circleProgressBarView){
						circleProgressBarView.hideProgressBar();
					}
					if (null == buf || "".equals(buf)) {
						Log.e(TAG, "MessageNotify buf == null");
						return;
					}
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					if(0 == ret){
						hideModifyVideoEncryptPassword();
						videoEncryptImgBtn.setBackgroundResource(R.drawable.turn_off);
						encryptEnable = false;
					}else {
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.close_video_encrypt_fail), Toast.LENGTH_SHORT);
						toast.show();
					}
				}else if (modifyPwdfd == fd) {
					if(null != circleProgressBarView){
						circleProgressBarView.hideProgressBar();
					}
					if (null == buf || "".equals(buf)) {
						Log.e(TAG, "MessageNotify buf == null");
						return;
					}
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					if(0 == ret){
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.modify_password_successed), Toast.LENGTH_SHORT);
						toast.show();
					}else {
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.set_vedio_encrypt_fail), Toast.LENGTH_SHORT);
						toast.show();
						// The re-read also goes through parseVideoEncrypt, which sets the switch
						// image, the password row and encryptEnable from the device's answer.
						channelGetConfig(getEncryptEnableStep);
					}
				}else if (setVideoFlipfd == fd) {
					if(null != circleProgressBarView){
						circleProgressBarView.hideProgressBar();
					}
					if (null == buf || "".equals(buf)) {
						Log.e(TAG, "MessageNotify buf == null");
						return;
					}
					JSONObject jsonObject = new JSONObject(buf);
					int ret = jsonObject.getInt("ret");
					// Flip keeps no local state, so only a failure is reported, and a success
					// passes without a message.
					if(0 != ret){
						Toast toast = Toast.makeText(MfrmSetChannelInfo.this, getResources().getText(R.string.set_turnvedio_fail), Toast.LENGTH_SHORT);
						toast.show();
					}
				}else {
					Log.d(TAG, "else");
				}
			}catch (JSONException e){
				e.printStackTrace();
				Log.e(TAG,"MessageNotify JSONException");
			}	
   		}
     }
     
     /**
      * Task handles, one per kind of request, with -1 meaning none. Each is stopped before it is
      * replaced, and all of them are stopped in onDestroy.
      */
     private int modifyChannelCaptionfd = -1;
     private int getMotionAlarmEnabledfd = -1;
     private int getCoverAlarmEnabledfd = -1;
     private int getIntelAlarmEnabledfd = -1;
     private int getLostAlarmEnabledfd = -1;
     private int getVideoEncryptEnabledfd = -1;
     
     /**
      * The next alarm read step. It is post-incremented each time it is passed to
      * channelGetConfig, so it always names the step after the one just requested.
      */
     private int getAlarmEnabledStep = 0;
     
     private int setMotionAlarmEnabledfd = -1;
     private int setvideoEncryptfd = -1;
     /**
      * The channelGetConfig step that reads the encryption state. It is used at startup for smart
      * cameras and again after a refused password change.
      */
     private final int getEncryptEnableStep = 4;
     private int setCoverAlarmEnabledfd = -1;
     private int setIntelAlarmEnabledfd = -1;
     private int setLostAlarmEnabledfd = -1;
     private int setVideoFlipfd = -1;
     private int closeVideoEncryptfd = -1;
     private int modifyPwdfd = -1;
    
}

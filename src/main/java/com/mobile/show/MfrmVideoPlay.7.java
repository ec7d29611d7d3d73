package com.mobile.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.jni.Client_DVR_TIME;
import com.mobile.jni.TalkInfo;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.util.Enum.ConnType;
import com.mobile.util.Enum.DevType;
import com.mobile.util.ExitApplication;
import com.mobile.util.P2PClientTypes;
import com.mobile.util.TimeShow;
import com.mobile.util.Values;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@SuppressLint({ "NewApi", "UseSparseArrays", "HandlerLeak", "SimpleDateFormat" })
public class MfrmVideoPlay extends Activity implements View.OnClickListener,View.OnTouchListener,MdlgVideoEncrypt.MdlgVideoDecryptDelegate {
    public static int flag = -1;
    private AudioManager audioManager;
    private  boolean PTZIsOpen = false;//控制面板是否打开
    private  boolean PTZCruiseIsOpen = false;//PTZ巡航是否打开
    private int PTZ_Speed = 2;//云台速度
    private boolean sharpnessChoosing = false;//调节清晰度面板是否打开
    private boolean showmoreChoosing=false;//更多面板是否打开
    private boolean talkbackChoosing = false;//是否选择对讲
    private boolean settingSharpnessing = false;//拖拽调节清晰度面板是否打开
    private boolean isCloseVoice = false;
    private String TAG  = "MfrmVideoPlay";
    private int playfd = -1;
    private int talkfd = -1;
    private int recoderfd = -1;
    private int logonHostfd = -1;
    private Host host = null;
    private Channel firstScreenPlayChannel = null;
    private Client_DVR_TIME start_time;
    private Client_DVR_TIME end_time;
    private int curFluentStream = 1;
    private int curFluentQuality = 2;
    private int curFluentPos = 2;
	private SeekBar sharpnessBar;
	private boolean talkbackIsOpen;
	private boolean recoderIsOpen;
	private ImageButton talkback_Btn_Port; 
	private ImageButton voice_Btn_port; 
	private ImageButton sharpness_Btn_Port; 
	private ImageButton recoder_Btn_Port; 
	private ImageButton PTZCruise; 
	private ImageView recoder_Btn_Land; 
	private TextView  sharpness_text; 
	private boolean isCaptureOrRecord;
	private Map<Integer, RelativeLayout> channelViewParents;//监控通道view
	private Map<Integer, Channel> recordDataMap;
	private String recordFileName;
	private Channel currentSelectChannel;
	private int curScreenCount;

	private void setRecordBtnStatus(int recordStatus)
	{
		// A status of 1 means recording. Any other value shows the idle icons.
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
		  // Before talk starts, live sound stays open only for an IP camera reached over DDNS. All
		  // other devices have their live sound closed.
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
		  // If talk fails to start, live sound is reopened so the stream is not left muted.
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
	
	private boolean closeTalkback()
	{
		if(talkbackIsOpen)
		{
		   // The talk handle is cleared only after sdkStopTalk returns 0. A failed stop leaves
		   // talkbackIsOpen true so the user can retry.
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
		  
		   talkbackIsOpen = false;
		}
		return true;
	}
	
	private boolean changeStreamType(int streamType)
	{
		if(host == null)
		{
			Log.d(TAG, "host == null");
			return false;
		}
		if(!stopPlay())
			Log.e(TAG, "!stopPlay()");
		
		// The playback-start result is only logged, so the focus rectangle is redrawn even when
		// restarting fails.
		if(!startPlay(firstScreenPlayChannel))
			Log.d(TAG, "!startPlay(firstScreenPlayChannel)");
		drawFocusRect(firstScreenPlayChannel.getiNum(), curScreenCount);
		return true;
	}
	
	private String intFormat(int value)
	{
		// This pads to two digits, so 7 becomes "07" and 12 stays "12".
		return (value > 9)?(value + ""):("0" + value + "");
	}

	@SuppressLint("SimpleDateFormat")
	private String getPictureName(Client_DVR_TIME time)
	{
		if(currentSelectChannel == null)
		{
			return null;
		}

		String strTime = time.year 
			+ intFormat(time.month) 
			+ intFormat(time.day) 
			+ intFormat(time.hour) 
			+ intFormat(time.minute) 
			+ intFormat(time.second);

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
			
			return Values.IMAGE_PATH + host.getStrCaption() + "-" + currentSelectChannel.getStrCaption() + "-" + timeNow + "-r.jpg";
		}
		return null;
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getChannelImageName()
	{
		if(currentSelectChannel != null)
		{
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
			// Date takes years counted from 1900 and 0-based months. The 1-based month from
			// getCurrentTime is shifted back, so month 3 becomes index 2.
			Date dtime = new Date(time.year-1900,time.month - 1,time.day,time.hour,time.minute,time.second);
			SimpleDateFormat myFmt=new SimpleDateFormat("yyyyMMddHHmmss");          
			String timeNow=myFmt.format(dtime);
			
			return Values.RECORDFILE_PATH + host.getStrCaption() + "-" + currentSelectChannel.getStrCaption() + "-" + timeNow + ".sdv";
		}
		
		return null;
	}
	
	private Client_DVR_TIME getCurrentTime()
	{
		TimeShow timeShow = new TimeShow();
		Client_DVR_TIME cur_time = new Client_DVR_TIME();
		cur_time.day = timeShow.getDay();
		// The month from TimeShow is shifted by one so that Client_DVR_TIME holds a 1-based month.
		cur_time.month = timeShow.getMonth()+1;
		cur_time.year = timeShow.getYear();
		cur_time.hour = timeShow.getHour(); 
		cur_time.minute = timeShow.getMinute();
		cur_time.second = timeShow.getSecond();
		
		return cur_time;
	}
	
	void drawFocusRect(int firstChannelNum, int count)
	{		
		int i; 
		int j;
		// This assumes channelViewParents is keyed 0 to size-1. Every view is reset first, then
		// count views starting at firstChannelNum are highlighted, stopping at the end of the map.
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
        case KeyEvent.KEYCODE_BACK:
        	flag = -1;
        	
        	// Back closes one open panel at a time, in this priority order. Only when no panel is
        	// open does it stop playback, log off the host and finish every activity.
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
                // The handle is cleared even if log-off fails, so it is never logged off twice.
                logonHostfd = -1;
            }
            SendMessageToUpdatePicture();
            ExitApplication.getInstance().finishall();
                break;
                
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
    
	private void updateFluentStatus(int progress)
	{
	
		sharpnessBar.setProgress(progress);
	    // Progress 0 is low, 1 through 4 is standard, and anything higher, including out-of-range
	    // values, is high.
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
	
	private void setFluent(int progress,String hostId)
	{
		if(host == null)
		{
			Log.d(TAG, "host == null");
			return;
		}
		int iPlayStream;
		int iPlayQuality;
		
		// The slider position maps to a 1-based quality, and quality 6 or above switches to stream
		// 0. For example, progress 5 gives quality 6 and stream 0, while progress 2 gives quality
		// 3 and stream 1.
		iPlayQuality = progress + 1;
		iPlayStream = 1;
		if(iPlayQuality >= 6)
		{
			iPlayStream = 0;
		} 
		// A mixed channel always uses stream 0, whatever the quality.
		if(isNeedLinkMixChannel())//连接混合通道
		{
			iPlayStream = 0;
		}
		
		// Nothing is sent unless the quality or the stream actually changes, so repeated slider
		// events with the same value are ignored.
		if((iPlayQuality != curFluentQuality) || (curFluentStream != iPlayStream))
		{ 		
			if(firstScreenPlayChannel == null)
				return;
			// Channel numbers sent to the device are 1-based in single-screen mode. Any other
			// layout sends 0.
			int iCurChanNo = firstScreenPlayChannel.getiNum() + 1;
			if(curScreenCount != 1)
				iCurChanNo = 0;

			if(BusinessController.getInstance().setFluent(hostId, iCurChanNo, iPlayStream, iPlayQuality,progress) != 0)
				Log.d(TAG, "setFluentConfig ERROR");
			//混合通道，发命令时，通道用0
			if(isNeedLinkMixChannel()){
				iCurChanNo = 0;
			}
			if(playfd != -1) //在已连接的情况下才setVideoQuality
			{
				// Switching streams needs a full stop and restart of playback. The current values
				// are stored first so the restart uses them.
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
							// Quality 6 on the main stream over channel 0 is sent as a fixed
							// extended setting, and the second argument depends on whether the
							// host reports VC support. Other qualities on this path send nothing.
							if(iPlayStream == 0 && (iCurChanNo != 0 || curFluentQuality >= 6))//主码流
							{
								if(iCurChanNo == 0 && curFluentQuality ==6){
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
			// The values are recorded even when nothing is playing, so the next call compares
			// against the user's last choice.
			curFluentQuality = iPlayQuality;
        	curFluentStream = iPlayStream;
        	curFluentPos = progress;
		}			
	}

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
		// The saved record data is read before the recorder is stopped, so the entry's paths and
		// start time are still available afterward.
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
		// The size is in whole kilobytes, so a recording of 20 KB or less counts as empty. Its
		// file and snapshot are deleted and it is not added to the file list.
		int recordFileSize = getFileSize(recordFileName);
		if(recordFileSize <=20){
			deleteFiles(recordFileName);
			deleteFiles(imagePath);
			return true;
		}
		if(strId != null && !"".equals(strId)){
			ret = BusinessController.getInstance().addRecordFile(recordFileName, recordFileName, recordStartTime, end_time, recordFileSize, strId, 0,imagePath);
				
		}
		// If strId is empty, ret still holds the 0 returned by sdkStopRecord, so no error is
		// shown.
		if(ret != 0){
			Log.e(TAG,"addRecordFile failed");
			Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.add_recordfile_failed),Toast.LENGTH_SHORT);
			toast.show();
		}
		recordDataMap.remove(currentSelectChannel.getiNum());
		return true;
	}
	
	private boolean stopAllRecord()
	{
		if(recoderfd == -1)
		{
			Log.e(TAG, "recoderfd == -1");
			return false;
		}
		int ret = 0;
		// A DDNS host stops every recording on the play handle at once. A P2P host stops only the
		// handle held in recoderfd.
		if(host.getiConnType() == ConnType.DDNS.getValue()){
			ret = BusinessController.getInstance().sdkStopAllRecord(playfd);
		}
		else if(host.getiConnType() == ConnType.P2P.getValue()){
			ret= BusinessController.getInstance().sdkStopRecord(recoderfd);
		}
		//添加录像、抓拍片到文件列表
		if(recordDataMap == null || recordDataMap.get(currentSelectChannel.getiNum()) == null||"".equals(recordDataMap) || "".equals(recordDataMap.get(currentSelectChannel.getiNum()))){
			Log.e(TAG,"recordDataMap == null");
			return false;
		}
		// On success, every channel entry in recordDataMap is filed, or discarded if it is too
		// small. If the snapshot is missing, the entry is skipped and neither added nor deleted.
		if(ret == 0)
		{
			
			end_time = getCurrentTime();
			Set<Integer> set = recordDataMap.keySet();
			Iterator<Integer> iterator=set.iterator();
			while (iterator.hasNext()) {
				int strId=(Integer)iterator.next();
				recordFileName = recordDataMap.get(strId).getRecordFileName();
				String imagePath = recordDataMap.get(strId).getImagePath();
				Client_DVR_TIME recordStartTime = recordDataMap.get(strId).getRecordStartTime();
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

				if(BusinessController.getInstance().addRecordFile(recordFileName, recordFileName, recordStartTime, end_time, recordFileSize, recordDataMap.get(strId).getStrId(), 0,imagePath) != 0){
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
			// When stopping fails, only the snapshots are removed and the recording files are left
			// in place.
			Set<Integer> set = recordDataMap.keySet();
			Iterator<Integer> iterator=set.iterator();
			while (iterator.hasNext()) {
				int strId=(Integer)iterator.next();
				String imagePath = recordDataMap.get(strId).getImagePath();
				deleteFiles(imagePath);
			}
		}
		return false;
	}
	
	private boolean deleteFiles(String sPath) {
		// This returns true only when an existing regular file was found and deletion was
		// attempted. Null or empty paths return false.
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
	
	private int getFileSize(String sPath)
	{
		if(sPath == null || sPath.equals(""))
			return 0;
		
		File f= new File(sPath);
		int s =0;
		if(f.exists() && f.isFile())
		{
			// Integer division truncates to whole kilobytes, so 20479 bytes gives 19. A missing
			// path or a missing file gives 0.
			s = (int) (f.length()/1024);
		}
		return s;
	}
	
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
	
	public void PTZCruiseIsClose(int iChannelNo)
    {
    	if(PTZCruiseIsOpen)
    	{
    		// The cruise flag and icon are reset only if the PTZ stop command succeeds. A failed
    		// stop leaves cruise marked as open.
    		if(PTZControl(iChannelNo, P2PClientTypes.PTZ_CMD_STOP, PTZ_Speed, 0))
    		{
    			PTZCruise.setBackgroundResource(R.drawable.ptz_change);
            	PTZCruiseIsOpen = false;
    		}
    	}
    }

}

package com.mobile.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.jni.Client_DVR_TIME;
import com.mobile.jni.ConfigChannelMix;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.util.Enum.ConnType;
import com.mobile.util.Enum.DevType;
import com.mobile.util.P2PClientTypes;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实时视频播放界面。
 *
 */
@SuppressLint({ "NewApi", "UseSparseArrays", "HandlerLeak", "SimpleDateFormat" })
public class MfrmVideoPlay extends Activity implements View.OnTouchListener, View.OnClickListener, MdlgVideoEncrypt.MdlgVideoDecryptDelegate {

    private Client_DVR_TIME start_time, end_time;

    private MediaPlayer mMediaAudioPlayer;
    private Timer tmrPTZInterval;

    private int overMaxScreenNum;
    private int overMinScreenNum;
    /** 放大手势 */
    public static int ZOOM_GESTURE = 2;
    /** 缩小手势 */
    public static int REDUCE_GESTURE = 1;
    /** DDNS分屏数组 */
    private final int[] DDNSCREENARRAY;
    private ScrollBarView scrollBarView;
    private GIFView gif_View;
    private Handler handler;

    // Portrait shows the GIF overlay while landscape redraws the PTZ buttons; any other
    // orientation value changes no view but still marks PTZ open.
    private void PTZ_Open(){
        if(orientation == Configuration.ORIENTATION_PORTRAIT)
            gif_View.setVisibility(View.VISIBLE);
        else if(orientation == Configuration.ORIENTATION_LANDSCAPE)
            reShowPTZControlBtns();

        PTZIsOpen = true;
        // Only one repeating timer may exist; without this check each reopen would stack another
        // 200 ms timer posting message 3 to the handler.
        if (tmrPTZInterval == null) {
            tmrPTZInterval = new Timer();
            tmrPTZInterval.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread, so view work must go through the handler instead
                    // of touching views here.
                    handler.sendEmptyMessage(3);
                }
            }, 200, 200);
        }
    }

    private void PTZ_Close() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            gif_View.setVisibility(View.INVISIBLE);
            // In portrait with no channel or host this returns before the flag is reset and before
            // the timer is cancelled, so the timer keeps firing and PTZIsOpen stays true.
            if (firstScreenPlayChannel == null || host == null) {
                Log.d(TAG, "playingChannel == null || host == null");
                return;
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            reShowBtns();
        }
        PTZ_Btn_Land.setBackgroundResource(R.drawable.ptzzone);
        PTZ_Btn_Port.setBackgroundResource(R.drawable.ptzzone_bg);
        PTZIsOpen = false;
        // Cancelling and clearing the field lets PTZ_Open create a fresh timer next time, since a
        // cancelled Timer cannot be scheduled again.
        if (tmrPTZInterval != null) {
            tmrPTZInterval.cancel();
            tmrPTZInterval = null;
        }
    }
    /**
     * 手势操作
     */
    private void onGesture(int zoom_reduce){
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
        // Returns the next layout size, or overMaxScreenNum / overMinScreenNum when the step would
        // pass a limit, or 0 when there is no step; onGesture only applies values above zero, so
        // the two limit fields must stay at or below zero to be told apart from a real size.
        int rtnVal = 0;
        if(host.getiConnType() == ConnType.DDNS.getValue()){
            if(REDUCE_GESTURE == zoom_reduce){
                // 缩小手势，分屏增加
                if(curScreenCount != 16){
                    // Array scanned upward for the first entry larger than the current count; with
                    // an array of 1, 4, 9, 16 and a count of 4 this gives 9. If no entry is
                    // larger, rtnVal stays 0 and nothing changes.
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
                if(curScreenCount != 1){
                    // Array scanned downward for the first entry smaller than the current count;
                    // from 9 this gives 4, and from a count below every entry it gives 0.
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
            // P2P hosts only switch between 1 and 4 screens, so any other current count gives 0
            // and the gesture is ignored.
            if(REDUCE_GESTURE == zoom_reduce){
                // 缩小手势，分屏增加
                if(curScreenCount == 4) {
                    rtnVal = overMaxScreenNum;
                }
                if(curScreenCount == 1) {
                    rtnVal = 4;
                }
            }else if(ZOOM_GESTURE == zoom_reduce){
                // 放大手势，分屏减少
                if(curScreenCount == 4) {
                    rtnVal = 1;
                }
                if(curScreenCount == 1) {
                    rtnVal = overMinScreenNum;
                }
            }
        }
        return rtnVal;
    }

    private void setScreenNum(int screenNum){
        try {
            // Asking for the layout already shown does nothing, so the current stream is not
            // stopped and restarted.
            if(curScreenCount == screenNum){
                return;
            }
            // The old stream has to stop before the layout changes; if it cannot stop, the count
            // and buttons stay as they were.
            if (!stopPlay()) {
                Log.d(TAG, "!stopPlay");
                return;
            }
            switch (screenNum) {
                case 1:
                    showmore_Btn_Port.setBackgroundResource(R.drawable.showmore_bg1);
                    break;
                case 4:
                    showmore_Btn_Port.setBackgroundResource(R.drawable.showmore_bg4);
                    break;
                case 9:
                    showmore_Btn_Port.setBackgroundResource(R.drawable.showmore_bg9);
                    break;
                case 16:
                    showmore_Btn_Port.setBackgroundResource(R.drawable.showmore_bg16);
                    break;
            }

            // Set before the channel checks below, because setChannelMix and drawFocusRect read
            // curScreenCount.
            curScreenCount = screenNum;

            if (screenNum == 1) {
                curPlayChanNum = curScreenCount;
                if (!startPlay(firstScreenPlayChannel)) {
                    Log.d(TAG, "!startPlay");
                }
            } else {
                // When the host has no more channels than tiles, every channel is shown starting
                // at index 0.
                if (host.getiChannelCount() <= curScreenCount) {
                    curPlayChanNum = host.getiChannelCount();
                    firstScreenPlayChannel = (Channel) host.getChannels().get(0);
                } else {
                    curPlayChanNum = curScreenCount;
                    // Moves the first channel back so the block of tiles does not run past the
                    // last channel; with 9 channels, 4 tiles and a first channel of 7, the start
                    // becomes index 5.
                    if (firstScreenPlayChannel.getiNum() + curScreenCount > host.getiChannelCount()) {
                        firstScreenPlayChannel = (Channel) host.getChannels().get(
                                host.getiChannelCount() - curScreenCount);
                    }
                }
                try {
                    // When no mixed channel link is needed, the device is asked to combine the
                    // tiles and the method returns early, so drawFocusRect is skipped on this
                    // path.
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

            drawFocusRect(firstScreenPlayChannel.getiNum(), curScreenCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ImageButton PTZ_Btn_Port,//PTZ
            voice_Btn_port,//声音
            recoder_Btn_Port,//录像
            showmore_Btn_Port;//分屏；
    private ImageView PTZ_Btn_Land, //PTZ
            recoder_Btn_Land,//录像
            stop_Btn_Land,//播放
            stop_Btn_Port;//播放
    private ImageButton voice_Btn_land;//声音

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_Btn:
                goback();
                break;
            case R.id.full_Btn_Land:

                // A sensor-driven orientation is pinned before the forced switch; otherwise the
                // sensor could turn the screen straight back.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                }
                setOrientation_Port();
                break;
            case R.id.full_Btn_Port:
                setOrientation_Land();
                break;
            case R.id.PTZZone_Btn:
                // On P2P hosts PTZ is only allowed in single-screen mode.
                if (host.getiConnType() == ConnType.P2P.getValue()) {
                    if (curScreenCount != 1) {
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
            case R.id.PTZZone_Btn_Land:
                if (curScreenCount != 1) {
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
            case R.id.playBack_Btn:
                // Live playback is stopped before the playback screen opens, and iRecoverVideo is
                // set so the live view can be brought back on return.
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
                // Start and stop toggling only applies to hosts with one channel; with several
                // channels this button only stops playback.
                if (host.getChannels().size() == 1) {
                    curChannel = (Channel) host.getChannels().get(0);
                    if (playfd != -1) {
                        if (!stopPlay()) {
                            Log.e(TAG, "!stopPlay()");
                            return;
                        }
                        // Reset here as well as in stopPlay so the next press takes the start
                        // branch.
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

                start_time = getCurrentTime();
                File root;
                String pic_path;
                pic_path = getPictureName(start_time);
                root = new File(pic_path);

                // A capture needs an open play handle; without one only a log line is written.
                if (playfd != -1) {
                    if (curScreenCount != 1 && host.getiConnType() == ConnType.P2P.getValue()) {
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
                        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                        // The shutter sound plays only when the system stream volume is above
                        // zero; a sound already playing is restarted from the start instead of
                        // being layered.
                        if (mMediaAudioPlayer != null && current > 0) {
                            if (mMediaAudioPlayer.isPlaying()) {
                                mMediaAudioPlayer.seekTo(0);
                            } else {
                                mMediaAudioPlayer.start();
                            }
                        }

                    }
                    // A still picture has no length, so its start and end times are the same.
                    end_time = start_time;

                    // The SDK call can return 0 without writing a file, so the file is checked
                    // again before a record is added.
                    if (!isFileExists(pic_path)) {
                        Log.e(TAG, "!isFileExists(pic_path)");
                        return;
                    } else {
                        int fileSize = getFileSize(pic_path);
                        if (BusinessController.getInstance().addRecordFile(
                                pic_path,
                                pic_path,
                                start_time,
                                end_time,
                                fileSize,
                                firstScreenPlayChannel.getStrId(), 1, pic_path) != 0) {
                            Log.e(TAG, "addRecordFile failed");
                            Toast toast = Toast.makeText(MfrmVideoPlay.this,
                                    getResources().getString(R.string.add_recordfile_failed),
                                    Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                    // Success is shown even when adding the record failed, since the picture file
                    // itself exists.
                    Toast.makeText(MfrmVideoPlay.this,
                            getResources().getString(R.string.capture_succeed),
                            Toast.LENGTH_SHORT).show();
                    isCaptureOrRecord = true;
                    // 更新多媒体库图片
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(root);
                    scanIntent.setData(uri);
                    sendBroadcast(scanIntent);
                } else {
                    Log.d(TAG, "shortCut_Btn_Land:playfd == -1");
                }
                break;
            case R.id.recoder_Btn:
            case R.id.recoder_Btn_Land:
                // Recording on P2P hosts is only allowed in single-screen mode.
                if (curScreenCount != 1 && host.getiConnType() == ConnType.P2P.getValue()) {
                    Toast.makeText(MfrmVideoPlay.this,
                            getResources().getString(R.string.not_support_rec),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                recordClick();
                break;
            //显示更多
            case R.id.showmore_Btn:
                // Hosts with a single channel cannot use the multi-screen picker.
                if (host.getChannels().size() > 1) {   //如果单通道的话，屏蔽多画面功能
                    reShowShowmoreBtns();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.playvideo_signalsetting), Toast.LENGTH_LONG).show();
                }
                break;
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
                // The flag only flips when the open or close call succeeds, so the flag and the
                // icon stay in step with the real audio state.
                voiceIsOpen = !voiceIsOpen;
                break;
            case R.id.voice_Btn_port:
                // While talkback is open the local sound button only shows a notice and keeps its
                // state.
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

                if (isOldDevice) {
                    Toast.makeText(this, getResources().getString(R.string.not_version), Toast.LENGTH_SHORT).show();
                    break;
                }
                //在没有收到码流前，不允许打开对讲；
                if (playfd != -1 && !isRecvRealDate) {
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
            case R.id.smartLowImgBtn:
                // The values 0, 3 and 5 go to setFluent, while updateSharpnessBtn takes the button
                // index 0, 1 or 2.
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
                // Stream 1 is the standard stream and stream 0 the high one; choosing the current
                // stream only closes the panel.
                if (curFluentStream == 1) {
                    reShowBtns();
                } else {
                    curFluentStream = 1;
                    // The SDK counts channels from 1, while getiNum counts from 0.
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

                // The settings panel only opens for the stream in use.
                if (curFluentStream != 1) {
                    Toast.makeText(this, getResources().getText(R.string.Stream_notice), Toast.LENGTH_SHORT).show();
                    break;
                }
                showSharpnessConsole(curFluentVideoSize, curFluentFrameRate, curFluentBitRate, 1);
            }
            break;
            //高清
            case R.id.sharpnessImgBtn_High: {
                if (curFluentStream == 0) {
                    reShowBtns();
                } else {
                    curFluentStream = 0;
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
                if (curFluentStream != 0) {
                    Toast.makeText(this, getResources().getText(R.string.Stream_notice), Toast.LENGTH_SHORT).show();
                    break;
                }
                showSharpnessConsole(curFluentVideoSize, curFluentFrameRate, curFluentBitRate, 0);
                break;
            //点开显示更多按钮后查看流
            case R.id.showmore_btn1:
                reShowBtns();
                setScreenNum(1);
                break;
            case R.id.showmore_btn4:
                reShowBtns();
                setScreenNum(4);
                break;
            case R.id.showmore_btn9:
                reShowBtns();
                setScreenNum(9);
                break;
            case R.id.showmore_btn16:
                reShowBtns();
                setScreenNum(16);
                break;
            default:
                Log.d(TAG, "default id:" + view.getId());
                break;
        }
    }

    private int curScreenCount, //当前分屏数
            curPlayChanNum;     //当前播放的通道数

    private boolean talkbackIsOpen = false;  //对讲是否已打开
    private boolean recoderIsOpen = false;   //录像是否已打开
    private boolean voiceIsOpen = false;      //声音是否已打开;


    private boolean isOldDevice = false;  //是否老设备（不支持对讲）
    private boolean isRecvRealDate = false;  //是否收到码流

    private boolean iRecoverVideo = false;  //从回看界面、软解码视频回到视频播放界面

    private int curFluentStream = 1, //当前码流
            curFluentVideoSize = 0, //当前分辨率
            curFluentFrameRate = 0;    //当前帧率
    private int curFluentBitRate = 0;//当前码率

    private Channel curChannel;

    private Channel firstScreenPlayChannel = null;

    private String TAG = "MfrmVideoPlay";

    private int playfd = -1, logonHostfd = -1,
            setMixChannelfd = -1;//播放句柄。登陆句柄。多路音视频通讯请求;
    private Host host = null;              //主机信息类

    private int orientation = Configuration.ORIENTATION_LANDSCAPE;


    private boolean PTZIsOpen = false;    //ptz是否已打开

    private boolean isCloseVoice = false;

    private boolean isCaptureOrRecord = false;

    /**
     * 设置多画面合成通道
     */
    private boolean setChannelMix(int screenNum) {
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
            // Fills at most screenNum channel numbers, counting from 1, starting at the first
            // shown channel and stopping at the host's last channel, so fewer than screenNum are
            // sent near the end.
            for (int i = iCurChanNo; i <= host.getiChannelCount() && chanMix.count < screenNum; i++) {
                chanMix.channels[chanMix.count] = i;
                chanMix.count++;
            }
            // A pending mix request is stopped first, so only one config task is active at a time.
            if (setMixChannelfd != -1) {
                BusinessController.getInstance().stopTask(setMixChannelfd);
                setMixChannelfd = -1;
            }
            setMixChannelfd = BusinessController.getInstance()
                    .sdkSetconfigEx(logonHostfd, 0, 10, chanMix, scrollBarView);
            // The failure toast only shows for the 4-screen layout, and result is still true
            // whenever a request was attempted.
            if (setMixChannelfd == -1) {
                if (curScreenCount == 4) {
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
        // The recording flag and icons only change when the start or stop call succeeds.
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
}

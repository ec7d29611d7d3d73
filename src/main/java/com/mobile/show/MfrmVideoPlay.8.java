package com.mobile.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.controller.MdlgVideoEncryptController;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.jni.Client_PTZ_Command;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.po.SurfaceViewEx;
import com.mobile.util.Enum.ConnType;
import com.mobile.util.ExitApplication;
import com.mobile.util.P2PClientTypes;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live video play screen: PTZ control, zoom, orientation, voice, owner check
 * and channel switching.
 */
@SuppressLint({ "NewApi", "UseSparseArrays", "HandlerLeak", "SimpleDateFormat" })
public class MfrmVideoPlay extends Activity implements View.OnTouchListener,
        View.OnClickListener, MdlgVideoEncrypt.MdlgVideoDecryptDelegate
{
    private boolean PTZIsOpen = false;           // open PTZ
    private String  TAG = "MfrmVideoPlay";
    private int playfd = -1;
    private int logonHostfd = -1;
    private Host host = null;                    // current host Entity
    private Channel firstScreenPlayChannel = null;
    private Channel curChannel;
    private boolean isDecryptDialog;    // judge Decrypt dialog opening
    private ImageView stop_Btn_Land;    // landstop btn
    private ImageView stop_Btn_Port;    // portstop btn
    private LinearLayout videopwdlinear;
    private int ownerFd;                // task fd of the owner check
    private MdlgVideoEncryptController mdlgVideoDecrypt;
    private Configuration newConfig;
    private ScrollBarView scrollBarView;
    private SurfaceView surfaceview;
    private int orientation = 2;
    private boolean isStartPlay = false;
    private boolean sharpnessChoosing = false;
    private boolean showmoreChoosing = false;
    private boolean talkbackChoosing = false;
    private boolean settingSharpnessing = false;
    private boolean isInitlogonMsg = true;
    private int curScreenCount;
    private boolean talkbackIsOpen;
    private float zoomScale;
    private boolean isFirstGetChannelInfo;

    private boolean sendPtzCmd;         // allow sending the next PTZ command
    private boolean isAllowReLogin;     // allow self Re-login
        
    public static int flag = -1;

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
        boolean bRet = false;
        
        // A stop command always goes through, even while sendPtzCmd is false, so a pan or tilt can
        // be halted before the previous command was acknowledged.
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

                // A non-zero return counts as failure; sendPtzCmd stays set, so the same kind of
                // command may be retried at once.
                int iRet = BusinessController.getInstance().sdkPTZControlEx(playfd, ptz_command);
                if (iRet != 0)
                {
                    Log.e(TAG, "sdkPTZControl return -1");
                }
                else
                {
                    // A successful send blocks further non-stop commands until sendPtzCmd is set
                    // true again, which throttles PTZ traffic to one command at a time.
                    sendPtzCmd = false;
                    bRet = true;
                }
            }
        }
        
        return bRet;
    }

    private Timer timers;
    
    /**
     * host re-Login timer
     */
    void timer()
    {
        TimerTask timerTask = new TimerTask()
        {
            @Override
            public void run() {

                // Only one re-login attempt is made per allowance: the flag is cleared after
                // trying, so a second expiry without a new allowance closes every activity
                // instead.
                if (isAllowReLogin)
                {
                    loginHost();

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
        // Fires once, 2000 ms later, on the Timer thread rather than the UI thread; each call
        // creates a new Timer that is never cancelled here.
        timer.schedule(timerTask, 2000);
    }

    private int SurfaceviewLayoutWidth;
    private int SurfaceviewLayoutHeight;
    private void ZoomSet(boolean Flag, float winX, float winY)
    {
        SurfaceViewEx surfaceViewEx = BusinessController.getInstance().getSurfaceViewEx(surfaceview.getId());
        if (surfaceViewEx != null)
        {
            if (Flag)
            {
                // Zoomed size is the base surface size times zoomScale, e.g. 640x360 at scale 2.0
                // gives 1280x720.
                int iWidth = (int) (iSurfaceViewWidth * zoomScale);
                int iHeight = (int) (iSurfaceViewHeight * zoomScale);
                
                surfaceViewEx.setX(0);
                surfaceViewEx.setY(0);
                surfaceViewEx.setWidth(iWidth);
                surfaceViewEx.setHeight(iHeight);

                // Integer division happens before conversion to float, so an odd width like 641
                // gives a centre of 320, not 320.5.
                float liveCenterX = iSurfaceViewWidth / 2;
                float liveCenterY = iSurfaceViewHeight / 2;
                // Offset that puts the tapped point at the view centre: with centre 320, scale 2.0
                // and a tap at x=100 the offset is 320 - 200 = 120.
                float XoffSet = liveCenterX - zoomScale * winX;
                float YoffSet = liveCenterY - zoomScale * winY;
                ZoomMove((int) XoffSet, (int) YoffSet);
                
                // The zoom flag is set only after size and offset are applied.
                surfaceViewEx.setOpenZoom(true);
            }
            else
            {// restore original size
                // Restoring uses the stored base size, so iSurfaceViewWidth and iSurfaceViewHeight
                // must still hold the unzoomed size.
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

    private int iSurfaceViewWidth;
    private int iSurfaceViewHeight;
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
            // Single-screen mode and unknown layouts fall back to the first channel on screen.
            GChannel = firstScreenPlayChannel;
            switch (curScreenCount)
            {
                case 1:
                    break;
                case 4:
                case 9:
                case 16:
                    // With orientation 1 the cell grid spans the whole display from the origin;
                    // otherwise it spans the surface view layout, offset by the view's position on
                    // screen.
                    if (orientation == 1)
                    {
                        _iScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
                        _iScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
                        // Counts 4, 9 and 16 are perfect squares, so the grid is 2x2, 3x3 or 4x4.
                        iWidth = _iScreenWidth / (int) Math.sqrt(curScreenCount);
                        iHeight = _iScreenHeight / (int) Math.sqrt(curScreenCount);
                        iAbsoluteX = 0;
                        iAbsoluteY = 0;
                    }
                    else
                    {
                        iWidth = SurfaceviewLayoutWidth / (int) Math.sqrt(curScreenCount);
                        iHeight = SurfaceviewLayoutHeight / (int) Math.sqrt(curScreenCount);

                        int location[] = new int[2];
                        surfaceview.getLocationOnScreen(location);
                        iAbsoluteX = location[0];// X
                        iAbsoluteY = location[1];// Y
                    }

                    // Row is zero-based and column one-based, so offset is one-based: in a 2x2
                    // grid a tap in row 1, column 2 gives offset 2*1+2 = 4, the fourth cell.
                    int rowNum = ((int) winY - iAbsoluteY) / iHeight;
                    int lowNum = ((int) winX - iAbsoluteX) / iWidth + 1;

                    int offSet = (int) Math.sqrt(curScreenCount) * rowNum + lowNum;

                    // The list index is the first channel's number plus the cell offset minus one,
                    // so it assumes channel numbers match list positions and that every cell maps
                    // to an existing channel.
                    GChannel = host.getChannels().get(firstScreenPlayChannel.getiNum() + offSet - 1);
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
        // Each call replaces the timers field without cancelling the previous Timer.
        timers = new Timer();
        TimerTask timerTask = new TimerTask()
        {
            @Override
            public void run() {
                // Runs 2000 ms after scheduling, handing orientation back to the sensor after a
                // forced rotation.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        };

        timers.schedule(timerTask, 2000);
    }

    private void changeFULLSCREEN(boolean fullscreen)
    {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen)
        {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        else
        {
            // Clears only the fullscreen bit and keeps every other window flag.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        this.newConfig = config;
        
        // Portrait and landscape are checked separately; any other orientation value changes
        // nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        { //port
            setOrientation_Port();
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        { // land
            setOrientation_Land();
        }
    }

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
            // Message code 15 carries the host id to the main frame handler; nothing is sent if
            // that handler is null.
            msg.what = 15;
            msg.setData(bundledata);
            
            if (MfrmMainframe.handler != null)
            {
                MfrmMainframe.handler.sendMessage(msg);
            }
        }
    }

    private Timer sipRegTimer;
    void sipRegFailedTimer()
    {
        // Any pending notification is cancelled first, so repeated failures restart the 10-second
        // wait instead of stacking notifications.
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
                // Argument 0 is passed on to the network-change notification; a non-zero result is
                // only logged.
                int iRet = BusinessController.getInstance().netChangeNotify(0);
                if (iRet != 0)
                {
                    Log.e(TAG, "netChangeNotify != 0");
                }
            }
        };

        sipRegTimer.schedule(timerTask, 10000);
    }

    /**
     * Ask whether to close the open talkback
     */
    @SuppressLint("NewApi")
    protected void userNotes()
    {
        // This LayoutParams object is created but never used.
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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

    @Override
    public void onClickDialogCancle()
    {
        stopPlay();
        stop_Btn_Land.setBackgroundResource(R.drawable.localpaly_button_selector);
        stop_Btn_Port.setBackgroundResource(R.drawable.localpaly_button_selector);
        mdlgVideoDecrypt.dismiss();
        videopwdlinear.setVisibility(View.VISIBLE);
        // The cancel path stops playback and shows the password row; the flag records that the
        // decrypt dialog path ended in cancel.
        isDecryptDialog = true;
    }

    @Override
    public void onClickDialogConfirm(String pwd)
    {
        // Empty or null passwords are rejected with a toast and the dialog stays open.
        if (pwd != null && !"".equals(pwd))
        {
            mdlgVideoDecrypt.dismiss();
            isDecryptDialog = false;
            String channel_id = firstScreenPlayChannel.getStrId();
            // Decryption is first applied to the live stream; only on success is the password
            // stored for the channel with setVideoDecrypt.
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
                int iSetRet = BusinessController.getInstance().setVideoDecrypt(0, channel_id, pwd);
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

    private boolean closeVoice()
    {
        boolean bRet = false;
        
        // Sound can only be toggled while a stream is open and playing; otherwise the user gets a
        // failure toast and false is returned.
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
    private void isOwner()
    {
        String userId = getUserId_2();
        
        // Any earlier owner-check task is stopped before a new one starts, but only while playing.
        if (ownerFd != -1 && isStartPlay && BusinessController.getInstance().stopTaskEx(ownerFd) != 0)
        {
            Log.e(TAG, "!stopTaskEx");
        }
        
        // host must be non-null here. A -1 result means no task was created, so it is never
        // started.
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

    private String getUserId_2()
    {
        // Returns null when the user-info JSON has no "id" or cannot be parsed.
        String json = BusinessJNIAPI.GetInstance().buss_get_user_info();
        String id = null;
        
        try
        {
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
        // Each back press closes only the innermost open panel and returns; playback is stopped
        // and the host logged off only when none is open.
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
            // Talkback is closed before playback stops.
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
            // The fd is cleared even when logoff fails, so no later logoff is tried on it.
            logonHostfd = -1; //only logoff when back to Mainform
        }
        
        // Same host-update message as SendMessageToUpdatePicture, but with no null check on host.
        Bundle bundledata = new Bundle();
        bundledata.putString("hostID", host.getStrId());
        Message msg = new Message();
        msg.what = 15;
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
        	// Set on every tap, even when the tap is ignored further down.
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
                // With no host login, a tap only triggers login; the channel must be tapped again
                // once logged in.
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
                // The view id is used as the channel list index.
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
                        // Tapping a channel already inside the on-screen window does nothing.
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
                    
                    if (curScreenCount == 1)//single video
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
                        // A channel past the window shifts it forward so the channel is last; one
                        // before the window becomes the first cell.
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
                    
                    // In P2P mode with a mixed channel, the stream is switched in place without
                    // stopping; otherwise playback restarts from the new first channel.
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
                    
                    // The focus frame is redrawn even if startPlay failed.
                    drawFocusRect(firstScreenPlayChannel.getiNum(), curScreenCount);// update frame
                }
            }
        }
    }
}

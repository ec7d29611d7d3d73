package com.mobile.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.controller.MdlgVideoEncryptController;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.util.CustomUtils;
import com.mobile.util.Enum.ConnType;
import com.mobile.util.ExitApplication;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "UseSparseArrays", "HandlerLeak","SimpleDateFormat" })
public class MfrmVideoPlay extends Activity implements View.OnTouchListener, View.OnClickListener, MdlgVideoEncrypt.MdlgVideoDecryptDelegate {
	/********P2P相关**************/
	private boolean isStartPlay = false;// 有无收到播放回调
	private String TAG = "MfrmVideoPlay";
	private int playfd  	= -1;	//播放
	private int talkfd = -1;
	private int logonHostfd = -1;
	private int maintainFd = -1;
	private ScrollBarView scrollBarView;
	private CircleProgressBarView circleProgressBarView;
	private CircleProgressBarView videoLoading;
	private LinearLayout videopwdlinear;
	private MdlgVideoEncryptController mdlgVideoDecrypt;
	
	private boolean isInitlogonMsg = true;//是否是第一次登录
	private int setMixChannelfd = -1;//上报多窗播放fd
	
	/************DDNS相关*************/
	private Host host = null;//设备实体
	private Channel firstScreenPlayChannel = null;// 第一播放通道
	
	private Channel currentSelectChannel;//当前选中通道

	private int curScreenCount;// 当前屏幕总数
	private boolean talkbackIsOpen;
	private boolean isOldDevice;
	private boolean isRecvRealDate;
	private boolean isOldVersion;
	private boolean isDecryptDialog;
	private boolean isAllowReLogin;
	private boolean isFirstGetChannelInfo;
	
	private int ownerFd;
	private Handler handler;
	
	private class MainNotifyCallback implements BusinessController.MainNotifyListener {
		
		@Override
		public void MainNotifyFun(int fd, int event, String buf, int len, Object user) {
			// Every event touches host, so nothing is handled until the device entity is set.
			if (host == null) {
				Log.d(TAG, "host == null");
				return;
			}
			switch (event) {
			case 0:
				// Event 0 triggers login only while no login handle exists, so repeated events do
				// not open parallel logins.
				if (logonHostfd == -1) {
					if (!loginHost())
						Log.d(TAG, "!loginHost()");
					return;
				}
				break;
			case 3: // 登录成功
				if (fd == logonHostfd) {
					if (buf == null) {
						// A null buffer on login success marks an old-version host; a buffer
						// containing "DVRS_V7" marks an old device instead. The DDNS branch only
						// parses JSON when buf is non-null.
						isOldVersion = true;
					} else if (buf.indexOf("DVRS_V7") != -1) {
						isOldDevice = true;
					}
					// 修改主框架中设备在线状态
					host.setIsOnline(1);
					Bundle b = new Bundle();
					b.putString("hostID", host.getStrId());
					b.putInt("isOnLine", 1);
					Message msg = new Message();
					msg.what = 8;
					msg.setData(b);
					if (MfrmMainframe.handler != null) {
						MfrmMainframe.handler.sendMessage(msg);
					} else {
						Log.e(TAG, "MfrmMainframe.handler = null");
					}
					// isInitlogonMsg makes the channel list and first play happen once per
					// activity; later login-success events only update online state.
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
								try {
									JSONObject dataInfo = new JSONObject(buf);
									int product_type = dataInfo.getInt("product_type");
									host.setiDevTypeId(product_type);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// getDDNSChannels is called twice, once to check for null and once to
							// show; a null result stops the first-login flow before any play
							// starts.
							if (getDDNSChannels(host) == null) {
								Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.get_channel_err), Toast.LENGTH_SHORT).show();
								Log.e(TAG, "getDDNSChannels(host) == null");
								return;
							}
							showChannels(getDDNSChannels(host));
						}
						// A stream already open means this login is a reconnect, so it must not
						// start a second play session; the channel list is still refreshed above.
						if (playfd != -1) {
							Log.d(TAG, "Values.EVENT_LOGIN_SUCCESS playfd != -1");
							return;
						}
						if (firstScreenPlayChannel != null) {
							startPlay(firstScreenPlayChannel);
							drawFocusRect(firstScreenPlayChannel.getiNum(),curScreenCount);
						} else {
							// With no first channel chosen, login success auto-plays channel 0,
							// but only when the host reports at least one channel; otherwise
							// nothing starts and no focus rect is drawn.
							if (host.getiChannelCount() > 0) {
								firstScreenPlayChannel = host.getChannels().get(0);
								startPlay(firstScreenPlayChannel);
								drawFocusRect(firstScreenPlayChannel.getiNum(),curScreenCount);
							}
						}
					}
				}
				break;
			case 4: // 登录失败
				if (fd == logonHostfd) {
					// 修改主框架中设备在线状态
					host.setIsOnline(0);
					Bundle b = new Bundle();
					b.putString("hostID", host.getStrId());
					b.putInt("isOnLine", 0);
					Message msg = new Message();
					msg.what = 9;
					msg.setData(b);
					if (MfrmMainframe.handler != null) {
						MfrmMainframe.handler.sendMessage(msg);
					} else {
						Log.e(TAG, "MfrmMainframe.handler = null");
					}
					if (buf != null && !"".equals(buf)) {
						// Codes 406 and 486 mean the connection is full; any other non-empty code
						// starts a maintenance query unless relogin is allowed, replacing any
						// earlier query task so only one runs.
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
					// timer() runs, so the next event 0 can log in again.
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
			case 5: // 连接断开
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
				// A disconnect ends talkback whatever fd it came from, restoring the buttons
				// before closing.
				if (talkbackIsOpen) {
					reShowBtns();
					closeTalkback();
					Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.talk_failed), Toast.LENGTH_SHORT).show();
				}
				break;
			case 13: // 实时视频数据到来消息
				Log.i(TAG, "playfd fd:" + fd + " playfd:" + playfd);
				if (fd == playfd) {
					isRecvRealDate = true;
					if (videoLoading != null) {
						videoLoading.hideProgressBar();
						// isStartPlay is only set while the loading view exists; losefocus(true)
						// follows in the same block.
						isStartPlay = true;
						losefocus(true);
					}
				} else {
					Log.e(TAG, "!playfd fd:" + fd);
				}
				break;
			case 14: // 实时视频数据丢失消息
				if (fd == playfd) {
					if (videoLoading != null) {
						videoLoading.hideProgressBar();
					}
				} else {
					Log.e(TAG, "!playfd fd:" + fd);
				}
				break;
			case 29: // 不支持的视频格式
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
			case 22:
				if (fd == logonHostfd) {
					if (videoLoading != null) {
						videoLoading.hideProgressBar();
						isStartPlay = true;
						losefocus(true);
					}
					if (isFirstGetChannelInfo) {
						isFirstGetChannelInfo = false;
						Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.Max_Connect_Num), Toast.LENGTH_SHORT);
						toast.show();

					}
				}
				break;
			case 32: // 视频连接满
				if (fd == playfd) {
					Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.connect_full),Toast.LENGTH_SHORT);
					toast.show();
					// A full video connection logs off the host and closes every activity via
					// finishall.
					if (BusinessController.getInstance().sdkLogoffHost(logonHostfd) != 0) {
						Log.e(TAG, "!sdkLogoffHost fd:" + logonHostfd);
					}
					logonHostfd = -1;
					isInitlogonMsg = false;
					ExitApplication.getInstance().finishall();
				}
				break;
			case 21:
				if (fd == logonHostfd) {
					if (videoLoading != null) {
						videoLoading.hideProgressBar();
						isStartPlay = true;
					}
					// The missing-video toast shows once, only for a single screen not linked to a
					// mixed channel, and only on the first channel-info event.
					if (!isNeedLinkMixChannel() && curScreenCount == 1 && isFirstGetChannelInfo) {
						isFirstGetChannelInfo = false;
						Toast toast = Toast.makeText(MfrmVideoPlay.this,getResources().getString(R.string.video_miss), Toast.LENGTH_SHORT);
						toast.show();
						losefocus(false);
					}
				}
				break;
			case 25: // 录像状态更新
				if(fd == playfd){
					if(buf != null && !"".equals(buf)){
						try {
							JSONObject bufjson =  new JSONObject(buf);
							int recordStatus = bufjson.getInt("status");
							int currentScreenNum = bufjson.getInt("ch");
							// The "ch" field indexes the host's channel list directly; an
							// out-of-range value is not caught here, since only JSONException is
							// handled.
							currentSelectChannel = host.getChannels().get(currentScreenNum);
							setRecordBtnStatus(recordStatus);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
				}
				break;
			case 17:
				if (fd == logonHostfd || talkfd == fd) {
					if(talkbackIsOpen){
						reShowTalkbackBtns();
					}
				}
				break;
			case 18: // 对讲失败
				if (fd == logonHostfd || fd == talkfd) {
					if (talkbackIsOpen) {
						reShowBtns();
						closeTalkback();
					}
					Toast toast = Toast.makeText(MfrmVideoPlay.this, getResources().getString(R.string.talk_failed),Toast.LENGTH_SHORT);
					toast.show();
				}
				break;
			case 26: // 视频解密信息
				// isDecryptDialog keeps events 26 and 27 from creating a second decrypt
				// controller.
				if(!isDecryptDialog){
					// Assumes firstScreenPlayChannel is set by the time decryption info arrives. A
					// stored password is applied to playfd straight away; an empty one creates the
					// decrypt controller without showing it, unlike event 27.
					String channel_id = firstScreenPlayChannel.getStrId();
					String password = BusinessController.getInstance().getVideoDecrypt(0, channel_id);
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
			case 27: // 视频加密控制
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
						// Status 1 means the server is under maintenance: confirming the dialog
						// exits the whole process.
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
					// the mine view with message 16 and leaves this screen.
					JSONObject  jsonObject = new JSONObject(buf);								
					int ret = jsonObject.getInt("ret");
					if(ret != 0){
						Message msg = new Message();
						msg.what = 16;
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
}

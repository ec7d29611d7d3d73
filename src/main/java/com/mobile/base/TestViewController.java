/*
 * Test screen that logs on to a host and checks the platform connection, reporting results as
 * toasts. onCreateFunc wires TestView to this controller, registers it for main notifications and
 * starts a host logon whose outcome arrives in MainNotifyFun. The confirm button runs
 * connectCloud, whose task reply is matched by bussFd in MessageNotify. Back, by button or key,
 * logs off the host and closes the screen.
 */
package com.mobile.base;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.util.Values;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class TestViewController extends BaseController implements TestView.TestViewDelegate
{
	private final static String TAG = "TestViewController";
	private TestView testView;
	private final int FINISH_TIME = 2000;
	private int loginfd = -1;
	/**
	 * Default host id, replaced by the extras in getBundleData; a bundle without the hostId key
	 * yields null.
	 */
	private String hostId = "9876543210987654321033";
	@Override
	protected void onCreateFunc(Bundle savedInstanceState) 
	{		
		setContentView(R.layout.activity_testview_controller);
		testView=(TestView) findViewById(R.id.testView);
		testView.setDelegate(this);
		testView.initData("test","1111");
		BusinessController.getInstance().setMainNotifyListener(this);
		loginHost();
	}

	@Override
	protected void getBundleData() 
	{
		Bundle bundle=getIntent().getExtras();
		if(bundle==null)
		{
			Log.e(TAG,"bundle == null");
		}
		else
		{
			hostId=bundle.getString("hostId");
		}
	}
	
	private void connectCloud()
	{
		testView.circleProgressBarView.showProgressBar();
		// Any earlier online-test task is stopped before a new one is made, so bussFd names the
		// latest task.
		if(bussFd != -1)
		{
			BusinessController.getInstance().stopTask(bussFd);
			bussFd = -1;
		}
		bussFd = BusinessController.getInstance().testOnline(messageCallBack);
		if(bussFd == -1)
		{
			testView.circleProgressBarView.hideProgressBar();
			Toast.makeText(this, "连接平台失败！", Toast.LENGTH_SHORT).show();
			return ;
		}
		// A non-zero start result counts as failure; on success the spinner stays up until
		// MessageNotify handles the reply.
		if(BusinessController.getInstance().startTask(bussFd) != 0)
		{
			testView.circleProgressBarView.hideProgressBar();
			Toast.makeText(this, "连接平台失败！", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void loginHost()
	{
		testView.circleProgressBarView.showProgressBar();
		// A previous logon is closed first; a logoff error is only logged and the fd is cleared
		// anyway.
		if(loginfd != -1)
		{
			if(BusinessController.getInstance().sdkLogoffHost(loginfd) != 0)
				Log.e(TAG,"!sdkLogoffHost fd:"+loginfd);
			loginfd = -1;
		}
		loginfd = BusinessController.getInstance().sdkLogonHost(hostId);
		if(loginfd == -1)
		{
			testView.circleProgressBarView.hideProgressBar();
			Toast toast = Toast.makeText(this, getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	private void logoffHost()
	{
		if(loginfd != -1)
		{
			BusinessController.getInstance().sdkLogoffHost(loginfd);
			loginfd = -1;
		}
	}
	
	void finishTimer() {
		Timer timer = new Timer();
		// The task runs on the Timer's own thread 2000 ms later and calls finish from there.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
					TestViewController.this.finish();
			}
		}, FINISH_TIME);
	}
	
	@Override
	public void MessageNotify(int fd,String buf,int len,int userdata)
	{
		try
		{
			if(buf == null || buf.equals(""))
			{
				Log.e(TAG,"MessageNotify buf == null");
				return ;
			}
			// Replies for other fds are ignored; the JSON must carry an int ret, where 0 means
			// connected, and a parse failure is reported as a failed connection.
			if(bussFd == fd)
			{
				testView.circleProgressBarView.hideProgressBar();
				JSONObject jobj = new JSONObject(buf);
				int ret = jobj.getInt("ret");
				if(ret == 0)
					Toast.makeText(this, "连接平台sucess！", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(this, "连接平台失败！", Toast.LENGTH_SHORT).show();
			}
		}
		catch(Exception e)
		{
			Toast.makeText(this, "连接平台失败！", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void MainNotifyFun(int fd, int cmd, String buf, int size, Object udata) 
	{
		// Logon success, login failure and disconnect are shown; other commands are
		// ignored.
		switch(cmd)
		{
		case Values.EVENT_LOGIN_SUCCESS:
			testView.circleProgressBarView.hideProgressBar();
			Toast.makeText(this, "logon sucess", Toast.LENGTH_SHORT).show();
			break;
		case Values.EVENT_LOGIN_FAILED:
			testView.circleProgressBarView.hideProgressBar();
			Toast toast = Toast.makeText(this, getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT);
			toast.show();
			break;
		case Values.EVENT_LOGIN_DISCONNECT:
			testView.circleProgressBarView.hideProgressBar();
			Toast toast1 = Toast.makeText(this, getResources().getString(R.string.login_disconnect), Toast.LENGTH_SHORT);
			toast1.show();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isBack = false;
		// Only the first back event, not auto-repeats, logs off and finishes; every other key goes
		// to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) 
		{  
			isBack = true;
			logoffHost();
			finish();
		}
		if(!isBack)
			isBack = super.onKeyDown(keyCode, event);
		return isBack;
	}

	@Override
	public void onClick_Back() 
	{
		logoffHost();
		finish();
	}

	@Override
	public void onClick_Sure() 
	{
		connectCloud();
	}
}

/*
 * Collects a feedback text of at most 300 trimmed characters and submits it through the
 * BusinessController singleton, but only when the user is logged in. A submit click stops any
 * earlier tracked task and creates a new one with addFeedback, passing scrollBarView as the
 * channel for the result. It then shows a progress spinner and starts the task. The reply arrives
 * in MessageCallBack, which matches it against feedbackfd, hides the spinner and reads the JSON
 * "ret" field. A timer toggles the soft keyboard shortly after the screen opens.
 */
package com.mobile.show;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MfrmFeedback extends Activity
{
	private ImageButton backImgBtn;
	private Button submitBtn;
	private EditText ideaText;
	
	private CircleProgressBarView circleProgressBarView;
	
	private ScrollBarView scrollBarView;
	
	/**
	 * Used both as the maximum trimmed length of the feedback text and as the delay in
	 * milliseconds before the keyboard toggle.
	 */
	private final int TIME = 300;
	
	/**
	 * Handle of the current feedback task returned by addFeedback; -1 means none. MessageNotify
	 * ignores replies whose fd differs, so a reply for an older task cannot close the screen.
	 */
	private int feedbackfd = -1;
	
	private String TAG = "MfrmFeedback";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		// Must exist before any submit, because addFeedback receives it and its callback is the
		// only way results reach this activity.
		scrollBarView = new ScrollBarView(new MessageCallBack());
		
		initVaraible();
		addListener();
		timer();
	}
	
	void initVaraible()
	{
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		ideaText = (EditText) findViewById(R.id.ideaText);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		circleProgressBarView = (CircleProgressBarView) findViewById(R.id.circleProgressBarView);
	}
	
	void addListener()
	{
		backImgBtn.setOnClickListener(new OnClick());
		submitBtn.setOnClickListener(new OnClick());
		
		checkInputData();
	}
	
	private void checkInputData()
	{
		ideaText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// trim the input back once it exceeds the length limit
				if (ideaText.getText().toString().trim().length() > TIME)
				{
					// Deletes the last character, so typing a 301st non-space character removes it
					// again. Length is measured after trimming, so leading and trailing spaces do
					// not count toward the limit.
					s.delete(s.length() - 1, s.length());
				}
			}
		});
	}
	
	/**
	 * Toggles the soft keyboard 300 ms after creation, then ends the Timer's thread.
	 */
	void timer()
	{
		Timer timer = new Timer();
		timer.schedule(new TimerTask()
		{
			
			@Override
			public void run()
			{
				InputMethodManager inputMethodManager;
				inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, TIME);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		// While a submission is pending, any key, back included, only hides the spinner and is
		// consumed. The activity stays open and the running task is not stopped.
		if (circleProgressBarView.getVisibility() == View.VISIBLE)
		{
			circleProgressBarView.hideProgressBar();
			result = true;
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	private class OnClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.backImgBtn:
					MfrmFeedback.this.finish();
					break;
				case R.id.submitBtn:

					// Any value other than 0 is treated as not logged in and stops the submit
					// here.
					int islogin = BusinessController.getInstance().islogin();
					
					if (islogin != 0)
					{
						Toast toast = Toast.makeText(MfrmFeedback.this, getResources().getString(R.string.please_login_first),
								Toast.LENGTH_SHORT);
						toast.show();
						break;
					}
					if ("".equals(ideaText.getText().toString())
							|| ideaText.getText().toString() == null)
					{
						Toast toast = Toast.makeText(MfrmFeedback.this,getResources().getString(R.string.feedbackError),
								Toast.LENGTH_SHORT);
						toast.show();
						break;
					}
					// Stops a previous task before creating a new one, so only the newest
					// submission is tracked and can produce the success or failure toast.
					if (feedbackfd != -1)
					{
						BusinessController.getInstance().stopTask(feedbackfd);
						feedbackfd = -1;
					}
					
					// The text is trimmed before sending. A return of -1 means no task was
					// created, which is reported with the content-too-long message and the spinner
					// is hidden again.
					feedbackfd = BusinessController.getInstance().addFeedback(
							ideaText.getText().toString().trim(), scrollBarView);
					
					circleProgressBarView.showProgressBar();
					
					if (feedbackfd == -1)
					{
						Toast toast = Toast.makeText(MfrmFeedback.this,getResources().getString(R.string.feedContentLong),
								Toast.LENGTH_SHORT);
						toast.show();
						circleProgressBarView.hideProgressBar();
						break;
					}
					int ret = BusinessController.getInstance().startTask(
							feedbackfd);
					// A failed start is only logged; the spinner stays until a key press or a
					// matching reply hides it.
					if (ret != 0)
					{
						Log.e(TAG, "starTask != 0");
					}
				default:
					break;
			}
		}
	}
	
	private class MessageCallBack implements ScrollBarView.MessageCallBackListener
	{
		@Override
		public void MessageNotify(int fd, String buf, int len, int user)
		{
			try
			{
				// Replies carrying another task handle are dropped and leave the spinner as it is.
				if (feedbackfd == fd)
				{
					circleProgressBarView.hideProgressBar();
					if (buf != null && !"".equals(buf))
					{
						JSONObject json = new JSONObject(buf);
						
						// getInt throws JSONException if "ret" is missing, which the catch below
						// logs. ret 0 shows success and closes the screen; any other value shows
						// failure and keeps the text so the user can retry.
						int ret = json.getInt("ret");
						if (ret == 0)
						{
							Toast toast = Toast.makeText(MfrmFeedback.this, getResources().getString(R.string.feedbackSuccess),
									Toast.LENGTH_SHORT);
							toast.show();
							finish();
						}
						else
						{
							Toast toast = Toast.makeText(MfrmFeedback.this, getResources().getString(R.string.feedbackFail),
									Toast.LENGTH_SHORT);
							toast.show();
							Log.e(TAG, "feedback ret !=0");
						}
					}
					else
					{
						Log.e(TAG, "MessageNotify buf == null");
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				Log.e(TAG, "MessageNotify JSONException");
			}
		}
	}
}

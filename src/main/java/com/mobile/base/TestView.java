/*
 * Custom view for a name/password form whose back and confirm buttons are forwarded to a delegate
 * implementing TestViewDelegate. setInflate inflates the layout into this view, initVaraible binds
 * the child widgets, addListener routes clicks to this view, and onClickListener picks the
 * delegate method by view id.
 */
package com.mobile.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mobile.TiandyLink.R;
import com.mobile.show.CircleProgressBarView;

public class TestView extends BaseView
{
	public interface TestViewDelegate //改变为你对应的Controller
	{
		public void onClick_Back(); 
		public void onClick_Sure(); 
	}
	
	private ImageButton backImgBtn;
	private TextView titleTextView;
	private EditText nameEditText;
	private EditText psdEditText;
	private Button sureBtn;
	public CircleProgressBarView circleProgressBarView;

	
	public TestView(Context context, AttributeSet attrs)
	{
		super(context, attrs);		
	}
	
	@Override
	protected void setInflate()
	{
		view = LayoutInflater.from(context).inflate(R.layout.activity_testview, this);
	}
	
	//可以有可以没有
	@Override
	public void initData(Object... params)
	{
		// Needs at least two arguments, name then password, both Strings, or the casts fail; the
		// fields must already be bound by initVaraible.
		if(params == null || params.length < 2)
			return ;
		nameEditText.setText((String)params[0]);
		psdEditText.setText((String)params[1]);
	}
	//该函数必须
	@Override
	protected void initVaraible()
	{
		backImgBtn = (ImageButton) findViewById(R.id.backImgBtn);
		titleTextView = (TextView) findViewById(R.id.titleTextView);
		nameEditText = (EditText) findViewById(R.id.nameEditText);
		psdEditText = (EditText) findViewById(R.id.psdEditText);
		sureBtn = (Button) findViewById(R.id.sureBtn);
		circleProgressBarView=(CircleProgressBarView) findViewById(R.id.circleProgressBarView);
	}
	//一般可以写入onClickLisener设置
	@Override
	protected void addListener()
	{
		sureBtn.setOnClickListener(this);
		backImgBtn.setOnClickListener(this);
	}

	@Override
	protected void onClickListener(View v)
	{
		switch(v.getId())
		{
		case R.id.backImgBtn:
			// Delegates of any other type are ignored, so the button does nothing unless the
			// controller implements TestViewDelegate.
			if(delegate != null && delegate instanceof TestViewDelegate)
				((TestViewDelegate) delegate).onClick_Back();
			break;
		case R.id.sureBtn:
			if(delegate != null && delegate instanceof TestViewDelegate)
				((TestViewDelegate) delegate).onClick_Sure();
			break;
		}
	}
}

/*
 * Provides a rename panel: an EditText with OK and Cancel buttons, inflated into this
 * RelativeLayout when it is constructed. The constructor inflates the layout, finds the widgets
 * and registers itself as their click listener. OK passes the field's current text to the
 * delegate, and Cancel only notifies it.
 */
package com.mobile.show;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.mobile.TiandyLink.R;

public class MdlgSmartExtDevAudioChangeName extends RelativeLayout implements View.OnClickListener {
	
	private Context context = null;
	private View view;

	private Button renameCancelBtn;
	private MdlgSmartExtDevAudioChangeNameDelegate delegate;
	private  EditText renameContext;
	private Button renameOKBtn;

	

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public MdlgSmartExtDevAudioChangeName(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflating with this as root attaches the layout directly, so findViewById on this view
		// finds the buttons right afterwards.
		view = LayoutInflater.from(this.context).inflate(R.layout.activity_smart_extdev_audio_change_name, this);
		// 初始化变量
		initVaraible();
		addListener();
	}

	// 初始化变量
	private void initVaraible() {
		renameCancelBtn = (Button) findViewById(R.id.renameCancelBtn);
		renameOKBtn = (Button) findViewById(R.id.renameOKBtn);
		renameContext = (EditText) findViewById(R.id.renameContext);
	}

	// 设置监听器
	private void addListener() {
		renameCancelBtn.setOnClickListener(this);
		renameOKBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.renameOKBtn:
			// delegate must be set before either button is pressed, because it is called without a
			// null check.
			delegate.onClickOK(renameContext.getText().toString());
			break;
		case R.id.renameCancelBtn:
			delegate.onClickCancel();
			
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * name must be non-null, since its length is read. The cursor is placed after the last
	 * character, for example at 5 for "voice".
	 */
	public void  setName(String name)
	{
		renameContext.setText(name);
		renameContext.setSelection(name.length());
	}
	
	
	
	public void setDelegate(MdlgSmartExtDevAudioChangeNameDelegate delegate) {
		this.delegate = delegate;
	}
	
	public View getView() {
		return view;
	}
	
	public interface MdlgSmartExtDevAudioChangeNameDelegate{
         public void onClickOK(String name);
         public void onClickCancel();
		
	}

}

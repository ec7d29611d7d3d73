/*
 * Provides the save panel for a recorded audio clip: a name field plus audition, save and cancel
 * buttons. setInflate inflates the layout into this view, looks up the widgets and registers the
 * view as their click listener. onClickListener forwards each button to the
 * MdlgSmartAudioSaveDelegate. Calling isCheckInputFileName(true) adds a watcher that removes
 * disallowed characters from the name as the user types.
 */
package com.mobile.show;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mobile.TiandyLink.R;
import com.mobile.base.BaseView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MdlgSmartAudioSave extends BaseView{
	
	
	private View view;

	private MdlgSmartAudioSaveDelegate delegate;
	public Button audioRecordSaveBtn;
	public Button auditionBtn;
	public Button audioRecordCancelBtn;
	public  EditText renameContext;

	

	public MdlgSmartAudioSave(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void setInflate() {
		try{
			// Any exception while inflating or wiring is caught and printed. The button and
			// EditText fields then stay null, and later calls to setName or getName would fail.
			view = LayoutInflater.from(this.context).inflate(R.layout.activity_smart_audio_save, this);
			initVaraible();
			addListener();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void initData(Object... arg) {
	}

	@Override
	protected void onClickListener(View arg0) {
		final int id = arg0.getId();
		switch (id) {
		case R.id.auditionBtn:
			// delegate must be set through setDelegate before any button is pressed, since it is
			// called without a check.
			delegate.onClick_Audition();
			
			break;
		case  R.id.audioRecordSaveBtn:
			delegate.onClick_Save();
			break;
		case  R.id.audioRecordCancelBtn:
			delegate.onClick_Cancle();
			
			break;
		}
	}

	@Override
	public void initVaraible() {
		audioRecordCancelBtn = (Button) findViewById(R.id.audioRecordCancelBtn);
		auditionBtn = (Button) findViewById(R.id.auditionBtn);
		audioRecordSaveBtn = (Button) findViewById(R.id.audioRecordSaveBtn);
		renameContext = (EditText) findViewById(R.id.renameContext);
	}
	
	public void setAuditionBtnText(String  text)
	{
		if(auditionBtn!=null)
		{
			auditionBtn.setText(text);
		}
	}

	@Override
	public void addListener() {
		audioRecordCancelBtn.setOnClickListener(this);//放弃录音
		auditionBtn.setOnClickListener(this);//试听录音
		audioRecordSaveBtn.setOnClickListener(this);//保存录音
	}
	
	
	public void  setName(String fileName)
	{
		renameContext.setText(fileName);
	}
	
	/**
	 * 获得输入的文件名
	 * 
	 * @return
	 */
	public String  getName(){
		return renameContext.getText().toString();
	}
	
	
	
	public void setDelegate(MdlgSmartAudioSaveDelegate delegate) {
		this.delegate = delegate;
	}
	
	public View getView() {
		return view;
	}
	
	public interface MdlgSmartAudioSaveDelegate{
         public void onClick_Save();
         public void onClick_Cancle();
         public void onClick_Audition();
		
	}
	
	
	/**
	 * Each call with true adds one more TextWatcher; false does nothing.
	 */
	public void isCheckInputFileName(boolean isCheck){
		if(isCheck){
			CheckInputFileName();
		}
	}
	
	private  String stringFilter(String str)throws PatternSyntaxException{   
	    // Keeps only ASCII letters, digits and characters in the CJK range U+4E00–U+9FA5. For
	    // example, "my file_1" becomes "myfile1".
	    String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]";     
	    Pattern p = Pattern.compile(regEx);     
	    Matcher m = p.matcher(str);     
	    return m.replaceAll("").trim();
	}
	
	/** 检查输入 文件名*/
	private void CheckInputFileName(){
		renameContext.addTextChangedListener(new TextWatcher() {  
            public void afterTextChanged(Editable s) {  

            }  
  
            public void beforeTextChanged(CharSequence s, int start, int count,  
                    int after) {  
  
            }  
  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count) {  
            	String editable = renameContext.getText().toString();  
                String str = stringFilter(editable);
                // setText fires onTextChanged again. By then the text is already filtered, so the
                // equals check stops a second rewrite and prevents an endless loop.
                if(!editable.equals(str)){
                	renameContext.setText(str);
                	//设置新的光标所在位置  
                	renameContext.setSelection(str.length());
                }
            }
        });
	}

}

package com.mobile.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.util.DensityUtil;
import com.mobile.util.Enum.ConnType;
import com.mobile.util.Enum.DevType;
import com.mobile.util.ImageLoader;
import com.mobile.util.Values;
import java.util.List;
import java.util.Map;

/**
 * Activity for live video playback.
 */
@SuppressLint({ "NewApi", "UseSparseArrays", "HandlerLeak", "SimpleDateFormat" })
public class MfrmVideoPlay extends Activity implements View.OnTouchListener,
		View.OnClickListener, MdlgVideoEncrypt.MdlgVideoDecryptDelegate{
	public static int flag = -1;
	
	private LinearLayout sharpness_LayoutFromXml;
	
	private LinearLayout sharpnessConsole_Layout;

	private RelativeLayout sharpness_DDNSLayoutFromXml;
	private RelativeLayout sharpness_SmartCardLayoutFromXml;
	private LinearLayout showmore_LayoutFromXml;
	private LinearLayout talkback_LayoutFromXml;
	private LinearLayout btn_LayoutFromXml;
	private LinearLayout PTZControl_LayoutFromXml;
	private ImageButton sharpnessImgBtn_High;
	private ImageButton sharpnessImgBtn_Low;

	private boolean sharpnessChoosing = false;
	private boolean showmoreChoosing = false;
	private boolean talkbackChoosing = false;
	private boolean settingSharpnessing = false;

	private HorizontalScrollView horizontalScrollView;
	
	private LinearLayout lay_Showmore_Btn;
	private LinearLayout lay_PTZZone_Btn;
	private LinearLayout lay_Capture_Btn;
	private LinearLayout lay_Recoder_Btn;
	private LinearLayout lay_Talkback_Btn;
	private LinearLayout lay_Sharpness_Btn;
	private HorizontalScrollView channel_Layout_Hor;
	private static int list_W = 0;
	private LinearLayout channel_Layout_Port;
	private static int y = 0;

	public MfrmResoRationSetting setting;
	private SeekBar sharpnessBar;

	private Button playBack_Btn_Port;
	private SurfaceView surfaceview;
	private String TAG = "MfrmVideoPlay";
	private int playfd = -1;
	private int logonHostfd = -1;
	private Host host = null;
	private Channel firstScreenPlayChannel = null;
	private int curFluentStream = 1;
	private int curFluentQuality = 2;
	private int curFluentPos = 2;
	private int curFluentVideoSize = 0;
	private int curFluentFrameRate = 0;
	private int curFluentBitRate = 0;
	private int curScreenCount;

	private int iSurfaceViewWidth;
	private int iSurfaceViewHeight;

	/**
	 * 显示多通道
	 */
	@SuppressLint("NewApi")
	private boolean  showChannels(List<Channel> list)
	{
		// A null list adds no cells and returns false. An empty list adds nothing and returns
		// true.
		if(list==null)
		{
			Log.d(TAG, "list == null");
			return false;
		}
		else
		{
			for(int i=0;i<list.size();i++)
			{
				//获取通道实例
				Channel channel = list.get(i);
				// A null channel is logged and skipped. No cell is added for it, but the loop
				// still advances the index.
				if(channel == null)
				{
					Log.e(TAG, "channel == null)");
				}
				else
				{
					RelativeLayout layout1 = new RelativeLayout(this);
					layout1.setGravity(Gravity.CENTER_HORIZONTAL);

					ImageView view1 = new ImageView(this);
					String imagePath = channel.getStrThumbnailPath();
					ImageLoader.getInstance().loadImage(imagePath, this, R.drawable.channelbg_def, view1);

					// The view id is the list index, and channelViewParents uses the same index as
					// its key. The click listener and the map must agree on this, so keep the id
					// and the key in step.
					view1.setId(i);

					view1.setScaleType(ScaleType.FIT_XY);
					view1.setOnClickListener(new ChannelOnClickListener());

					RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 89), DensityUtil.dip2px(this, 60));

					viewParams.setMargins(DensityUtil.dip2px(this, 1), DensityUtil.dip2px(this, 1), DensityUtil.dip2px(this, 0), DensityUtil.dip2px(this, 0));

					layout1.addView(view1,viewParams);

					///////////////////////////////// 设置 移动条 view /////////////////////////////////
					ImageView view2 = new ImageView(this);
					view2.setBackgroundResource(R.drawable.channel_bg);
					// The first cell starts with the selected background. Every other cell gets
					// the plain one set just above.
					if(i==0)
					{
						view2.setBackgroundResource(R.drawable.channel_bg_s);
					}

					view2.setScaleType(ScaleType.FIT_XY);

					RelativeLayout.LayoutParams view2_Params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 90), DensityUtil.dip2px(this, 60));
					viewParams.setMargins(DensityUtil.dip2px(this, 0), DensityUtil.dip2px(this, 0), DensityUtil.dip2px(this, 0), DensityUtil.dip2px(this, 0));

					layout1.addView(view2,view2_Params);
					///////////////////////////////// 设置 移动条 view /////////////////////////////////


					///////////////////////////////// 设置 文本 view /////////////////////////////////
					TextView text=new TextView(this);
					RelativeLayout.LayoutParams text_Params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 89), DensityUtil.dip2px(this, 20));
					text_Params.setMargins(DensityUtil.dip2px(this, 1), DensityUtil.dip2px(this, 61), DensityUtil.dip2px(this, 0), DensityUtil.dip2px(this, 0));
					text.setText(channel.getStrCaption());
					text.setTextSize(14);
					text.setTextColor(getResources().getColor(R.color.video_font_color));
					text.setSingleLine();
					text.setEllipsize(TruncateAt.valueOf("END"));
					text.setGravity(Gravity.CENTER_HORIZONTAL);

					layout1.addView(text,text_Params);
					///////////////////////////////// 设置 文本 view /////////////////////////////////

					RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 90), LayoutParams.MATCH_PARENT);

					channel_Layout_Port.addView(layout1,layoutParam);

					// Index i is stored even when earlier entries were skipped for being null, so
					// keys can have gaps.
					channelViewParents.put(i, layout1);//将Parent控件 放入map
				}
			}
			return true;
		}
	}

	private Map<Integer,RelativeLayout> channelViewParents;
	private int iScreenWidth = 320;

	/**
	 * 切换通道时 Channel移动的位置
	 * @param curChannel 当前通道
	 */
	private void changeChanellLayout(int curChannel)
	{
		try
		{
			list_W = DensityUtil.dip2px(this, 90);
			// Number of whole 90dp cells that fit on the display. For example, a 1080px screen at
			// density 3 gives list_W = 270 and max_ch = 1080 / 270 = 4.
			int max_ch = getWindowManager().getDefaultDisplay().getWidth()/list_W;

			// Index of the cell at the left edge, taken from the current scroll offset. At scrollX
			// 540 with list_W 270 this is channel 2, so channels 2 to 5 are treated as visible.
			int cur_first_ch = channel_Layout_Hor.getScrollX()/list_W;

			int cur_last_ch = cur_first_ch + max_ch;

			//判断cur_Channel是否在显示的范围内
			if(curChannel<cur_first_ch || (curChannel+curScreenCount-1)>=cur_last_ch)
			{
				// Places the chosen channel at the left edge of the strip. The vertical offset
				// stays at the shared y value.
				channel_Layout_Hor.scrollTo(list_W * curChannel, y);
			}

		} catch (Exception e)
		{
			// Any failure is only logged, and the strip keeps its current scroll position.
			Log.i("changeChanellLayout\u2026\u2026\u2026\u2026\u2026\u2026", e.getMessage()+"");
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Zero means the shared screen width has not been recorded yet. In that case the previous
		// value, 320 at first, is kept.
		if (Values.SCREEN_WIDTH != 0) {
			iScreenWidth = Values.SCREEN_WIDTH;
		}
		//根据屏幕宽度设置尺寸
		LayoutParams params_Sharpness = new LayoutParams(iScreenWidth, DensityUtil.dip2px(getApplicationContext(), 150));
		sharpness_LayoutFromXml.setLayoutParams(params_Sharpness);//设置布局文件的宽，高;

		// Four 70dp buttons share the width with five equal gaps. For example, 1080px at density 3
		// gives (1080 - 840) / 5 = 48px per gap.
		int tempSeparationPX = (iScreenWidth - DensityUtil.dip2px(this, 70)*4)/5;

		// A P2P smart camera has no PTZ or "more" controls. Those are hidden, and the four
		// remaining buttons get the four-button gap.
		if(host.getiConnType()==ConnType.P2P.getValue()&&host.getiDevTypeId()==DevType.SmartCamera.getValue())
		{
			PTZControl_LayoutFromXml.setVisibility(View.GONE);
			lay_PTZZone_Btn.setVisibility(View.GONE);
			lay_Showmore_Btn.setVisibility(View.GONE);

			LayoutParams views_Params = (LayoutParams)lay_Talkback_Btn.getLayoutParams();
			views_Params.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Talkback_Btn.setLayoutParams(views_Params);

			LayoutParams views_Params3 = (LayoutParams)lay_Capture_Btn.getLayoutParams();
			views_Params3.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Capture_Btn.setLayoutParams(views_Params3);

			LayoutParams views_Params4 = (LayoutParams)lay_Recoder_Btn.getLayoutParams();
			views_Params4.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Recoder_Btn.setLayoutParams(views_Params4);

			LayoutParams views_Params5 = (LayoutParams)lay_Sharpness_Btn.getLayoutParams();
			views_Params5.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Sharpness_Btn.setLayoutParams(views_Params5);
		}
		else if(host.getiConnType()==ConnType.P2P.getValue()&&!host.isVcEnable())
		{
			int tempSeparationPX2 = (iScreenWidth - DensityUtil.dip2px(this, 70)*5)/5;
			if(!host.isTalkEnable())
			{
				tempSeparationPX = (iScreenWidth - DensityUtil.dip2px(this, 70)*4)/5;
				lay_Talkback_Btn.setVisibility(View.GONE);
			}
			else
			{
				// Five buttons: (1080 - 1050) / 5 = 6px per gap on the same example screen.
				tempSeparationPX = (iScreenWidth - DensityUtil.dip2px(this, 70)*5)/5;
				LayoutParams views_Params = (LayoutParams)lay_Talkback_Btn.getLayoutParams();
				views_Params.setMargins(tempSeparationPX, 10, 0, 10);
			}

			lay_Showmore_Btn.setVisibility(View.GONE);

			LayoutParams layp = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getApplicationContext(), LayoutParams.WRAP_CONTENT));
			PTZControl_LayoutFromXml.setLayoutParams(layp);;//设置布局文件的宽，高;

			LayoutParams views_Params = (LayoutParams)lay_PTZZone_Btn.getLayoutParams();
			views_Params.setMargins(tempSeparationPX, 10, 0, 10);
			lay_PTZZone_Btn.setLayoutParams(views_Params);

			LayoutParams views_Params3 = (LayoutParams)lay_Capture_Btn.getLayoutParams();
			views_Params3.setMargins(10, 10, 0, 10);
			lay_Capture_Btn.setLayoutParams(views_Params3);

			LayoutParams views_Params6 = (LayoutParams)lay_Showmore_Btn.getLayoutParams();
			views_Params6.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Showmore_Btn.setLayoutParams(views_Params6);

			LayoutParams views_Params4 = (LayoutParams)lay_Recoder_Btn.getLayoutParams();
			views_Params4.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Recoder_Btn.setLayoutParams(views_Params4);

			LayoutParams views_Params5 = (LayoutParams)lay_Sharpness_Btn.getLayoutParams();
			// The last button also gets a right margin, so the row ends with a gap.
			views_Params5.setMargins(tempSeparationPX, 10, tempSeparationPX, 10);
			lay_Sharpness_Btn.setLayoutParams(views_Params5);
		}
		else
		{
			LayoutParams layp = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getApplicationContext(), LayoutParams.MATCH_PARENT));
			PTZControl_LayoutFromXml.setLayoutParams(layp);;//设置布局文件的宽，高;

			// Talkback is hidden when the host does not allow it. Otherwise it gets the standard
			// left gap.
			if(!host.isTalkEnable())
			{
				lay_Talkback_Btn.setVisibility(View.GONE);
			}
			else
			{
				LayoutParams views_Params = (LayoutParams)lay_Talkback_Btn.getLayoutParams();
				views_Params.setMargins(tempSeparationPX, 10, 0, 10);
			}

			LayoutParams views_Params = (LayoutParams)lay_PTZZone_Btn.getLayoutParams();
			views_Params.setMargins(tempSeparationPX, 10, 0, 10);
			lay_PTZZone_Btn.setLayoutParams(views_Params);

			LayoutParams views_Params3 = (LayoutParams)lay_Capture_Btn.getLayoutParams();
			views_Params3.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Capture_Btn.setLayoutParams(views_Params3);

			LayoutParams views_Params6 = (LayoutParams)lay_Showmore_Btn.getLayoutParams();
			views_Params6.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Showmore_Btn.setLayoutParams(views_Params6);

			LayoutParams views_Params4 = (LayoutParams)lay_Recoder_Btn.getLayoutParams();
			views_Params4.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Recoder_Btn.setLayoutParams(views_Params4);

			LayoutParams views_Params5 = (LayoutParams)lay_Sharpness_Btn.getLayoutParams();
			views_Params5.setMargins(tempSeparationPX, 10, 0, 10);
			lay_Sharpness_Btn.setLayoutParams(views_Params5);

			// The surface size is recorded only on this branch. On the P2P branches the stored
			// width and height keep their earlier values.
			iSurfaceViewWidth = surfaceview.getWidth();
			iSurfaceViewHeight = surfaceview.getHeight();
		}

	}

	// Inflates the button row and adds its inner layout to the horizontal scroller, so the row can
	// scroll when wider than the screen.
	private void showBtns(){

		android.widget.LinearLayout.LayoutParams params_Btn = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		View view = LayoutInflater.from(this).inflate(R.layout.videoplay_btns_layout, null);
		LinearLayout btnLayoutFromXml = (LinearLayout) view.findViewById(R.id.btnLayoutFromXml);
		horizontalScrollView.addView(btnLayoutFromXml, params_Btn);
	}

	// Returns to the main button bar: flag -1 and every choosing state cleared. Every sub-panel is
	// hidden and the playback button shown again.
	private void reShowBtns() {
		flag = -1;
		sharpnessChoosing = false;
		showmoreChoosing = false;
		talkbackChoosing = false;
		settingSharpnessing = false;
		talkback_LayoutFromXml.setVisibility(View.GONE);
		btn_LayoutFromXml.setVisibility(View.VISIBLE);
		sharpness_LayoutFromXml.setVisibility(View.GONE);
		sharpness_DDNSLayoutFromXml.setVisibility(View.GONE);
		sharpnessConsole_Layout.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.GONE);
		PTZControl_LayoutFromXml.setVisibility(View.GONE);
		playBack_Btn_Port.setVisibility(View.VISIBLE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.GONE);
	}

	// The reShow methods share one scheme. Each shows exactly one panel and hides the rest, with
	// flag 0 marking a sharpness view as open.
	private void reShowSharpnessSmartCard() {
		flag = 0;
		sharpnessChoosing = true;
		talkback_LayoutFromXml.setVisibility(View.GONE);
		showmoreChoosing = false;
		talkbackChoosing = false;
		settingSharpnessing = false;
		btn_LayoutFromXml.setVisibility(View.GONE);
		sharpness_LayoutFromXml.setVisibility(View.GONE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.VISIBLE);
		sharpness_DDNSLayoutFromXml.setVisibility(View.GONE);
		sharpnessConsole_Layout.setVisibility(View.GONE);
		PTZControl_LayoutFromXml.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.GONE);
		playBack_Btn_Port.setVisibility(View.GONE);

		// The panel is sized to the full display width so it covers the hidden button bar.
		LayoutParams params = new LinearLayout.LayoutParams(
				getWindowManager().getDefaultDisplay().getWidth(),
				LayoutParams.MATCH_PARENT);
		sharpness_SmartCardLayoutFromXml.setLayoutParams(params);//设置布局文件的宽，高;
	}

	private void reShowSharpnessBtns() {
		flag = 0;
		sharpnessChoosing = true;
		talkback_LayoutFromXml.setVisibility(View.GONE);
		showmoreChoosing = false;
		talkbackChoosing = false;
		settingSharpnessing = false;
		btn_LayoutFromXml.setVisibility(View.GONE);
		sharpness_LayoutFromXml.setVisibility(View.VISIBLE);
		sharpness_DDNSLayoutFromXml.setVisibility(View.GONE);
		sharpnessConsole_Layout.setVisibility(View.GONE);
		PTZControl_LayoutFromXml.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.GONE);
		playBack_Btn_Port.setVisibility(View.GONE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.GONE);

		LayoutParams params = new LinearLayout.LayoutParams(
				getWindowManager().getDefaultDisplay().getWidth(),
				LayoutParams.MATCH_PARENT);
		sharpness_LayoutFromXml.setLayoutParams(params);//设置布局文件的宽，高;

		// The seek bar is 20px narrower than the display, leaving a small margin.
		LayoutParams barParams = new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth()-20,
				LayoutParams.WRAP_CONTENT);
		sharpnessBar.setLayoutParams(barParams);//设置布局文件的宽，高;
	}
	private void reShowSharpnessPanel() {
		// The high and low buttons are refreshed before the panel is shown, so the highlight
		// matches the current stream.
		getSharpnessConsoleParam();
		flag = 0;
		sharpnessChoosing = true;
		talkback_LayoutFromXml.setVisibility(View.GONE);
		showmoreChoosing = false;
		talkbackChoosing = false;
		settingSharpnessing = false;
		btn_LayoutFromXml.setVisibility(View.GONE);
		sharpness_LayoutFromXml.setVisibility(View.GONE);
		sharpness_DDNSLayoutFromXml.setVisibility(View.VISIBLE);
		sharpnessConsole_Layout.setVisibility(View.GONE);
		PTZControl_LayoutFromXml.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.GONE);
		playBack_Btn_Port.setVisibility(View.GONE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.GONE);

		LayoutParams params = new LinearLayout.LayoutParams(
				getWindowManager().getDefaultDisplay().getWidth(),
				LayoutParams.MATCH_PARENT);
		sharpness_DDNSLayoutFromXml.setLayoutParams(params);//设置布局文件的宽，高;
	}
	private void reShowSharpnessConsole(){
		flag=0;
		// Only the console state is set here. The other choosing flags are cleared so one mode is
		// active at a time.
		settingSharpnessing = true;
		talkback_LayoutFromXml.setVisibility(View.GONE);
		showmoreChoosing = false;
		talkbackChoosing = false;
		sharpnessChoosing = false;
		btn_LayoutFromXml.setVisibility(View.GONE);
		sharpness_LayoutFromXml.setVisibility(View.GONE);
		sharpness_DDNSLayoutFromXml.setVisibility(View.GONE);
		sharpnessConsole_Layout.setVisibility(View.VISIBLE);
		PTZControl_LayoutFromXml.setVisibility(View.GONE);
		showmore_LayoutFromXml.setVisibility(View.GONE);
		playBack_Btn_Port.setVisibility(View.GONE);
		sharpness_SmartCardLayoutFromXml.setVisibility(View.GONE);
	}
	
	private void getSharpnessConsoleParam(){
		// Stream 1 highlights the low button and stream 0 the high one. checkLanguage() returning
		// true switches to the e_ image set. Any other stream value leaves both buttons unchanged.
		if(curFluentStream == 1){
			if(!checkLanguage()){
				sharpnessImgBtn_Low.setBackgroundResource(R.drawable.sharpness_low_s);
				sharpnessImgBtn_High.setBackgroundResource(R.drawable.sharpness_bg);
			}
			else {
				sharpnessImgBtn_Low.setBackgroundResource(R.drawable.e_sharpness_low_s);
				sharpnessImgBtn_High.setBackgroundResource(R.drawable.e_sharpness_bg);
			}
			
		}
		else if(curFluentStream == 0){
			if(!checkLanguage()){
				sharpnessImgBtn_High.setBackgroundResource(R.drawable.sharpness_bg_s);
				sharpnessImgBtn_Low.setBackgroundResource(R.drawable.sharpness_low);
			}
			else {
				sharpnessImgBtn_High.setBackgroundResource(R.drawable.e_sharpness_bg_s);
				sharpnessImgBtn_Low.setBackgroundResource(R.drawable.e_sharpness_low);
			}
		}
	}
	
	private void showSharpnessConsole(int resolution,int frame,int Bitrate,int type){
		reShowSharpnessConsole();

		try{
			// The shared settings view is reused. Its old children are removed before it is added,
			// so the console holds only this one view.
			setting = MfrmResoRationSetting.getInstance(this, null);
			setting.setCurrentItem(resolution,String.valueOf(frame),String.valueOf(Bitrate),String.valueOf(type));
			sharpnessConsole_Layout.removeAllViews();
			sharpnessConsole_Layout.addView(setting);
			DisplayMetrics dm= new DisplayMetrics();     
			getWindowManager().getDefaultDisplay().getMetrics(dm);        
			int screenWidth = dm.widthPixels ;
			LayoutParams params = new LinearLayout.LayoutParams(
					screenWidth,
					LayoutParams.MATCH_PARENT);
			sharpnessConsole_Layout.setLayoutParams(params);//设置布局文件的宽，高;


			// Runs when the user confirms. It reads the chosen values, applies them, then returns
			// to the sharpness panel.
			setting.setListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					int resolution = setting.getResoRationIndex();
					// These values are parsed as decimal integers. A non-numeric value throws
					// here, and the try block around setup does not catch it.
					int frame = Integer.parseInt(setting.getframeRateValue());
					int Bitrate = Integer.parseInt(setting.getCodeRateValue());
					int type = Integer.parseInt(setting.getType());
					saveSharpness(resolution, frame, Bitrate, type);
					reShowSharpnessPanel();
				}
			});
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	private void saveSharpness(int resolution,int frame,int Bitrate,int type){
		// Nothing is sent unless a stream is open, a host is set and a first-screen channel is
		// known.
		if(playfd == -1){
			Log.d(TAG, "playfd == -1");
			return;
		}
		if(host == null){
			Log.d(TAG, "host == null");
			return;
		}
		// Quality is always sent as 0, and the stream type comes from the user's choice.
		int iPlayQuality = 0;
		int iPlayStream = type;
		if(firstScreenPlayChannel == null){
			Log.d(TAG, "firstScreenPlayChannel == null");
			return ;
		}
		
		// Channel numbers are sent 1-based, so channel index 0 becomes 1.
		int iCurChanNo = firstScreenPlayChannel.getiNum()+1;
		// A nonzero result is only logged. The cached values below are updated either way.
		if(BusinessController.getInstance().setFluentEx(host.getStrId(), iCurChanNo, iPlayStream,
				iPlayQuality, resolution, frame, Bitrate, 0) != 0){
			Log.d(TAG, "setFluentConfig ERROR");
		}	
		
		curFluentQuality = iPlayQuality;
		// Position 0 is recorded for any custom setting, whatever was chosen before.
		curFluentPos = 0;
		curFluentVideoSize = resolution;
		curFluentFrameRate = frame;
		curFluentBitRate = Bitrate;
		
		// The frame value is passed twice, in the frame rate slot and in the last slot. A result
		// of -1 is only logged.
		if(BusinessController.getInstance().setVideoQualityEx(logonHostfd, 0, iPlayStream, 0, resolution, frame, Bitrate, frame)
				== -1){
			Log.d(TAG, "setVideoQuality ERROR");
		}
		// The stream switches only when the type differs. The cached type must be updated after
		// this comparison, not before.
		if(curFluentStream != iPlayStream){
			changeStreamType(iPlayStream);
		}
		curFluentStream = iPlayStream;
		// Stream 0 maps to sharpness button state 2, and stream 1 to state 0.
		if(curFluentStream == 0){
			updateSharpnessBtn(2);
		}else if(curFluentStream == 1){
			updateSharpnessBtn(0);
		}
	}
}

/*
 * Draws video frames from a byte buffer onto a SurfaceView, either over the whole zoomed view or
 * into one tile of a multi-tile grid, and tracks which tile the user touches. createVideo
 * allocates the frame buffer and bitmap and registers this object as surface callback and touch
 * listener. Each refreashVideoView call copies the buffer into the bitmap and posts it. A
 * main-looper handler owns the recording-indicator ImageView: it creates, moves, shows, hides and
 * removes it. The selected tile number is static, so every instance shares it.
 */
package com.mobile.component;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.mobile.controller.BusinessController;
import com.mobile.jni.SW_DecodePlayerJNIAPI;
import com.mobile.po.SurfaceViewEx;

import java.nio.ByteBuffer;
import java.util.Timer;

/**
 * Serves as surface callback, so a resize redraws the current frame, and as touch listener, so
 * taps can pick a tile.
 */
public class SW_VideoPlayer implements SurfaceHolder.Callback,OnTouchListener {
	public static final String TAG="SW_VideoPlayer";
	public Rect rectDst;
	public Rect rectSrc;
	/**
	 * Frame bytes, width*height*4 long, wrapped by buffer; update replaces the array rather than
	 * resizing it.
	 */
	public byte[] rgbBuffer=null;
	private SurfaceViewEx surfaceView=null;
	private ByteBuffer buffer=null;
	private Bitmap videoBit=null;
	private Rect rectSurface;
	protected boolean isZoomBig = false;
	/**
	 * Static, so one selection is shared by all players; createVideo resets it to 0.
	 */
	private static int selScreenNum = 0;
	private int videoWidth=0;
	private int videoHeight=0;
	private int index;
	private int count;
	private int playerfd;
	/**
	 * True only while refershBlackVideo draws the blank frame, which keeps the red border off;
	 * cleared after each posted frame.
	 */
	private boolean blRefershBlackVideo;
	private Paint paint;
	private Timer tmSurfaceChanged;
	private final static int MESS_INITVARAIBLE = 0;
	private final static int MESS_SET_RECORD_STATUS = 1;
	private final static int MESS_CHANGE_RECORD_STATUS_RECT = 2;
	private final static int MESS_IMAGEVIEW_REMOVE = 3;
	private ImageView imageViewRecord;
	private RelativeLayout realplayLayout;
	/**
	 * Bound to the main looper, so view changes run on the UI thread whatever thread calls the
	 * public methods.
	 */
	private Handler handler = new MyHandler(Looper.getMainLooper());
	private int recordStatus;//0 = 正常显示， 1 = 录像
	/**
	 * Returns -1 if no SurfaceViewEx exists for the id or the bitmap is null, else 0. The init
	 * message is queued before the fields below are set and runs later on the main thread. For
	 * 640x480 the byte buffer is 640*480*4 = 1,228,800 bytes.
	 */
	public int createVideo(int surfaceViewId,int videoWidth,int videoHeight,int playerfd,int index,int count)
	{
		int iRet=-1;
		this.playerfd=playerfd;
		surfaceView=BusinessController.getInstance().getSurfaceViewEx(surfaceViewId);
		if(surfaceView==null)
		{
			Log.e(TAG, "surfaceView == null || surfaceViewEx.surfaceView == null");
			return iRet;
		}
		Message msg = new Message();
		msg.what = MESS_INITVARAIBLE;
		handler.sendMessage(msg);
		addListener();
		this.videoWidth=videoWidth;
		this.videoHeight=videoHeight;
		this.index=index;
		this.count=count;
		// A count of 0 or less becomes 1, which turns off touch selection and the red border.
		if(this.count<=1)
		{
			this.count=1;
		}
		selScreenNum = 0;

		rectSrc=new Rect();
		rectSrc.left=0;
		rectSrc.top=0;
		rectSrc.right=this.videoWidth;
		rectSrc.bottom=this.videoHeight;
		rgbBuffer=new byte[this.videoWidth*this.videoHeight*4];
		buffer=ByteBuffer.wrap(rgbBuffer);
		videoBit=Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.RGB_565);
		if(videoBit==null)
		{
			Log.e(TAG, "videoBit == null");
			return iRet;
		}
		iRet=0;
		return iRet;
	}
	/**
	 * Frees the old bitmap and rebuilds the buffers for the new size; always returns 0, even when
	 * the bitmap could not be made.
	 */
	public int update(int videoWidth,int videoHeight)
	{
		if(videoBit!=null&&videoBit.isRecycled()==false)
		{
			videoBit.recycle();
			videoBit=null;
		}
		rgbBuffer=null;
		buffer=null;
		System.gc();
		this.videoWidth=videoWidth;
		this.videoHeight=videoHeight;
		rectSrc=new Rect();
		rectSrc.left=0;
		rectSrc.top=0;
		rectSrc.right=this.videoWidth;
		rectSrc.bottom=this.videoHeight;
		rgbBuffer=new byte[this.videoWidth*this.videoHeight*4];
		buffer=ByteBuffer.wrap(rgbBuffer);
		videoBit=Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.RGB_565);
		if(videoBit==null)
		{
			Log.e(TAG, "videoBit == null");
		}
		// Must follow the reallocation, so the decoder writes into the new array and not the
		// dropped one.
		SW_DecodePlayerJNIAPI.GetInstance().setVideoPlayerHandle(this.playerfd,getRgbBuffer());
		return 0;
	}
	/**
	 * Needs surfaceView to be set; createVideo calls it only after its null check.
	 */
	public void addListener()
	{
		surfaceView.getSurfaceView().getHolder().addCallback(this);
		surfaceView.getSurfaceView().setOnTouchListener(this);
	}
	@SuppressLint("NewApi")
	private void initVaraible(){
		if(surfaceView == null || surfaceView.getContext() == null){
			Log.e(TAG,"surfaceView == null || surfaceView.getContext() == null");
			return;
		}
		realplayLayout = surfaceView.getRealplayLayout();
		Bitmap bitmap = surfaceView.getRecordImageBitmap();
		if(realplayLayout == null || bitmap == null){
			Log.e(TAG,"realplayLayout == null || bitmap == null");
			return;
		}
		imageViewRecord = new ImageView(surfaceView.getContext());
		imageViewRecord.setImageBitmap(bitmap);
		realplayLayout.addView(imageViewRecord);
		if(recordStatus == 1){
			imageViewRecord.setVisibility(View.VISIBLE);
			imageViewRecord.setX(rectDst.left);
			imageViewRecord.setY(rectDst.top);
			// The icon is square, an eighth of the tile width: a tile 800 wide gives 100x100.
			LayoutParams param = new LayoutParams((rectDst.right - rectDst.left)/8,(rectDst.right - rectDst.left)/8);
			imageViewRecord.setLayoutParams(param);
		}else{
			imageViewRecord.setVisibility(View.GONE);
		}
	}
	/**
	 * Draws black while the buffers still exist, then frees them and queues removal of the
	 * indicator. Exceptions are caught and it always returns 0.
	 */
	public int destroyVideo()
	{
		try {
			// Must run before rgbBuffer is cleared, since it zeroes and draws that array.
			refershBlackVideo();
			if(videoBit!=null&&videoBit.isRecycled()==false)
			{
				videoBit.recycle();
				videoBit=null;
			}
			rgbBuffer=null;
			buffer=null;
			index=-1;
			System.gc();
			Message msg = new Message();
			msg.what = MESS_IMAGEVIEW_REMOVE;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
		
	}
	@SuppressLint("NewApi")
	public int refreashVideoView()
	{
		int iRet=-1;
		if(buffer==null)
		{
			Log.e(TAG, "buffer == null");
			return iRet;
		}
		
		if(videoBit==null)
		{
			Log.e(TAG, "videoBit == null");
			return iRet;
		}
		if(surfaceView==null||surfaceView.getSurfaceView()==null)
		{
			Log.e(TAG, "surfaceView == null || surfaceView.getSurfaceView() == null");
			return iRet;
		}
		if(rectDst==null)
		{
			rectDst=new Rect();
		}
		try{
			Canvas canvas=null;
			if(surfaceView.isOpenZoom() == true){
				rectDst.left = surfaceView.getX();
				rectDst.top = surfaceView.getY();
				rectDst.right = surfaceView.getWidth()+surfaceView.getX();
				rectDst.bottom = surfaceView.getHeight()+surfaceView.getY();
				canvas=surfaceView.getSurfaceView().getHolder().lockCanvas();
				if(canvas==null)
				{
					Log.e(TAG, "canvas == null");
					return iRet;
				}
			}else{
				// rectSurface is kept as a field because onTouch needs it; touches are ignored
				// until the first non-zoom draw sets it.
				if(rectSurface==null)
				{
					rectSurface=new Rect();
				}
				rectSurface.left=0;
				rectSurface.top=0;
				rectSurface.right=surfaceView.getSurfaceView().getWidth();
				rectSurface.bottom=surfaceView.getSurfaceView().getHeight();
				Rect rectDstTem=new Rect();
				int iRetShow=CommonFunc.getShowRect(index, count, rectSurface, rectDstTem);
				if(iRetShow==-1)
				{
					Log.e(TAG, "getShowRect iRet == -1");
					return iRet;
				}
				rectDst.left=rectDstTem.left;
				rectDst.top=rectDstTem.top;
				rectDst.right=rectDstTem.right;
				rectDst.bottom=rectDstTem.bottom;
				canvas=surfaceView.getSurfaceView().getHolder().lockCanvas(rectDstTem);
				if(canvas==null)
				{
					Log.e(TAG, "canvas == null");
					return iRet;
				}
			}
			// copyPixelsFromBuffer advances the buffer position, so it is reset to 0 below for the
			// next frame to read from the start.
			videoBit.copyPixelsFromBuffer(buffer);
			canvas.drawBitmap(videoBit, rectSrc, rectDst, null);
			buffer.position(0);

			// The border is drawn only on the selected tile, only with more than one tile, and
			// never on a blank frame.
			if(selScreenNum == index && count>1&&blRefershBlackVideo==false)
			{
				drawRedFrame(canvas, rectDst);
			}
			surfaceView.getSurfaceView().getHolder().unlockCanvasAndPost(canvas);
			blRefershBlackVideo=false;
			// While recording, each frame asks the handler to move the indicator with the tile.
			if(recordStatus == 1){
				Message msg = new Message();
				msg.what = MESS_CHANGE_RECORD_STATUS_RECT;
				handler.sendMessage(msg);
			}
			iRet=0;
		}catch(Exception ex)
		{
			Log.e(TAG, "error "+ex.getMessage());
			ex.printStackTrace();
		}
		return iRet;
	}
	public byte[] getRgbBuffer()
	{
		return rgbBuffer;
	}

	/**
	 * Draws four 3-pixel red lines inset one pixel from the rect's edges. For rect (0,0,100,50)
	 * the top line runs from (1,1) to (99,1). Returns false on a null canvas or rect.
	 */
	private boolean drawRedFrame(Canvas canvas,Rect rect)
	{
		boolean blRet=false;
		if(canvas==null){
			Log.e(TAG, "canvas == null");
			return blRet;
		}
		if(rect==null)
		{
			Log.e(TAG, "rect == null");
			return blRet;
		}
		if(paint==null)
		{
			paint=new Paint();
		}
		paint.setColor(Color.RED);//设置红色
		paint.setStrokeWidth(3);
		canvas.drawLine(rect.left+1, rect.top+1, rect.right-1, rect.top+1, paint);
		canvas.drawLine(rect.left+1, rect.top+1, rect.left+1, rect.bottom-1, paint);
		canvas.drawLine(rect.right-1, rect.top+1, rect.right-1, rect.bottom-1, paint);
		canvas.drawLine(rect.left+1, rect.bottom-1, rect.right-1, rect.bottom-1, paint);
		blRet=true;
		return blRet;
	}
	/**
	 * Zeroes the shared frame buffer and redraws it; the flag keeps the red border off this blank
	 * frame.
	 */
	private boolean refershBlackVideo()
	{
		boolean blRet=false;
		blRefershBlackVideo=true;
		for(int i=0;i<rgbBuffer.length;i++)
		{
			rgbBuffer[i]=0;
		}
		refreashVideoView();
		blRet=true;
		return blRet;
	}
	@Override
	@SuppressLint("NewApi")
	public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2,
			int arg3) {
		refreashVideoView();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(count>1)
		{
			if(rectSurface==null)
			{
				Log.e(TAG, "rectSurface == null");
				return false;
			}
			Point pt=new Point();
			pt.x=(int)event.getX();
			pt.y=(int)event.getY();
			int selNum = CommonFunc.getShowNum(index, count, rectSurface, pt);
			if(selNum!=selScreenNum)
			{
				try {
					if(mListener!=null)
					{
						// The selection changes only when the listener accepts it; with no
						// listener set it never changes.
						if(mListener.onTouchNotify(selNum, selScreenNum))
						{
							selScreenNum=selNum;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	/**
	 * Receives the newly touched tile and the previously selected one; returning true makes the
	 * new tile the selection.
	 */
	public interface EventCallBackListener
	{
		public boolean onTouchNotify(int nowSelNum,int beforeSelNum);
	}
	
	private EventCallBackListener mListener;
	public void setEventListener(EventCallBackListener listener)
	{
		mListener=listener;
	}
		
	public int getPlayerfd() {
		return playerfd;
	}
	
	public int getIndex()
	{
		return index;
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
	@SuppressLint("NewApi")
	public int setRecordStatus(int status){
		int iRet = -1;
		if(imageViewRecord == null){
			Log.e(TAG,"imageViewRecord == null");
			return iRet;
		}
		recordStatus = status;
		Message msg = new Message();
		msg.what = MESS_SET_RECORD_STATUS;
		msg.arg1 = status;
		handler.sendMessage(msg);
		return 0;
	}

	@SuppressLint("NewApi")
	public int refreashNoVideoViewBlack(int winIndex,int winCount)
	{
		Log.e(TAG, "refreashNoVideoViewBlack"+"------winIndex:"+winIndex+" winCount");
		int iRet=-1;
		if(surfaceView == null || surfaceView.getSurfaceView() == null)
		{
			Log.e(TAG, "surfaceView == null || surfaceView.getSurfaceView() == null");
			return iRet;
		}
		try{
			Canvas canvas=null;
			Rect rectSrcTem=new Rect();
			rectSrcTem.left=0;
			rectSrcTem.top=0;
			rectSrcTem.right=surfaceView.getSurfaceView().getWidth();
			rectSrcTem.bottom=surfaceView.getSurfaceView().getHeight();
			Rect rectDstTem=new Rect();
			if(CommonFunc.getShowRect(winIndex, winCount, rectSrcTem, rectDstTem)==-1)
			{
				Log.e(TAG, "getShowRect iRet == -1");
				return iRet;
			}
			canvas=surfaceView.getSurfaceView().getHolder().lockCanvas(rectDstTem);
			if(canvas==null)
			{
				Log.e(TAG, "canvas == null");
				return iRet;
			}
			byte[] rgbBufferTem=new byte[this.videoWidth*this.videoHeight*4];
			ByteBuffer bufferTem=ByteBuffer.wrap(rgbBufferTem);
			Bitmap videoBitTem=Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.RGB_565);
			for(int i=0;i<rgbBufferTem.length;i++)
			{
				rgbBufferTem[i]=0;
			}
			videoBitTem.copyPixelsFromBuffer(bufferTem);
			canvas.drawBitmap(videoBitTem, rectSrc, rectDstTem, null);
			bufferTem.position(0);
			surfaceView.getSurfaceView().getHolder().unlockCanvasAndPost(canvas);
			if(videoBitTem!=null&&videoBitTem.isRecycled()==false)
			{
				videoBitTem.recycle();
				videoBitTem=null;
			}
			iRet=0;
		}catch(Exception ex)
		{
			Log.e(TAG, "error "+ex.getMessage());
			ex.printStackTrace();
		}
		return iRet;
	}
	/**
	 * Does all ImageView work, so these fields change only on the main thread.
	 */
	private class MyHandler extends Handler{
		public MyHandler(Looper looper){
			super(looper);
		}
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == MESS_INITVARAIBLE){
				initVaraible();
			}else if(msg.what == MESS_SET_RECORD_STATUS){
				// The position comes from the SurfaceView's location and getShowRect with this
				// player's index and count, so the icon sits at the tile's top-left corner.
				if(imageViewRecord == null || rectDst == null){
					Log.e(TAG,"imageViewRecord == null || rectDst == null");
					return;
				}
				int status = msg.arg1;
				if(status == 1){
					imageViewRecord.setVisibility(View.VISIBLE);
					Rect rectImageSrc = new Rect();
					rectImageSrc.left = (int) surfaceView.getSurfaceView().getX();
					rectImageSrc.top = (int) surfaceView.getSurfaceView().getY();
					rectImageSrc.right = surfaceView.getSurfaceView().getWidth()+(int)surfaceView.getSurfaceView().getX();
					rectImageSrc.bottom = surfaceView.getSurfaceView().getHeight()+(int)surfaceView.getSurfaceView().getY();
					Rect rectImageDst = new Rect();
					int iRet = CommonFunc.getShowRect(index, count, rectImageSrc, rectImageDst);
					if(iRet == -1){
						Log.e(TAG,"getShowRect iRet == -1");
						return;
					}
					imageViewRecord.setX(rectImageDst.left);
					imageViewRecord.setY(rectImageDst.top);
					LayoutParams param = new LayoutParams((rectImageDst.right - rectImageDst.left)/8,(rectDst.right - rectDst.left)/8);
					imageViewRecord.setLayoutParams(param);
				}
				else{
					imageViewRecord.setVisibility(View.GONE);
				}
			}else if(msg.what == MESS_CHANGE_RECORD_STATUS_RECT){
				if(imageViewRecord == null || rectDst == null){
					Log.e(TAG,"imageViewRecord == null || rectDst == null");
					return;
				}
				Rect rectImageSrc = new Rect();
				rectImageSrc.left = (int) surfaceView.getSurfaceView().getX();
				rectImageSrc.top = (int) surfaceView.getSurfaceView().getY();
				rectImageSrc.right = surfaceView.getSurfaceView().getWidth()+(int)surfaceView.getSurfaceView().getX();
				rectImageSrc.bottom = surfaceView.getSurfaceView().getHeight()+(int)surfaceView.getSurfaceView().getY();
				Rect rectImageDst = new Rect();
				int iRet = CommonFunc.getShowRect(index, count, rectImageSrc, rectImageDst);
				if(iRet == -1){
					Log.e(TAG,"getShowRect iRet == -1");
					return;
				}
				imageViewRecord.setX(rectImageDst.left);
				imageViewRecord.setY(rectImageDst.top);
				LayoutParams param = new LayoutParams((rectImageDst.right - rectImageDst.left)/8,(rectDst.right - rectDst.left)/8);
				imageViewRecord.setLayoutParams(param);
			}else if(msg.what == MESS_IMAGEVIEW_REMOVE){
				if(realplayLayout == null || imageViewRecord == null){
					return;
				}
				realplayLayout.removeView(imageViewRecord);
				imageViewRecord = null;
			}
		}
	}
}

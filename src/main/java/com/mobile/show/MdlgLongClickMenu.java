/*
 * Shows the long-press menu for one device (a Host) and runs the actions picked from it. onCreate
 * inflates the layout and creates a ScrollBarView that routes task results to MessageCallBack.
 * Varaible then shows or hides menu items based on the connection type, whether the signed-in user
 * owns the device, and its public-share state. A click does one of three things: it passes a flag
 * to the DialogMessageCallBackListener, opens the share-to-others screen, or opens a confirm
 * AlertDialog. On confirm, a BusinessController task starts and its handle is kept in one of three
 * fd fields, which MessageNotify later compares against to tell the results apart.
 * mainframeMineView must be assigned before any click or dismiss, because both call it without a
 * check.
 */
package com.mobile.show;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.po.Host;
import com.mobile.util.CustomUtils;
import com.mobile.util.Values;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MdlgLongClickMenu extends Dialog implements View.OnClickListener {

	/**
	 * These flags are what DialogMessageNotify receives. The listener tells them apart only by
	 * value, so MODIFY_DEVICE, DEVICE_INFO and MODIFY_INFO must stay distinct.
	 */
	private final static int MODIFY_DEVICE =0;   //选择修改设备
	private final static int DEVICE_INFO =1;    //设备详情
	private final static int MODIFY_INFO =2;   //分组管理--修改资料
	private final static int CANCEL_SHARE_DEVICE =0;
	private final static int SHARE_DEVICE =1;
   
	
	private TextView modifyName;//修改名称
	private TextView deviceDetails;//分组管理--设备详情
	private TextView sharePublic;//分享至公有云
	private TextView shareOthers;//分享给其他用户
	private TextView modifyInfo;
	private TextView cancelSharePublic;//取消公有云分享
	private TextView deleteDevice;//删除设备
	private TextView deleteDevice_t;
	
	public  ListView listView;
	public List<Map<String, Object>> list;
	ArrayAdapter<String> adapter;
	ArrayAdapter<String> mineAdapter;
	private Host host = null;
	
	private ImageView sharePublicLine;
	private ImageView cancelSharePublicLine;
	private ImageView shareOthersLine;
	private ImageView deviceDetailsLine;
	
	public static int count=-1;
	
	private Context context;
    public MainframeMineView mainframeMineView;
    
    private int selectedIndex;
	private DialogMessageCallBackListener mListener = null;
	
	/**
	 * Static, so the constructor's argument is stored once and shared by every instance of this
	 * menu.
	 */
	private static int childer ;

	
	/**
	 * Handles of the running share, cancel-share and delete tasks. -1 means no task of that kind
	 * is pending. MessageNotify matches an incoming fd against these values to know which result
	 * arrived.
	 */
	private int confirmShareToPubilcfd = -1;
	private int cancelShareToPubilcfd = -1;
	private int deleteDialogfd = -1;
	private String TAG = "MdlgLongClickMenu";
	private ScrollBarView scrollBarView;

    /**
	 * @return the selectedIndex
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * @param selectedIndex the selectedIndex to set
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public interface DialogMessageCallBackListener {
		void DialogMessageNotify(int flag);
	}
	
	private class MessageCallBack implements  ScrollBarView.MessageCallBackListener{
		@Override
		public void MessageNotify(int fd, String buf, int len, int user) {
			try {
				if(deleteDialogfd == fd){
				if(buf == null || "".equals(buf)){
					Log.e(TAG, "MessageNotify buf == null");
					return;
				}
				// A body with no "ret" key makes getInt throw JSONException, which is handled by
				// the catch below.
				JSONObject json = new JSONObject(buf);
				int ret = json.getInt("ret");
				if(ret == 0){
					Toast toast = Toast.makeText(context, getContext().getText(R.string.delete_device_success), Toast.LENGTH_LONG);
					toast.show();
					// Blocks the calling thread for 100 ms after the success toast, before the
					// refresh message is posted.
					try{
						Thread.sleep(100);
					}catch(InterruptedException e){
						e.printStackTrace();
					}
					// A logged-in user gets MESSAGE_REFRESH. Otherwise MESSAGE_GETALLHOST is sent.
					// Both go to MainframeMineView's static handler.
					if(CustomUtils.isUserLogin()){
						Message msg=new Message();
						msg.what=MainframeMineView.MESSAGE_REFRESH;
						MainframeMineView.handler.sendMessage(msg);
					}else{
						Message msg=new Message();
						msg.what=MainframeMineView.MESSAGE_GETALLHOST;
						MainframeMineView.handler.sendMessage(msg);
						
					}
				}else{
					Toast toast = Toast.makeText(context, getContext().getText(R.string.delete_device_fail), Toast.LENGTH_SHORT);
					toast.show();
				}
			}
				// Unlike the delete and cancel branches, an empty body here also shows the
				// shareFail toast before returning.
				if(confirmShareToPubilcfd == fd){
					if(buf == null || buf.equals("")){
						Log.e(TAG, "MessageNotify buf == null");
						Toast toast = Toast.makeText(context,context.getResources().getString(R.string.shareFail), Toast.LENGTH_SHORT);
						toast.show();
						return;
					}
					JSONObject json = new JSONObject(buf);
					int ret = json.getInt("ret");
					if(ret == 0){
						// Updates only the in-memory Host; the server result is already reported
						// by ret.
						host.setPublicStatus(1);
						Toast toast = Toast.makeText(context, context.getResources().getString(R.string.mine_sharePublicSuccess), Toast.LENGTH_SHORT);
						toast.show();
					}else{
						Log.e(TAG, "mdlgLongClickMenufd ret ==" + ret);
						Toast toast = Toast.makeText(context,context.getResources().getString(R.string.shareFail), Toast.LENGTH_SHORT);
						toast.show();
					}
				}
				if(cancelShareToPubilcfd == fd){
					if(buf == null || "".equals(buf)){
						Log.e(TAG, "MessageNotify buf == null");
						return;
					}
					JSONObject json = new JSONObject(buf);
					int ret = json.getInt("ret");
					if(ret == 0){
						host.setPublicStatus(0);
					}else{
						Toast toast = Toast.makeText(context, getContext().getText(R.string.mine_cancelSharePublic_failed), Toast.LENGTH_SHORT);
						toast.show();
					}
				}else{
					Log.e(TAG,"cancelShareToPubilcfd != fd");
				}
				// Reached by any result that did not return early, whichever task it belongs to.
				// It asks the public view to reload when a user is logged in.
				if(CustomUtils.isUserLogin()){
					Message msg = new Message();
					msg.what = Values.REFRESH_PUBLIC;
					MainframePublicView.getInstance();
					MainframePublicView.handler.sendMessage(msg);
				}
			} catch (JSONException e) {

				e.printStackTrace();
				// Picks the failure text from the fd. A share fd gives shareFail, a cancel-share
				// fd gives mine_cancelSharePublic_failed, and any other fd, including one matching
				// no handle, falls through to delete_device_fail.
				int failText = fd == confirmShareToPubilcfd ? R.string.shareFail
						: fd == cancelShareToPubilcfd ? R.string.mine_cancelSharePublic_failed : R.string.delete_device_fail;
				Toast toast = Toast.makeText(context, getContext().getText(failText), Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
	
	/**
	 * host must be non-null by the time onCreate runs, since Varaible reads it without a check.
	 */
	public MdlgLongClickMenu(Context context, int theme,Host host,int childer) {
		super(context, theme);
		this.context = context;
		this.host = host;
		this.childer = childer;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view has to be set before Varaible calls findViewById. scrollBarView has to
		// exist before any confirm button passes it to BusinessController.
		setContentView(R.layout.mineviewdialog); 
		scrollBarView= new ScrollBarView(new MessageCallBack());
		Varaible();
		addlistener();
	}
	
	private void Varaible(){
		modifyName = (TextView)findViewById(R.id.modifyName);
		deviceDetails = (TextView)findViewById(R.id.deviceDetails);
		sharePublic = (TextView)findViewById(R.id.sharePublic);
		shareOthers = (TextView)findViewById(R.id.shareOthers);		
		modifyInfo = (TextView)findViewById(R.id.modifyInfo);
		cancelSharePublic = (TextView)findViewById(R.id.cancelSharePublic);
		deleteDevice = (TextView)findViewById(R.id.deleteDevice);
		deleteDevice_t = (TextView)findViewById(R.id.deleteDevice_t);
		
		 sharePublicLine = (ImageView)findViewById(R.id.sharePublicLine);
		 cancelSharePublicLine  = (ImageView)findViewById(R.id.cancelSharePublicLine);
		 shareOthersLine = (ImageView)findViewById(R.id.shareOthersLine);
		 deviceDetailsLine = (ImageView)findViewById(R.id.deviceDetailsLine);
		
			
		// If the user-info string fails to parse, user_id stays null. The owner check below then
		// fails, so only deleteDevice_t is shown for a non-DDNS device.
		String json_userinfo = BusinessJNIAPI.GetInstance().buss_get_user_info();
		String user_id = null;
		try {
			JSONObject json = new JSONObject(json_userinfo);
			user_id = json.getString("id");		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A DDNS device shows details, modifyInfo and deleteDevice and hides every sharing item,
		// whoever owns it.
		if(host.getiConnType() == com.mobile.util.Enum.ConnType.DDNS.getValue()){
			modifyName.setVisibility(View.GONE);
			deviceDetails.setVisibility(View.VISIBLE);
			shareOthers.setVisibility(View.GONE);
			shareOthersLine.setVisibility(View.GONE);
			cancelSharePublic.setVisibility(View.GONE);
			cancelSharePublicLine.setVisibility(View.GONE );
			sharePublic.setVisibility(View.GONE);
			sharePublicLine.setVisibility(View.GONE);
			modifyInfo.setVisibility(View.VISIBLE);
			deleteDevice.setVisibility(View.VISIBLE);
			deleteDevice_t.setVisibility(View.GONE);

		}else{
			// A device owned by someone else keeps only deleteDevice_t, the delete item for
			// devices shared to this user.
			if(!host.getStrOwnerId().equals(user_id)){
				modifyName.setVisibility(View.GONE);
				deviceDetails.setVisibility(View.GONE);
				deviceDetailsLine.setVisibility(View.GONE);
				shareOthers.setVisibility(View.GONE);
				shareOthersLine.setVisibility(View.GONE);
				modifyInfo.setVisibility(View.GONE);
				cancelSharePublic.setVisibility(View.GONE);
				sharePublic.setVisibility(View.GONE);
				deleteDevice.setVisibility(View.GONE);
				deleteDevice_t.setVisibility(View.VISIBLE);
			}else{
				// For an owned device, isPublic() == 0 leaves sharePublic and hides
				// cancelSharePublic; any other value does the reverse. Items not touched in either
				// branch keep the visibility set in the layout.
				if(host.isPublic() == 0){
					cancelSharePublic.setVisibility(View.GONE);
					cancelSharePublicLine.setVisibility(View.GONE);
					deleteDevice_t.setVisibility(View.GONE);
					modifyInfo.setVisibility(View.GONE);
					shareOthersLine.setVisibility(View.GONE);
				}else{
					sharePublic.setVisibility(View.GONE);
					modifyInfo.setVisibility(View.GONE);
					deviceDetailsLine.setVisibility(View.GONE);
					deleteDevice_t.setVisibility(View.GONE);
				}
			}
		}
		
	}
	
	private void addlistener(){
		
		modifyName.setOnClickListener(this);
		deviceDetails.setOnClickListener(this);
		sharePublic.setOnClickListener(this);
		cancelSharePublic.setOnClickListener(this);
		shareOthers.setOnClickListener(this);        
		modifyInfo.setOnClickListener(this);
		deleteDevice.setOnClickListener(this);
		deleteDevice_t.setOnClickListener(this);
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The intent is filled in only by the shareOthers case.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.modifyName:
			// mListener must have been set through setDialogListener, because the three listener
			// cases call it without a null check.
			mListener.DialogMessageNotify(MODIFY_DEVICE);
			break;		
		case R.id.deviceDetails://设备详情
			mListener.DialogMessageNotify(DEVICE_INFO);
			break;
		case R.id.sharePublic://设备分享
			sharePublic();	
			break;
		case R.id.cancelSharePublic://取消分享
			cancelSharePublic();		
			break;
		case R.id.shareOthers://分享设备给好友
			Bundle bundel = new Bundle();
			// MfrmshareOthers receives the device id under the key "hostId".
			bundel.putString("hostId", host.getStrId());
			intent.putExtras(bundel);
			intent.setClass(context, MfrmshareOthers.class);
			context.startActivity(intent);
			break;
	    case R.id.modifyInfo://修改资料
	    	mListener.DialogMessageNotify(MODIFY_INFO);
	        break;
		case R.id.deleteDevice://删除设备
		// Both delete items, for owned and for shared-in devices, open the same confirm dialog.
		case R.id.deleteDevice_t:
			deleteDialog();			
			break;
		default:
			break;
		}
		
		// Runs after every click, including ids that hit the default case. The confirm dialogs
		// were already shown on context by this point.
		mainframeMineView.destroyMyDialog();
	}
	@Override
	public void dismiss() {
		// Clears the mine view's long-click flag before the normal Dialog dismissal.
		mainframeMineView.setLongClick(false);
		
		super.dismiss();
	}
	
	@SuppressLint("NewApi")
	private void deleteDialog(){
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
 		RelativeLayout layout =  (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.title, null);
 		
 		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
 		builder.setCustomTitle(layout);
		builder.setMessage(this.context.getResources().getString(R.string.mine_deleteHintContent));
		builder.setNegativeButton(this.context.getResources().getString(R.string.setting_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		
		builder.setPositiveButton(this.context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(host == null){
					Log.e(TAG, "host == null");
					dialog.dismiss();
				}else{
					String host_id = host.getStrId();
					// Any earlier delete task is stopped and its handle cleared first, so a late
					// result from it no longer matches deleteDialogfd in MessageNotify.
					if(deleteDialogfd != -1){
						BusinessController.getInstance().stopTask(deleteDialogfd);
						deleteDialogfd = -1;
					}
					// deleteHost returns -1 when no task could be created. In that case no result
					// will arrive, so the failure toast is shown here.
					deleteDialogfd = BusinessController.getInstance().deleteHost(host_id,scrollBarView); 
					if(deleteDialogfd == -1){
						Toast toast = Toast.makeText(MdlgLongClickMenu.this.context,getContext().getText(R.string.delete_device_fail), Toast.LENGTH_SHORT);
						toast.show();
						dialog.dismiss();
					}else{
						// A non-zero startTask result is only logged. The handle stays stored, and
						// the confirm dialog closes in both branches.
						if(BusinessController.getInstance().startTask(deleteDialogfd) != 0){
							Log.e(TAG, "starTask != 0");
							dialog.dismiss();
						}else{
							dialog.dismiss();
						}
					}
				}
			}
		});
		builder.create().show();
	}
	
	@SuppressLint("NewApi")
	private void cancelSharePublic(){
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
 		RelativeLayout layout =  (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.title, null);
 		
 		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
 		builder.setCustomTitle(layout);
		builder.setMessage(this.context.getResources().getString(R.string.mine_cancelShareHintContent));
		builder.setPositiveButton(this.context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(host == null){
					Log.e(TAG, "host == null");
					dialog.dismiss();
				}else{
					String host_id = host.getStrId();
					// Follows the same stop-then-replace order as the delete confirm, so only the
					// newest cancel-share task's result is recognised.
					if(cancelShareToPubilcfd != -1){
						BusinessController.getInstance().stopTask(cancelShareToPubilcfd);
						cancelShareToPubilcfd = -1;
					}
					// A -1 handle means the task was not created, so the failure is reported here
					// rather than in MessageNotify.
					cancelShareToPubilcfd = BusinessController.getInstance().disshareHostToPubilc(host_id,scrollBarView);
					if(cancelShareToPubilcfd == -1){
						Toast toast = Toast.makeText(MdlgLongClickMenu.this.context,getContext().getText(R.string.mine_cancelSharePublic_failed), Toast.LENGTH_SHORT);
						toast.show();
						dialog.dismiss();
					}else{
						if(BusinessController.getInstance().startTask(cancelShareToPubilcfd) != 0){
							Log.e(TAG, "cancelShareToPubilcfd starTask != 0");
							dialog.dismiss();
						}else{
							dialog.dismiss();
						}
					}
				}
				
			}
		});

		builder.setNegativeButton(this.context.getResources().getString(R.string.setting_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();		
	}
	        
	private void sharePublic(){
		        
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
 		RelativeLayout layout =  (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.title, null);

 		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
 		builder.setCustomTitle(layout);
		builder.setMessage(this.context.getResources().getString(R.string.mine_shareHintContent));
		builder.setPositiveButton(this.context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				if(host == null){
					Log.e(TAG, "host == null");
					dialog.dismiss();
				}else{
					String host_id = host.getStrId();
					// Stops any earlier share task first, so a stale share result cannot set the
					// public status after a newer request.
					if(confirmShareToPubilcfd != -1){
						BusinessController.getInstance().stopTask(confirmShareToPubilcfd);
						confirmShareToPubilcfd = -1;
					}
					confirmShareToPubilcfd = BusinessController.getInstance().shareHostToPubilc(host_id,scrollBarView); 
					if(confirmShareToPubilcfd == -1){
						// Creation failure uses share_device_fail. A failed result in
						// MessageNotify uses shareFail instead.
						Toast toast = Toast.makeText(MdlgLongClickMenu.this.context,getContext().getText(R.string.share_device_fail), Toast.LENGTH_SHORT);
						toast.show();
						dialog.dismiss();
					}else{
						if(BusinessController.getInstance().startTask(confirmShareToPubilcfd) != 0){
							Log.e(TAG, "starTask != 0");
							dialog.dismiss();
						}else{
							dialog.dismiss();
						}
					}
				}
			}
		});
		builder.setNegativeButton(this.context.getResources().getString(R.string.setting_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	
	/**
	 * Must be called before the modify, details or modify-info items can be clicked.
	 */
	public void setDialogListener(DialogMessageCallBackListener listener){
		mListener=listener;
	}
	

}

/*
 * Shows the signed-in user's hosts in a list and keeps that list current. The constructor wires up
 * HostAdapter for the rows and taps, a long-press listener that opens MdlgLongClickMenu, and a
 * main-thread Handler. Other code reaches that Handler through the static handler field, either to
 * reread the cached hosts or to ask the platform for a new list. Refresh and rename tasks are
 * started through BusinessController with scrollBarView as their callback. MessageCallBack tells
 * the answers apart by the task fd kept in refreshFd and modifyFd, where -1 means none is pending.
 * MainframePublicView reuses HostAdapter.
 */
package com.mobile.show;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.TiandyLink.R;
import com.mobile.controller.BusinessController;
import com.mobile.po.Channel;
import com.mobile.po.Host;
import com.mobile.util.Enum;
import com.mobile.util.ImageLoader;
import com.mobile.util.Values;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's hosts. A tap opens the live view, a long press opens MdlgLongClickMenu,
 * whose rename and details choices come back to this view.
 */
public class MainframeMineView extends ListView {

	/**
	 * Values for handler: MESSAGE_REFRESH asks the platform for a new list, while
	 * MESSAGE_GETALLHOST only rereads the cached hosts.
	 */
	public static final int MESSAGE_REFRESH = 1;
	public static final int MESSAGE_GETALLHOST = 2;
	/**
	 * Flags that the menu passes to DialogMessageNotify: 0 and 2 both lead to rename, and 1 leads
	 * to the details dialog.
	 */
	private static final int MODIFY_DEVICE = 0;
	private static final int DEVICE_INFO = 1;
	private static final int MODIFY_INFO = 2;
	private static final String TAG = "MainframeMineView";

	/**
	 * Static, so senders reach the handler of the most recently built view; MfrmMainframe posts
	 * the first refresh through it.
	 */
	public static Handler handler;
	HostAdapter adapter;
	private MdlgLongClickMenu menu;
	/**
	 * While true, HostAdapter.onItemClick ignores taps on this list; a long press sets it, and
	 * only setLongClick clears it.
	 */
	private boolean longClick = false;
	private ScrollBarView scrollBarView;
	/**
	 * Fds of the pending refresh and rename tasks, or -1 when none is pending; MessageCallBack
	 * matches each answer against them.
	 */
	private int refreshFd = -1;
	private int modifyFd = -1;

	public MainframeMineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new HostAdapter(context, "mine");
		setAdapter(adapter);
		setOnItemClickListener(adapter);
		scrollBarView = new ScrollBarView(new MessageCallBack());
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				longClick = true;
				// position indexes adapter.hosts, the list the rows were drawn from.
				showMenu(adapter.hosts.get(position), position);
				// Returning true marks the long press as handled.
				return true;
			}
		});
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_REFRESH:
				// A DeviceNotOwnUser message refreshes the list in the same way as
				// MESSAGE_REFRESH.
				case Values.DeviceNotOwnUser:
					refresh();
					break;
				case MESSAGE_GETALLHOST:
					load();
					break;
				default:
					break;
				}
			}
		};
	}

	/** Asks the platform for a fresh host list; the answer reloads the list. */
	private void refresh() {
		// The cached hosts are shown at once, and the task's answer triggers a second load in
		// MessageCallBack.
		load();
		// A refresh that is still pending is stopped first, so only the newest task's answer
		// matches refreshFd.
		if (refreshFd != -1) {
			BusinessController.getInstance().stopTask(refreshFd);
		}
		refreshFd = BusinessController.getInstance().refreshHosts(scrollBarView);
		// When refreshHosts gives -1, no task starts and refreshFd stays -1, so no later answer is
		// taken as a refresh.
		if (refreshFd != -1 && BusinessController.getInstance().startTask(refreshFd) != 0) {
			Log.e(TAG, "startTask != 0");
		}
	}

	private void load() {
		// setHosts turns a null list into an empty one, so a failed read shows no rows.
		adapter.setHosts(BusinessController.getInstance().getAllHosts());
	}

	public void setLongClick(boolean longClick) {
		this.longClick = longClick;
	}

	public void destroyMyDialog() {
		if (menu != null && menu.isShowing()) {
			menu.dismiss();
		}
		menu = null;
	}

	private void showMenu(final Host host, int position) {
		// Only one menu exists at a time: the previous one is closed and dropped before a new one
		// is built.
		destroyMyDialog();
		menu = new MdlgLongClickMenu(getContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar, host, position);
		menu.mainframeMineView = this;
		menu.setDialogListener(new MdlgLongClickMenu.DialogMessageCallBackListener() {
			@Override
			public void DialogMessageNotify(int flag) {
				if (flag == MODIFY_DEVICE || flag == MODIFY_INFO) {
					rename(host);
				} else if (flag == DEVICE_INFO) {
					showInfo(host);
				}
			}
		});
		menu.show();
	}

	private void rename(final Host host) {
		final EditText edit = new EditText(getContext());
		edit.setText(host.getStrCaption());
		// The text box starts with the current caption, and either button closes the dialog, as
		// AlertDialog buttons do.
		new AlertDialog.Builder(getContext()).setTitle(R.string.start_rename_title).setView(edit)
			.setNegativeButton(R.string.setting_cancel, null)
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String caption = edit.getText().toString().trim();
					// A caption that trims to empty is rejected before any task is made.
					if ("".equals(caption)) {
						Toast.makeText(getContext(), R.string.start_name_empty, Toast.LENGTH_SHORT).show();
						return;
					}
					// A rename started while another is pending overwrites modifyFd, so only the
					// newest answer is matched.
					modifyFd = BusinessController.getInstance().modifyHostCaption(host.getStrId(), caption, scrollBarView);
					if (modifyFd == -1 || BusinessController.getInstance().startTask(modifyFd) != 0) {
						Toast.makeText(getContext(), R.string.start_rename_fail, Toast.LENGTH_SHORT).show();
					}
				}
			}).show();
	}

	private void showInfo(Host host) {
		// A code with no matching enum constant is shown as its number: device type 2 shows
		// IpCamera, while 7 shows 7.
		String type = String.valueOf(host.getiDevTypeId());
		for (Enum.DevType t : Enum.DevType.values()) {
			if (t.getValue() == host.getiDevTypeId()) type = t.name();
		}
		String conn = String.valueOf(host.getiConnType());
		for (Enum.ConnType t : Enum.ConnType.values()) {
			if (t.getValue() == host.getiConnType()) conn = t.name();
		}
		new AlertDialog.Builder(getContext()).setTitle(host.getStrCaption())
			.setMessage(getContext().getString(R.string.start_device_info, host.getStrId(), type, conn, host.getiChannelCount()))
			.setPositiveButton(R.string.confirm, null).show();
	}

	/**
	 * Runs on the main thread, because ScrollBarView posts each answer there; an answer whose fd
	 * matches neither pending task is dropped.
	 */
	private class MessageCallBack implements ScrollBarView.MessageCallBackListener {
		@Override
		public void MessageNotify(int fd, String buf, int len, int user) {
			if (fd == refreshFd) {
				// Reset to -1 so that refresh() does not stop a task that has already answered.
				refreshFd = -1;
				load();
			} else if (fd == modifyFd) {
				modifyFd = -1;
				// ret stays -1 when buf does not parse as JSON with an int "ret", so the user sees
				// the failure toast and the list is not reloaded.
				int ret = -1;
				try {
					ret = new JSONObject(buf).getInt("ret");
				} catch (JSONException e) {
					Log.e(TAG, "MessageNotify JSONException");
				} catch (NullPointerException e) {
					Log.e(TAG, "MessageNotify buf == null");
				}
				Toast.makeText(getContext(), ret == 0 ? R.string.start_rename_success : R.string.start_rename_fail, Toast.LENGTH_SHORT).show();
				if (ret == 0) {
					load();
				}
			}
		}
	}

	/** Rows of hosts (picture, caption, online state) for this list and the public one. */
	static class HostAdapter extends BaseAdapter implements OnItemClickListener {
		/**
		 * Package-visible so the long-press listener can read a row's host; setHosts stores the
		 * given list object itself rather than a copy.
		 */
		List<Host> hosts = new ArrayList<Host>();
		private Context context;
		/**
		 * Either "mine" or "public", passed on to MfrmVideoPlay as the "from" extra.
		 */
		private String from;

		HostAdapter(Context context, String from) {
			this.context = context;
			this.from = from;
		}

		void setHosts(List<Host> list) {
			hosts = list == null ? new ArrayList<Host>() : list;
			notifyDataSetChanged();
		}

		void setOnline(String hostId, int isOnline) {
			// Every host with that id is updated; a null hostId matches none, since equals(null)
			// is false.
			for (Host host : hosts) {
				if (host.getStrId().equals(hostId)) host.setIsOnline(isOnline);
			}
			notifyDataSetChanged();
		}

		/** Drops the cached pictures of one host (all hosts when hostId is null) and redraws. */
		void refreshPicture(String hostId) {
			for (Host host : hosts) {
				if (hostId == null || host.getStrId().equals(hostId)) {
					for (Channel channel : host.getChannels()) {
						// Once the cached bitmap is dropped, the redraw below calls loadImage for
						// the same path again.
						ImageLoader.getInstance().removeBitmap(picturePath(channel));
					}
				}
			}
			notifyDataSetChanged();
		}

		/** The channel picture MfrmVideoPlay captures. */
		private static String picturePath(Channel channel) {
			// For example, a channel id of abc gives IMAGE_PATH followed by abc-c.jpg.
			return Values.IMAGE_PATH + channel.getStrId() + "-c.jpg";
		}

		@Override
		public int getCount() {
			return hosts.size();
		}

		@Override
		public Object getItem(int position) {
			return hosts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled row is reused as it is; every field is set below, so no data from an
			// earlier host remains.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.mainframe_item, parent, false);
			}
			Host host = hosts.get(position);
			ImageView picture = (ImageView) view.findViewById(R.id.mainframe_item_picture);
			// The row shows the first channel's picture, or the default picture when the host has
			// no channels.
			if (host.getChannels().size() > 0) {
				ImageLoader.getInstance().loadImage(picturePath(host.getChannels().get(0)), context, R.drawable.channelbg_def, picture);
			} else {
				picture.setImageResource(R.drawable.channelbg_def);
			}
			((TextView) view.findViewById(R.id.mainframe_item_caption)).setText(host.getStrCaption());
			TextView state = (TextView) view.findViewById(R.id.mainframe_item_state);
			// Only isOnline == 1 counts as online; any other value shows as offline.
			state.setText(host.getIsOnline() == 1 ? R.string.start_online : R.string.start_offline);
			state.setTextColor(host.getIsOnline() == 1 ? 0xFF2E7D32 : 0xFF757575);
			return view;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Taps on the public list always open the live view; taps on this list are skipped
			// while its longClick flag is set.
			if (parent instanceof MainframeMineView && ((MainframeMineView) parent).longClick) {
				return;
			}
			Intent intent = new Intent(context, MfrmVideoPlay.class);
			// The whole Host object goes into the Intent under Values.BUNDLE_KEY.
			intent.putExtra(Values.BUNDLE_KEY, hosts.get(position));
			intent.putExtra("from", from);
			context.startActivity(intent);
		}
	}
}

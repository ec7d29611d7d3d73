/*
 * Holds the app-wide constants and a few shared mutable settings: storage paths built from
 * Android's data and external-storage directories, plus integer codes for file kinds, device
 * commands, alarm types, UI messages, client events and server error results. It also holds static
 * flags and defaults that other code reads and overwrites at run time. The only logic is string
 * concatenation done once when the class loads, with the static fields evaluated top to bottom.
 * The mutable statics are shared by the whole process and have no locking or volatile marking.
 */
package com.mobile.util;

import android.os.Environment;

/**
 * Every member is static except the last two fields, and the class has the implicit public
 * constructor, so it can still be instantiated.
 */
public class Values {
	public static final String DESTINATIONG_URL="http://ok.jd.com/m/index-170250.htm";
	public static final String TIANDY_APP_CAPTION = "Easy Cloud";
	/**
	 * Non-final statics such as this one and APP_VERSION_TYPE start with a default that any code
	 * in the process can reassign, and readers see whatever was last written.
	 */
	public static int COUNTRY_AREA_VERSION = 1;
	
	public static int APP_VERSION_TYPE = 2;
	
	/**
	 * Pictures are 1 and recordings are 0, so a zero file kind means a record file, not an unset
	 * kind.
	 */
	public static final int PICTURE_FILE = 1;
	public static final int RECORD_FILE = 0;
	
	/**
	 * Flip modes form the contiguous range 0 to 3, so the check 0 <= v <= 3 covers every defined
	 * mode.
	 */
	public static final int FLIP_UPRIGHT = 0;
	public static final int FLIP_HORIZONTAL = 1;
	public static final int FLIP_VERTICAL = 2;
	public static final int FLIP_TURN = 3;
	
	/**
	 * Move and click audio codes share one sequence, 0 to 3, so all four stay distinct from each
	 * other.
	 */
	public static final int MOVE_AUDIO_UP = 0;
	public static final int MOVE_AUDIO_DOWN = 1;
	
	public static final int CLICK_AUDIO_UP = 2;
	public static final int CLICK_AUDIO_DOWN = 3;
	
	/**
	 * Evaluated once at class load as the data directory's absolute path plus a fixed subpath
	 * ending in a slash, so DATABASE_FILENAME can be appended directly to give the full database
	 * file path.
	 */
	public static final String DATABASE_PATH = Environment.getDataDirectory().getAbsolutePath() + 
			"/data/com.mobile.TiandyLink/";
	public static final String DATABASE_FILENAME = "easycloud.db";
	/**
	 * Root for the app's external files, taken from the external storage directory at class load
	 * and ending in a slash. Each path below is this root plus a subfolder name with its own
	 * trailing slash, so a file name can be joined straight on. Because they are computed once, a
	 * later change of storage location is not reflected.
	 */
	public static final String APP_PATH = Environment.getExternalStorageDirectory().toString() + "/TiandyLink/";
	public static final String RECORDFILE_PATH = APP_PATH + "RecordFile/";
	public static final String PICTURE_PATH = APP_PATH + "Picture/";
	public static final String IMAGE_PATH = APP_PATH + "Image/";
	public static final String QRCODE_IMAGE_PATH = APP_PATH + "QRcodeImage/";
	public static final String LOG_MESSAGE_PATH = APP_PATH + "LogMeaasge/";
	
	public static final String ADVERTISING_PATH = APP_PATH + "Advertising/";
	public static final String CRASH_MESSAGE_PATH = APP_PATH + "CrashMeaasge/";
	public static final String CRASH_MESSAGE_BUSSINESS_PATH = APP_PATH + "BusinessJNI/";
	public static final String CRASH_MESSAGE_SWDECODE_PATH = APP_PATH + "SWDecodeJNI/";
	public static final String LINK_MIX_CHANNEL_VERSION = "p2pcloud_v1.0.20150421";
	/**
	 * Boxed Boolean, so a read in a boolean context unboxes. It starts false, but after an
	 * assignment of null such a read would throw NullPointerException.
	 */
	public static Boolean mobileNet_notify = false;
	public static Boolean link_mix_channel = false;
	/**
	 * Stays null until some code assigns it, so readers must handle null.
	 */
	public static String device_ID = null;
	public static boolean loginAsVisitor = false;
	public static final String BUNDLE_KEY = "videoplay";
	public static final String AUTO_ENABLE = "autoEnable";
	public static final String onItemLongClick = "";
	public static String SMART_IPC_SET = "1000";
	public static boolean startIntentFromSetting = false;
	
	public static final int MAIN_STREAM = 0;
	public static final int SUB_STREAM = 1;

	public static final int HARD_DECODER = 0;
	public static final int SOFT_DECODER = 1;
	
    public static final int VIDEO_ENCRYPT = 19;
    
    public static final int LANGUAGE_CH = 0;
    public static final int LANGUAGE_EN = 1;	
    
    public static final int ORIENTATION_LAND = 1;
    public static final int ORIENTATION_PORT = 2;
    
    /**
     * Common command codes skip 4: the defined set is 0, 1, 2, 3, 5 and 6.
     */
    public static final int COMMON_CMD_RED_LIGHT = 0;
    public static final int COMMON_CMD_WHITE_LIGHT = 1;
    public static final int COMMON_CMD_LAND_LOCK = 2;
    public static final int COMMON_CMD_TEMPERATURE_CTRL = 3;
    public static final int COMMON_CMD_VOLUME_UP = 5;
    public static final int COMMON_CMD_VOLUME_DOWN = 6;
    
    public static final int PROTECTION_MODE_IN_HOME = 0;
    public static final int PROTECTION_MODE_OUT_HOME = 1;
    
    public static final int MODEL_IN = 0;
    public static final int MODEL_OUT = 1;
    
	/**
	 * Both stay 0 until code stores the real screen size, so 0 means not yet set.
	 */
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;	
	
	public static final int ALARM_OFF = 0;
	public static final int ALARM_ON = 1;
	/**
	 * Shared alarm count starting at 0 that any code may read or change.
	 */
	public static int alarmNum = 0;
	
	/**
	 * Alarm link actions run 1 to 6 with no 0, so a zero value is never a link action in this
	 * group.
	 */
	public static final int ALARM_LINK_VIDEO_RECORD = 1;
	public static final int ALARM_LINK_SNAPSHOT = 2;
	public static final int ALARM_LINK_OPEN_WHITE_LIGHT = 3;
	public static final int ALARM_LINK_PLAY_AUDIO_RECORD = 4;
	public static final int ALARM_LINK_LAND_LOCK = 5;
	public static final int AlARM_LINK_OPEN_WARMING_MODEL = 6;
	
    /**
     * Alarm type codes run 1 to 11 without gaps.
     */
    public static final int TYPE_MOTION_ALARM = 1;
    public static final int TYPE_LOST_ALARM = 2;
    public static final int TYPE_COVER_ALARM = 3;
    public static final int TYPE_INTEL_ALARM = 4;
    public static final int TYPE_ALARMPORT_ALARM = 5;
    public static final int TYPE_HUMAN_BODY_INDUCTION_ALARM = 6;
    public static final int TYPE_TEMPERATURE_ANOMALY_ALARM = 7;
    public static final int TYPE_DOOR_ALARM =8;
    public static final int TYPE_SMOKE_ALARM=9;
    public static final int TYPE_HUMAN_INFRARED_SENSOR_ALARM=10;
    public static final int TYPE_WATER_OUT_ALARM  = 11;
    
    /**
     * Extension device codes run 1 to 9 and overlap the alarm type numbers above, so a value alone
     * does not show which group it belongs to.
     */
    public static final int SMART_IPC_EXT_PIR = 1;
    public static final int SMART_IPC_EXT_TEMPERATURE = 2;
    public static final int SMART_IPC_EXT_SENSORS_DOOR = 3;
    public static final int SMART_IPC_EXT_SENSORS_SMOKE = 4;
    public static final int SMART_IPC_EXT_SENSORS_BODY_RED = 5;
    public static final int SMART_IPC_EXT_WHITE_LIGHT = 6;
    public static final int SMART_IPC_EXT_RED_LIGHT = 7;
    public static final int SMART_IPC_EXT_WATER_OUT = 8;
    public static final int SMART_IPC_EXT_SET = 9;
    
    public static final int SMART_DEV_SEARCH_COMMON = 0;
    public static final int SMART_DEV_SEARCH_QRCODE = 1;
    
    public static final int DEFAULT_EXTDEV = 1;
    
    /**
     * Manage actions run 0 to 3. The audio recording codes that follow use 0, 1 and 4, which
     * leaves 2 and 3 undefined in that group.
     */
    public static final int MANAGE_ADD_RECORDING = 0;
    public static final int MANAGE_ADD_EXDEV = 1;
    public static final int MANAGE_DELETE_EXDEV = 2;
    public static final int MANAGE_MODIFY_EDNAME = 3;
    
    public static final int AUDIO_RECORDING_DEVICE = 0;
    public static final int AUDIO_RECORDING_USER = 1;
    public static final int AUDIO_RECORDING_MODIFY = 4;
    
    /**
     * Lower and upper temperature bounds, -55 and 125, which are 180 degrees apart.
     */
    public static final int TEMPERATURE_DOWN_LIMIT = -55;
    public static final int TEMPERATURE_UP_LIMIT = 125;
    
    public static final int DECRYPT_KEY_REALPLAY = 0;
    public static final int DECRYPT_KEY_LOCALPLAY = 1;
    public static final int DECRYPT_KEY_HARDPLAY = 2;
    
    /**
     * UI message codes run 0x01 to 0x0E (1 to 14) in sequence, so each one in this run is
     * distinct.
     */
    public static final int Display_Add_Device_Btn = 0x01;
    
    public static final int Display_SelectAcll = 0x02;
    public static final int Display_selectLayout = 0x03;
    public static final int Change_deleteVideoLayout = 0x04;
    public static final int Display_readAllAlarm_lading = 0x05;
    public static final int hide_readAllAlarm_lading = 0x06;
    public static final int capture_record_refresh_list = 0x07;
    
    public static final int DeviceIsOnline = 0x08;
    public static final int DeviceNotOnline = 0x09;
    
    public static final int Display_alarmSelectAll = 0x0A;
    public static final int Display_alarmLayout = 0x0B;
    public static final int Change_alarmDeleteMsgLayout = 0x0C;
    
    public static final int Set_MediaSelectAll = 0x0D;
    public static final int Set_MediaDeselectAll = 0x0E;
	/**
	 * Hex literals at or above 0x80000000 become negative ints in Java's two's complement. For
	 * example, 0xFFFFFFF9 is -7, 0xFFFFFFFD is -3 and 0xFFFFFFF0 is -16, so these errors compare
	 * as negative numbers.
	 */
	public static final int ERROR_OK = 0x0;
	public static final int ERROR_PARAM = 0xFFFFFFF9;
	public static final int ERROR_DB_DATA_NOT_EXIST = 0xFFFFFFFD;
    public static final int ERROR_PASSWORD = 0xFFFFFFF4;
    public static final int ERROR_USER_AGAIN = 0xFFFFFFF3;
    public static final int ERROR_SAME_USER_LOGON = 0xFFFFFFF2;
    public static final int ERROR_USER_INACTIVE = 0xFFFFFFF1;
    public static final int ERROR_NO_PERSSION = 0xFFFFFFF0;
    public static final int DeviceNotOwnUser = 0x010;
    
    /**
     * 0xFFFFFFFF is -1 as an int.
     */
    public static final int DB_ERROR_CONN = 0xFFFFFFFF;
    
    /**
     * Event codes here and in the next two groups (0x00 to 0x05, 0x0A, 0x0D to 0x10, 0x11 to 0x20)
     * never repeat, so a single switch can tell them all apart.
     */
    public static final int EVENT_SIP_REG_SUCCESS = 0x00;
    public static final int EVENT_SIP_REG_TIMEOUT = 0x01;
    public static final int EVENT_SIP_REG_FAILED = 0x02;
    public static final int EVENT_LOGIN_SUCCESS = 0x03;
    public static final int EVENT_LOGIN_FAILED = 0x04;
    public static final int EVENT_LOGIN_DISCONNECT = 0x05;
    
    public static final int CLIENT_EVENT_TALK_STOP = 0x0A;
    public static final int CLIENT_EVENT_TALK_SUCCESS = 0x11;
    public static final int CLIENT_EVENT_TALK_FAILED = 0x12;
    public static final int CLIENT_EVENT_TOTAL_TIME = 0x13;
    public static final int CLIENT_EVENT_HARDPLAY_OFF_LINE = 0x14;
    public static final int CLIENT_EVENT_FRONT_NO_VIDEO = 0x15;
    public static final int CLIENT_EVENT_MAX_CONNECT_COUNT = 0x16;
    public static final int CLIENT_REMOTEPLAY_INTERRUPT = 0x17;
    public static final int CLIENT_REMOTEPLAY_FAIL = 0x18;
    public static final int CLIENT_EVENT_SELECT_CHANGE = 0x19;

    public static final int CLIENT_EVENT_VIDEO_ENCRYPT = 0x1A;
    public static final int CLIENT_EVENT_DECRYPT_FAILED = 0x1B;
    public static final int CLIENT_EVENT_FILE_PLAY_END = 0x1C;
    public static final int CLIENT_EVENT_REALPLAY_CODEC_NOT_SUPPORT = 0x1D;
    public static final int CLIENT_EVENT_HARDPLAY_MAX_COUNT = 0x1E;
    public static final int CLIENT_EVENT_DOWNLOAD_MAX_COUNT = 0x1F;
    public static final int CLIENT_EVENT_REALPLAY_MAX_COUNT = 0X20;  
    
    public static final int EVENT_REALPLAY_START = 0x0d;
    public static final int EVENT_REALPLAY_STOP = 0x0e;
    public static final int EVENT_HARDPLAY_START = 0x0f;
    public static final int EVENT_HARDPLAY_STOP = 0x10;
    
    /**
     * Shares 0x0f (15) with EVENT_HARDPLAY_START and GET_CHANNEL_NUM, so only the context of use
     * tells these apart.
     */
    public static final int Update_Bitmap_ForHost = 0x0f;
    /**
     * Most get/set command pairs put get one above set: flip is 4/5, time is 6/7 and caption is
     * 8/9. Video encrypt is 19/27, so each code must be looked up rather than derived.
     * SET_VIDEO_ENCRYPT also equals VIDEO_ENCRYPT (19).
     */
    public static final int GET_CHANNEL_CAPTION = 9;
    public static final int SET_MIX_CHANNEL = 10;
    public static final int SET_CHANNEL_CAPTION = 8;
    public static final int GET_VIDEO_FLIP = 5;
    public static final int SET_VIDEO_FLIP = 4;
    public static final int GET_VIDEO_ENCRYPT = 27;
    public static final int SET_VIDEO_ENCRYPT = 19;
    public static final int GET_DEV_TIME = 7;
    public static final int SET_DEV_TIME = 6;
    
	public static final int TYPE_VIDEO_NOENCRYPT = 0;
	public static final int TYPE_VIDEO_ENCRYPT = 1;
	
    /**
     * Alarm enable, link and schedule follow the same set/get step of one: 1/2, 20/21 and 22/23.
     */
    public static final int GET_ALARM_ENABLE = 2;
    public static final int SET_ALARM_ENABLE = 1;
    public static final int GET_ALARM_LINK = 21;
    public static final int SET_ALARM_LINK = 20;

    public static final int SET_ALARMIN_ALARM_ENABLE = 3;
    
    
    
    public static final int GET_ALARM_SCHEDULE = 23;
    public static final int SET_ALARM_SCHEDULE = 22;
    public static final int SET_PROTECTION_MODE = 28;
    public static final int GET_DISARM_ENABLE = 25;
    public static final int SET_DISARM_ENABLE = 24;
    public static final int GET_ALARM_CONFIG = 26;
    /**
     * Common parameter is set 17 and get 18. SMS_ERROR_SEND below also uses 17.
     */
    public static final int SET_COMMON_PARA = 17;
    public static final int GET_COMMON_PARA = 18;
    public static final int GET_DDNS_DEVICE_DETAILS = 16;
    public static final int SET_DEVICE_UPDATE = 13;
    public static final int GET_DEVICE_UPDATE_STATUS = 14;
    
    public static final int GET_DEVICE_VERSION = 12;
    
    public static final int DEV_HAVE_NO_NEW_VERSION = 0;
    public static final int DEV_HAVE_NEW_VERSION = 1;

    public static final int GET_CHANNEL_NUM = 15;
    
    
    public static final int BitmapFinsh = 5;
    public static final int REFRESH_PUBLIC = 172;
    
    public static final int SMS_ERROR_SEND = 17;
    
    public static final int MODULE_REGISTER = 0;
    public static final int MODULE_RETRIEVE_PASSWORD = 1;
    
    
    public static final int EXTERNAL_DEV_RESULT_CODE_TIME = 0;
    public static final int EXTERNAL_DEV_RESULT_CODE_TEMP = 1;
    public static final int EXTERNAL_DEV_RESULT_CODE_AUDIO = 2;
    
	/**
	 * 0xffffffea is -22, 0xfffffff8 is -8 and 0xFFFFFFDA is -38. ERROR_COULDNT_CONNECT (7) and
	 * ERROR_CONNECT_TIMEOUT (0x1C, 28) are positive, so a sign check alone does not separate
	 * ERROR_OK from a failure.
	 */
	public static final int ERROR_DEV_NOT_ONLINE = 0xffffffea; 
	public static final int ERROR_DB_CONN = 0xfffffff8;
	public static final int ERROR_DB_EXCEPTION = 0xfffffff7 ;
	public static final int ERROR_DB_EXIST = 0xfffffff6;
	public static final int ERROR_USER_NOT_EXIST = 0xfffffff5;
    public static final int ERROR_ROLE_EXIST = 0xffffffee;
	public static final int ERROR_USER_EXIST = 0xffffffef;
	public static final int ERROR_IS_SHARE = 0xffffffe6;
	public static final int ERROR_NOT_SHARE_SELF = 0xFFFFFFE7;
	public static final int ERROR_LOGIN_TIMEOUT = 0xFFFFFFE4;
	public static final int ERROR_COULDNT_CONNECT = 0x07;
	public static final int ERROR_CONNECT_TIMEOUT = 0x1C;
	public static final int ERROR_LOGIN_FAILED = 0xFFFFFFDA;
	 
	/**
	 * Captcha errors: 0xFFFFFFEB is -21, 0xFFFFFFE9 is -23 and 0xFFFFFFEC is -20.
	 */
	public static final int ERROR_CAPTCHA_NOT_EXIST = 0xFFFFFFEB;
	public static final int ERROR_CAPTCHA_WRONG = 0xFFFFFFE9;
	public static final int ERROR_CAPTCHA_MAX = 0xFFFFFFEC;
		
    public static final int ERROR_CODECHECK_MAIL_OK = 0x1;
    
    /**
     * Hostname suffixes that begin with a dot, so appending one to a bare device name gives a full
     * domain. They are non-final and can be reassigned.
     */
    public static String ADD_DEVICE_ADDRESS3322 = ".3322.org";
    public static String ADD_DEVICE_CHANGEIP = ".changeip.org";
    public static String ADD_DEVICE_FREEDNS = ".freedns.org";
    public static String ADD_DEVICE_NOIP = ".no-ip.com";
    public static String ADD_DEVICE_DYNDNS = ".dyndns.org";
    public static String ADD_DEVICE_MYVIDEO = ".myvideo.vendor.example";
    /**
     * Port paired with the preceding suffix, also non-final.
     */
    public static int ADD_DEVICE_MYVIDEOPORT = 6004;
    
    /**
     * Non-final default account fields shared process-wide, so any reassignment changes what every
     * later reader sees.
     */
    public static String ServerUsername = "QQ";
    public static String ServerPassword = "QQQQ";
    public static String Username = "Admin";
    public static String Password = "1111";
    public static int Port = 3000;
    
    /**
     * Unlike every other member these are instance fields, so each Values object holds its own
     * pair, and static access such as Values.device_state does not compile.
     */
    public Boolean device_state=false;
    public Boolean device_vest = false;
}

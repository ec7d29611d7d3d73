/*
 * Declares the Java side of a JNI bridge: every method except GetInstance is native, so a call
 * passes its arguments to a native library and hands back the int or String that library produces.
 * The native library must be loaded before the first call, or the JVM throws UnsatisfiedLinkError.
 * Callers reach the methods through the shared object from GetInstance. Many calls take a trailing
 * argument typed only as Object, so the compiler cannot check which class the native side expects
 * there. Start and stop, open and close, and find, next and close calls pass int handles or host
 * ids from one call to the next.
 */
package com.mobile.jni;

import com.mobile.po.ExternalDeviceInfo;

/**
 * Unless the library registers its methods itself, JNI binds each native method to a C symbol
 * built from the package, class and method name, with each underscore in a name written as _1 (for
 * example Java_com_mobile_jni_BusinessJNIAPI_buss_1init). Renaming a method, the class or the
 * package therefore compiles fine but fails with UnsatisfiedLinkError when the method is first
 * called.
 */
public class BusinessJNIAPI {
    /**
     * Public and mutable, so any code can replace or clear the shared object; once it is set to
     * null, the next GetInstance call creates a fresh one.
     */
    public static BusinessJNIAPI   instance = null;
    /**
     * Creates the object on the first call and returns that same object on later calls; the class
     * has no instance fields, so the object only serves as the receiver for the native calls.
     */
    public static BusinessJNIAPI GetInstance(){
        if (instance == null ){
            instance = new BusinessJNIAPI();
        }
        return instance;
    }
    /**
     * Takes a TalkInfo and a callback Object, while buss_sdk_stop_talk and buss_sdk_talk_control
     * take only int arguments, so any state those later calls use must be reached through those
     * ints or kept on the native side.
     */
    public   native int     buss_sdk_start_talk(int i, TalkInfo talkinfo, int nStreamMode,
            Object callback);
    public    native int    buss_sdk_stop_talk(int i);
    /**
     * The byte count travels as its own argument next to the array, so the caller must keep size
     * and data consistent.
     */
    public    native int     SendAudioData(byte[] data,int size);
    /**
     * Takes no arguments, so the returned String can only come from state held on the native side.
     */
    public    native String buss_get_server_url();
    
    //初始化函数
    public    native int buss_init(String servers, String dns,final Object info);
    /**
     * Adds a leading areaid and a trailing int nType to the server, dns and info arguments of
     * buss_init; here the server argument is a single string named server, where buss_init takes
     * servers.
     */
    public    native int buss_init_ex(String areaid,String server, String dns,int nType,final Object info);
    //更新数据库
    public    native int	 buss_update_database();

    //注册函数
    public   native int		 buss_user_registe(String username,String password, final Object info);//注册账户
    //游客登录
    public   native int  buss_visitor_login(final Object info);
    //登录函数
    public    native int	 buss_login(String username,String password,int type, int appRole, final Object info);//登录
    //是否已登录
    public    native int	 buss_is_login();
    //注销函数
    public    native int	 buss_logout();
    //获取最新版本号
    public    native int	 buss_get_lastest_version(int appType, final Object info);//获取版本信息
    //修改用户密码
    public    native int  buss_modify_password(String oldpassword, String newpassword, final Object info);
    //设置用户密码
    public    native int  buss_set_password(String username, String password, final Object info);
    //修改用户名
    public    native int  buss_modify_username(String username, final Object info);
    //绑定手机
    public    native int  buss_bind_phone_num(String username, String phone, final Object info);
    //绑定邮箱
    public   native int  buss_bind_email(String username, String email, final Object info);
    //获取手机验证码
    public    native int  buss_get_identifycode_by_phone(String username, String phone,
            int verifyType ,int messageType, final Object info);
    //获取邮箱验证码
    public    native int  buss_get_identifycode_by_email(String username, String email,
            int verifyType, int messageType, final Object info);
    //验证验证码
    public    native int buss_check_identity_code(String username, String captch,final  Object info);
    
    //找回密码
    public    native int  buss_retrieve_user_password(String username, int type, int notifytype, final Object info);
    //刷新用户主机
    public   native int	 buss_refreash_hosts(final Object info);
    //获得用户主机
    public    native String	 buss_get_all_hosts();
    //网络变化通知
    public  native int	 buss_net_change_notify(int type);
    //根据流读取FLUENT
    public  native String	 buss_get_fluent(String hostid, int streamID);
    //设置FLUENT
    public  native int	 buss_set_fluent(String hostid, int streamID, int flag, int width, int height);

    /**
     * Takes the same first five arguments as buss_set_fluent, followed by bitRate, videoQuality
     * and frameRate; all are ints, so mixing up their order still compiles.
     */
    public  native int  buss_set_fluent_ex(String hostid,int streamID,int flag,int width,int height,int bitRate,int videoQuality,int frameRate);
    //查询主机是否属于用户
    public  native int  buss_device_is_belong_user(String hostid, String owner, final Object info);
    //获取用户信息
    public native String  buss_get_user_info();
    //根据二维码添加主机
    public  native int	 buss_add_host_by_qrcode(String qrcode, String username,
            final Object info);
    //根据ID添加主机
    public   native int	 buss_add_host_by_id(String hostid, String username, final Object info);
    //获取主机信息
    public  native int  buss_get_Hostinfo(String hostid, final Object info);
    //修改主机名字
    public  native int	 buss_modify_host_caption(String hostid, String caption,
            final Object info);//修改主机名称
    //删除主机
    public   native int	buss_delete_host(String hostid, final Object info);
    //分享主机给用户
    public  native int	buss_share_host_to_user(String hostid, String shared_username,
            final Object info);
    //分享主机给公众
    public native int	buss_share_host_to_pubilc(String hostid, final Object info);
    //取消分享主机给用户
    public native int buss_disshare_host_to_user(String hostid, String shared_username, final Object info);
    //取消分享主机给公众
    public native int buss_disshare_host_to_pubilc(String hostid, final Object info);
    //获取主机的分享用户
    public         native int  buss_get_share_users_of_host(String hostid, final Object info);

    //启动任务
    public   native int	buss_start_task(int taskno);
    //停止任务
    public   native int	buss_stop_task(int taskno);
    //停止任务
    public   native int	buss_stop_task_ex(int taskno);
    //获取未读报警数
    public	native int   buss_get_unread_alarm_num(final Object info);
    //读取所有未读警
    public	native int   buss_read_all_alarm_info(final Object info);
    //读取单条警信
    public	native int   buss_read_alarm_info(String id, final Object info);
    //获取警信详情
    public   native int   buss_get_alarm_info_by_alarm_id(String id, final Object info);
    //删除所有警信
    public   native int	buss_delete_all_alarm(final Object info);
    //删除单条警信
    public   native int	buss_delete_alarms(String id, final Object info);
    //获取警信列表
    public	 native int   buss_get_alarm_infos(int position, int num, final Object info);
    //增加反馈
    public   native int	 buss_add_feedback(String content, final Object info);
    //获取报警接收开关
    public	 native int   buss_get_receive_alarm_enable(final Object info);
    //设置报警接收开关
    public	 native int   buss_set_receive_alarm_enable(int enable, final Object info);
    //获取服务器维护
    public	 native int   buss_get_maintenance(final Object info);

    //修改通道标题
    public   native int	buss_modify_channel_caption(String hostid, String caption);

    //同步主机
    public	 native int   buss_synchronize_host(final Object info);

    //设置ddns
    public native int buss_add_ddns_host(Object ddns,final Object info);
    /**
     * Has the same argument shape as buss_add_ddns_host; the ddns parameter is typed Object, so
     * its class is fixed only by what the native code reads.
     */
    public native int buss_modify_ddns_host(Object ddns,final Object info);

    public native String  buss_get_wifi_info(String hostid);
    /**
     * Writes ssid and password without a host id, unlike buss_get_wifi_info, which takes hostid;
     * needpass reaches the native code as a jboolean.
     */
    public native int buss_set_wifi_info(String ssid,String pass,boolean needpass);

    /**
     * Takes four number-and-name pairs (platform, main, sub and work version) in a fixed order;
     * every number is an int and every name a String, so swapping two pairs still compiles.
     */
    public native int buss_is_have_new_version(int platform, String platformName,
                                               int mainversion, String mainversionName,
                                               int subversion, String subversionName,
                                               int workversion, String workversionName,
                                               final Object info);

    //修改设备版本信息
    public native int buss_modify_device_version(String hostid, int nVersion_compay,
                                                 String szCompany,
                                                 int nVersion_main, String szVersion_main,
                                                 int nVersion_customer, String szVersion_customer,
                                                 int software_type, String szDeviceModel,
                                                 final Object info);
    //更新主机点击率
    public native int buss_update_host_click_rate(String hostid,final Object info);


    //获取设备版本信息
    public   native int buss_get_device_version_info(String hostid, final Object info);
    //测试在线状态
    public  native int buss_test_online(final Object info);

    //获取录像文件加密秘钥
    public native  String	buss_get_video_decrypt(int nType, String channelId);
	//设置录像文件加密秘钥
    public  native int		buss_set_video_decrypt(int nType, String psw, String channelId);
	//二维码生成函数
    public native  int      buss_make_qrcode_picture(String szUrl,String savePath);
    //获取二维码返回得数据
    public native  String	 buss_get_host_info_by_qrcode(String szUrl);
    
    //SDK登录主机
    public native int		 buss_sdk_logon_host(String host);
    //SDK是否已登录
    public native int		 buss_sdk_is_logon(int logonId);

    //SDK注销
    public native int		 buss_sdk_logoff_host(int nHostId);
    //SDK登录
    public native int		 buss_sdk_logon_host_by_type(String host,int type,LogonHostInfo connet);
    //获取所有公共主机
    public native String	 buss_get_all_hosts_public(int version);

    //刷新公共主机
    public native int      buss_refreash_hosts_public(int type, int from,int to,int version,boolean visitor,final Object info);
   //注册过滤器
    public native int      buss_sdk_register_filter(int filterID, String type, Object info);
    //获取图片
    public native int      buss_sdk_get_picture(String url,String host,  int type,int p1,final Object obj,int len,final Object info);
    //查找录像文件
    public native int       buss_sdk_find_file(int nHostId,int channel,int type,String password,Client_DVR_TIME stime,Client_DVR_TIME  etime,final Object info);
    //查找下一个录像文件
    public native int        buss_sdk_find_file_next(int find, int[] info,P2PFileInfo[] find_result);
    //结束录像文件查找
	public native int        buss_sdk_find_file_close(int find);
	//实时播放
	public native int   buss_sdk_realplay_start(int nHostId, RealPlayInfo realplay,Object info,Object hwnd);
	//关闭实时视屏
	public native int          buss_sdk_realplay_stop(int nHostId);
	//实时视频截图
	public native int     buss_sdk_realplay_capture_pic(int nHostId,int nType,String filename);
	//实时音频
	public native int buss_sdk_realplay_set_volumn(int nHostId, int volume);
	/**
	 * Takes int[] rather than int so the native code can store a value that the caller reads after
	 * the call; a primitive int argument cannot carry anything back.
	 */
	public native int buss_sdk_realplay_get_volumn(int nHostId, int[] volume);
	/**
	 * The realplay calls name these open_sound and close_sound, while the hardplay calls use
	 * open_audio and close_audio; both pairs take only the int id.
	 */
	public native int buss_sdk_realplay_open_sound(int nHostId);
	public native int buss_sdk_realplay_close_sound(int nHostId);
	public native int buss_sdk_realplay_get_rx_bytes_per_sec(int nHostId);
   //硬盘播放
	public native int  buss_sdk_hardplay_start(int nHostId, int iStreamNo,HardPlayInfo playinfo, Object info ,Object hwnd);
	/**
	 * Takes the host id used by buss_sdk_hardplay_start, not the handle taken by
	 * buss_sdk_hardplay_start_ex and buss_sdk_hardplay_capture_pic.
	 */
	public native int buss_sdk_hardplay_stop(int nHostId);
	/**
	 * Replaces the host id and stream number of buss_sdk_hardplay_start with a handle and a
	 * channel, and keeps the same HardPlayInfo, info and hwnd arguments.
	 */
	public native int buss_sdk_hardplay_start_ex(int handle, int channel,HardPlayInfo hardPlayInfo,Object info,Object hwnd);
	public native int buss_sdk_hardplay_capture_pic(int handle, int nType,String pTitle);
    /**
     * The parameter named VodControl is typed Object even though a VodControl class exists in this
     * package, so any class compiles here; min_time is an int[] so the native code can write into
     * it.
     */
    public native int  buss_sdk_hardplay_control(int nHostId,int maxclip_time,Object VodControl,int audio,int[] min_time);
    public native int buss_sdk_hardplay_set_volumn(int nHostId, int volume);
    //硬盘播放
    public native int buss_sdk_hardplay_get_volumn(int nHostId, int[] volume);
    public native int buss_sdk_hardplay_open_audio(int nHostId);
    public native int buss_sdk_hardplay_close_audio(int nHostId);


    //本地播放
    public native int		buss_sdk_play_stop(int handle);
    //本地播放
    public native int		buss_sdk_play_open_audio(int handle);
    //本地播放
    public native int		buss_sdk_play_close_audio(int handle);
    //本地播放
    public native int		buss_sdk_play_play(int handle);
    //本地播放
    public native int		buss_sdk_play_pause(int handle);
    //本地播放
    public native int		buss_sdk_play_get_volumn(int handle,int[] volunm);
    //本地播放
    public native int		buss_sdk_play_get_play_time(int handle);
    //本地播放
    public native int		buss_sdk_play_set_volumn(int nHostId, int volume);
    //本地播放
    public native int		buss_sdk_play_get_pos(int handle);
    //本地播放
    public native int		buss_sdk_play_get_total_time(int handle);
    //本地播放
    public native int		buss_sdk_play_set_pos(int handle, int timePos);
    //本地播放
    public native int		buss_sdk_play_open_file(int handle, Object info,String fileName);
    //本地播放
    public native int		buss_sdk_play_close_file(int handle);
    //本地播放
    public native int		buss_sdk_play_capture_pic(int handle, int iType, String pTitle);
    //本地播放
    public native int		buss_sdk_play_set_video_decrypt(int handle, String pPwd);
    //设置视频质量
    public native int		buss_sdk_set_video_quality(int nHostId,int streamID,int quality,int mask);
    /**
     * Drops the streamID that buss_sdk_set_video_quality takes and passes the settings as seven
     * ints: videoQuality, then a current, max and min index for bit rate, then the same three for
     * frame rate. A misordered index still compiles.
     */
    public native int		buss_sdk_set_video_quality_ex(int nHostId, int videoQuality,int bitRateIndex,int maxBitRateIndex,int minBitRateIndex,int frameRateIndex,int maxFrameRateIndex,int minFrameRateIndex);
    public native int		buss_sdk_ptz_control(int nHostId,int streamID,Client_PTZ_Command	command);
    public native int		buss_sdk_ptz_control_ex(int nHostId,Client_PTZ_Command	command);
    //手机音频、视频录像
    public native String	buss_get_all_record_files();
	public native int         buss_delete_record_file(int record_id);
	public native int         buss_delete_all_record_file();
	/**
	 * start and stop are typed Object, so the compiler accepts any class for them; size travels as
	 * a String, while streamid and alarmtype are ints.
	 */
	public native int         buss_add_record_file(String path,String hostid,Object start, Object stop,int streamid,String size,int alarmtype,String alarmid);
	public native String	buss_get_peripheral_name(String device_id,int streamid);
	/**
	 * Takes an index and a count, whereas buss_get_all_record_files takes none; both return the
	 * records as a single String.
	 */
	public native String	buss_get_record_files(int index,int num);
	//系统设置
	public native int         buss_sdk_set_system_config(String info);
	/**
	 * Pairs with buss_sdk_set_system_config: the whole configuration travels as one String in each
	 * direction.
	 */
	public native String	buss_sdk_get_system_config();
	//音频告警
	public  native int  buss_sdk_start_audio_arm_play(int i, String filename);
	public  native int  buss_sdk_stop_audio_arm_play(int i);
	//录像
	public native int		buss_sdk_start_record(int channel,String filename);
	public native int		buss_sdk_stop_record(int channel);
	public native int		buss_sdk_stop_all_record(int i);
	//对讲控制
	public  native int  buss_sdk_talk_control(int talkFd, int capture, int play);
	//获取二维码
	public native String         buss_sdk_get_qrcode(String id,String username,String password);
	/**
	 * Key-value form of the system config calls: set takes a key and a value, and
	 * buss_sdk_get_sys_config takes only the key.
	 */
	public native int         buss_sdk_set_sys_config(String keyvalue,String value);
	public native String		buss_sdk_get_sys_config(String key);
	//视频解密
	public native int         buss_sdk_video_decrypt(int playFd, String password);

	//搜索结束响应
	public native int buss_sdk_search_finished_response(Object info);
	/**
	 * Puts a leading int i before the same ip, maskIP, macIP, port and info arguments as
	 * buss_sdk_start_search_smart_ipc; all four address values, port included, are Strings.
	 */
	public native int buss_sdk_start_search_smart_ipc_ex(int i, String ip, String maskIP,
                                                         String macIP, String port, Object info);
	public native int buss_sdk_search_external_device(int i, int i2,Object info);
	public native int  buss_sdk_get_external_device_list(int i, final Object info);
	/**
	 * The only signature here that uses a class from another package, the imported
	 * ExternalDeviceInfo; moving or renaming that class changes the type the native code receives.
	 */
	public native int buss_sdk_manage_external_device(int i, int cmd, String extSerial,
                                                      ExternalDeviceInfo extInfo, Object info);
	public native int buss_sdk_start_record_amr(int i, String filename);
	public native int buss_sdk_stop_record_amr(int i);
	public native int buss_sdk_start_search_smart_ipc(String ip, String maskIP, String macIP, String port,Object info);
	public native int buss_sdk_stop_search_smart_ipc(int i);
	public native int buss_sdk_set_config(int handle, int channeleID, int cmd, final Object playInfo);
	/**
	 * The ex forms of set and get config add a trailing info Object; playInfo is typed Object, so
	 * the class passed has to suit the cmd value as the native code reads it.
	 */
	public native int buss_sdk_set_config_ex(int handle, int channeleID, int cmd, final Object playInfo, final Object info);
	public native int buss_sdk_get_config(int handle, int channeleID, int cmd, final Object playInfo);
	public native int buss_sdk_get_config_ex(int handle, int channeleID, int cmd, final Object playInfo, final Object info);
 //录音增加、删除、查询
    public native int buss_sdk_manage_audio_recording(int i, int cmd, Object play, int type,Object info);
    /**
     * Deletes by filename, while buss_sdk_manage_audio_recording takes a cmd, an Object and a
     * type.
     */
    public  native int buss_sdk_delete_audio_recording(int i, String filename,Object info);
    public native int buss_sdk_get_audio_recording_list(int i, final Object info);
    //录音播放
	public native  int   buss_sdk_play_audio_recording(int i, String filename,Object info);
}

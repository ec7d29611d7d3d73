/*
 * Exposes three native calls through a lazily created shared object: one registers a controller
 * Object for an int player, and two hand byte arrays to native code along with an int handle.
 */
package com.mobile.jni;

/**
 * 硬解码播放器JNI接口
 *
 */
public class HW_DecodePlayerJNIAPI {
    public static HW_DecodePlayerJNIAPI   instance = null;
    public static HW_DecodePlayerJNIAPI GetInstance(){
        if (instance == null ){
            instance = new HW_DecodePlayerJNIAPI();
        }
        return instance;
    }

    public native int   registerPlayerController(int player,final Object object);
    public native int   setVideoPlayerHandle(int handle,byte[] player);
    public native int   setAudioPlayerHandle(int handle,byte[] player);
}

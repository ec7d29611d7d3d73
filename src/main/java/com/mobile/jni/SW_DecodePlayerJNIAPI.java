package com.mobile.jni;

/**
 * 软解码播放器JNI接口
 *
 */
public class SW_DecodePlayerJNIAPI {
    /**
     * Same unlocked lazy singleton as HW_DecodePlayerJNIAPI, so first access should happen on one thread.
     */
    public static SW_DecodePlayerJNIAPI   instance = null;
    public static SW_DecodePlayerJNIAPI GetInstance(){
        if (instance == null ){
            instance = new SW_DecodePlayerJNIAPI();
        }
        return instance;
    }

    /**
     * Registers object as the controller for the given player; crash messages go under path.
     */
    public native int   registerPlayerController(int player,String path,final Object object);
    /**
     * The player's buffer is passed as a byte array that the decoder fills.
     */
    public native int   setVideoPlayerHandle(int handle,byte[] player);
    /**
     * Same as setVideoPlayerHandle, but for the audio buffer the decoder fills.
     */
    public native int   setAudioPlayerHandle(int handle,byte[] player);
    /**
     * openSound and closeSound switch the sound of the player with this handle on and off.
     */
    public native int   openSound(int handle);
    public native int   closeSound(int handle);
    /**
     * Tells the decoder which screen index the player of handle now shows.
     */
    public native int   setVideoPlayerRect(int handle,int index);
}

/*
 * createAudioRecord opens the microphone and starts one sending thread; the volatile isRecording
 * flag is the only link between that thread and stopAudioRecord. The thread, not stopAudioRecord,
 * stops and releases the AudioRecord, so stopAudioRecord just clears the flag, waits for the
 * thread and drops its references.
 */
package com.mobile.component;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.mobile.jni.BusinessJNIAPI;

/**
 * Talkback microphone: a thread reads PCM from the AudioRecord and sends it with
 * BusinessJNIAPI.SendAudioData until stopAudioRecord is called or SendAudioData answers a
 * negative value (no talk open).
 */
public class AudioCollect {
	private static final String TAG = "AudioCollect";
	private AudioRecord audioRecord = null;
	private Thread recordThread = null;
	private volatile boolean isRecording = false;
	private int handle = -1;

	public int createAudioRecord(int handle,int samplesPerSec,int channels,int bitsPerSample)
	{
		this.handle = handle;
		// Any channel count other than 2 records mono, and any bit depth other than 8 records
		// 16-bit PCM.
		int channelConfig = (channels == 2) ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
		int audioFormat = (bitsPerSample == 8) ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
		int bufferSize = AudioRecord.getMinBufferSize(samplesPerSec, channelConfig, audioFormat);
		// Zero or a negative error code means the rate and format are unsupported, so no
		// AudioRecord is built.
		if(bufferSize <= 0)
		{
			Log.e(TAG,"getMinBufferSize <= 0");
			return -1;
		}
		try {
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, samplesPerSec, channelConfig,
					audioFormat, bufferSize);
		} catch (Exception e) {
			Log.e(TAG,"AudioRecord " + e.getMessage());
			return -1;
		}
		// Released here because the thread that would otherwise release it never starts.
		if(audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
		{
			Log.e(TAG,"audioRecord not initialized");
			audioRecord.release();
			audioRecord = null;
			return -1;
		}
		// The thread works on these locals, so it keeps its own record even after stopAudioRecord
		// sets the field to null.
		final AudioRecord record = audioRecord;
		final byte[] data = new byte[bufferSize];
		record.startRecording();
		isRecording = true;
		recordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while(isRecording)
				{
					int size = record.read(data, 0, data.length);
					// Reads of zero or a negative error code are skipped and the loop goes on;
					// only a negative SendAudioData ends it before the flag is cleared.
					if(size > 0 && BusinessJNIAPI.GetInstance().SendAudioData(data, size) < 0)
					{
						Log.e(TAG,"SendAudioData < 0, talk " + AudioCollect.this.handle + " closed");
						break;
					}
				}
				isRecording = false;
				record.stop();
				record.release();
			}
		});
		recordThread.start();
		return 0;
	}

	/**
	 * Ends the sending thread and frees the microphone; returns when the thread has finished.
	 */
	public int stopAudioRecord()
	{
		isRecording = false;
		// Skips the join when called from the sending thread itself, which would otherwise wait on
		// itself forever.
		if(recordThread != null && recordThread != Thread.currentThread())
		{
			try {
				recordThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		recordThread = null;
		audioRecord = null;
		return 0;
	}
}

package com.mobile.component;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * Plays the decoder's PCM: the decoder fills the buffer of getAudioBuffer and calls playAudio
 * with the number of bytes it put there.
 */
public class AudioPlayer {
	private static final String TAG = "AudioPlayer";
	private AudioTrack audioTrack = null;
	private byte[] audioBuffer = null;

	/**
	 * Returns 0 with the track playing, or -1 when the format is refused or the track cannot
	 * start.
	 */
	public int createAudio(int samplesPerSec,int channels,int bitsPerSample)
	{
		int channelConfig = (channels == 2) ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		int audioFormat = (bitsPerSample == 8) ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
		int bufferSize = AudioTrack.getMinBufferSize(samplesPerSec, channelConfig, audioFormat);
		if(bufferSize <= 0)
		{
			Log.e(TAG,"getMinBufferSize <= 0");
			return -1;
		}
		try {
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplesPerSec, channelConfig,
					audioFormat, bufferSize, AudioTrack.MODE_STREAM);
		} catch (IllegalArgumentException e) {
			Log.e(TAG,"AudioTrack " + e.getMessage());
			return -1;
		}
		if(audioTrack.getState() != AudioTrack.STATE_INITIALIZED)
		{
			Log.e(TAG,"audioTrack not initialized");
			audioTrack.release();
			audioTrack = null;
			return -1;
		}
		// The buffer is the track's minimum buffer size, so one playAudio call writes at most that
		// many bytes.
		audioBuffer = new byte[bufferSize];
		audioTrack.play();
		return 0;
	}

	public byte[] getAudioBuffer()
	{
		return audioBuffer;
	}

	/**
	 * Plays the first size bytes of the buffer; -1 when the player is gone or size does not fit.
	 */
	public int playAudio(int size)
	{
		// The null test comes first: before createAudio, or after it fails, audioBuffer is null as
		// well.
		if(audioTrack == null || size <= 0 || size > audioBuffer.length)
		{
			Log.e(TAG,"audioTrack == null || size out of buffer");
			return -1;
		}
		// In stream mode, write blocks until the bytes are queued.
		audioTrack.write(audioBuffer, 0, size);
		return 0;
	}
}

package com.baidu.voicerecognition.android;

import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Baidu voice recognition (microphone and service). A started recognition reports,
 * on the main thread, status 0 (ready) and then that no speech was heard (onError), unless a
 * test's own call to setCandidates gave it a result: then status 5 (finished) with those sentences.
 * Recognition is over at once, so speakFinish and stopVoiceRecognition have nothing left to do.
 */
public class VoiceRecognitionClient {
	public interface VoiceClientStatusChangeListener {
		void onClientStatusChange(int status, Object obj);

		void onNetworkStatusChange(int status, Object obj);

		void onError(int errorType, int errorCode);
	}

	/** The stand-in's own codes for "no speech heard". */
	static final int ERROR_CLIENT = 0x10000, ERROR_NO_SPEECH = 0x10002;
	private static final VoiceRecognitionClient instance = new VoiceRecognitionClient();
	private static List<List<Candidate>> candidates;

	public static VoiceRecognitionClient getInstance(Context context) {
		return instance;
	}

	/** For tests: the next recognition hears these sentences (each a list of candidates). */
	public static synchronized void setCandidates(List<List<Candidate>> sentences) {
		candidates = sentences;
	}

	public void setTokenApis(String apiKey, String secretKey) {
	}

	public int startVoiceRecognition(final VoiceClientStatusChangeListener l, VoiceRecognitionConfig config) {
		final List<List<Candidate>> heard;
		synchronized (VoiceRecognitionClient.class) {
			heard = candidates;
			candidates = null;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onClientStatusChange(0, null);
				if (heard != null) {
					l.onClientStatusChange(5, heard);
				} else {
					l.onError(ERROR_CLIENT, ERROR_NO_SPEECH);
				}
			}
		});
		return 0;
	}

	/**
	 * Always 0 here; Baidu's client reports the microphone's current level.
	 */
	public long getCurrentDBLevelMeter() {
		return 0;
	}

	public void speakFinish() {
	}

	public void stopVoiceRecognition() {
	}
}

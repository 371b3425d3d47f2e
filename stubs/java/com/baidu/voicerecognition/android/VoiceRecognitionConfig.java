package com.baidu.voicerecognition.android;

/** Stand-in for Baidu voice recognition settings; the stand-in client ignores them. */
public class VoiceRecognitionConfig {
	public void setProp(int prop) {
	}

	public void setLanguage(String language) {
	}

	public void enableVoicePower(boolean enable) {
	}

	public void enableBeginSoundEffect(int soundResId) {
	}

	public void enableEndSoundEffect(int soundResId) {
	}

	public void setSampleRate(int rate) {
	}
}

/*
 * Binds the video control widgets, found either inside a given view or in the activity's own
 * content, and links them to playback and system audio. Both constructors look up the widgets and
 * read the music stream's volume. They show that volume on the vertical volume bar as a 0-100
 * value, and only then attach the bar listeners. User drags on the progress bar go out through
 * ControlListener, while volume-bar changes are written straight to the music stream. The owner
 * pushes state in through setProgress, setVolumn, setName, the play/pause toggles and show/hide.
 */
package com.evveria.app.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.view.VerticalSeekBar;

public class ControlView {
	public EVVERIAPlayerLayout playerLayout;
	public RelativeLayout title;
	public ImageButton button_left;
	public ImageButton button_right;
	public ImageView full_screen;
	public ImageView iv_pause;
	public ImageView iv_play;
	public SeekBar seekBar;
	public TextView progress_text;
	public LinearLayout progress;
	public TextView remain, filesize, name;
	public LinearLayout ll_volumn;
	public VerticalSeekBar volumn;
	private View controlView;
	private View view;
	private Activity mContext;
	private AudioManager audiomanager;// 音频管理器对象
	private int maxVolume;
	private int currentVolume;
	private ControlListener controlListener;

	/**
	 * Used when the controls live inside a given view, so lookups search that view.
	 */
	public ControlView(View view, Activity mContext) {
		this.mContext = mContext;
		this.view = view;
		findView();

		audiomanager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audiomanager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Scales the stream volume into a 0-100 bar value: a current volume of 7 out of a maximum
		// of 15 gives 0.4667 × 100, truncated to 46.
		int currentProgress = (int) (((float) currentVolume / (float) maxVolume) * 100);

		volumn.setProgress(currentProgress); // 当前音量
		// Listeners are attached after the initial setProgress, so that first sync does not fire
		// VolumnChangeListener and write a truncated value back to the stream.
		setListener();
	}
	/**
	 * With no view given, view stays null and every lookup goes through the activity.
	 */
	public ControlView(Activity mContext) {
		this.mContext = mContext;
		findView();

		audiomanager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audiomanager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		int currentProgress = (int) (((float) currentVolume / (float) maxVolume) * 100);

		volumn.setProgress(currentProgress); // 当前音量
		setListener();
	}

	private void findView() {
		playerLayout = (EVVERIAPlayerLayout) findViewById(R.id.playerLayout);
		controlView = findViewById(R.id.control);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		title = (RelativeLayout) findViewById(R.id.title);
		button_left = (ImageButton) findViewById(R.id.button_left);
		button_right = (ImageButton) findViewById(R.id.button_right);
		name = (TextView) findViewById(R.id.name);
		iv_play = (ImageView) findViewById(R.id.iv_play);
		iv_pause = (ImageView) findViewById(R.id.iv_pause);
		remain = (TextView) findViewById(R.id.remain);
		filesize = (TextView) findViewById(R.id.filesize);
		full_screen = (ImageView) findViewById(R.id.full_screen);
		ll_volumn = (LinearLayout) findViewById(R.id.ll_volumn);
		volumn = (VerticalSeekBar) findViewById(R.id.volumn);
		progress = (LinearLayout) findViewById(R.id.progress);
		progress_text = (TextView) findViewById(R.id.progress_text);
		// The right title button is hidden for every instance.
		button_right.setVisibility(View.GONE);
	}

	private void setListener() {
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
		volumn.setOnSeekBarChangeListener(new VolumnChangeListener());

	}

	private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only user drags are forwarded, so the periodic setProgress calls from playback do
			// not turn into seeks.
			if (fromUser) {
				if (controlListener != null) {
					controlListener.onProgress(progress);
				}
			}
		}
	}

	private class VolumnChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Reverses the constructor's scaling and truncates: bar 46 with a maximum of 15 gives
			// 6.9, stored as 6. Because fromUser is not checked, programmatic changes such as
			// setVolumn also write the volume. Flag 0 changes it without showing system UI.
			currentVolume = (int) ((float) progress * maxVolume / 100);
			audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume, 0);
		}
	}

	/**
	 * Resolves ids against the given view, or against the activity's content when none was given.
	 */
	private View findViewById(int id) {
		if (view == null) {
			return mContext.findViewById(id);
		}
		return view.findViewById(id);
	}

	public void setName(String sName) {
		name.setText(sName);
	}

	public void setProgress(int progress) {
		// Skipped while the user holds the bar, so the playback update does not pull the thumb out
		// from under their finger.
		if (!seekBar.isPressed()) {
			seekBar.setProgress(progress);
		}
	}

	public void setVolumn(int i) {
		if (!volumn.isPressed()) {
			volumn.setProgress(i);
		}
	}

	public void showPlayState() {
		iv_play.setVisibility(View.INVISIBLE);
		iv_pause.setVisibility(View.VISIBLE);
	}

	public void showPauseState() {
		iv_play.setVisibility(View.VISIBLE);
		iv_pause.setVisibility(View.INVISIBLE);
	}

	public boolean isShowing() {
		return controlView.getVisibility() == View.VISIBLE;
	}

	public void show() {
		controlView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// INVISIBLE keeps the controls' layout space, and isShowing then reports false.
		controlView.setVisibility(View.INVISIBLE);
	}

	public ControlListener getControlListener() {
		return controlListener;
	}

	public void setControlListener(ControlListener controlListener) {
		this.controlListener = controlListener;
	}

	/**
	 * Within this class only onProgress is ever called; the other methods are not invoked here.
	 */
	public static interface ControlListener {
		public void onProgress(int progress);

		public void onPlay();

		public void onNext();

		public void onLast();

		public void onPause();

		public void onKuaijin();

		public void onKuaitui();
	}

}

/*
 * Plays a video full screen from the "path" extra and remembers, for each path, how far playback
 * got. onCreate sets the window flags and layout, and initPlayer creates the Player and attaches
 * the surface callbacks. A background thread then hands the path to resetNoDecrypt. The Player
 * reports to PlayListener: onPrepared starts playback and seeks to the percentage saved in
 * PlayDBHelper, and start, pause, playing and completion events refresh the progress and remaining
 * time and store the new percentage off the main thread. The activity lifecycle pauses, restarts
 * and releases the player.
 */
package com.evveria.app.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.db.PlayDBHelper;
import com.evveria.app.model.PlayState;
import com.evveria.app.videoplayer.ControlView;
import com.evveria.app.videoplayer.Player;
import com.evveria.app.videoplayer.SurfaceView;
import com.evveria.app.videoplayer.EVVERIAPlayerLayout;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

public class PlayActivity extends BaseActivity{
	private Player mPlayer;
	private SurfaceView surfaceview;
	private boolean isPlayed;
	private SurfaceHolder surfaceHolder;
	private ControlView controlView;
	private String pathExra;
	private String size;
	private String name;
	private PlayDBHelper playDBHelper;
	private AudioManager audiomanager;
	private int maxVolume, currentVolume;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Full screen hides the status bar, and keep-screen-on stops the display from sleeping
		// during playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		setContentView(R.layout.activity_play);
		super.onCreate(savedInstanceState);
		initPlayer();
		// mPlayer must already exist here, so this thread starts only after initPlayer; the path
		// is loaded off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				 mPlayer.resetNoDecrypt(pathExra);
					
			}
		}).start();

	}
	/**
	 * Reads controlView, surfaceview and size, so findView and getExras must have set them before
	 * this runs.
	 */
	private void initPlayer(){
		mPlayer=new Player(this);
		mPlayer.setPlayerLitener(new PlayListener());
		controlView.iv_pause.setVisibility(View.VISIBLE);
		controlView.iv_play.setVisibility(View.GONE);
		// A size of "0" hides the label; any other value is shown with an M suffix, so "12"
		// becomes "12M".
		if("0".equals(size)){
			controlView.filesize.setVisibility(View.GONE);
		}else{
			controlView.filesize.setText(size+"M");	
		}
		if(playDBHelper==null){
			playDBHelper=new PlayDBHelper(mContext);
		}
		surfaceHolder=surfaceview.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(new SurfaceCallBack());
		surfaceview.setSurfaceListener(new SurfaceListener());
	}
	@Override
	protected void getExras() {
		pathExra=mIntent.getStringExtra("path");
		size=mIntent.getStringExtra("size");
		name=mIntent.getStringExtra("name");
		
	}
	@Override
	protected void findView() {
		controlView=new ControlView(this);
		surfaceview=(SurfaceView)findViewById(R.id.surfaceview);
	}
	@Override
	protected void setListener() {
		// Each touch on the player layout calls resetTimeRunable on the surface view, whose
		// onTimeAfter callback is what hides the controls.
		controlView.playerLayout.setEvveriaLayoutListener(new EVVERIAPlayerLayout.EVVERIALayoutListener() {
			@Override
			public void onTouchDown(EVVERIAPlayerLayout v) {
				surfaceview.resetTimeRunable();
			}
		});
		controlView.button_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		controlView.button_right.setVisibility(View.GONE);
		controlView.iv_pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlayer.pause();
				controlView.iv_pause.setVisibility(View.GONE);
				controlView.iv_play.setVisibility(View.VISIBLE);
			}
		});
		controlView.iv_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlayer.start();
				controlView.iv_pause.setVisibility(View.VISIBLE);
				controlView.iv_play.setVisibility(View.GONE);
			}
		});
	}

	private class PlayListener implements Player.PlayerListener{
		/**
		 * Stays null until onPrepared loads it, so progress events before that update the screen
		 * but save nothing.
		 */
		private PlayState mState;
		@Override
		public void onCompletion(Player player) {
			// Completion stores 100, which onPrepared skips, so the next open of the same path
			// does not seek.
			setPlayState(player, true);
			finish();
		}
		@Override
		public void onError(Player player) {
			// The close is delayed by one second and posted through the surface view, so it runs
			// on the main thread.
			surfaceview.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();	
				}
			}, 1000);
			
		}
		@Override
		public void onReset(Player player) {
			controlView.progress.setVisibility(View.VISIBLE);
			controlView.hide();
			// Control callbacks stay detached while the player resets; onPrepared attaches a new
			// ControlListener.
			controlView.setControlListener(null);
		}
		@Override
		public void onLoading(Player player) {
			int percent=player.getLoadPercent();
			controlView.progress_text.setText("正在缓冲"+percent+"%");
		}
		@Override
		public void onDecrypting(Player player) {
			
		}
		@Override
		public void onPrepared(Player player) {
			player.start();
			controlView.progress.setVisibility(View.GONE);
			controlView.name.setText(name);
			controlView.setControlListener(new ControlListener());
			mState=playDBHelper.select(pathExra);
			int percent=mState.getPercent();
			// Only a stored value strictly between 0 and 100 is restored, and the stored
			// percentage is passed straight to seekTo.
			if(percent>0&&percent<100){
				player.seekTo(percent);
			}
		}
		@Override
		public void onStart(Player player) {
			setPlayState(player,false);
		}
		@Override
		public void onPause(Player player) {
			setPlayState(player,false);
		}
		@Override
		public void onPlaying(Player player){
			setPlayState(player,false);
		}
		private void setPlayState(Player player,boolean isCompelete){
			long curr=player.getCurrentPosition();
			long dura=player.getDuration();
			long retain=dura-curr;
			String retainText=getTimeText(retain);
			// Example: 30000 ms played of 120000 ms gives 0.25 × 100 = 25; on completion 100 is
			// stored instead.
			int percent =(int) (((float)curr/dura)*100);
			controlView.setProgress(percent);
			if(mState!=null){
				mState.setPercent(isCompelete?100:percent);
				savePlayState(mState);
			}
			controlView.remain.setText("-"+retainText);
		}
		/**
		 * Formats milliseconds as hh:mm:ss with two-digit padding, and hours are not wrapped.
		 * Example: 3725000 ms gives 3725 s, so seconds 5, minutes 62 % 60 = 2 and hours 1, which
		 * returns 01:02:05.
		 */
		private String getTimeText(long time){
			long ss=time/1000;
			long rs=ss%60;
			String sText=null;
			if(rs<10){
				sText="0"+rs;
			}else{
				sText=""+rs;
			}
			long mm=ss/60;
			long rm=mm%60;
			String mText=null;
			if(rm<10){
				mText="0"+rm;
			}else{
				mText=""+rm;
			}
			long hh=mm/60;
			String s=null;
			if(hh<10){
				s="0"+hh;
			}else{
				s=""+hh;
			}
			return s+":"+mText+":"+sText;
			
		}
	}
	private class ControlListener implements ControlView.ControlListener{

		@Override
		public void onProgress(int progress) {
			mPlayer.seekTo(progress);
		}

		@Override
		public void onPlay() {
			mPlayer.start();
		}

		@Override
		public void onPause() {
			mPlayer.pause();
		}

		@Override
		public void onKuaijin() {
			mPlayer.kuaijin();
		}

		@Override
		public void onKuaitui() {
			mPlayer.kuaitui();
		}

		@Override
		public void onNext() {
		}

		@Override
		public void onLast() {
		}

	}
	public class SurfaceCallBack implements SurfaceHolder.Callback{
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			
		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			mPlayer.pause();
		}
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			mPlayer.setDisplay(holder);
			// isPlayed becomes true on the first surface creation and is never reset, so onResume
			// restarts playback only after a surface has existed once.
			if(!isPlayed){
			isPlayed=true;
			}
		}
	}
	private class SurfaceListener implements SurfaceView.SurfaceListener{

		@Override
		public void onClick(SurfaceView v) {
			if(controlView.isShowing()){
				controlView.hide();
			}else{
				controlView.show();
			}
			
		}

		@Override
		public void onDoubleClick(SurfaceView v) {
			
		}

		@Override
		public void onLongPress(SurfaceView v) {
		}

		@Override
		public void onTimeAfter(SurfaceView v) {
			controlView.hide();
		}
		
	}
	@Override
	public void callBackBefore(WFNetTask task) {
		
	}
	@Override
	public void callBackAfter(WFNetTask task) {
		
	}
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
	}
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
	}
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
	}
	/**
	 * Each save runs insertOrUpdate on its own AsyncTask, keeping database writes off the main
	 * thread; a save happens on every start, pause, playing and completion event once mState is
	 * loaded.
	 */
	private void savePlayState(final PlayState mState){
		new AsyncTask<PlayState, Void, Void>(){
			@Override
			protected Void doInBackground(PlayState... params) {	
				playDBHelper.insertOrUpdate(params[0]);
				return null;
			}
			
		}.execute(mState);
	}
	@Override
	protected void onStop() {
		mPlayer.pause();
		super.onStop();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(isPlayed){
			mPlayer.start();
		}
	}
	@Override
	protected void onDestroy() {
		// release runs before super.onDestroy, and after it mPlayer must not be used again.
		mPlayer.release();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// volume keys are left unconsumed so the system still changes the volume
		boolean isHandler=false;
		switch (keyCode) {

		case KeyEvent.KEYCODE_VOLUME_UP:
			if (controlView != null) {
				notifyVolumnChange();
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (controlView != null) {
				notifyVolumnChange();
			}
			break;

		default:
			// Keys other than volume go to the default handling, whose result is returned.
			isHandler = super.onKeyDown(keyCode, event);
			break;
		}
		return isHandler;

	}
	private void notifyVolumnChange() {
		audiomanager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audiomanager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Example: volume 7 of a maximum of 15 gives 7/15 ≈ 0.4667 × 100, which is cast to 46.
		int currentProgress = (int) (((float) currentVolume / maxVolume) * 100);
		controlView.volumn.setProgress(currentProgress);
	}
}

/*
 * Wraps an Android MediaPlayer that streams a video over HTTP and reports its lifecycle to a
 * single PlayerListener. resetNoDecrypt must run first: it replaces any previous MediaPlayer,
 * attaches the stored SurfaceHolder and prepares the new source synchronously. start, pause and
 * the seek methods then act on that player. While it plays, a runnable calls onPlaying once a
 * second until pause, error, completion, reset or release removes it. Error, start, pause and
 * reset notices are posted as messages to EventHandler, so those listener calls run on the looper
 * thread chosen in the constructor.
 */
package com.evveria.app.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.File;

import whb.framework.file.FileInfo;
import whb.framework.file.WFFileDownLoader;
import whb.framework.util.WFFileUtil;

public class Player {
	private static final int WHAT_ERROR = 0;
	private static final int WHAT_LOADING = 1;
	private static final int WHAT_DECRYPT = 2;
	private static final int WHAT_START = 3;
	private static final int WHAT_PAUSE = 4;
	private static final int WHAT_RESET = 5;
	/**
	 * When the cache folder holds more than this many entries, it is trimmed by half on
	 * construction.
	 */
	private static final int CACHE_NUM = 10;// 缓存的文件数目
	private MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	private Context mContext;
	private Handler mHandler;
	private String playerCacheDir;
	private PlayerListener playerLitener;
	private int loadPercent = 0;
	private int decryptPercent = 0;
	private WFFileDownLoader downLoader;
	private Runnable timeRunnable = new TimeRunable();

	public Player(Context context) {
		Looper looper;
		// Prefers the constructing thread's looper, so handler messages and the tick runnable run
		// on that thread, and falls back to the main thread otherwise.
		if ((looper = Looper.myLooper()) != null) {
			mHandler = new EventHandler(looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mHandler = new EventHandler(looper);
		} else {
			mHandler = null;
		}

		this.mContext = context;
		playerCacheDir = WFFileUtil.getCacheDir(context) + "playercache/";
		checkCache(playerCacheDir);
	}

	/** 检查缓存 */
	private void checkCache(String cache_path) {
		if (cache_path == null) {
			return;
		}
		File playercache = new File(cache_path);
		if (playercache.exists()) {
			File[] files = playercache.listFiles();
			if (files != null && files.length > CACHE_NUM) {
				// With more than 10 entries, the first 5 in listFiles order are deleted, so 11
				// entries leave 6.
				int num = CACHE_NUM / 2;
				for (int i = 0; i < num; i++) {
					files[i].delete();
				}
			}
		}

	}

	public void resetNoDecrypt(String path) {
		// Posted before the old player is released, so the listener learns of the reset
		// asynchronously on the looper thread.
		mHandler.sendEmptyMessage(WHAT_RESET);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Stops the once-a-second tick of the released player; the new player gets a tick only
			// on start.
			mHandler.removeCallbacks(timeRunnable);
		}
		mediaPlayer = new MediaPlayer();
		if (surfaceHolder != null) {
			mediaPlayer.setDisplay(surfaceHolder);
		}
		mediaPlayer.setOnPreparedListener(new PreparedListener());
		mediaPlayer.setOnErrorListener(new ErrorListener());
		mediaPlayer.setOnCompletionListener(new CompletionListener());

		try {
			String httpPath = "http://" + path.replace(":1935/vod", "");
			mediaPlayer.setDataSource(httpPath);
			// prepare blocks the calling thread until the source is ready or fails. Any exception
			// here, including one from a null path, becomes a WHAT_ERROR message.
			mediaPlayer.prepare();
		} catch (Exception e) {
			mHandler.sendEmptyMessage(WHAT_ERROR);
		}
	}

	/** 播放的地址是在本地还是在网络上 */
	private String getPathAtLoacal(String urlPath) {
		File file = new File(urlPath);
		if (!file.exists()) {
			String temp = WFFileUtil.getKeyForCache(urlPath);
			urlPath = playerCacheDir + temp;
		}
		return urlPath;
	}

	public void release() {
		if (downLoader != null) {
			downLoader.stop();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		// Removes pending ticks even when no player was ever created.
		mHandler.removeCallbacks(timeRunnable);
	}

	public void start() {
		try {
			// If resetNoDecrypt has not run, mediaPlayer is null and the resulting exception is
			// reported as WHAT_ERROR.
			mediaPlayer.start();
			mHandler.sendEmptyMessage(WHAT_START);
			// Starts the tick right away; TimeRunable then reposts itself every second.
			mHandler.post(timeRunnable);
		} catch (Exception e) {
			mHandler.sendEmptyMessage(WHAT_ERROR);
		}
	}

	public void pause() {
		try {
			// Pausing a player that is not playing does nothing, and no WHAT_PAUSE is sent.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				mHandler.sendEmptyMessage(WHAT_PAUSE);
				mHandler.removeCallbacks(timeRunnable);
			}
		} catch (Exception e) {
			mHandler.sendEmptyMessage(WHAT_ERROR);
		}
	}

	public void kuaijin() {
		try {
			// Jumps 5000 ms ahead: at 58000 ms in a 60000 ms video, the target of 63000 is clamped
			// to 60000.
			int curr = getCurrentPosition();
			int all = getDuration();

			int m = 5000;

			int toPosition = curr + m;

			if (toPosition > all) {
				toPosition = all;
			}
			// The seek target stays in milliseconds and goes straight to the MediaPlayer; this
			// class's seekTo takes a percentage (0-100) instead. A zero duration clamps the target
			// to 0.
			int msec = toPosition;

			mediaPlayer.seekTo(msec);
		} catch (Exception e) {
			mHandler.sendEmptyMessage(WHAT_ERROR);
		}
	}

	public void kuaitui() {
		try {
			int curr = getCurrentPosition();

			int m = 5000;

			// Jumps 5000 ms back and stops at the start: from 3200 ms, the target of -1800 becomes
			// 0.
			int toPosition = curr - m;
			if (toPosition < 0) {
				toPosition = 0;
			}
			mediaPlayer.seekTo(toPosition);
		} catch (Exception e) {
			mHandler.sendEmptyMessage(WHAT_ERROR);
		}
	}

	public void seekTo(int msec) {
		try {
			int all = getDuration();

			// The argument is a percentage of the duration, and the duration is divided first in
			// integer math: 123456 ms at 50 gives 1234 × 50 = 61700 ms.
			int m = all / 100 * msec;
			mediaPlayer.seekTo(m);
		} catch (Exception e) {
			mHandler.sendEmptyMessage(WHAT_ERROR);
		}
	}

	public int getCurrentPosition() {
		int curr = 0;
		try {
			// Any exception, for example when no player exists yet, yields 0; getDuration behaves
			// the same way.
			curr = mediaPlayer.getCurrentPosition();
		} catch (Exception e) {

		}
		return curr;
	}

	public int getDuration() {
		int all = 0;
		try {
			all = mediaPlayer.getDuration();
		} catch (Exception e) {
		}
		return all;
	}

	public void setDisplay(SurfaceHolder surfaceHolder) {
		// Kept so that a player created later by resetNoDecrypt is attached to the same surface.
		this.surfaceHolder = surfaceHolder;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(surfaceHolder);
		}
	}

	public int getLoadPercent() {
		return loadPercent;
	}

	public int getDecryptPercent() {
		return decryptPercent;
	}

	private class PreparedListener implements MediaPlayer.OnPreparedListener {

		@Override
		public void onPrepared(MediaPlayer mp) {
			if (playerLitener != null) {
				playerLitener.onPrepared(Player.this);
			}
		}

	}

	private class ErrorListener implements MediaPlayer.OnErrorListener {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			mHandler.sendEmptyMessage(WHAT_ERROR);
			mHandler.removeCallbacks(timeRunnable);
			// Returning true marks the error as handled, so MediaPlayer does not go on to call
			// OnCompletionListener.
			return true;
		}

	}

	private class CompletionListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			if (playerLitener != null) {
				playerLitener.onCompletion(Player.this);
			}
			mHandler.removeCallbacks(timeRunnable);
		}

	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	private class TimeRunable implements Runnable {

		@Override
		public void run() {
			if (playerLitener != null) {
				playerLitener.onPlaying(Player.this);
			}
			// Reposts itself, so one start keeps the tick running until something removes it.
			mHandler.postDelayed(timeRunnable, 1000);
		}
	}

	private class DownLoadListener implements WFFileDownLoader.WFDownLoadListener {

		@Override
		public void onFailed(WFFileDownLoader downLoader) {
			updateState(downLoader);
			mHandler.sendEmptyMessage(WHAT_ERROR);
		}

		@Override
		public void onLoading(WFFileDownLoader downLoader) {
			updateState(downLoader);
			mHandler.sendEmptyMessage(WHAT_LOADING);
		}

		@Override
		public void onStop(WFFileDownLoader downLoader) {
			updateState(downLoader);
		}

		@Override
		public void onStart(WFFileDownLoader downLoader) {
			updateState(downLoader);
		}

		@Override
		public void onSuccess(WFFileDownLoader downLoader) {
			updateState(downLoader);
		}

		private void updateState(WFFileDownLoader downLoader) {
			FileInfo fileInfo = downLoader.getFileInfo();
			int percent = 0;
			if (fileInfo != null) {
				int all = fileInfo.getContentLength();
				int cur = fileInfo.getCurrentLength();
				// Float division into a whole percentage: 2500 of 10000 gives 25. A zero content
				// length gives NaN, which casts to 0, or infinity, which casts to
				// Integer.MAX_VALUE.
				percent = (int) ((float) cur / (float) all * 100);
			}
			loadPercent = percent;
		}

	}

	private class EventHandler extends Handler {

		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages delivered while no listener is set are dropped.
			if (playerLitener != null) {
				switch (msg.what) {
				case WHAT_LOADING:
					playerLitener.onLoading(Player.this);
					break;
				case WHAT_DECRYPT:
					playerLitener.onDecrypting(Player.this);
					break;
				case WHAT_ERROR:
					playerLitener.onError(Player.this);
					break;
				case WHAT_START:
					playerLitener.onStart(Player.this);
					break;
				case WHAT_PAUSE:
					playerLitener.onPause(Player.this);
					break;
				case WHAT_RESET:
					playerLitener.onReset(Player.this);
					break;
				default:
					break;
				}
			}
		}
	}

	public interface PlayerListener {
		public void onPrepared(Player player);

		public void onError(Player player);

		public void onCompletion(Player player);

		public void onLoading(Player player);

		public void onPlaying(Player player);

		public void onDecrypting(Player player);

		public void onStart(Player player);

		public void onPause(Player player);

		public void onReset(Player player);
	}

	public PlayerListener getPlayerListener() {
		return playerLitener;
	}

	public void setPlayerLitener(PlayerListener playerLitener) {
		this.playerLitener = playerLitener;
	}
}

/*
 * Video surface that turns touches into tap, double-tap and long-press callbacks, and reports
 * idleness once no finger has touched it for four seconds. onTouchEvent cancels the idle timer
 * while a gesture is in progress and rearms it when the finger lifts or the gesture is cancelled.
 * It hands every event to a GestureDetector, whose listener forwards recognized gestures to the
 * SurfaceListener. The display type is only stored here for other code to read.
 */
package com.evveria.app.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SurfaceView extends android.view.SurfaceView {
	private GestureDetector mDetector;
	public static final int TYPE_FULL = 2;// 全屏
	public static final int TYPE_FIT = 1;// 原始大小
	/**
	 * Set through setType; this class only stores it and never reads it.
	 */
	private int type;
	private SurfaceListener surfaceListener;
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (surfaceListener != null) {
				surfaceListener.onTimeAfter(SurfaceView.this);
			}
		}
	};

	public SurfaceView(Context context) {
		super(context);
		mDetector = new GestureDetector(context, new GestureListener());
	}

	public SurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDetector = new GestureDetector(context, new GestureListener());
	}

	public SurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDetector = new GestureDetector(context, new GestureListener());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down and move events cancel the pending idle callback so it cannot fire mid-gesture; up
		// and cancel restart it.
		switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				resetTimeRunable();
				break;
			default:
				removeCallbacks(mRunnable);
				break;
		}
		return mDetector.onTouchEvent(event);
	}

	/** 重置计时器 */
	public void resetTimeRunable() {
		removeCallbacks(mRunnable);
		// Any earlier pending callback is removed first, so onTimeAfter fires once, 4000 ms after
		// the latest reset.
		postDelayed(mRunnable, 4000);
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Claiming the down event lets the detector receive the rest of the gesture and
			// recognize taps.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (surfaceListener != null) {
				surfaceListener.onClick(SurfaceView.this);
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (surfaceListener != null) {
				surfaceListener.onDoubleClick(SurfaceView.this);
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if (surfaceListener != null) {
				surfaceListener.onLongPress(SurfaceView.this);
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public SurfaceListener getSurfaceListener() {
		return surfaceListener;
	}

	public void setSurfaceListener(SurfaceListener surfaceListener) {
		this.surfaceListener = surfaceListener;
	}

	public static interface SurfaceListener {
		public void onClick(SurfaceView surfaceView);

		public void onLongPress(SurfaceView surfaceView);

		public void onDoubleClick(SurfaceView surfaceView);

		public void onTimeAfter(SurfaceView surfaceView);
	}

}

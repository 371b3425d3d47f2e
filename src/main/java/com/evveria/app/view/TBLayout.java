/*
 * Keeps the two children stacked one screen apart and moves between them by scrolling this view,
 * not by moving the children. The intercept step takes a gesture only when the drag passes the
 * touch slop and the listener confirms the visible screen is at its edge. onTouchEvent then
 * follows the finger and on release switches screen or snaps back, animated by the Scroller
 * through computeScroll.
 */
package com.evveria.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两屏的容器（商品详情“上拉查看图文详情”）：第一个子 View 是上屏，第二个是下屏，各占满一屏。
 * 上屏滚到底后继续上拉、或下屏在顶部时继续下拉，拖动超过五分之一屏高就翻到另一屏，否则弹回。
 * 是否到边由 OnPullListener 判断，翻屏后通过 OnPageChangedListener 通知 SCREEN_HEADER / SCREEN_FOOTER。
 */
public class TBLayout extends ViewGroup {
	public static final int SCREEN_HEADER = 11;
	public static final int SCREEN_FOOTER = 12;

	private int screen = SCREEN_HEADER;
	private Scroller scroller;
	private int touchSlop;
	private float downY;
	private float lastY;
	private OnPullListener pullListener;
	private OnPageChangedListener pageChangedListener;

	public TBLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPullListener(OnPullListener listener) {
		pullListener = listener;
	}

	public void setOnContentChangeListener(OnPageChangedListener listener) {
		pageChangedListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount() && i < 2; i++) {
			// Example: with height 800 the first child spans 0 to 800 and the second 800 to 1600;
			// any further children are not laid out.
			getChildAt(i).layout(0, i * height, width, (i + 1) * height);
		}
		// 尺寸变化时（如首次布局）对齐到当前屏；拖动或翻屏动画中不动
		if (changed && scroller.isFinished()) {
			scrollTo(0, screen == SCREEN_HEADER ? 0 : height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// With no listener nothing is intercepted, and a running snap animation is not
			// interrupted.
			if (pullListener == null || !scroller.isFinished()) {
				break;
			}
			// dy is measured from the down point, so it covers the whole drag; an upward drag is
			// negative.
			float dy = ev.getY() - downY;
			if ((screen == SCREEN_HEADER && dy < -touchSlop && pullListener.headerFootReached(ev))
					|| (screen == SCREEN_FOOTER && dy > touchSlop && pullListener.footerHeadReached(ev))) {
				// Resetting lastY here makes the first move in onTouchEvent start from this point
				// instead of jumping.
				lastY = ev.getY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = getHeight();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			// Claiming the down event makes the rest of the gesture come to this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up raises scrollY; clamping keeps the offset between the two
			// screens.
			int y = getScrollY() + (int) (lastY - ev.getY());
			lastY = ev.getY();
			scrollTo(0, Math.max(0, Math.min(height, y)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int moved = screen == SCREEN_HEADER ? getScrollY() : height - getScrollY();
			// Example: height 1000 gives a threshold of 200; from the header, scrollY 250 switches
			// to the footer while 150 snaps back to 0.
			if (moved > height / 5) {
				screen = screen == SCREEN_HEADER ? SCREEN_FOOTER : SCREEN_HEADER;
				if (pageChangedListener != null) {
					pageChangedListener.onPageChanged(screen);
				}
			}
			int target = screen == SCREEN_HEADER ? 0 : height;
			// Animates from the current offset to the chosen screen's top over 300 ms; invalidate
			// leads to computeScroll running each frame.
			scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
			invalidate();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}

	public interface OnPullListener {
		/** 上屏是否已滚到底 */
		boolean headerFootReached(MotionEvent event);

		/** 下屏是否在顶部 */
		boolean footerHeadReached(MotionEvent event);
	}

	public interface OnPageChangedListener {
		/** @param stub SCREEN_HEADER 或 SCREEN_FOOTER */
		void onPageChanged(int stub);
	}
}

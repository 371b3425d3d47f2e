/*
 * Guards only the intercept check; every other ViewPager behaviour is inherited unchanged.
 */
package com.evveria.app.showLarge;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放缩放图片用的 ViewPager。图片缩放时多点触摸会让 ViewPager 的 onInterceptTouchEvent 抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉它，当作不拦截。
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Declining keeps the event flowing to the child view, so the zooming image still
			// receives the multi-touch gesture.
			return false;
		}
	}
}

/*
 * One Runnable, posted on the view's own queue, pages forward and reposts itself, so the loop runs
 * until stopNext removes it.
 */
package com.evveria.app.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager（广告、商品图）：startNext() 后每隔几秒翻到下一页，最后一页之后回到第一页；
 * stopNext() 停止。
 */
public class HMSViewPager extends ViewPager {
	/** 翻页间隔（毫秒） */
	private static final long INTERVAL = 4000;

	private Runnable nextRunnable = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// With fewer than two pages it does not move but still reposts, so the loop keeps
			// running.
			if (adapter != null && adapter.getCount() > 1) {
				// Example: with 3 pages, index 2 wraps to 0.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			postDelayed(this, INTERVAL);
		}
	};

	public HMSViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 开始自动翻页 */
	public void startNext() {
		postDelayed(nextRunnable, INTERVAL);
	}

	/** 停止自动翻页 */
	public void stopNext() {
		removeCallbacks(nextRunnable);
	}
}

/*
 * Declares a fragment base whose subclasses resize a header view and reset list state, and which
 * holds one scroll listener that callers set.
 */
package com.evveria.app;

public abstract class TabBaseFragment extends BaseFragment {
	public TabBaseFramentListener baseListener = null;

	public void setTabBaseFramentListener(
			TabBaseFramentListener baseFramentListener) {
		baseListener = baseFramentListener;
	}

	/**
	 * 变换HeaderView的大小
	 */
	public abstract void resetHeaderView(int moveY);

	/**
	 * 改变listView的状态
	 */
	public abstract void resetListViewState(int firstVisibleItem);
}

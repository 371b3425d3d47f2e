/*
 * Callback contract for forwarding list scroll events and for a reset of scroll state.
 */
package com.evveria.app;

import android.widget.AbsListView;

public interface TabBaseFramentListener {
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount);
	public void restScrollState();
}

package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import com.evveria.app.R;
import com.evveria.app.Waits;

/** What the browse tests read off the result lists, and a finger pulling a list or a page. */
final class Browse {
	private Browse() {
	}

	/** The result list as the app opens it, waited until its first page shows. */
	static SearchResultActivity results(Intent intent) {
		assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
		SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().visible()
				.get();
		// An adapter on the shown list means the first page has arrived.
		assertTrue(Waits.until(() -> shown(results).getAdapter() != null));
		return results;
	}

	/** The result list that shows (the list or the grid). */
	static ListView shown(SearchResultActivity results) {
		ListView list = (ListView) results.findViewById(R.id.listView);
		// The grid is also a ListView, which this cast relies on.
		return list.getVisibility() == View.VISIBLE ? list : (ListView) results.findViewById(R.id.gridview);
	}

	/** The number of product rows (without making them). */
	static int count(SearchResultActivity results) {
		// The footer wraps the adapter in a HeaderViewListAdapter, so the wrapped one holds the
		// product count. An empty adapter may still count its empty-row placeholder, so isEmpty is
		// checked first.
		ListAdapter adapter = ((HeaderViewListAdapter) shown(results).getAdapter()).getWrappedAdapter();
		return adapter.isEmpty() ? 0 : adapter.getCount();
	}

	/** The product rows of the shown result list (the empty row and the footer left out). */
	static List<View> rows(SearchResultActivity results) {
		ListView list = shown(results);
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<View> rows = new ArrayList<>();
		for (int i = 0; !adapter.isEmpty() && i < adapter.getCount(); i++) {
			// A null convertView builds a fresh, detached row for each position.
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	/** The text of one view on each row. */
	static List<String> texts(SearchResultActivity results, int id) {
		List<String> texts = new ArrayList<>();
		for (View row : rows(results)) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** The row of the product with this name. */
	static View row(SearchResultActivity results, String name) {
		for (View row : rows(results)) {
			if (name.equals(((TextView) row.findViewById(R.id.good_name)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** A list scrolled to its end, then pulled up there (past its layout's load-more distance). */
	static void pullUp(ListView list) {
		// Jump to the last row and wait until the list cannot scroll further, so the drag lands at
		// the end.
		list.setSelection(list.getAdapter().getCount() - 1);
		assertTrue(Waits.until(() -> !list.canScrollVertically(1)));
		// The drag goes to the parent layout, which handles load-more; -400 px pulls up.
		pull((View) list.getParent(), -400);
	}

	/** A finger drag on a layout from its middle: down, dy, up (dy > 0 pulls down, < 0 pulls up). */
	static void pull(View layout, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Two move steps 10 ms apart: with dy = -400 the finger goes to y - 200, then to y - 400,
		// and lifts at t + 30.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}

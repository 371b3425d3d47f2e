package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.model.User;

import whb.framework.util.WFSP;

/** The browse tests' way in (the app from its launcher to the home tab) and what they read off the lists. */
final class Browse {
	private Browse() {
	}

	/** The launcher with the saved login of 13800000001, its start ad skipped: the home tab. */
	static MainActivity home() {
		Application app = RuntimeEnvironment.getApplication();
		WFSP.set(app, HMSUtil.getVersionName(app) + "introductionShowed", "true");
		WFSP.set(app, "ist", "no");
		WFSP.set(app, "username", "13800000001");
		WFSP.set(app, "password", "123456");
		ActivityController<AdsAfterActivity> ads = Robolectric.buildActivity(AdsAfterActivity.class,
				StartActivity600Test.start()).setup();
		ads.get().findViewById(R.id.jump_over).performClick();
		Intent main = StartActivity600Test.next(ads.get());
		ads.pause().stop().destroy(); // the host ends the finished screen (and so its countdown)
		return Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
	}

	/** Logged out on the home tab: no saved login (and, as in a fresh process, no token), so the launcher
	 *  opens LoginActivity; its back with logtype "gotoindex" (as the older launcher StartActivity opens it)
	 *  opens the home tab. */
	static MainActivity homeLoggedOut() {
		Application app = RuntimeEnvironment.getApplication();
		WFSP.set(app, HMSUtil.getVersionName(app) + "introductionShowed", "true");
		User.setToken(null);
		Intent login = StartActivity600Test.start();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity back = Robolectric.buildActivity(LoginActivity.class, login.putExtra("logtype", "gotoindex"))
				.setup().get();
		back.findViewById(R.id.button_title_left).performClick();
		return Robolectric.buildActivity(MainActivity.class, StartActivity600Test.next(back)).setup().visible().get();
	}

	/** The result list as the app opens it, waited until its first page shows. */
	static SearchResultActivity results(Intent intent) {
		assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
		SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().visible()
				.get();
		assertTrue(Waits.until(() -> shown(results).getAdapter() != null));
		return results;
	}

	/** The result list that shows (the list or the grid). */
	static ListView shown(SearchResultActivity results) {
		ListView list = (ListView) results.findViewById(R.id.listView);
		return list.getVisibility() == View.VISIBLE ? list : (ListView) results.findViewById(R.id.gridview);
	}

	/** The number of product rows (without making them). */
	static int count(SearchResultActivity results) {
		ListAdapter adapter = ((HeaderViewListAdapter) shown(results).getAdapter()).getWrappedAdapter();
		return adapter.isEmpty() ? 0 : adapter.getCount();
	}

	/** The product rows of the shown result list (the empty row and the footer left out). */
	static List<View> rows(SearchResultActivity results) {
		ListView list = shown(results);
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<View> rows = new ArrayList<>();
		for (int i = 0; !adapter.isEmpty() && i < adapter.getCount(); i++) {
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

	/** The shown result list scrolled to its end, then pulled up there. */
	static void pullUp(SearchResultActivity results) {
		ListView list = shown(results);
		list.setSelection(list.getAdapter().getCount() - 1);
		assertTrue(Waits.until(() -> !list.canScrollVertically(1)));
		pull((View) list.getParent(), -400);
	}

	/** A finger drag on a pull-to-refresh layout: down, dy, up (dy > 0 pulls down, < 0 pulls up). */
	static void pull(View layout, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}

package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.fragment.Mine540Fragment;

/** The Mine tab: the user's header and order counts, its shortcuts, and the login block when logged out. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
	/**
	 * Shared by the other tests that register or log in users.
	 */
	static final String PASSWORD = "123456";

	@After
	public void settle() {
		Waits.settle();
	}

	// ---- the app, from its start

	/** Taps 我的 and returns the tab's view. */
	static View mineTab(MainActivity main) {
		main.findViewById(R.id.fl_mine).performClick();
		// A one-element array, because the lambda cannot assign a local variable.
		View[] tab = new View[1];
		assertTrue(Waits.until(() -> {
			Mine540Fragment mine = (Mine540Fragment) main.getSupportFragmentManager()
					.findFragmentByTag(Mine540Fragment.class.getName());
			// Waits until the fragment's view is shown, not only created.
			return mine != null && (tab[0] = mine.getView()) != null && tab[0].isShown();
		}));
		return tab[0];
	}

	/** Clicks a view and returns the Intent of the screen that it opens. */
	static Intent open(Activity from, View view) {
		view.performClick();
		return StartActivity600Test.next(from);
	}

	@Test
	public void theMineTabShowsTheUserItsOrderCountsAndItsShortcuts() throws Exception {
		MainActivity main = StartActivity600Test.mainTabs("13800000001", PASSWORD).get();
		View tab = mineTab(main);
		// the balance and the order counts are read relatively: other tests may buy as this user
		String token = Waits.token("13800000001", PASSWORD);
		// The balance is compared with the live client_get value rather than a fixed number.
		JSONObject user = Waits.call("client_get", "token", token).getJSONArray("infor").getJSONObject(0);
		assertTrue(Waits.until(() -> StartActivity600Test.text(tab, R.id.nickname).equals("test")));
		assertEquals("ID:1", StartActivity600Test.text(tab, R.id.clientid));
		assertEquals("￥" + user.getString("feeaccount"), StartActivity600Test.text(tab, R.id.money));
		assertEquals(R.drawable.v0,
				shadowOf(((ImageView) tab.findViewById(R.id.vip_level)).getDrawable()).getCreatedFromResId());

		// the badges show what bill_statustype_count counts over the user's orders; the seed's
		// received, unreviewed order shows under 待评价 until it is reviewed
		JSONObject counts = Waits.call("bill_statustype_count", "token", token).getJSONArray("infor").getJSONObject(0);
		// Keys and badges pair by index, so both arrays must keep the same order and length.
		String[] keys = { "nopay_count", "nosend_count", "norecevice_count", "noreply_count", "afterservice_count" };
		int[] badges = { R.id.num_unpay, R.id.num_unsend, R.id.num_receive, R.id.num_reply, R.id.num_return };
		// The counts are read once. Only the tab is polled.
		assertTrue(counts.toString(), Waits.until(() -> {
			for (int i = 0; i < keys.length; i++) {
				String n = counts.optString(keys[i]);
				boolean shown = tab.findViewById(badges[i]).getVisibility() == View.VISIBLE;
				// A "0" count must hide its badge. Any other count must show it with the same
				// text. A missing key reads as "", which is not "0".
				if ("0".equals(n) ? shown : !shown || !n.equals(StartActivity600Test.text(tab, badges[i]))) {
					return false;
				}
			}
			return true;
		}));

		// each shortcut opens what its code says: screens, or web pages (the address's distinctive part)
		Object[][] shortcuts = { { R.id.notice, NoticeActivity.class }, { R.id.ll_setting, SetActivity.class },
				{ R.id.ll_feedback, AdviceActivity.class }, { R.id.fl_login, EditClientInfoActivity.class },
				{ R.id.ll_mylove, TagListActivity.class }, { R.id.ll_vip, "Vip/vip_index" },
				{ R.id.ll_all, "Bill/bill_list?appflag=1" }, { R.id.fl_unpay, "tab=nopay" },
				{ R.id.fl_unsend, "tab=nosend" }, { R.id.fl_receive, "tab=norecevice" },
				{ R.id.fl_reply, "tab=noreply" }, { R.id.fl_return, "bill_afterservice_list" },
				{ R.id.ll_myaccount, "client_account?appflag=1&from_id=1" }, { R.id.ll_mycoupon, "coupon_list" },
				{ R.id.markin, "Websmall/Sign" }, { R.id.ll_server, "help/custom" } };
		for (Object[] s : shortcuts) {
			// The first cell of each pair is a view id.
			Intent it = open(main, tab.findViewById((Integer) s[0]));
			if (s[1] instanceof Class) {
				assertEquals(((Class<?>) s[1]).getName(), it.getComponent().getClassName());
			} else {
				assertEquals(WebViewActivity.class.getName(), it.getComponent().getClassName());
				assertTrue(it.getStringExtra("url"), it.getStringExtra("url").contains((String) s[1]));
			}
		}
		// 我喜欢的 opens TagListActivity with type 2.
		assertEquals(2, open(main, tab.findViewById(R.id.ll_mylove)).getIntExtra("type", 0));
	}

	@Test
	public void loggedOutItShowsTheLoginBlockAndTheGatedShortcutsAskForALogin() {
		MainActivity main = StartActivity600Test.mainTabsLoggedOut();
		View tab = mineTab(main);
		// Logged out, the user header hides and the login block shows.
		assertEquals(View.GONE, tab.findViewById(R.id.fl_login).getVisibility());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_notlogin).getVisibility());
		assertEquals(LoginActivity.class.getName(),
				open(main, tab.findViewById(R.id.ll_notlogin)).getComponent().getClassName());
		// 我喜欢的 needs a login, while settings open without one.
		assertEquals(LoginActivity.class.getName(),
				open(main, tab.findViewById(R.id.ll_mylove)).getComponent().getClassName());
		assertEquals(SetActivity.class.getName(),
				open(main, tab.findViewById(R.id.ll_setting)).getComponent().getClassName());
	}
}

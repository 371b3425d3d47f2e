package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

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
	static final String PASSWORD = "123456";

	@After
	public void settle() {
		Waits.settle();
	}

	// ---- the stand-in server, as a test reaches it

	/** Posts a form to a service of the stand-in (or to its /test/ calls) and returns the reply text. */
	static String post(String service, String... form) throws Exception {
		// relative to the init address: "client_login" beside init, "/test/sms" at the root
		URL url = new URL(new URL(System.getProperty("hms.url.init")), service);
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(form[i]).append('=')
					.append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			in.transferTo(text);
			return text.toString("UTF-8");
		}
	}

	static JSONObject call(String service, String... form) throws Exception {
		return new JSONObject(post(service, form));
	}

	/** Logs in over the stand-in's own API and returns the token. */
	static String token(String phone, String password) throws Exception {
		JSONObject reply = call("client_login", "keytype", "1", "username", phone, "password", password);
		assertTrue(reply.toString(), reply.getBoolean("success"));
		return reply.getJSONArray("infor").getJSONObject(0).getString("token");
	}

	/**
	 * A user of the test's own (password 123456): the registration chain with the code that the
	 * stand-in "texts", then the five interest tags that a new user picks.
	 */
	static String register() throws Exception {
		String phone = String.format("139%08d", Math.floorMod(System.nanoTime() / 1000, 100000000L));
		assertTrue(call("client_verify", "keytype", "1", "username", phone).getBoolean("success"));
		call("code_get", "username", phone);
		String code = post("/test/sms", "username", phone);
		String temp = call("code_verify", "username", phone, "code", code).getJSONArray("infor")
				.getJSONObject(0).getString("temp_token");
		assertTrue(call("client_add", "temp_token", temp, "username", phone, "password", PASSWORD,
				"nickname", "新朋友", "sex", "男", "birthday", "1990-01-01", "from_id", "").getBoolean("success"));
		call("client_lovetag_save", "token", token(phone, PASSWORD), "client_lovetag_list", "零食,咖啡,护肤,母婴,进口");
		return phone;
	}

	// ---- the app, from its start

	/** Taps 我的 and returns the tab's view. */
	static View mineTab(MainActivity main) {
		main.findViewById(R.id.fl_mine).performClick();
		View[] tab = new View[1];
		assertTrue(Waits.until(() -> {
			Mine540Fragment mine = (Mine540Fragment) main.getSupportFragmentManager()
					.findFragmentByTag(Mine540Fragment.class.getName());
			return mine != null && (tab[0] = mine.getView()) != null && tab[0].isShown();
		}));
		return tab[0];
	}

	/** Clicks a view and returns the Intent of the screen that it opens. */
	static Intent open(Activity from, View view) {
		view.performClick();
		return StartActivity600Test.next(from);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void theMineTabShowsTheUserItsOrderCountsAndItsShortcuts() throws Exception {
		MainActivity main = StartActivity600Test.mainTabs("13800000001", PASSWORD).get();
		View tab = mineTab(main);
		// the balance and the order counts are read relatively: other tests may buy as this user
		String token = token("13800000001", PASSWORD);
		JSONObject user = call("client_get", "token", token).getJSONArray("infor").getJSONObject(0);
		assertTrue(Waits.until(() -> text(tab, R.id.nickname).equals("test")));
		assertEquals("ID:1", text(tab, R.id.clientid));
		assertEquals("￥" + user.getString("feeaccount"), text(tab, R.id.money));
		assertEquals(R.drawable.v0,
				shadowOf(((ImageView) tab.findViewById(R.id.vip_level)).getDrawable()).getCreatedFromResId());

		// the badges show what bill_statustype_count counts over the user's orders; the seed's
		// received, unreviewed order shows under 待评价 until it is reviewed
		JSONObject counts = call("bill_statustype_count", "token", token).getJSONArray("infor").getJSONObject(0);
		String[] keys = { "nopay_count", "nosend_count", "norecevice_count", "noreply_count", "afterservice_count" };
		int[] badges = { R.id.num_unpay, R.id.num_unsend, R.id.num_receive, R.id.num_reply, R.id.num_return };
		assertTrue(counts.toString(), Waits.until(() -> {
			for (int i = 0; i < keys.length; i++) {
				String n = counts.optString(keys[i]);
				boolean shown = tab.findViewById(badges[i]).getVisibility() == View.VISIBLE;
				if ("0".equals(n) ? shown : !shown || !n.equals(text(tab, badges[i]))) {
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
			Intent it = open(main, tab.findViewById((Integer) s[0]));
			if (s[1] instanceof Class) {
				assertEquals(((Class<?>) s[1]).getName(), it.getComponent().getClassName());
			} else {
				assertEquals(WebViewActivity.class.getName(), it.getComponent().getClassName());
				assertTrue(it.getStringExtra("url"), it.getStringExtra("url").contains((String) s[1]));
			}
		}
		assertEquals(2, open(main, tab.findViewById(R.id.ll_mylove)).getIntExtra("type", 0));
	}

	@Test
	public void loggedOutItShowsTheLoginBlockAndTheGatedShortcutsAskForALogin() {
		MainActivity main = StartActivity600Test.mainTabsLoggedOut();
		View tab = mineTab(main);
		assertEquals(View.GONE, tab.findViewById(R.id.fl_login).getVisibility());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_notlogin).getVisibility());
		assertEquals(LoginActivity.class.getName(),
				open(main, tab.findViewById(R.id.ll_notlogin)).getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(),
				open(main, tab.findViewById(R.id.ll_mylove)).getComponent().getClassName());
		assertEquals(SetActivity.class.getName(),
				open(main, tab.findViewById(R.id.ll_setting)).getComponent().getClassName());
	}
}

/*
 * Drives SetActivity, opened from the Mine tab's settings row after a saved login, through
 * clearing the image cache, the Wi-Fi-only video switch, the about page, the version check with
 * and without a newer version, and log out. openSettings builds a new SetActivity on each call,
 * which is how the tests check that the switch is kept between visits. The log-out test registers
 * its own user, puts an item in its cart, and then checks the places the login was held: WFSP, the
 * application's user, the user database, the cart count, the logout broadcast, the main screen and
 * the server's token.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.db.UserDBHelper;
import com.evveria.app.model.User;

import whb.framework.image.WFImageCache;
import whb.framework.util.WFSP;

/** 设置 (SetActivity from the Mine tab): cache, the Wi-Fi-only video switch, about, the update check, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void settle() {
		Waits.settle();
	}

	static SetActivity openSettings(MainActivity main) {
		// MineTabTest.open taps the settings row and returns the intent it started, which the
		// screen is built from.
		Intent it = MineTabTest.open(main, MineTabTest.mineTab(main).findViewById(R.id.ll_setting));
		return Robolectric.buildActivity(SetActivity.class, it).setup().visible().get();
	}

	@Test
	public void settingsClearTheCacheKeepTheVideoSwitchAndCheckTheVersion() throws Exception {
		MainActivity main = StartActivity600Test.mainTabs("13800000001", MineTabTest.PASSWORD).get();
		// an image the app has cached, 1.5 MB
		File cached = new File(WFImageCache.getInstance(main).getPathAtLoacal("http://127.0.0.1/img/big.png"));
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			// 1536 × 1024 bytes is 1.5 MB.
			out.write(new byte[1536 * 1024]);
		}
		SetActivity set = openSettings(main);
		String size = StartActivity600Test.text(set, R.id.cacheSize);
		// The size text must end in M, and the number before it must be at least 1.5; the size is
		// the failure message.
		assertTrue(size, size.endsWith("M") && Double.parseDouble(size.replace("M", "")) >= 1.5);
		set.findViewById(R.id.cache).performClick();
		Waits.dialog("清除完成");
		// Clearing resets the label to 0M and removes the file from disk.
		assertEquals("0M", StartActivity600Test.text(set, R.id.cacheSize));
		assertFalse(cached.exists());

		// the Wi-Fi-only video switch is kept in WFSP video_onlywifi, and shown again on the next visit
		CheckBox wifi = (CheckBox) set.findViewById(R.id.settingWifi);
		// The switch starts off.
		assertFalse(wifi.isChecked());
		wifi.performClick();
		// Checking it stores the string "true", which a new settings screen reads back as checked.
		assertEquals("true", WFSP.get(set, "video_onlywifi"));
		assertTrue(((CheckBox) openSettings(main).findViewById(R.id.settingWifi)).isChecked());

		Intent about = MineTabTest.open(set, set.findViewById(R.id.aboutus));
		assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
		// About opens WebViewActivity with a url containing help/about.
		assertTrue(about.getStringExtra("url").contains("help/about"));

		set.findViewById(R.id.upgrade_rel).performClick();
		// With the server's current version, the check reports that no upgrade is needed.
		Waits.dialog("当前已经是最新版本了哦！");
	}

	@Test
	public void aNewerVersionOffersTheUpgradeAndHandsOnToIt() throws Exception {
		SetActivity set = openSettings(StartActivity600Test.mainTabs("13800000001", MineTabTest.PASSWORD).get());
		// Makes the server offer 9.9.9; the finally block puts back 6.5.3 even if an assertion
		// fails, so later tests see no newer version.
		UpgradeTest.version("9.9.9", "0");
		try {
			set.findViewById(R.id.upgrade_rel).performClick();
			Waits.dialog("有新的软件版本\n是否升级？");
			Dialog offer = ShadowDialog.getLatestDialog();
			// button1, the positive button, accepts the upgrade and closes the offer.
			offer.findViewById(android.R.id.button1).performClick();
			assertFalse(offer.isShowing());
			// HMSUpGrade takes over: its download shows its own progress dialog
			assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() != offer));
		} finally {
			UpgradeTest.version("6.5.3", "0");
		}
	}

	@Test
	public void logOutClearsTheLoginAndEndsTheToken() throws Exception {
		// A newly registered phone, so ending its token touches no account that other tests log in
		// with.
		String phone = Waits.register(MineTabTest.PASSWORD);
		// Adds product 101 to this user's cart on the server, so the main screen's badge has a
		// count to lose at log out.
		Waits.call("cart_add", "token", Waits.token(phone, MineTabTest.PASSWORD), "product_id", "101",
				"buycount", "1");
		ActivityController<MainActivity> main = StartActivity600Test.mainTabs(phone, MineTabTest.PASSWORD);
		View badge = main.get().findViewById(R.id.count);
		assertTrue(Waits.until(() -> badge.getVisibility() == View.VISIBLE));
		SetActivity set = openSettings(main.get());
		// Kept before logging out, to ask the server about it afterwards.
		String token = User.getToken();

		assertEquals(View.VISIBLE, set.findViewById(R.id.logout).getVisibility());
		set.findViewById(R.id.logout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("您确定要退出吗？", ((TextView) confirm.findViewById(android.R.id.title)).getText().toString());
		confirm.findViewById(android.R.id.button1).performClick();
		// Confirming sends the user to LoginActivity.
		assertEquals(LoginActivity.class.getName(), StartActivity600Test.next(set).getComponent().getClassName());

		Application app = RuntimeEnvironment.getApplication();
		// The saved username and password become empty strings rather than being removed.
		assertEquals("", WFSP.get(app, "username"));
		assertEquals("", WFSP.get(app, "password"));
		assertNull(HMSApplication.getInstance().getUser_2());
		assertNull(new UserDBHelper(app).select());
		assertEquals(0, (int) HMSApplication.cartcount);
		// A com.hms.logout broadcast must have been sent; the main screen then hides its badge and
		// finishes.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.hms.logout".equals(i.getAction())));
		assertTrue(Waits.until(() -> badge.getVisibility() != View.VISIBLE));
		assertTrue(main.get().isFinishing());
		// The server answers the old token with error_code 99.
		assertEquals(99, Waits.call("client_get", "token", token).getInt("error_code"));

		// A new main screen's Mine tab shows the not-logged-in layout.
		View tab = MineTabTest.mineTab(Robolectric.buildActivity(MainActivity.class).setup().visible().get());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_notlogin).getVisibility());
	}
}

package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.sharesdk.framework.ShareSDK;

import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.model.User;

import whb.framework.util.WFSP;

/** In-app web pages: loading, their links to native screens, their scripts, the VIP-bought link. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
	static final String PAGES = "http://www.shop.example/index.php/";

	/** From the launcher with a saved login to the home screen. */
	static MainActivity home(String username, String password) {
		Application app = RuntimeEnvironment.getApplication();
		WFSP.set(app, HMSUtil.getVersionName(app) + "introductionShowed", "true");
		WFSP.set(app, "ist", "no");
		WFSP.set(app, "username", username);
		WFSP.set(app, "password", password);
		Intent main = StartActivity600Test.skipAds(StartActivity600Test.start());
		return Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
	}

	/** Mine tab, then one of its shortcuts: the screen it starts. */
	static Intent mine(MainActivity home, int shortcut) {
		click(home, R.id.fl_mine);
		assertTrue(Waits.until(() -> home.findViewById(shortcut) != null && home.findViewById(shortcut).isShown()));
		while (shadowOf(home).getNextStartedActivity() != null) {
		}
		click(home, shortcut);
		return StartActivity600Test.next(home);
	}

	/** A tap, then the main looper runs what it posted (Butter Knife's click handler takes the next tap only then). */
	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static WebView webview(Activity page) {
		return (WebView) page.findViewById(R.id.webview);
	}

	/** A page's link, run through the screen's own WebViewClient. */
	static boolean link(Activity page, String url) {
		WebView view = webview(page);
		return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
	}

	static String loaded(Activity page) {
		return shadowOf(webview(page)).getLastLoadedUrl();
	}

	static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** The latest dialog is a text dialog showing this text. */
	static boolean shows(String text) {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
		return message != null && dialog.isShowing() && text.equals(message.getText().toString());
	}

	/** The host has an app for this address (a dialer, QQ). */
	static void appFor(String url) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "host.app";
		info.activityInfo.name = "host.app.Main";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
	}

	@Test
	public void theOrdersPageLoadsWithTheSessionAndWalksBackThenCloses() {
		Intent orders = mine(home("13800000001", "123456"), R.id.ll_all);
		assertEquals(WebViewActivity.class.getName(), orders.getComponent().getClassName());
		String url = orders.getStringExtra("url");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, orders).setup().get();
		assertEquals("我的订单", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
		ShadowWebView web = shadowOf(webview(page));
		assertEquals(url, web.getLastLoadedUrl());
		assertEquals(HMSUtil.getUserAgent(page), web.getLastAdditionalHttpHeaders().get("User-Agent"));
		assertTrue(CookieManager.getInstance().getCookie(url).contains("PHPSESSID=" + User.getToken()));

		String detail = PAGES + "websmall/Bill/bill_get?id=1";
		assertTrue(link(page, detail));
		assertEquals(detail + "&appflag=1", loaded(page));

		appFor("tel:400-000-0000");
		link(page, "tel:400-000-0000");
		Intent call = started(page);
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		assertEquals(detail + "&appflag=1", loaded(page));

		web.pushEntryToHistory(url);
		web.pushEntryToHistory(detail);
		click(page, R.id.button_title_left);
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(page.isFinishing());
		click(page, R.id.button_title_left);
		assertTrue(page.isFinishing());
	}

	@Test
	public void keyedLinksOpenTheirNativeScreens() {
		Intent orders = mine(home("13800000001", "123456"), R.id.ll_all);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, orders).setup().get();
		String[][] links = {
				{ "Websmall/goods/goods_detail?id=1", ProductDetail600Activity.class.getName(), "productId", "1" },
				{ "websmall/goods/goods_list?keyid=2&keytype=1", SearchResultActivity.class.getName(), "keyid", "2" },
				{ "Websmall/Cart/cart_list", ShopingCartActivity.class.getName(), null, null },
				{ "Websmall/Index/homepage", MainActivity.class.getName(), null, null },
				{ "Websmall/client/client_save", MainActivity.class.getName(), null, null },
				{ "Websmall/client/client_get", MainActivity.class.getName(), null, null },
				{ "Websmall/Bill/bill_reply?bill_id=1", ReplyAdd600Activity.class.getName(), "billid", "1" },
				{ "Websmall/Bill/bill_afterservice?bill_id=1", AfterServiceActivity.class.getName(), "bill_id", "1" },
				{ "Websmall/client/client_authcode_img?id=1", AuthenticationActivity.class.getName(), "id", "1" },
				{ "Websmall/Bill/bill_list?tab=nopay", WebViewActivity.class.getName(), "title", "我的订单" } };
		for (String[] l : links) {
			assertTrue(l[0], link(page, PAGES + l[0]));
			Intent it = started(page);
			assertNotNull(l[0], it);
			assertEquals(l[0], l[1], it.getComponent().getClassName());
			if (l[2] != null) {
				assertEquals(l[0], l[3], it.getStringExtra(l[2]));
			}
		}
		assertEquals(orders.getStringExtra("url"), loaded(page));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(b -> "com.hms.tomain".equals(b.getAction())));
	}

	@Test
	public void aLoginLinkReloadsTheAskingPageLoggedIn() {
		Intent service = mine(home("13800000002", "654321"), R.id.ll_server);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, service).setup().get();
		String coupon = PAGES + "websmall/coupon/coupon_get?id=3";
		link(page, coupon);
		String before = User.getToken();
		assertTrue(link(page, PAGES + "Websmall/Index/client_login"));
		org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(page)
				.getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals("1", login.intent.getStringExtra("weblogin"));

		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
		((EditText) screen.findViewById(R.id.username)).setText("13800000002");
		((EditText) screen.findViewById(R.id.password)).setText("654321");
		click(screen, R.id.login);
		assertTrue(Waits.until(screen::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		assertFalse(before.equals(User.getToken()));
		assertEquals(coupon + "&appflag=1", loaded(page));
		assertTrue(CookieManager.getInstance().getCookie(coupon).contains("PHPSESSID=" + User.getToken()));
	}

	@Test
	public void pageScriptsCallShareAndPay() {
		Intent orders = mine(home("13800000001", "123456"), R.id.ll_all);
		ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, orders)
				.setup();
		WebViewActivity page = controller.get();
		link(page, PAGES + "websmall/Bill/bill_get?id=1&pay_id=1");
		WebViewActivity.JavaScriptInterface js = (WebViewActivity.JavaScriptInterface) shadowOf(webview(page))
				.getJavascriptInterface("androidJS");

		appFor("mqqwpa://im/chat?chat_type=wpa&uin=10000");
		js.jsGoQQ("10000");
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", started(page).getDataString());
		js.jsGoLogin();
		assertNull(started(page));

		js.jsGoShare("订单分享", "一起来逛逛吧", "http://www.shop.example/logo.png", PAGES + "websmall/share?pay_id=1");
		assertTrue(Waits.until(() -> "取消分享".equals(ShadowToast.getTextOfLatestToast())));
		ShareSDK.setResult("wx-1", "test", new HashMap<String, Object>());
		js.jsGoShare("订单分享", "一起来逛逛吧", "http://www.shop.example/logo.png", PAGES + "websmall/share?pay_id=1");
		assertTrue(Waits.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		controller.pause().resume();
		assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.content) != null));
		String msg = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
		assertTrue(msg, msg.startsWith("您已累计分享"));

		js.jsPay("1");
		Intent cashier = started(page);
		assertEquals(WebViewActivity.class.getName(), cashier.getComponent().getClassName());
		assertEquals(PAGES + "websmall/pay/index?appflag=1&pay_id=1", cashier.getStringExtra("url"));
		assertTrue(page.isFinishing());
		WebViewActivity pay = Robolectric.buildActivity(WebViewActivity.class, cashier).setup().get();
		((WebViewActivity.JavaScriptInterface) shadowOf(webview(pay)).getJavascriptInterface("androidJS")).gotoPrevView();
		assertTrue(pay.isFinishing());
	}

	@Test
	public void theVipBoughtLinkTellsAFirstPurchase() {
		Intent vipArea = mine(home("13800000002", "654321"), R.id.ll_vip);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, vipArea).setup().get();
		assertTrue(link(page, PAGES + "Websmall/Vip/vip_pay_success?pay_id=2"));
		assertTrue(page.isFinishing());
		Intent success = started(page);
		assertEquals(VipPaySuccessActivity.class.getName(), success.getComponent().getClassName());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(b -> "com.hms.vip".equals(b.getAction())));
		VipPaySuccessActivity done = Robolectric.buildActivity(VipPaySuccessActivity.class, success).setup().get();
		assertEquals("恭喜您成为尊贵的好买手内购价！", ((TextView) done.findViewById(R.id.textview1)).getText().toString());
		click(done, R.id.right);
		assertTrue(done.isFinishing());
	}
}

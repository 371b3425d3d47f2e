/*
 * Exercises the app's WebViewActivity pages under Robolectric, opening them through OrderPages or
 * through a shortcut on the Mine tab. It feeds links straight into the screen's WebViewClient and
 * calls the page's "androidJS" script bridge directly. Assertions read what the shadow WebView
 * last loaded, which activity was started next and which broadcasts went out. A link the client
 * handles itself therefore shows up as a started screen rather than as a new load.
 */
package com.evveria.app.activity;

import static com.evveria.app.activity.StartActivity600Test.giveBack;
import static com.evveria.app.activity.StartActivity600Test.next;
import static com.evveria.app.activity.StartActivity600Test.nextForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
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

/** In-app web pages: loading, their links to native screens, their scripts, the VIP-bought link. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
	/**
	 * Base of the shop's page addresses; test links append a path to it.
	 */
	static final String PAGES = "http://www.shop.example/index.php/";

	@After
	public void settle() {
		Waits.settle();
	}

	/** Mine tab, then one of its shortcuts: the screen it starts. */
	static Intent mine(MainActivity home, int shortcut) {
		Waits.tap(home, R.id.fl_mine);
		// The shortcut is tapped only once it exists and is shown on the Mine tab.
		assertTrue(Waits.until(() -> home.findViewById(shortcut) != null && home.findViewById(shortcut).isShown()));
		Waits.tap(home, shortcut);
		return next(home);
	}

	static WebView webview(Activity page) {
		return (WebView) page.findViewById(R.id.webview);
	}

	/** A page's link, run through the screen's own WebViewClient. */
	static boolean link(Activity page, String url) {
		WebView view = webview(page);
		// True means the client handled the address itself instead of letting the WebView load it.
		return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
	}

	static String loaded(Activity page) {
		return shadowOf(webview(page)).getLastLoadedUrl();
	}

	/** The host has an app for this address (a dialer, QQ). */
	static void appFor(String url) {
		// Registers a resolvable activity for ACTION_VIEW on that exact address in the shadow
		// package manager, so an intent to view it finds a handler under test.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "host.app";
		info.activityInfo.name = "host.app.Main";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
	}

	@Test
	public void theOrdersPageLoadsWithTheSessionAndWalksBackThenCloses() {
		WebViewActivity page = OrderPages.orderList();
		String url = OrderPages.LIST;
		assertEquals("我的订单", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
		ShadowWebView web = shadowOf(webview(page));
		assertEquals(url, web.getLastLoadedUrl());
		// The first load carries the app's user agent as an extra header and a PHPSESSID cookie
		// set to the logged-in token.
		assertEquals(HMSUtil.getUserAgent(page), web.getLastAdditionalHttpHeaders().get("User-Agent"));
		assertTrue(CookieManager.getInstance().getCookie(url).contains("PHPSESSID=" + User.getToken()));

		String detail = PAGES + "websmall/Bill/bill_get?id=1";
		// A shop link is taken over and reloaded with "&appflag=1" added, so bill_get?id=1 becomes
		// bill_get?id=1&appflag=1.
		assertTrue(link(page, detail));
		assertEquals(detail + "&appflag=1", loaded(page));

		appFor("tel:400-000-0000");
		// A tel: link starts a viewing intent and leaves the loaded page unchanged.
		link(page, "tel:400-000-0000");
		Intent call = next(page);
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
		assertEquals(detail + "&appflag=1", loaded(page));

		String away = "https://news.other.example/article?id=7";
		appFor(away);
		// An address on another host goes to an outside app. It is not loaded in place and gets no
		// session cookie.
		assertTrue(link(page, away));
		assertEquals(away, next(page).getDataString());
		assertEquals(detail + "&appflag=1", loaded(page));
		assertNull(CookieManager.getInstance().getCookie(away));

		// With two history entries, the first back tap calls goBack once and keeps the screen
		// open. After that only one entry remains, so the second tap finishes the screen.
		web.pushEntryToHistory(url);
		web.pushEntryToHistory(detail);
		Waits.tap(page, R.id.button_title_left);
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(page.isFinishing());
		Waits.tap(page, R.id.button_title_left);
		assertTrue(page.isFinishing());
	}

	@Test
	public void keyedLinksOpenTheirNativeScreens() {
		WebViewActivity page = OrderPages.orderList();
		// Each row holds a path, the expected screen class, an extra key and its expected value. A
		// null key skips the extra check, and a null value expects the extra to be absent, as for
		// after-service without bill_id.
		String[][] links = {
				{ "Websmall/goods/goods_detail?id=1", ProductDetail600Activity.class.getName(), "productId", "1" },
				{ "websmall/goods/goods_list?keyid=2&keytype=1", SearchResultActivity.class.getName(), "keyid", "2" },
				{ "Websmall/Cart/cart_list", ShopingCartActivity.class.getName(), null, null },
				{ "Websmall/Index/homepage", MainActivity.class.getName(), null, null },
				{ "Websmall/client/client_save", MainActivity.class.getName(), null, null },
				{ "Websmall/client/client_get", MainActivity.class.getName(), null, null },
				{ "Websmall/Bill/bill_reply?bill_id=1", ReplyAdd600Activity.class.getName(), "billid", "1" },
				{ "Websmall/Bill/bill_afterservice?bill_id=1", AfterServiceActivity.class.getName(), "bill_id", "1" },
				{ "Websmall/Bill/bill_afterservice", AfterServiceActivity.class.getName(), "bill_id", null },
				{ "Websmall/client/client_authcode_img?id=1", AuthenticationActivity.class.getName(), "id", "1" },
				{ "Websmall/Bill/bill_list?tab=nopay", WebViewActivity.class.getName(), "title", "我的订单" } };
		for (String[] l : links) {
			assertTrue(l[0], link(page, PAGES + l[0]));
			Intent it = next(page);
			assertEquals(l[0], l[1], it.getComponent().getClassName());
			if (l[2] != null) {
				assertEquals(l[0], l[3], it.getStringExtra(l[2]));
			}
		}
		// None of these links is loaded in place, so the list page stays the last load. At least
		// one of them broadcasts com.hms.tomain.
		assertEquals(OrderPages.LIST, loaded(page));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(b -> "com.hms.tomain".equals(b.getAction())));
	}

	@Test
	public void aLoginLinkReloadsTheAskingPageLoggedIn() {
		Intent service = mine(StartActivity600Test.mainTabs("13800000002", "654321").get(), R.id.ll_server);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, service).setup().get();
		String coupon = PAGES + "websmall/coupon/coupon_get?id=3";
		// Visiting the coupon page first makes it the page the login link returns to.
		link(page, coupon);
		String before = User.getToken();
		assertTrue(link(page, PAGES + "Websmall/Index/client_login"));
		// The login link starts LoginActivity for a result with request code 111 and the extra
		// weblogin set to "1".
		Intent login = nextForResult(page, LoginActivity.class, 111);
		assertEquals("1", login.getStringExtra("weblogin"));

		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		Waits.type(screen, R.id.username, "13800000002");
		Waits.type(screen, R.id.password, "654321");
		Waits.tap(screen, R.id.login);
		// Handing the login result back changes the token. The coupon page is then reloaded with
		// appflag and a cookie carrying the new token.
		giveBack(page, login, screen);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertFalse(before.equals(User.getToken()));
		assertEquals(coupon + "&appflag=1", loaded(page));
		assertTrue(CookieManager.getInstance().getCookie(coupon).contains("PHPSESSID=" + User.getToken()));
	}

	@Test
	public void pageScriptsCallShareAndPay() {
		Intent orders = mine(StartActivity600Test.mainTabs("13800000001", "123456").get(), R.id.ll_all);
		ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, orders)
				.setup();
		WebViewActivity page = controller.get();
		link(page, PAGES + "websmall/Bill/bill_get?id=1&pay_id=1");
		// Script calls go through the object registered as "androidJS", which the test calls
		// directly rather than from page script.
		WebViewActivity.JavaScriptInterface js = (WebViewActivity.JavaScriptInterface) shadowOf(webview(page))
				.getJavascriptInterface("androidJS");

		appFor("mqqwpa://im/chat?chat_type=wpa&uin=10000");
		js.jsGoQQ("10000");
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", next(page).getDataString());
		// With a user already logged in, jsGoLogin starts no screen.
		js.jsGoLogin();
		assertNull(shadowOf(page).getNextStartedActivity());

		// The first share has no result set in ShareSDK and ends in the cancel toast. After
		// setResult for "wx-1", the same call ends in the success toast.
		js.jsGoShare("订单分享", "一起来逛逛吧", "http://www.shop.example/logo.png", PAGES + "websmall/share?pay_id=1");
		assertTrue(Waits.until(() -> "取消分享".equals(ShadowToast.getTextOfLatestToast())));
		ShareSDK.setResult("wx-1", "test", new HashMap<String, Object>());
		js.jsGoShare("订单分享", "一起来逛逛吧", "http://www.shop.example/logo.png", PAGES + "websmall/share?pay_id=1");
		assertTrue(Waits.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
		// A second of idle time and a pause/resume cycle come before the dialog that reports the
		// running share count.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		controller.pause().resume();
		assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.content) != null));
		String msg = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
		assertTrue(msg, msg.startsWith("您已累计分享"));

		// jsPay opens a new web screen on the https cashier URL with appflag=1 and the given
		// pay_id, and it finishes the order page.
		js.jsPay("1");
		Intent cashier = next(page);
		assertEquals(WebViewActivity.class.getName(), cashier.getComponent().getClassName());
		assertEquals("https://www.shop.example/index.php/websmall/pay/index?appflag=1&pay_id=1", cashier.getStringExtra("url"));
		assertTrue(page.isFinishing());
		// On the cashier page, gotoPrevView just closes the screen.
		WebViewActivity pay = Robolectric.buildActivity(WebViewActivity.class, cashier).setup().get();
		((WebViewActivity.JavaScriptInterface) shadowOf(webview(pay)).getJavascriptInterface("androidJS")).gotoPrevView();
		assertTrue(pay.isFinishing());
	}

	@Test
	public void theVipBoughtLinkTellsAFirstPurchase() {
		Intent vipArea = mine(StartActivity600Test.mainTabs("13800000002", "654321").get(), R.id.ll_vip);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, vipArea).setup().get();
		// The VIP success link is taken over: the page finishes, the success screen starts, and a
		// com.hms.vip broadcast goes out.
		assertTrue(link(page, PAGES + "Websmall/Vip/vip_pay_success?pay_id=2"));
		assertTrue(page.isFinishing());
		Intent success = next(page);
		assertEquals(VipPaySuccessActivity.class.getName(), success.getComponent().getClassName());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(b -> "com.hms.vip".equals(b.getAction())));
		VipPaySuccessActivity done = Robolectric.buildActivity(VipPaySuccessActivity.class, success).setup().get();
		assertEquals("恭喜您成为尊贵的好买手内购价！", ((TextView) done.findViewById(R.id.textview1)).getText().toString());
		// The success screen's right button closes it.
		Waits.tap(done, R.id.right);
		assertTrue(done.isFinishing());
	}
}

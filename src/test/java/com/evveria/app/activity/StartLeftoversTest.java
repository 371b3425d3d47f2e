/*
 * Drives the app's start flow under Robolectric through helpers shared with StartActivity600Test,
 * and checks three paths. The first is a saved login that the server refuses. The second is a push
 * message that the main tabs turn into a product page. The third is the splash advert's countdown
 * and its tappable image. Waits.settle runs after every test, because each test leaves saved
 * preferences and posted work behind.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.model.User;
import com.igexin.sdk.PushManager;

import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;

/** The start's leftovers: a refused saved login, push, and the splash advert. */
@RunWith(RobolectricTestRunner.class)
public class StartLeftoversTest {
	/**
	 * The application context, used to read the saved preferences through WFSP.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void aSavedLoginThatTheServerRefusesIsClearedAndLoginOpens() {
		// The password does not match what the server holds for this number, so the start's
		// automatic login must be refused.
		StartActivity600Test.savedLogin("13800000002", "changed-elsewhere");
		assertEquals(LoginActivity.class.getName(), StartActivity600Test.start().getComponent().getClassName());
		// After the refusal both the saved password and the "ist" key are emptied, and no user
		// stays in memory.
		assertTrue(WFFunc.isNull(WFSP.get(app, "password")));
		assertTrue(WFFunc.isNull(WFSP.get(app, "ist")));
		assertNull(HMSApplication.getInstance().getUser_2());
	}

	@Test
	public void pushSavesTheClientIdAndTheMainTabsOpenAMessagesAddress() throws IOException {
		StartActivity600Test.newUser();

		// The payload is a goods detail address with id=1, which the main tabs are expected to
		// open as a product page with productId "1".
		PushManager.sendMessage(app, "http://www.shop.example/index.php/Websmall/goods/goods_detail?id=1");
		// The push receiver handles the broadcast asynchronously, so the test polls until the
		// "pushurl" preference is written.
		assertTrue(Waits.until(() -> !WFFunc.isNull(WFSP.get(app, "pushurl"))));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String clientid = PushManager.getInstance().getClientid(app);
		// Polls the server's client_get reply for the user's token until it holds this push client
		// id, which proves that the main tabs sent it.
		assertTrue(Waits.until(() -> {
			try {
				return Waits.post("client_get", "token", User.getToken())
						.contains("\"getui_id\":\"" + clientid + "\"");
			} catch (IOException e) {
				// An IOException fails the test at once instead of counting as a false poll.
				throw new AssertionError(e);
			}
		}));
		// Advances the main looper by one second so that the delayed opening of the pushed address
		// has run before next(main) reads it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent goods = StartActivity600Test.next(main);
		assertEquals(ProductDetail600Activity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1", goods.getStringExtra("productId"));
	}

	@Test
	public void theSplashAdvertCountsDownToTheTabsAndItsImageOpensItsTarget() {
		StartActivity600Test.savedLogin("13800000001", "123456");
		Intent ads = StartActivity600Test.start();
		ActivityController<AdsAfterActivity> waiting = Robolectric.buildActivity(AdsAfterActivity.class, ads).setup();
		Intent main = StartActivity600Test.next(waiting.get());
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Waits 2.5 seconds of wall time past the countdown to catch a second start of the tabs.
		long later = System.currentTimeMillis() + 2500;
		Waits.until(() -> System.currentTimeMillis() > later);
		assertNull(shadowOf(waiting.get()).getNextStartedActivity()); // the tabs open once
		waiting.pause().stop().destroy();

		ActivityController<AdsAfterActivity> tapped = Robolectric.buildActivity(AdsAfterActivity.class, ads).setup();
		// Tapping the image must start the advert's target page as well as the tabs.
		Waits.tap(tapped.get(), R.id.imageview);
		Intent target = StartActivity600Test.next(tapped.get()); // the last started first
		assertEquals(ProductDetail600Activity.class.getName(), target.getComponent().getClassName());
		assertEquals("1", target.getStringExtra("productId"));
		// The tabs were started too, before the target.
		assertEquals(MainActivity.class.getName(), StartActivity600Test.next(tapped.get()).getComponent().getClassName());
		tapped.pause().stop().destroy();
	}
}

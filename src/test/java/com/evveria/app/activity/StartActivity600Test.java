package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.model.User;

import whb.framework.util.WFSP;

/** The start: the launcher routes as its code says. */
@RunWith(RobolectricTestRunner.class)
public class StartActivity600Test {

	@After
	public void settle() {
		Waits.settle();
	}

	/**
	 * The screen started last, with the request code it was started for (-1: none). The host keeps
	 * every start in two lists (the started screens, and the same with their codes), each giving the
	 * newest first; this takes it off both, so that each step takes what it started and none is left
	 * for a later step to take in place of its own.
	 */
	static IntentForResult started(Activity from) {
		IntentForResult[] next = new IntentForResult[1];
		// One-slot array, so the lambda can hand out what it polled.
		assertTrue(Waits.until(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null));
		// Taking the plain list too keeps both lists in step. assertSame proves both entries are
		// the same start.
		assertSame(next[0].intent, shadowOf(from).getNextStartedActivity());
		return next[0];
	}

	/** The screen started last (see started). */
	static Intent next(Activity from) {
		return started(from).intent;
	}

	/** The screen started last, which must be this screen started for this request code. */
	static Intent nextForResult(Activity from, Class<? extends Activity> screen, int requestCode) {
		IntentForResult next = started(from);
		assertEquals(screen.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return next.intent;
	}

	/**
	 * A screen started for a result closes (after its own delay, if any: the main looper's clock
	 * moves on meanwhile), and its result goes back to the screen that started it, as the request
	 * it made.
	 */
	static void giveBack(Activity caller, Intent request, Activity finished) {
		assertTrue(Waits.until(() -> {
			// Moves the main looper on 100 ms per poll, so a delayed finish gets to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return finished.isFinishing();
		}));
		// Robolectric does not route results between screens, so the finished screen's code and
		// data are handed to the caller here.
		shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** The screen started last, which must be this screen, as the host makes it. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = next(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent start() {
		// The launcher is set up, and the screen it starts is its route.
		return next(Robolectric.buildActivity(StartActivity600.class).setup().get());
	}

	/** The app started before on this phone: its introduction was seen (and no login is saved). */
	static void introductionSeen() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The key carries the version name, so the introduction seen under one version does not
		// count as seen under another.
		WFSP.set(app, HMSUtil.getVersionName(app) + "introductionShowed", "true");
	}

	@Test
	public void aFirstRunShowsTheIntroduction() {
		assertEquals(IntroductionActivity.class.getName(), start().getComponent().getClassName());
	}

	@Test
	public void withNoSavedLoginItOpensLogin() {
		introductionSeen();
		assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
	}

	/** The app started before with this login saved (as the login screen saves it). */
	static void savedLogin(String username, String password) {
		introductionSeen();
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The password login. newUser sets ist to "yes" with third-party fields instead.
		WFSP.set(app, "ist", "no");
		WFSP.set(app, "username", username);
		WFSP.set(app, "password", password);
	}

	/**
	 * A user of the test's own: a saved WeChat login with a uid that the server has not seen, which
	 * the launcher logs in (the server makes the account), then sends to the tag picker.
	 */
	static void newUser() {
		introductionSeen();
		android.app.Application app = RuntimeEnvironment.getApplication();
		WFSP.set(app, "ist", "yes");
		WFSP.set(app, "thirdtype", "1");
		// A random uid on every run, so the server has never seen it and makes a new account.
		WFSP.set(app, "thirduid", UUID.randomUUID().toString());
		WFSP.set(app, "nickname", "买家");
		assertEquals(TagListActivity.class.getName(), start().getComponent().getClassName());
		assertNotNull(HMSApplication.getInstance().getUser_2());
	}

	/** The launcher with this saved login, its start advert skipped: the main tabs. */
	static ActivityController<MainActivity> mainTabs(String username, String password) {
		savedLogin(username, password);
		// skipAds passes the advert by and yields the tabs' intent.
		return Robolectric.buildActivity(MainActivity.class, skipAds(start())).setup().visible();
	}

	/**
	 * Logged out on the main tabs: no saved login (and, as in a fresh process, no token), so the
	 * launcher opens LoginActivity; its back with logtype "gotoindex" (as the older launcher
	 * StartActivity opens it) opens the main tabs.
	 */
	static MainActivity mainTabsLoggedOut() {
		introductionSeen();
		// Clearing the token matches a fresh process, where none is held.
		User.setToken(null);
		Intent login = start();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Without logtype "gotoindex", the back button would not be checked to open the main tabs.
		LoginActivity back = Robolectric.buildActivity(LoginActivity.class, login.putExtra("logtype", "gotoindex"))
				.setup().get();
		back.findViewById(R.id.button_title_left).performClick();
		return Robolectric.buildActivity(MainActivity.class, next(back)).setup().visible().get();
	}

	@Test
	public void aSavedLoginWithNoTagsChosenOpensTheTagPicker() {
		savedLogin("13800000002", "654321");
		Intent tags = start();
		assertEquals(TagListActivity.class.getName(), tags.getComponent().getClassName());
		// The tag picker opened from the start gets type 1.
		assertEquals(1, tags.getIntExtra("type", 0));
	}

	@Test
	public void aSavedLoginReachesTheHomeTabWithTheServersProducts() {
		savedLogin("13800000001", "123456");
		Intent ads = start();
		assertEquals(AdsAfterActivity.class.getName(), ads.getComponent().getClassName());
		Intent main = skipAds(ads);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
		for (int tab : new int[] { R.id.fl_index, R.id.fl_type, R.id.fl_cart, R.id.fl_mine }) {
			assertTrue(home.findViewById(tab).isShown());
		}
		ListView list = (ListView) home.findViewById(R.id.listview);
		// Products come from the server, so this waits until the list holds rows beyond its
		// headers.
		assertTrue(Waits.until(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() > list.getHeaderViewsCount()));
		// The first row after the headers.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertTrue(hasText(row, "进口夹心饼干"));
	}

	/** Skips the splash advert: the screen it opens. The host then destroys the finished advert, which stops its countdown. */
	static Intent skipAds(Intent ads) {
		ActivityController<AdsAfterActivity> after = Robolectric.buildActivity(AdsAfterActivity.class, ads).setup();
		after.get().findViewById(R.id.jump_over).performClick();
		Intent next = next(after.get());
		// Destroying the advert stops its countdown, so it cannot start a second tabs screen
		// later.
		after.pause().stop().destroy();
		return next;
	}

	/** The text of the view with this id. */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The list's row (a fresh view) whose view of this id shows this text. */
	static View row(AbsListView list, int id, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView gives a fresh row each time, never a recycled one.
			View row = list.getAdapter().getView(i, null, list);
			if (text.equals(text(row, id))) {
				return row;
			}
		}
		// The test fails when no row shows the text.
		throw new AssertionError("no row " + text);
	}

	/**
	 * Searches depth-first through the view tree. The match is contains, not equals.
	 */
	static boolean hasText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (hasText(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}

/*
 * Walks the app's screens in Robolectric with native drawing, from sign-in through the ad screen,
 * the home tabs, a product page and a price-compare page. Each control is touched through its
 * window with real down and up events, not clicked directly. The single test chains screens by
 * taking the intent each activity started (via next) and building that activity with open. shows
 * checks a view's visibility, size, bounds and background before every touch, and holding finds a
 * touchable view by its text.
 */
package com.evveria.app.activity;

import static com.evveria.app.activity.StartActivity600Test.introductionSeen;
import static com.evveria.app.activity.StartActivity600Test.next;
import static com.evveria.app.activity.StartActivity600Test.savedLogin;
import static com.evveria.app.activity.StartActivity600Test.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.evveria.app.R;
import com.evveria.app.Waits;

/**
 * The way in from the start on a phone of 360 by 740 dp, drawn for real: each control is touched
 * at its centre, as a finger does, and must have a size and lie on the screen; what it opens shows
 * that the touch reached it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void signInTabsListsAndDialogsTakeTouches() {
		introductionSeen();
		LoginActivity login = open(start());
		touch(login.findViewById(R.id.login));
		Waits.dialog("请输入账号");
		shows(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
		// The dialog is dismissed so its window no longer covers the login screen before the
		// title-bar button is touched.
		ShadowDialog.getLatestDialog().dismiss();
		touch(login.findViewById(R.id.button_title_right));
		assertEquals(Register0Activity.class.getName(), next(login).getComponent().getClassName());

		savedLogin("13800000001", "123456");
		ActivityController<AdsAfterActivity> ads = Robolectric.buildActivity(AdsAfterActivity.class, start()).setup().visible();
		touch(ads.get().findViewById(R.id.jump_over));
		Intent main = next(ads.get());
		// The ad screen keeps its controller so it can be wound down once its outgoing intent has
		// been read and before home opens.
		ads.pause().stop().destroy();
		MainActivity home = open(main);
		// Tab touches carry no assert of their own; the next touch confirms each one, since touch
		// first asserts that its control is shown on screen.
		touch(home.findViewById(R.id.fl_type));
		touch(home.findViewById(R.id.layout_search));
		assertEquals(SearchMainActivity.class.getName(), next(home).getComponent().getClassName());
		touch(home.findViewById(R.id.fl_cart));
		touch(home.findViewById(R.id.fl_mine));
		touch(home.findViewById(R.id.ll_setting));
		assertEquals(SetActivity.class.getName(), next(home).getComponent().getClassName());
		touch(home.findViewById(R.id.fl_index));
		assertTrue(Waits.until(() -> holding(home.getWindow().getDecorView(), "进口夹心饼干") != null));
		// The view is looked up again rather than reused, because the product list fills in after
		// Waits.until polls it into view.
		touch(holding(home.getWindow().getDecorView(), "进口夹心饼干"));

		ProductDetail600Activity page = open(next(home));
		assertTrue(Waits.until(() -> page.findViewById(R.id.compare_tm).isShown()));
		touch(page.findViewById(R.id.compare_tm));
		WebViewBiJiaActivity compare = open(next(page));
		// The compare page is expected to show a loading dialog at once, so the latest dialog is
		// taken as that one.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		shows(loading.findViewById(R.id.myProgress));
		shows(compare.findViewById(R.id.text_title));
		touch(compare.findViewById(R.id.button_title_right));
		assertTrue(compare.isFinishing());
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			// The activity class comes from the intent's component name; a missing class becomes
			// an AssertionError so the test fails rather than erroring.
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup().visible().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The view is shown, has a size, lies wholly on its window, and its window has a background. */
	static void shows(View view) {
		assertNotNull(view);
		View root = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Messages name the view by its resource entry when it has an id, else by its toString.
		String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
		assertTrue(name + " is not shown", view.isShown());
		assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
		// Bounds are in window pixels: a view at x 1000 that is 100 wide ends at 1100 and fails on
		// a root 1080 wide.
		assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth()
				&& at[1] + view.getHeight() <= root.getHeight());
		boolean background = false;
		// Ancestors are walked up to the root. Any background counts except a ColorDrawable whose
		// alpha is 0, so other drawables pass even if they draw nothing.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			background |= v.getBackground() != null && !(v.getBackground() instanceof ColorDrawable
					&& Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 0);
		}
		assertTrue(name + " lies on no background", background);
	}

	/** A finger down and up at the centre of the control, through its window. */
	static void touch(View control) {
		shows(control);
		int[] at = new int[2];
		control.getLocationInWindow(at);
		// For a view at (40, 200) sized 100 by 50, the touch lands at (90, 225); dividing by 2f
		// keeps half pixels.
		float x = at[0] + control.getWidth() / 2f;
		float y = at[1] + control.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		View root = control.getRootView();
		// Dispatching at the root makes hit testing run through the whole hierarchy, so a covering
		// view would take the touch instead.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling the main looper runs the click that the view posts on ACTION_UP, and anything it
		// starts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The clickable view that holds a shown text, or null. */
	static View holding(View view, String text) {
		// The search is depth first in child order, and hidden views never match. When no ancestor
		// is clickable, the topmost view is returned.
		if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			View v = view;
			while (!v.isClickable() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			return v;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = holding(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

/*
 * Checks that the points detail screen's three pager pages keep their kind through re-creation.
 * After recreate, the page at position i is found by the tag FragmentPagerAdapter gives it
 * ("android:switcher:" + pager id + ":" + position). Its keytype must equal i as a string, 0 to 2.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.fragment.ScoreDetailFragment;

/** The points detail screen and its three pages (all, earned, spent). */
@RunWith(RobolectricTestRunner.class)
public class ScoreDetailTest {

	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void thePagesKeepTheirKindWhenTheSystemRecreatesTheScreen() {
		StartActivity600Test.newUser();
		ActivityController<ScoreDetail540Activity> screen = Robolectric.buildActivity(ScoreDetail540Activity.class).setup();
		Waits.settle();
		screen.recreate();
		for (int i = 0; i < 3; i++) {
			Fragment page = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
			assertEquals(String.valueOf(i), ((ScoreDetailFragment) page).keytype);
		}
	}
}

/*
 * Robolectric test of the followed-tags screen opened from the Mine tab. The user's ticked tags
 * are read from the grid. A change is kept when leaving is refused, then saved, and reopening the
 * screen shows the saved set. openTags, cell and ticked are package-visible helpers that work on
 * the grid of a built TagListActivity.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.evveria.app.R;
import com.evveria.app.Waits;

/** 我喜欢的 (TagListActivity type 2): the user's tags ticked, a change saved, or given up on the way back. */
@RunWith(RobolectricTestRunner.class)
public class FollowedTagsTest {

	@After
	public void settle() {
		Waits.settle();
	}

	static TagListActivity openTags(MainActivity main) {
		Intent it = MineTabTest.open(main, MineTabTest.mineTab(main).findViewById(R.id.ll_mylove));
		TagListActivity tags = Robolectric.buildActivity(TagListActivity.class, it).setup().visible().get();
		GridView grid = (GridView) tags.findViewById(R.id.gridview);
		// Waits for more than one cell, not just for an adapter to be set.
		assertTrue(Waits.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1));
		return tags;
	}

	static View cell(TagListActivity tags, String name) {
		return StartActivity600Test.row((GridView) tags.findViewById(R.id.gridview), R.id.textview, name);
	}

	static List<String> ticked(TagListActivity tags) {
		GridView grid = (GridView) tags.findViewById(R.id.gridview);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// getView with no convertView builds a fresh cell for each position, so its tick shows
			// the adapter's current state.
			View cell = grid.getAdapter().getView(i, null, grid);
			if (cell.findViewById(R.id.tagselect).getVisibility() == View.VISIBLE) {
				names.add(((TextView) cell.findViewById(R.id.textview)).getText().toString());
			}
		}
		return names;
	}

	@Test
	public void theUsersTagsAreTickedAndAChangeIsSaved() throws Exception {
		MainActivity main = StartActivity600Test.mainTabs(Waits.register(MineTabTest.PASSWORD), MineTabTest.PASSWORD).get();
		TagListActivity tags = openTags(main);
		// The user from Waits.register starts with these five tags ticked, in grid order.
		assertEquals(Arrays.asList("零食", "咖啡", "护肤", "母婴", "进口"), ticked(tags));

		// Unticks 进口 and ticks 饮料, as the saved list at the end bears out.
		cell(tags, "进口").findViewById(R.id.fl_tag).performClick();
		cell(tags, "饮料").findViewById(R.id.fl_tag).performClick();
		// back with a change asks first; "否" stays
		Waits.tap(tags, R.id.button_title_left);
		TextView ask = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.title);
		assertEquals("是否放弃修改？", ask.getText().toString());
		// button2 is the dialog's negative button; the screen must stay open and keep the change.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
		assertFalse(tags.isFinishing());

		tags.findViewById(R.id.button_title_right).performClick();
		Waits.dialog("关注标签成功");
		// Advances the main looper one second before the screen is checked to be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(tags.isFinishing());

		// Reopening from the same main activity shows the saved set: 进口 gone, 饮料 last.
		assertEquals(Arrays.asList("零食", "咖啡", "护肤", "母婴", "饮料"), ticked(openTags(main)));
	}
}

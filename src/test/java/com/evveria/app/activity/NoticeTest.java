/*
 * Robolectric tests of the message list that the bell opens, for a user from Waits.register with
 * three seeded messages, a product notice first. Static helpers read the list: row builds a fresh
 * view for a position, unread checks its looktype marker, and content reads its text. more drives
 * the title button's sheet and hands its result back. One test opens a message; the other deletes
 * one, marks all read, watches the category tab's dot, then clears the list.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.fragment.TypeListFragment;

/** Messages (the bell → NoticeActivity): a user's seeded messages, read, deleted, all read, cleared. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	/**
	 * Text of the seeded message that links to product 1 and sits first in the list.
	 */
	static final String PRODUCT_NOTICE = "进口夹心饼干限时特价，点击查看详情。";

	@After
	public void settle() {
		Waits.settle();
	}

	static NoticeActivity openNotices(Activity main, View bell) {
		// Builds the screen from the Intent that the bell's click fired, then waits only for an
		// adapter, not for its rows.
		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, MineTabTest.open(main, bell))
				.setup().visible().get();
		assertTrue(Waits.until(() -> list(notices).getAdapter() != null));
		return notices;
	}

	static ListView list(NoticeActivity notices) {
		return (ListView) notices.findViewById(R.id.listview);
	}

	static View row(NoticeActivity notices, int i) {
		return list(notices).getAdapter().getView(i, null, list(notices));
	}

	static boolean unread(NoticeActivity notices, int i) {
		// A visible looktype marker means the message is unread.
		return row(notices, i).findViewById(R.id.looktype).getVisibility() == View.VISIBLE;
	}

	static String content(NoticeActivity notices, int i) {
		return ((TextView) row(notices, i).findViewById(R.id.content)).getText().toString();
	}

	/** 全部已读 (1) or 清空 (2) on the title button's sheet, handed back as the sheet hands it. */
	static void more(NoticeActivity notices, int choice) {
		Intent it = MineTabTest.open(notices, notices.findViewById(R.id.button_title_right));
		NoticeMoreActivity sheet = Robolectric.buildActivity(NoticeMoreActivity.class, it).setup().get();
		// Any choice other than 1 taps 清空.
		sheet.findViewById(choice == 1 ? R.id.allread : R.id.clearup).performClick();
		StartActivity600Test.giveBack(notices, it, sheet);
	}

	@Test
	public void tappingAnUnreadMessageMarksItReadAndOpensItsLink() throws Exception {
		MainActivity main = StartActivity600Test.mainTabs(Waits.register(MineTabTest.PASSWORD), MineTabTest.PASSWORD).get();
		NoticeActivity notices = openNotices(main, MineTabTest.mineTab(main).findViewById(R.id.notice));
		assertTrue(Waits.until(() -> list(notices).getAdapter().getCount() == 3));
		assertEquals(PRODUCT_NOTICE, content(notices, 0));
		assertTrue(unread(notices, 0));

		// Opening the message fires the product screen for id 1 and marks the message read; its
		// text staying at index 0 shows the row did not move.
		row(notices, 0).findViewById(R.id.allitem).performClick();
		Intent product = StartActivity600Test.next(notices);
		assertEquals(ProductDetail600Activity.class.getName(), product.getComponent().getClassName());
		assertEquals("1", product.getStringExtra("productId"));
		assertTrue(Waits.until(() -> !unread(notices, 0)));
		assertEquals(PRODUCT_NOTICE, content(notices, 0));
	}

	@Test
	public void messagesAreDeletedMarkedAllReadAndCleared() throws Exception {
		// The controller is kept so that main can be paused while the messages are in front and
		// resumed later.
		ActivityController<MainActivity> main = StartActivity600Test.mainTabs(Waits.register(MineTabTest.PASSWORD), MineTabTest.PASSWORD);
		// the category tab: its dot shows unread messages, and its bell opens them too
		main.get().findViewById(R.id.fl_type).performClick();
		assertTrue(Waits.until(() -> main.get().getSupportFragmentManager()
				.findFragmentByTag(TypeListFragment.class.getName()) != null));
		View category = main.get().getSupportFragmentManager().findFragmentByTag(TypeListFragment.class.getName()).getView();
		assertTrue(Waits.until(() -> category.findViewById(R.id.noticepoint).getVisibility() == View.VISIBLE));
		NoticeActivity notices = openNotices(main.get(), category.findViewById(R.id.button_saomao));
		// Main is paused while the message screen is in front; the dot is checked again only after
		// main resumes.
		main.pause();
		assertTrue(Waits.until(() -> list(notices).getAdapter().getCount() == 3));

		// a long press deletes (the read one, in the middle)
		String read = content(notices, 1);
		// Index 1 holds the read message; a long press asks first, and button1, the positive
		// button, confirms.
		row(notices, 1).findViewById(R.id.allitem).performLongClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("您确定要删除该消息么？", ((TextView) confirm.findViewById(android.R.id.title)).getText().toString());
		confirm.findViewById(android.R.id.button1).performClick();
		assertTrue(Waits.until(() -> list(notices).getAdapter().getCount() == 2));
		// The deleted text must be in neither remaining row.
		assertTrue(!content(notices, 0).equals(read) && !content(notices, 1).equals(read));

		more(notices, 1);
		assertTrue(Waits.until(() -> !unread(notices, 0) && !unread(notices, 1)));
		// The dot is waited on only after main resumes, once every message is read.
		main.resume();
		assertTrue(Waits.until(() -> category.findViewById(R.id.noticepoint).getVisibility() == View.GONE));

		more(notices, 2);
		Waits.dialog("清空成功");
		// After clearing, the adapter holds one row, the empty-list row with 暂无消息, rather than
		// zero rows.
		assertEquals(1, list(notices).getAdapter().getCount());
		assertEquals("暂无消息", ((TextView) row(notices, 0).findViewById(R.id.emptytext)).getText().toString());
	}
}

/*
 * Checks the category tab. The left list holds three top-level types. For the selected type, the
 * right pane holds a row per second-level type with a grid of third-level cells, followed by a
 * brand row. Tapping a third-level cell or a brand opens a result list whose intent extras and
 * product names are checked. Picking another left row swaps the right pane. Further tests cover
 * the bell: its unread dot must agree with the server's notice count, the search bar and bell open
 * their screens, and a logged-out bell leads to login.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HmsNetWorker;
import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.model.NoticeCount;

import whb.framework.net.WFResponseList;

/** The category tab (TypeListFragment): the server's types, their third levels and brands open result lists. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

	@After
	public void settle() {
		Waits.settle();
	}

	/**
	 * Opens the tab and waits until the left list exists with its three types. The one-slot array
	 * lets the waiting lambda hand the found list back.
	 */
	private static ListView typeTab(MainActivity home) {
		home.findViewById(R.id.fl_type).performClick();
		ListView[] left = new ListView[1];
		assertTrue(Waits.until(() -> (left[0] = (ListView) home.findViewById(R.id.listview1)) != null
				&& left[0].getAdapter() != null && left[0].getAdapter().getCount() == 3));
		return left[0];
	}

	/** The right pane's row i (second-level types, then the brand row). */
	private static View right(MainActivity home, int i) {
		// Builds a fresh row from the adapter rather than reading an on-screen child, so rows
		// outside the visible area can still be checked.
		ListView right = (ListView) home.findViewById(R.id.listview2);
		return right.getAdapter().getView(i, null, right);
	}

	private static View cell(View row, int grid, int i) {
		GridView cells = (GridView) row.findViewById(grid);
		return cells.getAdapter().getView(i, null, cells);
	}

	@Test
	public void typesThirdLevelsAndBrandsOpenTheirLists() {
		MainActivity home = StartActivity600Test.mainTabs("13800000001", "123456").get();
		ListView left = typeTab(home);
		assertEquals("进口食品", ((TextView) left.getAdapter().getView(0, null, left)).getText().toString());

		// 进口食品: its second levels with their third-level cells, then its brands
		View first = right(home, 0);
		assertEquals("饼干糕点", StartActivity600Test.text(first, R.id.tv_secondclassName));
		assertEquals("饼干", StartActivity600Test.text(cell(first, R.id.gv_class, 0), R.id.grid_item_text));
		assertEquals("糕点", StartActivity600Test.text(cell(first, R.id.gv_class, 1), R.id.grid_item_text));
		assertEquals("冲调饮品", StartActivity600Test.text(right(home, 2), R.id.tv_secondclassName));
		// Row 3 is the brand row of 进口食品; its second brand cell is 坚果先生.
		assertEquals("坚果先生", StartActivity600Test.text(cell(right(home, 3), R.id.gridview, 1), R.id.textview));

		// The 糕点 cell opens a result list with keytype 2, keyid 112 and the cell's name as
		// keyword.
		cell(first, R.id.gv_class, 1).findViewById(R.id.view).performClick();
		Intent cakes = StartActivity600Test.next(home);
		assertEquals("2", cakes.getStringExtra("keytype"));
		assertEquals("112", cakes.getStringExtra("keyid"));
		assertEquals("糕点", cakes.getStringExtra("keyword"));
		List<String> names = Browse.texts(Browse.results(cakes), R.id.good_name);
		assertEquals("[抹茶蛋卷, 草莓夹心酥, 巧克力派, 蛋黄酥]", names.toString());

		// 美妆个护: the right pane changes; its brand opens the brand's list
		left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
		assertEquals("面部护理", StartActivity600Test.text(right(home, 0), R.id.tv_secondclassName));
		View brand = cell(right(home, 1), R.id.gridview, 0);
		assertEquals("水润", StartActivity600Test.text(brand, R.id.textview));
		brand.performClick();
		Intent brandList = StartActivity600Test.next(home);
		// A brand opens its list with keytype 8 and the brand's id 4 as keyid.
		assertEquals("8", brandList.getStringExtra("keytype"));
		assertEquals("4", brandList.getStringExtra("keyid"));
		assertEquals("[保湿修护面霜, 氨基酸洁面乳]",
				Browse.texts(Browse.results(brandList), R.id.good_name).toString());
	}

	@Test
	public void theBellShowsTheUnreadDotAndOpensTheNotices() {
		MainActivity home = StartActivity600Test.mainTabs("13800000001", "123456").get();
		typeTab(home);
		HmsNetWorker worker = new HmsNetWorker(HMSApplication.getInstance());
		Waits.Recorder recorder = Waits.listen(worker);
		BaseNetService.notice_count(worker);
		WFResponseList<NoticeCount> count = recorder.reply();
		// The server's own unread count decides what the dot should show: any count other than "0"
		// means unread.
		boolean unread = !"0".equals(count.getObjects().get(0).getUnreadCount());
		View dot = home.findViewById(R.id.noticepoint);
		// Compares the dot's visibility to that expectation, so the test holds whether or not
		// there are unread notices.
		assertTrue(Waits.until(() -> (dot.getVisibility() == View.VISIBLE) == unread));

		home.findViewById(R.id.layout_search).performClick();
		assertEquals(SearchMainActivity.class.getName(), StartActivity600Test.next(home).getComponent().getClassName());
		home.findViewById(R.id.button_saomao).performClick();
		assertEquals(NoticeActivity.class.getName(), StartActivity600Test.next(home).getComponent().getClassName());
	}

	@Test
	public void loggedOutTheBellOpensLogin() {
		// A home screen with no logged-in user; here the bell opens login rather than the notices.
		MainActivity home = StartActivity600Test.mainTabsLoggedOut();
		typeTab(home);
		home.findViewById(R.id.button_saomao).performClick();
		assertEquals(LoginActivity.class.getName(), StartActivity600Test.next(home).getComponent().getClassName());
	}
}

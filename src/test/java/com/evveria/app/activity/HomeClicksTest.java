/*
 * Robolectric tests of the home tab for a logged-in user. The banner pages, the first two rows,
 * their first cells and the search icon each fire the Intent checked here. Pulling the refresh
 * layout down shows the refreshing tip, then the rows reload. The screens themselves are not
 * started; StartActivity600Test.next reads the Intent that a click fired.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.view.RefreshLoadmoreLayout;

/** Home tab (MainFragment600): banner, rows, product cells and the search icon go where their code says; pull-down reloads the rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeClicksTest {

	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void bannerRowsCellsAndSearchOpenTheirScreens() {
		MainActivity home = StartActivity600Test.mainTabs("13800000001", "123456").get();
		ListView list = (ListView) home.findViewById(R.id.listview);
		// Position 0 of the adapter is the banner, so more than two entries leaves room for the
		// two rows checked below.
		assertTrue(Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));

		// the banner: ad 1 a product, ad 2 a shop's list, ad 3 a web page
		ViewPager pager = (ViewPager) list.getAdapter().getView(0, null, list).findViewById(R.id.viewpager);
		assertTrue(Waits.until(() -> pager.getChildCount() >= 3));
		Map<String, Intent> opened = new HashMap<>();
		// Intents are keyed by short class name, so the banner pages may come in any order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			Intent it = StartActivity600Test.next(home);
			opened.put(it.getComponent().getShortClassName(), it);
		}
		assertEquals("1", opened.get(".activity.ProductDetail600Activity").getStringExtra("productId"));
		Intent shop = opened.get(".activity.SearchResultActivity");
		assertEquals("3", shop.getStringExtra("keytype"));
		assertEquals("2", shop.getStringExtra("keyid"));
		Intent web = opened.get(".activity.WebViewActivity");
		assertTrue(web.getStringExtra("url").endsWith("goods_ad"));
		assertEquals("5", web.getStringExtra("key"));

		// the shop's list holds that shop's products only
		List<String> names = Browse.texts(Browse.results(shop), R.id.good_name);
		// The assertion's message is the whole name list, shown if it fails.
		assertTrue(names.toString(), names.contains("保湿修护面霜") && names.contains("黄油曲奇"));
		assertFalse(names.contains("进口夹心饼干"));

		// two rows: each opens its type's list, its first cell that product
		for (int row = 0; row < 2; row++) {
			// Rows start after the list's header views; row 0 must open type 1 and row 1 type 2,
			// as keyid is row + 1.
			View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
			view.performClick();
			Intent type = StartActivity600Test.next(home);
			assertEquals(SearchResultActivity.class.getName(), type.getComponent().getClassName());
			assertEquals("2", type.getStringExtra("keytype"));
			assertEquals(String.valueOf(row + 1), type.getStringExtra("keyid"));
			ViewGroup cells = (ViewGroup) view.findViewById(R.id.ll_goods);
			cells.getChildAt(0).performClick();
			Intent cell = StartActivity600Test.next(home);
			assertEquals(ProductDetail600Activity.class.getName(), cell.getComponent().getClassName());
			// The first cell of row 0 is product 1; the first cell of row 1 is product 5.
			assertEquals(row == 0 ? "1" : "5", cell.getStringExtra("productId"));
		}

		home.findViewById(R.id.button_title_right).performClick();
		// The title's right button is the search icon.
		assertEquals(SearchMainActivity.class.getName(),
				StartActivity600Test.next(home).getComponent().getClassName());
	}

	@Test
	public void pullingDownReloadsTheRows() {
		MainActivity home = StartActivity600Test.mainTabs("13800000001", "123456").get();
		ListView list = (ListView) home.findViewById(R.id.listview);
		assertTrue(Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
		RefreshLoadmoreLayout layout = (RefreshLoadmoreLayout) home.findViewById(R.id.refreshLoadmoreLayout);
		TextView tip = (TextView) layout.getChildAt(0);

		// Pulls the layout down by 400; its first child is the tip, which reads 正在刷新... while the
		// reload runs.
		Browse.pull(layout, 400);
		assertEquals("正在刷新...", tip.getText().toString());
		// The tip hides once the reload ends, and after that the first row must again show 进口夹心饼干.
		assertTrue(Waits.until(() -> tip.getVisibility() == View.GONE));
		assertTrue(StartActivity600Test.hasText(
				list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "进口夹心饼干"));
	}
}

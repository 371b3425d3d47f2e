/*
 * Drives SearchResultActivity as the home tab opens it from its first row: paging to the footer,
 * the sort buttons, the type filter popup, the list or grid toggle kept in WFSP, and the rows'
 * cart buttons with the cart badge. firstRow is the entry point for each test; prices and sorted
 * read the shown price column and check its order, while rowCount and badge turn a count view into
 * a number through count. Server-side steps use their own HmsNetWorker with a Waits recorder
 * listening before each call. The logged-out test reaches the list through the login screen's back
 * path instead of a saved login.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HmsNetWorker;
import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.model.CartGetCount;
import com.evveria.app.model.ChildItem;
import com.evveria.app.model.Product;

import whb.framework.util.WFSP;

/** The result list (SearchResultActivity): paging, sorting, the filter, list/grid and the rows' cart buttons. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

	@After
	public void settle() {
		Waits.settle();
	}

	/** The home tab's first row (进口食品: 16 products, two pages), opened as the home tab opens it. */
	private static SearchResultActivity firstRow(MainActivity home) {
		ListView rows = (ListView) home.findViewById(R.id.listview);
		// The home list counts header rows too, so more than one item means at least one product
		// row has loaded.
		assertTrue(Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1));
		// Builds the first row below the headers as a fresh view and clicks it, as a user tap
		// would.
		rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
		return Browse.results(StartActivity600Test.next(home));
	}

	private static List<Double> prices(SearchResultActivity results) {
		List<Double> prices = new ArrayList<>();
		for (String p : Browse.texts(results, R.id.price)) {
			// A price text that is not a number throws here and fails the test.
			prices.add(Double.valueOf(p));
		}
		return prices;
	}

	/**
	 * sign 1 checks ascending order, -1 descending; equal neighbours pass, and an empty or
	 * one-item list counts as sorted. For [10.9, 12.0, 12.0] with sign 1 every compare is 1 or 0,
	 * so it passes; with sign -1 the first compare gives 1 × -1 < 0 and it fails.
	 */
	private static boolean sorted(List<Double> list, int sign) {
		for (int i = 1; i < list.size(); i++) {
			if (Double.compare(list.get(i), list.get(i - 1)) * sign < 0) {
				return false;
			}
		}
		return true;
	}

	private static View footer(SearchResultActivity results) {
		// The footer container is hidden until the last page has loaded.
		return results.findViewById(R.id.container);
	}

	/** The number on a row's cart button (0 when hidden). */
	private static int rowCount(SearchResultActivity results, String name) {
		return count((TextView) Browse.row(results, name).findViewById(R.id.count));
	}

	private static int badge(Activity screen) {
		// Reads the count view of the whole screen, which on the main tabs and on the results
		// screen is the cart badge.
		return count((TextView) screen.findViewById(R.id.count));
	}

	private static int count(TextView count) {
		// A hidden count gives 0 without parsing; a visible one is trimmed and parsed, so a
		// non-numeric text there throws.
		return count.getVisibility() == View.VISIBLE ? Integer.parseInt(count.getText().toString().trim()) : 0;
	}

	@Test
	public void aListPagesToItsFooterOpensItsProductsAndKeepsListOrGrid() {
		MainActivity home = StartActivity600Test.mainTabs("13800000001", "123456").get();
		SearchResultActivity results = firstRow(home);
		// The first page holds 10 of the 16 products.
		assertEquals(10, Browse.count(results));
		assertEquals("进口夹心饼干", Browse.texts(results, R.id.good_name).get(0));
		assertEquals(View.GONE, footer(results).getVisibility());

		// pulling up at the end of the grid loads the last page and shows the footer
		Browse.pullUp(Browse.shown(results));
		// The second page adds the remaining 6, giving 16.
		assertTrue(Waits.until(() -> Browse.count(results) == 16));
		assertEquals("蛋黄酥", Browse.texts(results, R.id.good_name).get(15));
		assertEquals(View.VISIBLE, footer(results).getVisibility());
		assertTrue(StartActivity600Test.hasText(footer(results), "没有更多了"));

		// Opening a product passes its id as the string extra productId.
		Browse.row(results, "每日坚果礼盒").performClick();
		Intent detail = StartActivity600Test.next(results);
		assertEquals(ProductDetail600Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("productId"));

		// the grid/list toggle shows the list and is kept for the next list
		assertEquals(R.id.gridview, Browse.shown(results).getId());
		results.findViewById(R.id.fl_change).performClick();
		assertEquals(R.id.listView, Browse.shown(results).getId());
		// The toggle stores islist "1" in WFSP and keeps the 16 loaded products in the list view.
		assertEquals("1", WFSP.get(RuntimeEnvironment.getApplication(), "islist"));
		assertEquals(16, Browse.count(results));
		// A list opened afresh from home reads that setting and starts as a list.
		assertEquals(R.id.listView, Browse.shown(firstRow(home)).getId());
	}

	@Test
	public void sortingByPriceReversesTheOrder() {
		SearchResultActivity results = firstRow(StartActivity600Test.mainTabs("13800000001", "123456").get());
		// The first price tap sorts ascending, so the cheapest, 10.90, comes first.
		results.findViewById(R.id.fl_price).performClick();
		assertTrue(Waits.until(() -> sorted(prices(results), 1)));
		assertEquals(Double.valueOf(10.90), prices(results).get(0));

		// A second tap on the same button reverses to descending, with 79.00 first.
		results.findViewById(R.id.fl_price).performClick();
		assertTrue(Waits.until(() -> sorted(prices(results), -1)));
		assertEquals(Double.valueOf(79.00), prices(results).get(0));

		// sales (most first), reviews (most first), then back to 综合
		results.findViewById(R.id.fl_sales).performClick();
		assertTrue(Waits.until(() -> "黄油曲奇".equals(Browse.texts(results, R.id.good_name).get(0))));
		results.findViewById(R.id.fl_reply).performClick();
		assertTrue(Waits.until(() -> "鲜榨橙汁 1L".equals(Browse.texts(results, R.id.good_name).get(0))));
		results.findViewById(R.id.tv_complex).performClick();
		assertTrue(Waits.until(() -> "进口夹心饼干".equals(Browse.texts(results, R.id.good_name).get(0))));
	}

	@Test
	public void aFilterPickStartsAtPageOne() {
		SearchResultActivity results = firstRow(StartActivity600Test.mainTabs("13800000001", "123456").get());
		// The filter's bar only shows once the types have loaded, so that is waited for.
		assertTrue(Waits.until(() -> results.findViewById(R.id.fl_types).getVisibility() == View.VISIBLE));
		// Both pages are loaded first, so the drop to one page after a filter pick proves the
		// filter starts again at page one.
		Browse.pullUp(Browse.shown(results));
		assertTrue(Waits.until(() -> Browse.count(results) == 16));

		results.findViewById(R.id.showtypes).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView types = (GridView) pop.getContentView().findViewById(R.id.gridview);
		assertEquals(4, types.getAdapter().getCount()); // 全部分类 and the three types below 进口食品
		// Index 3 is 冲调饮品, after 全部分类 and two other types.
		View drinks = types.getAdapter().getView(3, null, types);
		assertTrue(StartActivity600Test.hasText(drinks, "冲调饮品"));
		drinks.performClick();
		assertTrue(Waits.until(() -> Browse.count(results) == 2));
		assertEquals("[速溶黑咖啡, 鲜榨橙汁 1L]", Browse.texts(results, R.id.good_name).toString());
		// The chosen type's name replaces the filter label.
		assertEquals("冲调饮品", ((TextView) results.findViewById(R.id.typename)).getText().toString());

		results.findViewById(R.id.showtypes).performClick();
		types.getAdapter().getView(0, null, types).performClick();
		// Row 0, 全部分类, brings back the unfiltered first page of 10.
		assertTrue(Waits.until(() -> Browse.count(results) == 10));
		assertEquals("全部分类", ((TextView) results.findViewById(R.id.typename)).getText().toString());
	}

	@Test
	public void theRowCartButtonAddsOrOpensTheSpecsOrTheProduct() throws Exception {
		SearchResultActivity results = firstRow(StartActivity600Test.mainTabs("13800000001", "123456").get());

		// one spec: added at once, the row's count goes up (the badge: see the test below)
		int row = rowCount(results, "椰子脆片");
		Browse.row(results, "椰子脆片").findViewById(R.id.fl_addcart).performClick();
		assertTrue(Waits.until(() -> "加入购物车成功".equals(Waits.dialogText())));
		assertEquals(row + 1, rowCount(results, "椰子脆片"));

		// several specs: the spec sheet, whose pick is then added
		Browse.row(results, "进口夹心饼干").findViewById(R.id.fl_addcart).performClick();
		Intent specs = StartActivity600Test.next(results);
		// A product with several specs opens ProductRuleActivity with type 1 and the product
		// serialized under product.
		assertEquals(ProductRuleActivity.class.getName(), specs.getComponent().getClassName());
		assertEquals(1, specs.getIntExtra("type", 0));
		Product product = (Product) specs.getSerializableExtra("product");
		assertEquals("1", product.getId());
		int biscuits = rowCount(results, "进口夹心饼干");
		ShadowDialog.getLatestDialog().dismiss();
		// Answers as the spec sheet would: RESULT_OK with the product's second rule and buycount
		// given as the string "2", which adds two to the row.
		shadowOf(results).receiveResult(specs, Activity.RESULT_OK,
				new Intent().putExtra("rule", product.getRules().get(1)).putExtra("buycount", "2"));
		assertTrue(Waits.until(() -> "加入购物车成功".equals(Waits.dialogText())));
		assertEquals(biscuits + 2, rowCount(results, "进口夹心饼干"));

		// not sold through the cart: its dialog leads to the product page
		Browse.row(results, "芝士威化").findViewById(R.id.fl_addcart).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(StartActivity600Test.hasText(dialog.getWindow().getDecorView(), "本产品不支持添加购物车"));
		// The dialog's positive button opens the product page, here for productId 10.
		dialog.findViewById(android.R.id.button1).performClick();
		Intent detail = StartActivity600Test.next(results);
		assertEquals(ProductDetail600Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals("10", detail.getStringExtra("productId"));

		// a count changed in the cart screen (its "com.hms.buycount" with the edited item) shows on the row
		ChildItem edited = new ChildItem(new JSONObject("{\"id\":\"1201\",\"goods_id\":\"12\",\"ruledesc\":\"\",\"buycount\":\"7\"}"));
		results.sendBroadcast(new Intent("com.hms.buycount").putExtra("cart", edited));
		assertTrue(Waits.until(() -> rowCount(results, "椰子脆片") == 7));
	}

	@Test
	public void afterAListAddTheHomeBadgeShowsTheServersCount() {
		MainActivity home = StartActivity600Test.mainTabs("13800000001", "123456").get();
		SearchResultActivity results = firstRow(home);
		// the cart changes elsewhere too (another device): one more 每日坚果礼盒
		HmsNetWorker other = new HmsNetWorker(HMSApplication.getInstance());
		Waits.Recorder added = Waits.listen(other);
		BaseNetService.cartAdd(other, "201", "1");
		added.reply();
		Waits.Recorder counted = Waits.listen(other);
		BaseNetService.getBuyCount(other);
		// The server's count after that add, read as a string and parsed.
		int server = Integer.parseInt(counted.<CartGetCount>reply().getBuycount());

		Browse.row(results, "海苔薄脆").findViewById(R.id.fl_addcart).performClick();
		assertTrue(Waits.until(() -> "加入购物车成功".equals(Waits.dialogText())));
		// Both badges must show the server's count plus this add, not a local count plus one, so
		// they take in the change made elsewhere.
		assertTrue(Waits.until(() -> badge(home) == server + 1 && badge(results) == server + 1));
	}

	@Test
	public void loggedOutTheCartNeedsALogin() {
		// Logged out, with no token, the list still opens from the home tab.
		SearchResultActivity results = firstRow(StartActivity600Test.mainTabsLoggedOut());
		assertEquals(0, rowCount(results, "椰子脆片"));
		results.findViewById(R.id.cart).performClick();
		// The cart icon sends a logged-out user to LoginActivity.
		assertEquals(LoginActivity.class.getName(), StartActivity600Test.next(results).getComponent().getClassName());

		Browse.row(results, "椰子脆片").findViewById(R.id.fl_addcart).performClick();
		assertTrue(Waits.until(() -> "请先登录".equals(Waits.dialogText())));
		// The add is refused with 请先登录 and the row count stays 0.
		assertEquals(0, rowCount(results, "椰子脆片"));
	}
}

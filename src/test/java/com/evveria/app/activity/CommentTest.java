/*
 * Robolectric tests that reach CommentActivity from a product page's review row and check its four
 * tab lists. reviewsOf opens the product page, checks its review count, taps the row and builds
 * CommentActivity from the Intent that the tap fired. list then polls the activity's fragments
 * until the wanted tab's list holds an exact number of rows and its refresh layout is visible.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.evveria.app.R;
import com.evveria.app.Waits;

/** 评价: goods_reply_list for 全部/好评/中评/差评, paged, with photos and customer-service replies. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void theReviewsShowGradesPhotosAndTheShopsReplies() {
		ProductSteps.start(null, null);
		CommentActivity reviews = reviewsOf("1", "3条");
		ListView all = list(reviews, 0, 3);
		// Finds the row by its nickname rather than its position, so the order in which reviews
		// arrive does not matter.
		View bad = StartActivity600Test.row(all, R.id.nickname, "momo");
		assertEquals("差评!", ((TextView) bad.findViewById(R.id.status)).getText().toString());
		assertEquals("收到时盒子压坏了，碎了好几块。", ((TextView) bad.findViewById(R.id.content)).getText().toString());
		ViewGroup replies = bad.findViewById(R.id.replies);
		assertEquals(2, replies.getChildCount());
		assertTrue(((TextView) replies.getChildAt(0).findViewById(R.id.textview)).getText().toString()
				.startsWith("客服回复: 非常抱歉"));
		ViewGroup photos = bad.findViewById(R.id.images);
		assertEquals(4, photos.getChildCount());
		// Tapping the third of the four photos must open the viewer at index 2 with all four
		// addresses, the tapped one ending in its _big file.
		Waits.tap(photos.getChildAt(2));
		Intent browse = StartActivity600Test.next(reviews);
		assertEquals(ImagePagerActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals(2, browse.getIntExtra("image_index", -1));
		ArrayList<String> urls = browse.getStringArrayListExtra("image_urls");
		assertEquals(4, urls.size());
		assertTrue(urls.get(2).endsWith("/img/r3_3_big.png"));

		Waits.tap(reviews, R.id.rbtn_bad);
		ListView onlyBad = list(reviews, 3, 1);
		assertEquals("差评!", ((TextView) onlyBad.getAdapter().getView(0, null, onlyBad).findViewById(R.id.status)).getText().toString());
		assertEquals(View.VISIBLE, reviews.findViewById(R.id.view_4).getVisibility());
	}

	/** Going back to a tab that the pager had taken off shows its rows again (差评 → 全部, 中评 → 好评). */
	@Test
	public void anEarlierTabShowsItsReviewsAgain() {
		ProductSteps.start(null, null);
		CommentActivity reviews = reviewsOf("1", "3条");
		list(reviews, 0, 3);
		Waits.tap(reviews, R.id.rbtn_bad);
		list(reviews, 3, 1);
		Waits.tap(reviews, R.id.rbtn_all);
		list(reviews, 0, 3);
		Waits.tap(reviews, R.id.rbtn_commen);
		// Each list call waits for that tab's rows to be back, so a tab left empty after being
		// rebuilt fails here.
		list(reviews, 2, 1);
		Waits.tap(reviews, R.id.rbtn_good);
		ListView good = list(reviews, 1, 1);
		assertEquals("好评!", ((TextView) good.getAdapter().getView(0, null, good).findViewById(R.id.status)).getText().toString());
	}

	@Test
	public void theReviewsPageOnUntilTheLastOne() {
		ProductSteps.start(null, null);
		// Product 4 has 12 reviews, so the first page shows 10 and a load-more must bring the
		// other 2.
		CommentActivity reviews = reviewsOf("4", "12条");
		ListView all = list(reviews, 0, 10);
		// with no network the load-more fails; the next one asks for the same page
		ConnectivityManager cm = (ConnectivityManager) reviews.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Dropping the active network makes the first pull-up fail; the saved NetworkInfo is put
		// back before the second pull.
		shadowOf(cm).setActiveNetworkInfo(null);
		Browse.pullUp(all);
		shadowOf(cm).setActiveNetworkInfo(network);
		Browse.pullUp(all);
		// 12 = the first 10 plus the last 2, which only the second pull can add, since the first
		// had no network.
		assertTrue(Waits.until(() -> all.getAdapter().getCount() == 12));

		Waits.tap(reviews, R.id.rbtn_good);
		ListView good = list(reviews, 1, 10);
		Browse.pullUp(good);
		// The 好评 tab holds exactly 10, so pulling up finds nothing more: the toast appears and the
		// count stays 10.
		assertTrue(Waits.until(() -> "已经到最后啦".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(10, good.getAdapter().getCount());
	}

	/** The product page's 评价 row opens the reviews. */
	private static CommentActivity reviewsOf(String productId, String count) {
		ProductDetail600Activity page = ProductSteps.open(productId);
		assertEquals(count, StartActivity600Test.text(page, R.id.count_reply));
		Waits.tap(page, R.id.ll_reply);
		Intent intent = StartActivity600Test.next(page);
		assertEquals(productId, intent.getStringExtra("id"));
		return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
	}

	/** The list of one tab (0 全部 .. 3 差评) once it holds this many reviews. */
	private static ListView list(CommentActivity reviews, int tab, int count) {
		int pager = R.id.viewpager;
		// A one-slot array lets the polling lambda hand the found ListView out, since captured
		// locals must be effectively final.
		ListView[] list = new ListView[1];
		assertTrue(Waits.until(() -> {
			// FragmentPagerAdapter tags each page's fragment "android:switcher:<pager
			// id>:<position>", so this finds the tab's fragment, which is absent or has no view
			// until the pager builds it.
			Fragment f = reviews.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + tab);
			list[0] = f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.listview);
			// Requires both an exact count and a visible refresh layout, so a partly loaded or
			// still hidden tab keeps the wait going.
			return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == count
					&& f.getView().findViewById(R.id.refreshLoadmoreLayout).getVisibility() == View.VISIBLE;
		}));
		return list[0];
	}
}

/*
 * Checks what the product detail page shows and where it leads. One test opens a product from the
 * first goods cell of the home list, compares each label with the server's data, then taps the
 * second image to open the image browser at that index. Another opens product 3 while logged out,
 * follows each link, and ends with a pull that reveals the description web view. The third uses
 * product 2, whose pager starts with a video page, and shows that the image list and index passed
 * on leave that page out. pageShowing finds a pager child by the Img in its tag.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.model.Img;

/** The product page: goods_get and img_list fill it; its images, links and description page. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void aHomeCellOpensTheProductWithTheServersDetails() {
		MainActivity home = StartActivity600Test.mainTabs("13800000001", "123456").get();
		ListView list = home.findViewById(R.id.listview);
		// Waits until the adapter has at least one row beyond its headers, because the first goods
		// row comes right after them.
		assertTrue(Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()));
		// Builds the row directly from the adapter at the first non-header position; the first
		// goods cell in it is the one tapped.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		Waits.tap(((ViewGroup) row.findViewById(R.id.ll_goods)).getChildAt(0));
		Intent detail = StartActivity600Test.next(home);
		assertEquals("1", detail.getStringExtra("productId"));

		ProductDetail600Activity page = ProductSteps.open(detail);
		assertEquals("进口夹心饼干", StartActivity600Test.text(page, R.id.good_name));
		assertEquals("25.90", StartActivity600Test.text(page, R.id.price));
		assertEquals("市场价￥29.90", StartActivity600Test.text(page, R.id.baseprice));
		assertEquals("销量113", StartActivity600Test.text(page, R.id.salecount));
		assertEquals("自营", StartActivity600Test.text(page, R.id.tax_send));
		assertEquals("保税区发货", StartActivity600Test.text(page, R.id.sendway));
		assertEquals("3条", StartActivity600Test.text(page, R.id.count_reply));
		assertEquals("自营旗舰店", StartActivity600Test.text(page, R.id.shopname));
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_rule).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.compare_jd).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.compare_jm).getVisibility());
		// The delivery region fills in later than the other labels, so it is polled.
		assertTrue(Waits.until(() -> StartActivity600Test.text(page, R.id.delivery_region).equals("广东深圳市南山区科技园路1号")));

		// the second image opens the image browser there
		ViewPager pager = page.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// Selecting item 1 does not tell which child holds which image, so the child is found by
		// its image address.
		pager.setCurrentItem(1);
		Waits.tap(pageShowing(pager, "p1_2.png"));
		Intent browse = StartActivity600Test.next(page);
		assertEquals(ImagePagerActivity.class.getName(), browse.getComponent().getClassName());
		// The index and the list cover images only: the second image is index 1, and the list
		// holds the large version of each address.
		assertEquals(1, browse.getIntExtra("image_index", -1));
		ArrayList<String> urls = browse.getStringArrayListExtra("image_urls");
		assertEquals(3, urls.size());
		assertTrue(urls.get(1).endsWith("/img/p1_2_big.png"));
		ImagePagerActivity browser = Robolectric.buildActivity(ImagePagerActivity.class, browse).setup().get();
		// The browser's indicator counts from 1, so index 1 of 3 reads 2/3.
		assertEquals("2/3", StartActivity600Test.text(browser, R.id.indicator));
	}

	@Test
	public void itsLinksAndDescriptionPageGoWhereTheCodeSays() {
		ProductSteps.start(null, null);
		ProductDetail600Activity page = ProductSteps.open("3");
		assertEquals("速溶黑咖啡", StartActivity600Test.text(page, R.id.good_name));

		Waits.tap(page, R.id.qq);
		Intent service = StartActivity600Test.next(page);
		assertEquals(WebViewActivity.class.getName(), service.getComponent().getClassName());
		assertEquals("http://www.shop.example/index.php/websmall/help/custom?appflag=1", service.getStringExtra("url"));

		Waits.tap(page, R.id.compare_jm);
		Intent compare = StartActivity600Test.next(page);
		assertEquals(WebViewBiJiaActivity.class.getName(), compare.getComponent().getClassName());
		assertEquals("http://www.shop.example/index.php/Websmall/goods/compare?param=jm&appflag=1&id=3", compare.getStringExtra("url"));
		assertEquals("(￥52.00)速溶黑咖啡", compare.getStringExtra("name"));

		Waits.tap(page, R.id.fl_goshop);
		Intent shop = StartActivity600Test.next(page);
		assertEquals(SearchResultActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(Arrays.asList("3", "1", "自营旗舰店"), Arrays.asList(shop.getStringExtra("keytype"),
				shop.getStringExtra("keyid"), shop.getStringExtra("keyword")));

		Waits.tap(page, R.id.tomain);
		assertEquals(MainActivity.class.getName(), StartActivity600Test.next(page).getComponent().getClassName());

		// scrolled to the end of the page, a pull up shows the description page
		ScrollView header = page.findViewById(R.id.header);
		// Scrolling far past the end stops at the bottom, where the pull up must start for the
		// description to show.
		header.scrollTo(0, 100000);
		View layout = page.findViewById(R.id.mLayout);
		// A negative distance of 60% of the layout's height is a pull upward.
		Browse.pull(layout, -layout.getHeight() * 0.6f);
		WebView web = page.findViewById(R.id.webview);
		assertEquals("http://www.shop.example/index.php/Websmall/goods/goods_content/id/3?appflag=1",
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void withAVideoPageFirstTheTappedImageStillOpens() {
		ProductSteps.start(null, null);
		ProductDetail600Activity page = ProductSteps.open("2");
		ViewPager pager = page.findViewById(R.id.viewpager);
		// Product 2 has four pages: the video page and three images.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, pageShowing(pager, "").findViewById(R.id.fl_video).getVisibility());

		pager.setCurrentItem(2);
		Waits.tap(pageShowing(pager, "p2_2.png"));
		Intent browse = StartActivity600Test.next(page);
		ArrayList<String> urls = browse.getStringArrayListExtra("image_urls");
		assertEquals(3, urls.size());
		// The browser gets only the three image addresses, so the index it receives must point at
		// this image in that list and not at its pager position.
		assertTrue(urls.get(browse.getIntExtra("image_index", -1)).endsWith("/img/p2_2_big.png"));
	}

	/** The pager's page for the image whose address ends so ("" for the video page). */
	static View pageShowing(ViewPager pager, String imgurlEnd) {
		// A one-slot array carries the match out of the lambda, since a lambda cannot assign a
		// local variable.
		View[] found = new View[1];
		// Polled because the pager creates its children only after layout, and only the pages it
		// has attached are children.
		assertTrue(Waits.until(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				Img img = (Img) pager.getChildAt(i).getTag();
				// An empty end matches any address, so it also requires a non-empty video address
				// to select the video page. String.valueOf turns a null address into the text null
				// instead of failing.
				if (img != null && String.valueOf(img.getImgurl()).endsWith(imgurlEnd)
						&& (imgurlEnd.length() > 0 || img.getVideourl().length() > 0)) {
					found[0] = pager.getChildAt(i);
					return true;
				}
			}
			return false;
		}));
		return found[0];
	}
}

/*
 * Exercises the spec sheet that the product page opens for a result. Each test opens a product
 * page and, where it needs to, picks a delivery area until the not-supported row hides. It then
 * taps a buy entry and builds ProductRuleActivity from the captured intent, and
 * ProductSteps.handBack returns the sheet's result to the page. The tests cover adding a chosen
 * spec and count to the cart, buying now, the minimum sale count, and the redirect to login when
 * no user is saved. cartCount asks the server for the cart count, independent of what the page
 * shows.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HmsNetWorker;
import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.model.CartGetCount;

/** The spec sheet: a spec and a count, then cart_add or goods_product_buy from the product page. */
@RunWith(RobolectricTestRunner.class)
public class ProductRuleTest {

	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void aChosenSpecAndCountGoToTheCart() {
		StartActivity600Test.newUser();
		ProductDetail600Activity page = ProductSteps.open("1");
		ProductSteps.pickArea(page, "浙江", "杭州市", "西湖区");
		assertTrue(Waits.until(() -> page.findViewById(R.id.ll_notsupport).getVisibility() == View.GONE));
		// The app-wide count is read before adding, so the expected total is relative to whatever
		// the cart already held.
		int before = HMSApplication.cartcount;

		Waits.tap(page, R.id.buying);
		Intent request = StartActivity600Test.next(page);
		ProductRuleActivity sheet = Robolectric.buildActivity(ProductRuleActivity.class, request).setup().get();
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.confirm).getVisibility());
		Waits.tap(sheet, R.id.confirm);
		// Confirming with no spec chosen is refused with a toast, and the sheet stays open.
		assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());

		Waits.tap(ProductSteps.chip(sheet, "巧克力味 200g"));
		assertEquals("27.90", StartActivity600Test.text(sheet, R.id.price));
		assertEquals("库存: 30件", StartActivity600Test.text(sheet, R.id.leftcount));
		Waits.tap(sheet, R.id.fl_add);
		// After one tap on the add control the count reads 2, the amount the cart must then grow
		// by.
		assertEquals("2", StartActivity600Test.text(sheet, R.id.buycount));
		Waits.tap(sheet, R.id.confirm);
		ProductSteps.handBack(sheet, page, request);

		ProductSteps.dialogSays("加入购物车成功");
		// Both the app-wide counter and the page's badge grow by two, and the server's count for
		// this new user reads 2.
		assertEquals(before + 2, (int) HMSApplication.cartcount);
		assertEquals("" + (before + 2), StartActivity600Test.text(page, R.id.count));
		assertEquals("2", cartCount());
	}

	@Test
	public void buyNowFromTheSpecRowStartsTheCheckoutOfThatProductAlone() {
		StartActivity600Test.newUser();
		ProductDetail600Activity page = ProductSteps.open("7");
		ProductSteps.pickArea(page, "浙江", "宁波市", "鄞州区");
		assertTrue(Waits.until(() -> page.findViewById(R.id.ll_notsupport).getVisibility() == View.GONE));

		Waits.tap(page, R.id.ll_rule);
		Intent request = StartActivity600Test.next(page);
		ProductRuleActivity sheet = Robolectric.buildActivity(ProductRuleActivity.class, request).setup().get();
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_rule).getVisibility());
		Waits.tap(ProductSteps.chip(sheet, "800g×2罐"));
		// Twelve taps on a spec with a stock of 10 show that the count stops at the stock.
		for (int i = 0; i < 12; i++) {
			Waits.tap(sheet, R.id.fl_add);
		}
		assertEquals("10", StartActivity600Test.text(sheet, R.id.buycount)); // 库存 10
		Waits.tap(sheet, R.id.buynow);
		ProductSteps.handBack(sheet, page, request);

		assertTrue(Waits.until(() -> {
			// Each poll advances the looper by 100 ms, because the checkout is started half a
			// second after the reply; without idling, the clock never reaches that point.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // opened 500 ms after the reply
			return shadowOf(page).peekNextStartedActivity() != null;
		}));
		assertEquals(ConfirmOrderActivity.class.getName(), StartActivity600Test.next(page).getComponent().getClassName());
		// Buying now does not touch the cart, so the server still reports 0.
		assertEquals("0", cartCount()); // the cart is left as it was
	}

	@Test
	public void theCountStartsAtTheMinimumSaleAndCannotGoBelowIt() {
		ProductSteps.start("13800000001", "123456");
		ProductDetail600Activity page = ProductSteps.open("9");
		// Product 9 has no spec row, so the sheet opens from the shopping button and shows the
		// default spec label.
		assertEquals(View.GONE, page.findViewById(R.id.ll_rule).getVisibility());
		assertTrue(Waits.until(() -> page.findViewById(R.id.ll_notsupport).getVisibility() == View.GONE));

		Waits.tap(page, R.id.shopping);
		ProductRuleActivity sheet = Robolectric.buildActivity(ProductRuleActivity.class, StartActivity600Test.next(page)).setup().get();
		assertEquals("规格 选择", StartActivity600Test.text(sheet, R.id.rule));
		// The count opens at the minimum of 2, and a tap on minus is refused with a toast that
		// leaves it at 2.
		assertEquals("2", StartActivity600Test.text(sheet, R.id.buycount));
		Waits.tap(sheet, R.id.fl_jj);
		assertEquals("该商品2件起售", ShadowToast.getTextOfLatestToast());
		assertEquals("2", StartActivity600Test.text(sheet, R.id.buycount));
	}

	@Test
	public void loggedOutAddingOpensLogin() {
		ProductSteps.start(null, null);
		ProductDetail600Activity page = ProductSteps.open("1");
		Waits.tap(page, R.id.buying);
		// With no saved login, adding to the cart starts login instead of the sheet.
		assertEquals(LoginActivity.class.getName(), StartActivity600Test.next(page).getComponent().getClassName());
	}

	/** The user's cart count as cart_buycount_get gives it. */
	private static String cartCount() {
		// A new worker with a recorder attached receives getBuyCount's answer, and reply() gives
		// it back as a CartGetCount.
		HmsNetWorker worker = new HmsNetWorker(HMSApplication.getInstance());
		Waits.Recorder reply = Waits.listen(worker);
		BaseNetService.getBuyCount(worker);
		CartGetCount count = reply.reply();
		return count.getBuycount();
	}
}

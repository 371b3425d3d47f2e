/*
 * Takes cart contents through order confirmation. Each test registers a new user, adds products
 * from their pages, ticks the whole cart and opens the confirm screen. The tests cover choosing a
 * saved address, a per-shop pay type with one shop refusing cash on delivery, a per-shop note with
 * coupon and postage pages, and the identity check that cross-border goods need before submit. A
 * successful submit opens the cashier page with a numeric pay id. After that the bought items
 * leave the cart.
 */
package com.evveria.app.activity;

import static com.evveria.app.activity.Buyer.*;
import static com.evveria.app.activity.StartActivity600Test.hasText;
import static com.evveria.app.activity.StartActivity600Test.giveBack;
import static com.evveria.app.activity.StartActivity600Test.newUser;
import static com.evveria.app.activity.StartActivity600Test.next;
import static com.evveria.app.activity.StartActivity600Test.nextForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Checkout: the order preview, its address, pay type, note and coupon rows, the identity check, submit. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	@After
	public void settle() {
		Waits.settle();
	}

	/** Ticks the whole cart on the cart tab and takes it to checkout. */
	private static ActivityController<ConfirmOrderActivity> checkout(MainActivity home, String total) {
		cartTab(home);
		inCart(home, R.id.allCheckbox).performClick();
		waitText((TextView) inCart(home, R.id.heji), total);
		inCart(home, R.id.submit).performClick();
		Intent confirm = next(home);
		assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
		return Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup();
	}

	private static Intent cashier(ConfirmOrderActivity confirm) {
		confirm.findViewById(R.id.submit).performClick();
		Intent cashier = next(confirm);
		assertEquals(WebViewActivity.class.getName(), cashier.getComponent().getClassName());
		String payId = cashier.getStringExtra("payid");
		// The pay id must parse as an integer above 1; the message shows the raw value if the
		// check fails.
		assertTrue(payId, Integer.parseInt(payId) > 1);
		assertTrue(cashier.getStringExtra("url").endsWith("websmall/pay/index?appflag=1&pay_id=" + payId));
		return cashier;
	}

	@Test
	public void anOrderGoesFromTheCartThroughTheAddressPickToTheCashier() throws Exception {
		newUser();
		MainActivity home = home();
		addToCart("1", "原味 200g", 1);
		addToCart("2", "30袋装", 1);
		// ￥118.90 in both the cart and the confirm screen, because the shop row shows 包邮 and no
		// postage is added.
		ConfirmOrderActivity confirm = checkout(home, "￥118.90").get();
		waitText((TextView) confirm.findViewById(R.id.heji), "￥118.90");
		assertEquals("共2件", ((TextView) confirm.findViewById(R.id.totalcount)).getText().toString());
		View shop = row((ListView) confirm.findViewById(R.id.listview), "自营旗舰店");
		assertTrue(hasText(shop, "进口夹心饼干") && hasText(shop, "每日坚果礼盒") && hasText(shop, "包邮"));

		confirm.findViewById(R.id.submit).performClick();
		// Submitting before any address is chosen is refused with a prompt.
		Waits.dialog("请选择收货地址");

		confirm.findViewById(R.id.layout_dizhi).performClick();
		Intent pick = nextForResult(confirm, NewAddressListActivity.class, 2);
		// Request code 2 with type "1" opens the address list for picking.
		assertEquals("1", pick.getStringExtra("type"));
		NewAddressListActivity addresses = open(NewAddressListActivity.class, pick);
		ListView list = (ListView) addresses.findViewById(R.id.listview);
		assertTrue(Waits.until(() -> list.getAdapter() != null));
		// The first row's add button opens the address form; newAddress fills it with 北京/北京城区/东城区
		// and saves it.
		list.getAdapter().getView(0, null, list).findViewById(R.id.addaddress).performClick();
		newAddress(next(addresses), "李四", "13900000000", "长安街1号");
		// Tapping the new address row picks it for the order.
		row(list, "长安街1号").findViewById(R.id.allitem).performClick();
		giveBack(confirm, pick, addresses);
		waitText((TextView) confirm.findViewById(R.id.name), "李四");
		// The address line joins province, city, district and detail with no separators.
		assertEquals("北京北京城区东城区长安街1号", ((TextView) confirm.findViewById(R.id.address)).getText().toString());

		cashier(confirm);
		ListView cart = (ListView) inCart(home, R.id.listview);
		// After a successful submit both bought items disappear from the cart, and the tab badge
		// count stops showing.
		assertTrue(Waits.until(() -> find(cart, "进口夹心饼干") == null && find(cart, "每日坚果礼盒") == null));
		assertTrue(Waits.until(() -> home.findViewById(R.id.count).getVisibility() != View.VISIBLE));
	}

	@Test
	public void eachShopHasItsPayTypeAndOneTakesNoCashOnDelivery() throws Exception {
		newUser();
		MainActivity home = home();
		addToCart("1", "原味 200g", 1);
		addToCart("5", "50ml", 1);
		ConfirmOrderActivity confirm = checkout(home, "￥228.90").get();
		// The two shops make ￥228.90 in the cart and ￥238.90 on the confirm screen, a ￥10
		// difference.
		waitText((TextView) confirm.findViewById(R.id.heji), "￥238.90");
		ListView shops = (ListView) confirm.findViewById(R.id.listview);
		assertTrue(hasText(row(shops, "自营旗舰店"), "在线支付"));

		row(shops, "自营旗舰店").findViewById(R.id.ll_paytype).performClick();
		Intent request = nextForResult(confirm, PaytypeSelectActivity.class, 12);
		PaytypeSelectActivity payType = open(PaytypeSelectActivity.class, request);
		// fl_reach chooses cash on delivery, which the first shop accepts.
		Waits.tap(payType, R.id.fl_reach);
		giveBack(confirm, request, payType);
		assertTrue(Waits.until(() -> hasText(find(shops, "自营旗舰店"), "货到付款")));

		row(shops, "海外直邮店").findViewById(R.id.ll_paytype).performClick();
		payType = open(PaytypeSelectActivity.class, nextForResult(confirm, PaytypeSelectActivity.class, 12));
		Waits.tap(payType, R.id.fl_reach);
		// The cross-border shop refuses cash on delivery and the picker stays open.
		Waits.dialog("该店铺暂不支持货到付款");
		assertFalse(payType.isFinishing());
	}

	@Test
	public void aShopTakesANoteAndOpensItsCouponAndPostagePages() throws Exception {
		newUser();
		MainActivity home = home();
		addToCart("1", "原味 200g", 1);
		ActivityController<ConfirmOrderActivity> controller = checkout(home, "￥29.90");
		ConfirmOrderActivity confirm = controller.get();
		waitText((TextView) confirm.findViewById(R.id.heji), "￥39.90");
		ListView shops = (ListView) confirm.findViewById(R.id.listview);
		View shop = row(shops, "自营旗舰店");
		// The shop row shows express delivery at ￥10, the amount that 29.90 and 39.90 differ by.
		assertTrue(hasText(shop, "快递") && hasText(shop, "￥10"));

		shop.findViewById(R.id.ll_content).performClick();
		Intent request = nextForResult(confirm, ContentAddActivity.class, 11);
		ContentAddActivity note = open(ContentAddActivity.class, request);
		Waits.type(note, R.id.edittext, "周末送货");
		Waits.tap(note, R.id.button_title_right);
		giveBack(confirm, request, note);
		// Pauses and resumes the confirm screen after the note's result, as a real return from
		// another screen would, before looking for the note.
		controller.pause().resume();
		assertTrue(Waits.until(() -> hasText(find(shops, "自营旗舰店"), "周末送货")));

		row(shops, "自营旗舰店").findViewById(R.id.coupon).performClick();
		Intent coupon = nextForResult(confirm, WebViewActivity.class, 1);
		// The coupon page is opened for result with the shop's id in its URL.
		assertTrue(coupon.getStringExtra("url").contains("Cart/cart_coupon_list?appflag=1&shop_id=1"));
		row(shops, "自营旗舰店").findViewById(R.id.ll_postage).performClick();
		assertEquals(PostageInfoActivity.class.getName(), next(confirm).getComponent().getClassName());
	}

	@Test
	public void crossBorderGoodsAskForTheIdentityCheckBeforeSubmit() throws Exception {
		newUser();
		// An address is saved before checkout, so the confirm screen fills in the receiver's name
		// by itself.
		newAddress("李四", "13900000000", "长安街1号");
		MainActivity home = home();
		addToCart("5", "50ml", 1);
		ActivityController<ConfirmOrderActivity> controller = checkout(home, "￥199.00");
		ConfirmOrderActivity confirm = controller.get();
		waitText((TextView) confirm.findViewById(R.id.name), "李四");

		confirm.findViewById(R.id.submit).performClick();
		Waits.dialog("此产品是跨境商品，需要验证身份证,是否去验证？");
		// button1 is the dialog's positive button, which agrees to the identity check.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		Intent request = nextForResult(confirm, AuthSaveActivity.class, 2);
		AuthSaveActivity auth = open(AuthSaveActivity.class, request);
		assertEquals("李四", ((TextView) auth.findViewById(R.id.name)).getText().toString());
		// A 15-character number is refused as wrong. An 18-character one ending in A has the wrong
		// format. The same digits ending in X are accepted.
		Waits.type(auth, R.id.authcode, "110105194912310");
		Waits.tap(auth, R.id.submit);
		Waits.dialog("请输入正确的身份证号");
		Waits.type(auth, R.id.authcode, "11010519491231002A");
		Waits.tap(auth, R.id.submit);
		Waits.dialog("身份证号格式不正确");
		Waits.type(auth, R.id.authcode, "11010519491231002X");
		Waits.tap(auth, R.id.submit);
		// The result is handed back between pause and resume, in the order the platform uses when
		// a screen returns.
		controller.pause();
		giveBack(confirm, request, auth);
		controller.resume();
		// After the check the order no longer needs identity verification, so submit goes to the
		// cashier.
		assertTrue(Waits.until(() -> "0".equals(confirm.order.getClient_no_auth())));

		cashier(confirm);
	}
}

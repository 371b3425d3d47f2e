/*
 * Checks paying for a just-placed order from its cashier web page. The @Before method places the
 * order for a new user with an address and records three values: the pay id from the cashier
 * intent, the total shown at checkout, and the web service base. It then sets up the cashier
 * activity. Each test takes one payment route: a cancelled Alipay payment, a paid Alipay payment
 * called through the page's JavaScript bridge, and a cancelled WeChat payment that comes back
 * through the entry activity. PayTask and WXAPIFactory expose static fields that the tests read to
 * see what the app sent.
 */
package com.evveria.app.activity;

import static com.evveria.app.activity.WebPageTest.link;
import static com.evveria.app.activity.WebPageTest.webview;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.alipay.sdk.app.PayTask;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** Paying an order on its cashier page: Alipay and WeChat through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * Kept as a controller and not just the activity, so the WeChat test can pause and resume the
	 * cashier around the entry screen.
	 */
	private ActivityController<WebViewActivity> cashier;
	/**
	 * payAt is the base that the pay links are built on, payId comes from the cashier intent, and
	 * total is the checkout total without its currency sign.
	 */
	private String payAt, payId, total;

	/** A new user with an address orders one product: cart tab → checkout → submit → the order's cashier page. */
	@Before
	public void openCashier() throws Exception {
		StartActivity600Test.newUser();
		Buyer.newAddress("王五", "13900000001", "长安街2号");
		MainActivity home = Buyer.home();
		Buyer.addToCart("1", "原味 200g", 1);
		Buyer.cartTab(home);
		Buyer.inCart(home, R.id.allCheckbox).performClick();
		Buyer.waitText((TextView) Buyer.inCart(home, R.id.heji), "￥29.90");
		Buyer.inCart(home, R.id.submit).performClick();
		ConfirmOrderActivity confirm = Buyer.open(ConfirmOrderActivity.class, StartActivity600Test.next(home));
		Buyer.waitText((TextView) confirm.findViewById(R.id.name), "王五");
		// The currency sign is removed so the value can be matched against total_fee in the order
		// info; for example, a label of ￥29.90 becomes 29.90.
		total = ((TextView) confirm.findViewById(R.id.heji)).getText().toString().replace("￥", "");
		confirm.findViewById(R.id.submit).performClick();
		Intent it = StartActivity600Test.next(confirm);
		assertEquals("收银台", it.getStringExtra("title"));
		payId = it.getStringExtra("payid");
		// The refresh flag is cleared before the cashier opens, so the paid test can show that a
		// successful payment sets it again.
		HMSApplication.getInstance().setRefresh(false);
		cashier = Robolectric.buildActivity(WebViewActivity.class, it).setup();
		payAt = HMSApplication.getInstance().getSysInitInfo().getSys_web_service();
	}

	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void alipayCancelledSaysSo() {
		WebViewActivity page = cashier.get();
		assertTrue(link(page, payAt + "pay_alipay?pay_id=" + payId));
		Waits.dialog("您取消了支付!");
		// The order info given to the pay task must carry this order's pay id and the checkout
		// total, each in quotes.
		assertTrue(PayTask.lastOrderInfo.contains("out_trade_no=\"" + payId + "\""));
		assertTrue(PayTask.lastOrderInfo, PayTask.lastOrderInfo.contains("total_fee=\"" + total + "\""));
	}

	@Test
	public void alipayPaidOpensTheProcessingPage() {
		WebViewActivity page = cashier.get();
		// Called before the bridge call, so the payment that follows ends as paid; the
		// processing-page assertions below depend on that.
		PayTask.setPaid();
		((WebViewActivity.JavaScriptInterface) shadowOf(webview(page)).getJavascriptInterface("androidJS"))
				.jsPayAlipay(payAt + "pay_alipay?pay_id=" + payId);
		// A paid order opens the processing page for this pay id, and the cashier then raises the
		// refresh flag and finishes.
		assertEquals("http://www.shop.example/index.php/websmall/pay/proccess?appflag=1&pay_id=" + payId,
				StartActivity600Test.next(page).getStringExtra("url"));
		assertTrue(HMSApplication.getInstance().isRefresh());
		assertTrue(page.isFinishing());
	}

	@Test
	public void weixinCancelledComesBackThroughTheEntryScreen() {
		WebViewActivity page = cashier.get();
		// Counts the requests already sent, so the one this payment sends is read by its index
		// whatever earlier tests in the same process sent.
		int sent = WXAPIFactory.sent.size();
		assertTrue(link(page, payAt + "pay_weixin?pay_id=" + payId));
		Intent answer = StartActivity600Test.next(page);
		PayReq req = WXAPIFactory.sent.get(sent);
		assertEquals("Sign=WXPay", req.packageValue);
		assertTrue(req.prepayId.endsWith("_" + payId));
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());

		// The cashier is paused while the entry activity handles the answer and is resumed
		// afterwards. The cancel dialog is expected only after the resume, and the cashier stays
		// open.
		cashier.pause();
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		assertTrue(entry.isFinishing());
		cashier.resume();
		Waits.dialog("您取消了支付!");
		assertTrue(!page.isFinishing());
	}
}

package com.evveria.app.activity;

import static com.evveria.app.activity.WebPageTest.link;
import static com.evveria.app.activity.WebPageTest.shows;
import static com.evveria.app.activity.WebPageTest.started;
import static com.evveria.app.activity.WebPageTest.webview;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.alipay.sdk.app.PayTask;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HmsNetWorker;
import com.evveria.app.Waits;
import com.evveria.app.model.Bill;
import com.evveria.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import whb.framework.net.WFResponseList;

/** Paying an order on its cashier page: Alipay and WeChat through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private ActivityController<WebViewActivity> cashier;
	private String payAt;

	/** Logged in from the start, then the cashier of the seed order (pay_id 1), opened as checkout opens it. */
	@Before
	public void openCashier() throws Exception {
		WebPageTest.home("13800000001", "123456");
		HMSApplication app = HMSApplication.getInstance();
		app.setRefresh(false);
		Intent it = new Intent(app, WebViewActivity.class);
		it.putExtra("title", "收银台");
		it.putExtra("url", "http://www.shop.example/index.php/websmall/pay/index?appflag=1&pay_id=1");
		it.putExtra("payid", "1");
		cashier = Robolectric.buildActivity(WebViewActivity.class, it).setup();
		payAt = app.getSysInitInfo().getSys_web_service();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void alipayCancelledSaysSo() {
		WebViewActivity page = cashier.get();
		assertTrue(link(page, payAt + "pay_alipay?pay_id=1"));
		assertTrue(Waits.until(() -> shows("您取消了支付!")));
		HmsNetWorker worker = new HmsNetWorker(HMSApplication.getInstance());
		Waits.Recorder recorder = Waits.listen(worker);
		BaseNetService.bill_get(worker, "1");
		Bill bill = ((WFResponseList<Bill>) recorder.reply()).getObjects().get(0);
		assertTrue(PayTask.lastOrderInfo.contains("out_trade_no=\"1\""));
		assertTrue(PayTask.lastOrderInfo.contains("total_fee=\"" + bill.getFeepayment() + "\""));
	}

	@Test
	public void alipayPaidOpensTheProcessingPage() {
		WebViewActivity page = cashier.get();
		PayTask.setPaid();
		((WebViewActivity.JavaScriptInterface) shadowOf(webview(page)).getJavascriptInterface("androidJS"))
				.jsPayAlipay(payAt + "pay_alipay?pay_id=1");
		Intent[] next = new Intent[1];
		assertTrue(Waits.until(() -> (next[0] = started(page)) != null));
		assertEquals("http://www.shop.example/index.php/websmall/pay/proccess?appflag=1&pay_id=1",
				next[0].getStringExtra("url"));
		assertTrue(HMSApplication.getInstance().isRefresh());
		assertTrue(page.isFinishing());
	}

	@Test
	public void weixinCancelledComesBackThroughTheEntryScreen() {
		WebViewActivity page = cashier.get();
		int sent = WXAPIFactory.sent.size();
		assertTrue(link(page, payAt + "pay_weixin?pay_id=1"));
		Intent[] answer = new Intent[1];
		assertTrue(Waits.until(() -> (answer[0] = started(page)) != null));
		PayReq req = WXAPIFactory.sent.get(sent);
		assertEquals("Sign=WXPay", req.packageValue);
		assertTrue(req.prepayId.endsWith("_1"));
		assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());

		cashier.pause();
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup().get();
		assertTrue(entry.isFinishing());
		cashier.resume();
		assertTrue(Waits.until(() -> shows("您取消了支付!")));
		assertTrue(!page.isFinishing());
	}
}

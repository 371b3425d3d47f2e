/*
 * Shows the payment methods for one payment id, lets the user pick one and starts the payment.
 * setListener requests the method list, and callBackServerSuccess fills coupons and the adapter.
 * The pay button then either asks the server for WeChat or Alipay trade data, or opens the chosen
 * method's URL in WebViewActivity. Trade data returns through callBackServerSuccess, where
 * isWeixin, set by the click, decides how the response is read. Alipay runs on a worker thread and
 * reports back through AlipayHandler, while the WeChat outcome is read from stored preferences in
 * onResume.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.R;
import com.evveria.app.adapter.PayListAdapter;
import com.evveria.app.alipay.Result;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.AlipayTrade;
import com.evveria.app.model.PayList;
import com.evveria.app.model.PayType;
import com.evveria.app.model.WeixinTrade;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.view.WFListView;

/**
 * 支付方式
 * 
 */
public class PayOrderListActivity extends BaseActivity {
	
	/**
	 * Static so that the static AlipayHandler can build its result URL from it; getExras
	 * overwrites it from the intent of each start.
	 */
	private static String payid ;
	/**
	 * Order kind from the intent as a numeric string: "3" hides the balance entry from the list,
	 * and ButtonListener parses it to choose where a confirmed cancel goes.
	 */
	private static String type ;
	private ProgressBar progressBar;

	private ImageButton titleLeft;

	private Button titleRight;

	private PayListAdapter adapter;

	private ArrayList<PayType> coupons = new ArrayList<PayType>();

	private WFListView listView;

	private TextView titleText;

	private Button btn_pay;

	private TextView total;

	private PayList paylist;

	private TextView pay_content;
	
	private WFButtonDialog buttonDialog;
	
	/**
	 * Tells which trade request is outstanding: the pay click sets it just before sending, and
	 * callBackServerSuccess reads it for every non-list response.
	 */
	private boolean isWeixin= true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_payorder);
		super.onCreate(savedInstanceState);
		msgApi .registerApp("YOUR_WEIXIN_APP_ID");
	}
	
	/**
	 * Built by a field initializer, so it is created while the activity object is constructed,
	 * with the activity as context and before onCreate registers the app id.
	 */
	IWXAPI msgApi =WXAPIFactory
			.createWXAPI(this,null);

	private void getList(String shopid) {
		BaseNetService.getPayList(getNetWorker(), shopid);
	}

	@Override
	protected boolean onKeyBack() {
		// Back shows the same cancel-confirmation dialog as the title's left button.
		showButtonDialog("亲,取消本次付款?", type);
		return false;
	}

	@Override
	protected void getExras() {
		 payid = getIntent().getStringExtra("payid");
		 type = getIntent().getStringExtra("type");
	}

	@Override
	protected void onResume() {
		// A stored "weixinpay" value of "1" makes this resume handle a payment outcome. It is
		// reset to "0" first, so a later resume does not handle the same outcome again.
		String weixinpay = WFSP.get(mContext, "weixinpay");
		if (weixinpay != null && weixinpay.equals("1")) {
			WFSP.set(mContext, "weixinpay", "0");
			// The stored status chooses the outcome: "-2" shows the cancel notice, and "0" opens
			// the success page with payid. Any other value, including a missing one, shows the
			// failure notice and opens the fail page. Every path then finishes the screen.
			String status = WFSP.get(mContext, "status");
			if ("-2".equals(status)) {
				showTextDialog("您取消了支付!\n如需继续购买，请到我的订单支付。");
			} else if ("0".equals(status)) {
				Intent it = new Intent(mContext, WebViewActivity.class);
				it.putExtra("url",
						"http://www.shop.example/index.php/websmall/pay/success?appflag=1&pay_id="
								+ payid);
				it.putExtra("key", type);
				startActivity(it);
				showTextDialog("支付成功");
			} else {
				showTextDialog("支付失败!\n如需继续购买，请到我的订单支付。");
				Intent it = new Intent(mContext, WebViewActivity.class);
				it.putExtra("key", type);
				it.putExtra("url",
						"http://www.shop.example/index.php/websmall/pay/fail?appflag=1");
				startActivity(it);
			}
			finish();
		}
		super.onResume();
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (WFListView) findViewById(R.id.listview);
		total = (TextView) findViewById(R.id.fukuanjine);
		btn_pay = (Button) findViewById(R.id.btn_pay);
	}

	@Override
	protected void setListener() {
		titleText.setText("支付订单");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showButtonDialog("亲,取消本次付款?", type);
			}
		});
		titleRight.setVisibility(View.GONE);
		pay_content = (TextView) findViewById(R.id.pay_content);
		
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// adapter is built by freshData. Before the list request has returned it is null,
				// and no payment method counts as chosen.
				PayType pay = adapter == null ? null : adapter.getChecked();
				// Matching goes by type "weixin" or "alipay" first, since those two need server
				// trade data; then the balance entry is matched by its display name. Anything else
				// opens as a page titled with the method's name, and both page paths close this
				// screen at once.
				if (pay != null) {
					// 支付
					if ("weixin".equals(pay.getType())) {
						//参数微信
						isWeixin  = true;
						// isWeixin is set before the request, so callBackServerSuccess casts the
						// reply to WeixinTrade; the Alipay branch clears it for AlipayTrade.
						BaseNetService.getWeiXinPay(getNetWorker(),
								pay.getPayurl());
					} else if ("alipay".equals(pay.getType())) {
						isWeixin= false;
						BaseNetService.getAlipy(getNetWorker(), pay.getPayurl());
					} else if("好买手账户余额".equals(pay.getName())){
						//余额支付
						Intent it = new Intent(PayOrderListActivity.this,
								WebViewActivity.class);
						it.putExtra("url", pay.getPayurl());
						it.putExtra("key", type);
						startActivity(it);
						finish();
					} else {
						Intent it = new Intent(PayOrderListActivity.this,
								WebViewActivity.class);
						it.putExtra("title", pay.getName());
						it.putExtra("url", pay.getPayurl());
						it.putExtra("key", type);
						startActivity(it);
						finish();
					}
				} else {
					showTextDialog("请选择支付方式");
				}
			}
		});

		// Without a payid no list is requested, the adapter stays null, and the pay button can
		// only show the choose-a-method notice.
		if (payid != null) {
			getList(payid);
		}
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		// Only the list request is named, so the trade requests, and any other service, get the
		// processing message.
		if (task.getServiceName().equals("pay_select_list")) {
			showProgressDialog("正在加载数据");
		} else {
			showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		if (task.getServiceName().equals("pay_select_list")) {
			progressBar.setVisibility(View.GONE);
			cancelProgressDialog();
		} else {
			cancelProgressDialog();
			
		}

	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		if (task.getServiceName().equals("pay_select_list")) {
			paylist = (PayList) wfResp;
			pay_content.setText(paylist.getContent());
			total.setText("￥" + paylist.getTotal_fee());
			ArrayList<PayType> pays = paylist.getChildItems();
			// Example: a list holding weixin, alipay and the balance entry, with type "3", leaves
			// two rows.
			if ("3".equals(type)) {
				ArrayList<PayType> cous = new ArrayList<PayType>();
				for (PayType payType : pays) {
					if (!"好买手账户余额".equals(payType.getName())) {
						cous.add(payType);
					}
				}
				// coupons is cleared and refilled rather than replaced, so freshData can keep
				// notifying the same adapter.
				coupons.clear();
				coupons.addAll(cous);
			} else {
				coupons.clear();
				coupons.addAll(pays);
			}

			freshData();
		} else {
			// Non-list replies are trade data. Only the first returned object is used.
			if (!isWeixin) {
				@SuppressWarnings("unchecked")
				WFResponseList<AlipayTrade> res = (WFResponseList<AlipayTrade>) wfResp;
				AlipayTrade alipayTrade = res.getObjects().get(0);
				String orderInfo = alipayTrade.getAlipaysign();
				// PayTask.pay blocks until the Alipay flow ends, so it runs on AlipayThread
				// instead of the calling thread.
				new AlipayThread(orderInfo).start();

			} else {
				@SuppressWarnings("unchecked")
				WFResponseList<WeixinTrade> bResult = (WFResponseList<WeixinTrade>) wfResp;
				WeixinTrade weixinTrade = bResult.getObjects().get(0);
				goWeixin(weixinTrade);
			}
			
		}
	}

	// 微信支付
	private void goWeixin(WeixinTrade trade) {
		// The app id is registered again before every request. All request fields, including the
		// signature, are copied from the server's trade data.
		msgApi .registerApp("YOUR_WEIXIN_APP_ID");
		PayReq request = new PayReq();
		request.appId = trade.getAppid();
		request.partnerId =trade.getPartnerid();
		request.prepayId= trade.getPrepayid();
		request.packageValue = trade.getPackageValue();
		request.nonceStr= trade.getNoncestr();
		request.timeStamp= trade.getTimestamp();
		request.sign= trade.getSign();
		msgApi.sendReq(request);
	}

	/**
	 * The adapter is built once over coupons; later calls only refresh the empty text and notify
	 * it of changes.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new PayListAdapter(this, coupons);
			adapter.setEmptyString("暂无信息!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("暂无信息!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		// A list failure reported by the server shows its message if there is one, and still
		// refreshes the list so the empty text appears.
		if (task.getServiceName().equals("pay_select_list")) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			}
			freshData();
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		if (task.getServiceName().equals("pay_select_list")) {
			showTextDialog("获取数据失败");
		}
	}
	
	/**
	 * The dialog is created once with its button labels. Later calls only change the text, and
	 * each call installs a new ButtonListener carrying the current keytype.
	 */
	private void showButtonDialog(String msg,String keytype) {
		if (buttonDialog == null) {
			buttonDialog = new WFButtonDialog(mContext);
			buttonDialog.setText(msg);
			buttonDialog.setLeftButtonText("取消");
			buttonDialog.setRightButtonText("确定");
		} else {
			buttonDialog.setText(msg);
		}
		buttonDialog.setButtonListener(new ButtonListener(keytype));
		buttonDialog.show();
	}
	
	private class ButtonListener implements
	WFButtonDialog.OnButtonListener {

		private int keytype;

		public ButtonListener(String keytype) {
			// keytype must be a numeric string; it is parsed each time the dialog opens.
			this.keytype = Integer.parseInt(keytype);
		}

		@Override
		public void onLeftButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			// On confirm, types 2, 3 and 8 only close this screen. Any other value, for example
			// "5", opens MyOrderActivity first and then closes.
			switch (keytype) {
			case 2:
				finish();
				break;
			case 3:
				finish();
				break;
			case 8:
				finish();
				break;
			default:
				Intent it = new Intent(PayOrderListActivity.this,
						MyOrderActivity.class);
				startActivity(it);
				finish();
				break;
			}

		}

	}
	
	
	/**
	 * Static, so it holds the activity only through its field. The no-argument Handler constructor
	 * binds it to the looper of the thread that builds AlipayThread.
	 */
	private static class AlipayHandler extends Handler {
		PayOrderListActivity activity;
		public AlipayHandler(PayOrderListActivity activity, View view) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Result parses the raw string from PayTask. Status 9000 is the only one that opens
			// the success page; every other status opens the fail page and shows the failure
			// notice.
			Result result = new Result((String) msg.obj);
			int status = result.getResultStatus();
			switch (status) {
			case 9000:
				Intent its = new Intent(activity,
						WebViewActivity.class);
				its.putExtra("url",
						"http://www.shop.example/index.php/websmall/pay/success?appflag=1&pay_id="
								+ payid);
				its.putExtra("key", type);
				activity.startActivity(its);
				activity.finish();
				break;
			default:
				Intent it = new Intent(activity,
						WebViewActivity.class);
				it.putExtra("url",
						"http://www.shop.example/index.php/websmall/pay/fail?appflag=1");
				it.putExtra("key", type);
				activity.startActivity(it);
				activity.showTextDialog("支付失败!\n如需继续购买，请到我的订单支付。");
				activity.finish();
				break;
			}
		}
	}
	
	private class AlipayThread extends Thread {
		String orderInfo;
		AlipayHandler alipayHandler;
		
		public AlipayThread(String orderInfo) {
			this.orderInfo = orderInfo;
			alipayHandler = new AlipayHandler(PayOrderListActivity.this, titleText);
		}

		@Override
		public void run() {
			PayTask alipay = new PayTask(PayOrderListActivity.this);
			// The raw result is passed inside a Message, so it is parsed by AlipayHandler on the
			// handler's looper rather than on this worker thread.
			String result = alipay.pay(orderInfo);
			Message msg = new Message();
			msg.obj = result;
			alipayHandler.sendMessage(msg);
			finish();
		}
	}
}

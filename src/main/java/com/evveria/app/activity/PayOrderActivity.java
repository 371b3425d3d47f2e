package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.evveria.app.BaseActivity;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.adapter.PayOrderAdapter;
import com.evveria.app.model.Account;
import com.evveria.app.model.Bill;
import com.evveria.app.model.User;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.view.WFListView;

public class PayOrderActivity extends BaseActivity {
	/** 当前会员信息 */
	private User user;
	private String password;
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private WFListView listView;
	private ProgressBar progressbar;
	private PayOrderAdapter adapter;
	private Bill bill;
	private Account account;
	/**
	 * The WeChat API instance is created in a field initializer, so it already exists when
	 * onCreate calls registerApp on it.
	 */
	IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_confirmorder);
		super.onCreate(savedInstanceState);
		user = HMSApplication.getInstance().getUser_2();
		msgApi.registerApp("YOUR_WX_APP_ID");
        accountGet();
	}

	private void  accountGet() {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; a result with any other code, or with no data Intent, is
		// ignored.
		if (-1 == resultCode && data != null) {
			// pay_result is compared ignoring case, so "SUCCESS" and "success" both count; a value
			// that matches none of the three words shows no dialog.
			String str = data.getExtras().getString("pay_result");
			String msg = "";
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				showTextDialog(msg);
				// finish is posted through titleText with a 1000 ms delay so the success dialog
				// stays visible for about a second before the screen closes.
				titleText.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 1000);
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
				showTextDialog(msg);
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "您取消了支付";
				showTextDialog(msg);
			} 
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		listView = (WFListView) findViewById(R.id.listview);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
	}

	@Override
	protected void getExras() {
		bill = (Bill) mIntent.getSerializableExtra("bill");
	}

	@Override
	protected void setListener() {
		titleText.setText("订单支付");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
	}

	@Override
	public void callBackAfter(WFNetTask task) {
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		
	}

	public void billPay(String password,String type) {
		this.password = password;
		// The literal is the receiver of equals, so a null type matches no code and falls through
		// to feeaccountRemove; for example "1" goes to alipayTrade, while "3" or null goes to
		// feeaccountRemove.
		if ("0".equals(type)) {
			weixinTrade();
		} else if ("1".equals(type)) {
			alipayTrade();
		} else if ("2".equals(type)) {
			unionpayTrade();
		}else
			feeaccountRemove();
	}
	
	private void feeaccountRemove() {
		 
	}

	//微信支付
	private void weixinTrade() {
		 
	}
	//银联支付
	private void unionpayTrade() {
		 
	}
	//支付宝支付
	private void alipayTrade() {
		 
	}
	
	
}

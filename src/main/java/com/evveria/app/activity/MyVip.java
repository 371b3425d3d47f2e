/*
 * Opens membership. The buy button sends the client_vip_pay request, and the network callbacks
 * handle its result. Each callback is filtered on that service name and either shows or hides a
 * progress dialog, reports a failure, or on success opens the checkout web page for the returned
 * pay id. Any other service that reaches these callbacks is ignored.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.R;
import com.evveria.app.model.Payid;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

/**
 * 开通会员：client_vip_pay 下单，拿到 pay_id 后进收银台网页支付。
 */
public class MyVip extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private Button buy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myvip);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		buy = (Button) findViewById(R.id.buy);
	}

	@Override
	protected void setListener() {
		titleText.setText("开通会员");
		titleRight.setVisibility(View.GONE);
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		buy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only starts the request; every result comes back through the callBack methods
				// below, matched by service name.
				BaseNetService.clientVipBuy(getNetWorker());
			}
		});
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		if ("client_vip_pay".equals(task.getServiceName())) {
			// Paired with cancelProgressDialog in callBackAfter for the same service.
			showProgressDialog("请稍候");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		if ("client_vip_pay".equals(task.getServiceName())) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		if ("client_vip_pay".equals(task.getServiceName())) {
			// 同 ConfirmOrderActivity 的 vip 支付：进收银台
			Payid bResult = (Payid) wfResp;
			Intent it = new Intent(this, WebViewActivity.class);
			it.putExtra("title", "收银台");
			it.putExtra("url", "https://www.shop.example/index.php/websmall/pay/index?appflag=1&pay_id=" + bResult.getPayid());
			it.putExtra("key", "88");
			it.putExtra("type", "1");
			it.putExtra("isMain", false);
			it.putExtra("payid", bResult.getPayid());
			startActivity(it);
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		if ("client_vip_pay".equals(task.getServiceName())) {
			// The server rejected the request, so the message it returned is shown as is.
			showTextDialog(wfResp.getMsg());
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		if ("client_vip_pay".equals(task.getServiceName())) {
			// The request failed without a server answer, so a fixed message is shown and
			// failedType is not consulted.
			showTextDialog("开通会员失败");
		}
	}
}

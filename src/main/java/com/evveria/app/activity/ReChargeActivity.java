/*
 * Collects a top-up amount for the user's account, checks it locally and sends it to the
 * client_feeaccount_pay service. Every network callback reacts only to that service name. A
 * progress dialog covers the request, and a server or transport failure shows the same error text.
 * On success the screen closes any open MyAccountActivity screens, passes the returned pay id to
 * PayOrderListActivity and then finishes itself.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.model.Recharge;

import java.util.regex.Pattern;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;
import whb.framework.view.WFActivityManager;

/**
 * 账户充值
 */
public class ReChargeActivity extends BaseActivity {
	
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	
	private EditText editText;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recharge);
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		
		if(task.getServiceName().equals("client_feeaccount_pay"))
			showProgressDialog("正在获取支付方式");
		
	}
	
	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		
		if(task.getServiceName().equals("client_feeaccount_pay"))
			cancelProgressDialog();
	}
	
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		
		if(task.getServiceName().equals("client_feeaccount_pay")) {
			// The response for this service is cast directly to Recharge, and only its pay id is
			// used.
			Recharge r = (Recharge)wfResp;
			//关闭我的账户
			for (android.app.Activity a : WFActivityManager.getListByClass(MyAccountActivity.class)) a.finish();
			//跳转至支付
			Intent it = new Intent(ReChargeActivity.this,
					PayOrderListActivity.class);
			it.putExtra("payid", r.getPay_id());
			// 3 余额充值
			it.putExtra("type", "3");
			startActivity(it);
			finish();
		}
	}
	
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		
		if(task.getServiceName().equals("client_feeaccount_pay"))
			showTextDialog("获取失败");
	}
	
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		
		if(task.getServiceName().equals("client_feeaccount_pay"))
			showTextDialog("获取失败");
	}
	
	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		
		editText = (EditText) findViewById(R.id.edittext);
		button = (Button) findViewById(R.id.button);
	}

	@Override
	protected void getExras() {
		
	}

	@Override
	protected void setListener() {
		
		titleText.setText("账户充值");
		
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String total_fee = editText.getText().toString();
				charge(total_fee);
			}
		});
		
	}
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}
	
	private void charge(String total_fee) {
		// The pattern allows optional digits, at most one dot, then optional digits, so "12",
		// "12." and ".5" match while "1a" or "1.2.3" do not. A lone dot also matches, so it is
		// excluded explicitly because parseFloat would throw on it.
		Pattern pattern = Pattern.compile("[0-9]*\\.?[0-9]*");
		if(pattern.matcher(total_fee).matches() && !total_fee.equals(".")) {
			
			// Checks run in order: empty, then below 1, then more than two decimals. ".5" parses
			// to 0.5 and is rejected. Decimals are measured as the text from the last dot to the
			// end: "1.234" gives ".234", length 4 > 3, so it is rejected, while "1.23" gives
			// length 3 and is accepted.
			if(WFFunc.isNull(total_fee)) {
				showTextDialog("请输入充值金额");
			} else if(Float.parseFloat(total_fee) < 1) {
				showTextDialog("请输入不小于1的金额");
			} else if(total_fee.contains(".") && 
					total_fee.subSequence(total_fee.lastIndexOf(".")
							, total_fee.length()).length() > 3) {
				showTextDialog("充值金额不符合规范.最多小数点后边2位");
				HMSUtil.toggle(mContext);
			} else {
				// Only an amount that passed every check reaches the server, and it is sent as the
				// typed text rather than the parsed float.
				BaseNetService.client_feeaccount_pay(getNetWorker(), total_fee);
			}
		}else{
			showTextDialog("输入不符合规范");
			editText.setText("");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}

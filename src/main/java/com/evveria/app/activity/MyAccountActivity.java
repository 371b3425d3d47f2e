/*
 * Shows the signed-in user's account balance and opens the recharge-history and recharge screens.
 * The balance comes from the user held by the application object, not from a request, so the
 * network callbacks only pass through to the base class. It is read again on every resume, so it
 * reflects whichever user object is current when the screen comes back.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.model.User;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private TextView titleRight;
	private View allitem;
	private TextView tv_feeaccount;
	private TextView recharge_history;
	private TextView recharge;
	private ProgressBar progressbar;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_account);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (TextView) findViewById(R.id.button_title_right);
		allitem = findViewById(R.id.allitem);
		tv_feeaccount = (TextView) findViewById(R.id.tv_feeaccount);
		recharge_history = (TextView) findViewById(R.id.recharge_history);
		recharge = (TextView) findViewById(R.id.recharge);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
	}

	@Override
	protected void setListener() {
		// This screen makes no request, so the content is shown and the spinner hidden at once.
		allitem.setVisibility(View.VISIBLE);
		progressbar.setVisibility(View.GONE);
		initPage();
		titleText.setText("我的账户");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAccountActivity.this.finish();
			}
		});
		// This screen has no right-hand title action.
		titleRight.setVisibility(View.GONE);
		/**
		 * 充值记录
		 */
		recharge_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PayListActivity.class);
				startActivity(intent);
			}
		});
		recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent rIntent = new Intent(mContext, ReChargeActivity.class);
				startActivity(rIntent);
			}
		});
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
	}

	/**
	 * Reads the user again on each call so a replaced user object is picked up; an empty balance
	 * shows as ￥0.0 rather than a bare currency symbol.
	 */
	private void initPage() {
		user = HMSApplication.getInstance().getUser_2();
		if(!WFFunc.isNull(user.getFeeaccount())){
			tv_feeaccount.setText("￥" + user.getFeeaccount());
		}else{
			tv_feeaccount.setText("￥0.0");
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the balance on return to this screen, for example from the recharge screen.
		initPage();
	}

}

/*
 * Lists the user's recharge records. onCreate requests pay_list once. The success callback refills
 * the pays field with the returned entries whose payflag is "1", and freshData creates the adapter
 * over that list on its first call and only notifies it after that. Refresh and load-more are
 * turned off, so the list loads once each time the screen is created.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.R;
import com.evveria.app.adapter.PayAdapter;
import com.evveria.app.model.Pay;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.view.WFListView;

public class PayListActivity extends BaseActivity {
	// 标题控件
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private RefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private PayAdapter payAdapter;
	private Integer currentPage = 1;

	private WFListView listView;
	/**
	 * This list is cleared and refilled in place rather than reassigned, so the reference first
	 * handed to PayAdapter stays the one being filled.
	 */
	private ArrayList<Pay> pays = new ArrayList<Pay>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_paylist);
		super.onCreate(savedInstanceState);
		getList(currentPage.toString());
	}

	/**
	 * 获取充值列表
	 */
	private void getList(String page) {
		BaseNetService.pay_list(getNetWorker());
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (WFListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		titleText.setText("充值记录");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		// With both turned off, the single request from onCreate is the only load.
		layout.setLoadmoreable(false);
		layout.setRefreshable(false);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		String serviceName = task.getServiceName();
		if (serviceName.equals("pay_list")) {

		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if (serviceName.equals("pay_list")) {
			progressBar.setVisibility(View.GONE);
			// The list container stays hidden until the first pay_list reply replaces the progress
			// bar.
			layout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if (serviceName.equals("pay_list")) {
			WFResponseList<Pay> pResult = (WFResponseList<Pay>) wfResp;
			// This local list shadows the field, which is why the field is reached through
			// "this.".
			ArrayList<Pay> pays = pResult.getObjects();
			this.pays.clear();
			for (Pay pay : pays) {
				// Only entries with payflag "1" are kept. For example, flags "1", "0", "1" leave
				// two rows.
				if ("1".equals(pay.getPayflag())) {
					this.pays.add(pay);
				}
			}
		}
		freshData();

	}

	/**
	 * 刷新界面
	 */
	private void freshData() {
		if (payAdapter == null) {
			payAdapter = new PayAdapter(this, pays);
			payAdapter.setEmptyString("您没有充值记录");
			listView.setAdapter(payAdapter);
		} else {
			payAdapter.setEmptyString("您没有充值记录");
			payAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if (serviceName.equals("pay_list")) {
			// Failures still call freshData, so the adapter exists and its empty message can show
			// when nothing loaded.
			freshData();
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		String serviceName = task.getServiceName();
		if (serviceName.equals("pay_list")) {
			freshData();
		}
	}
}

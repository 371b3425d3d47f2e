/*
 * Lists the child items of one order passed in as the "bill" extra. Nothing is fetched from the
 * network, so refresh and load-more are switched off, and every network callback is empty.
 * onCreate calls freshData once the base setup has run. It builds a GoodsAdapter over the bill's
 * child item list, passing the bill along as well.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.adapter.GoodsAdapter;
import com.evveria.app.model.Bill;
import com.evveria.app.model.BillChildItem;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.view.WFListView;

public class GoodsListActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private Bill bill;
	private RefreshLoadmoreLayout layout;
	private WFListView listView;
	private GoodsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_goodslist);
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so it relies on the bill and list view having been set by
		// then; a missing "bill" extra leads to a NullPointerException in freshData.
		freshData();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void getExras() {
		bill = (Bill) getIntent().getSerializableExtra("bill");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listView = (WFListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		titleText.setText("订单商品");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		// The list is fixed by the bill, so neither pull-to-refresh nor load-more is offered.
		layout.setRefreshable(false);
		layout.setLoadmoreable(false);
	}

	private void freshData() {
		// The adapter uses the bill's own child list directly, so any change to that list shows
		// after notifyDataSetChanged.
		ArrayList<BillChildItem> items = bill.getChildItems();
		if (adapter == null) {
			adapter = new GoodsAdapter(this, items, listView, bill);
			adapter.setEmptyString("暂无商品!");
			listView.setAdapter(adapter);
		} else {
			// The empty-list text is set again on this path before the adapter is told to redraw.
			adapter.setEmptyString("暂无商品!");
			adapter.notifyDataSetChanged();
		}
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

}

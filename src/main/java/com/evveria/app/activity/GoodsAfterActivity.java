/*
 * Shows a paged, pull-to-refresh list of after-sale goods for the current user. onResume and
 * refresh both reset the page counter to 0, and load-more raises it by one; each then calls
 * getList with the page as a string. getList as written only reads the user's token. Results
 * arrive through the "goods_list" callbacks. Page "0" replaces the shared goods list, and any
 * other page appends to it. freshData then builds the adapter once or asks it to redraw.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.adapter.GoodsAfterAdapter;
import com.evveria.app.model.Bill;
import com.evveria.app.model.Good;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFToast;
import whb.framework.view.WFListView;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class GoodsAfterActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private Bill bill;
	/**
	 * Sent as its string form, so the callbacks can tell a first page from later pages by
	 * comparing the "page" parameter with "0".
	 */
	private Integer currentPage = 0;
	private RefreshLoadmoreLayout layout;
	private WFListView listView;
	private ProgressBar progressBar;
	/**
	 * The adapter receives this exact list instance, so later clear and addAll calls change the
	 * adapter's data in place; the field is never reassigned.
	 */
	private ArrayList<Good> goods = new ArrayList<Good>();
	private GoodsAfterAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_goodslist);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Resetting here means every return to the screen reloads from the first page instead of
		// continuing at the last loaded page.
		currentPage = 0;
		getList(currentPage.toString());
		super.onResume();
	}

	private void getList(String page) {
		HMSApplication application = HMSApplication.getInstance();
		User user = application.getUser_2();
		String token = user.getToken();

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
		titleText.setText("售后服务");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);

		// 刷新，加载更多监听
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				currentPage = 0;
				getList(currentPage.toString());
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				currentPage = currentPage + 1;
				getList(currentPage.toString());
			}

		});

	}

	@Override
	protected void getExras() {
		bill = (Bill) mIntent.getSerializableExtra("bill");
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		if (task.getServiceName().equals("goods_list")) {
		}

	}

	@Override
	public void callBackAfter(WFNetTask task) {
		if (task.getServiceName().equals("goods_list")) {
			// Runs after every "goods_list" task, whether it succeeded or failed, so the spinner
			// never stays up once a response or failure is handled.
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		if (task.getServiceName().equals("goods_list")) {
			String page = (String) task.getParams().get("page");
			WFResponseList<Good> goodResult = (WFResponseList<Good>) wfResp;
			// This local list hides the field of the same name; this.goods below refers to the
			// adapter's list.
			ArrayList<Good> goods = goodResult.getObjects();
			if ("0".equals(page)) {
				layout.refreshSuccess();
				this.goods.clear();
				this.goods.addAll(goods);
				HMSApplication application = HMSApplication.getInstance();
				int sysPagesize = application.getSysInitInfo().getSys_pagesize();
				// For example, with a system page size of 10, a first page of 7 items turns
				// load-more off, while a page of exactly 10 leaves it on. A later empty page then
				// turns it off with the end-of-list toast.
				if (goods.size() < sysPagesize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}

			} else {
				layout.loadmoreSuccess();
				if (goods.size() > 0) {
					this.goods.addAll(goods);
				} else {
					layout.setLoadmoreable(false);
					WFToast.showShortToast(mContext, "已经到最后啦");
				}
			}
			freshData();
		}
	}

	private void freshData() {
		// The adapter is created lazily on first use and wired to the shared goods list; later
		// calls only notify it of changes.
		if (adapter == null) {
			adapter = new GoodsAfterAdapter(this, goods, listView);
			adapter.setEmptyString("您还没有售后商品!");
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		if (task.getServiceName().equals("goods_list")) {
			String page = (String) task.getParams().get("page");
			// A failed refresh still calls freshData so an adapter exists and its empty-list text
			// can show. A failed load-more leaves the list untouched.
			if ("0".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
			}
		}

	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		if (task.getServiceName().equals("goods_list")) {
			String page = (String) task.getParams().get("page");
			if ("0".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
			}
		}

	}

}

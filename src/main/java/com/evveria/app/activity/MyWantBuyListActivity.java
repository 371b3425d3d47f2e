/*
 * Lists the items the user has marked as wanted, loading them page by page into a pull-to-refresh
 * list with a back-to-top button. getList sends the request, and its mywant_love_list result comes
 * back through the callBack methods, where page "1" replaces the list and any other page is
 * appended. currentPage is advanced before a load-more request and stepped back when that request
 * fails. A server error code 99 calls HMSUtil.autoLogin, and a client_login reply that carries a
 * user stores that user and fetches currentPage again.
 */
package com.evveria.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.MyWantAdapter;
import com.evveria.app.model.MyWant;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class MyWantBuyListActivity extends BaseActivity {

	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;

	private MyWantAdapter adapter;

	private ListView listView;
	private RefreshLoadmoreLayout layout;
	private FrameLayout backtop;

	// ---------获取控件---------------
	private ProgressBar progressBar;

	/**
	 * Backing list given to the adapter; it is changed in place with clear and addAll.
	 */
	private ArrayList<MyWant> brands = new ArrayList<MyWant>();
	/**
	 * Page of the most recent list request; it is kept as an Integer so toString can build the
	 * page parameter.
	 */
	private Integer currentPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mywantlist);
		super.onCreate(savedInstanceState);

		// The first page is requested as soon as the activity is created.
		getList(currentPage.toString());
	}

	private void getList(String page) {
		BaseNetService.getMyWantList(getNetWorker(), page);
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
		listView = (ListView) findViewById(R.id.listview);
		backtop = (FrameLayout) findViewById(R.id.backtop);
	}

	@Override
	protected void setListener() {
		titleText.setText("我的想买");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(android.view.View.GONE);

		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				currentPage = 1;
				getList(currentPage.toString());
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				// The page is advanced before the request; both failure handlers undo this step
				// when a load-more fails.
				currentPage++;
				getList(currentPage.toString());
			}
		});

		backtop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setListViewPos(0);
			}
		});

		// Load-more stays off until a first page arrives with at least the system page size of
		// items.
		layout.setLoadmoreable(false);
	}

	/**
	 * 通过setSelectionFromTop来实现listview的回到某个项目的功能
	 * 
	 * @param pos
	 */
	private void setListViewPos(int pos) {
		if (Build.VERSION.SDK_INT >= 8) {
			listView.setSelectionFromTop(0, 0);
			// ListView.setSelectionFromTop()只在android API8（2.2）及以上版本才有，下面的ListView.setSelection()方法可以用到2.1及以下版本
		} else {
			listView.setSelection(pos);
		}
		// The back-to-top button hides itself after the jump.
		backtop.setVisibility(android.view.View.GONE);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		String serviceName = task.getServiceName();
		if ("mywant_love_list".equals(serviceName)) {
			progressBar.setVisibility(android.view.View.VISIBLE);
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if ("mywant_love_list".equals(serviceName)) {
			progressBar.setVisibility(android.view.View.GONE);
			// The list is shown once loading ends, whatever the result.
			layout.setVisibility(android.view.View.VISIBLE);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if ("mywant_love_list".equals(serviceName)) {
			String page = (String) task.getParams().get("page");
			WFResponseList<MyWant> bResult = (WFResponseList<MyWant>) wfResp;
			// A null reply leaves the list and the paging state unchanged, but freshData still
			// runs.
			if (bResult != null) {
				ArrayList<MyWant> brands = bResult.getObjects();
				HMSApplication application = HMSApplication.getInstance();
				int sysPagesize = application.getSysInitInfo()
						.getSys_pagesize();

				if ("1".equals(page)) {
					layout.refreshSuccess();

					this.brands.clear();
					this.brands.addAll(brands);
					// With a page size of 10, a first page of 7 items turns load-more off, and 10
					// items turns it on.
					if (brands.size() < sysPagesize) {
						layout.setLoadmoreable(false);
					} else {
						layout.setLoadmoreable(true);
					}
				} else {
					layout.loadmoreSuccess();

					// An empty later page turns load-more off and shows a long toast saying the
					// end was reached.
					if (brands.size() > 0) {
						this.brands.addAll(brands);
						if (brands.size() < sysPagesize) {
							layout.setLoadmoreable(false);
						}
					} else {
						layout.setLoadmoreable(false);
						WFToast.showLongToast(getApplicationContext(), "已经到最后啦");
					}
				}
			}

			freshData();
		} else if ("client_login".equals(serviceName)) {
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			if (response != null && response.getObjects() != null) {
				User user = response.getObjects().get(0);
				HMSApplication.getInstance().setUser(user);
				String type = (String) task.getParams().get("keytype");
				if ("2".equals(type)) {
					WFSP.set(this, "ist", "yes");
				} else {
					WFSP.set(this, "ist", "no");
				}
				// After a login that returns a user, the current page is requested again.
				getList(currentPage.toString());
			}
		}
	}

	private void freshData() {
		if (adapter == null) {
			// The adapter is created on the first result and reused afterwards; each call resets
			// the empty text.
			adapter = new MyWantAdapter(this, brands);
			adapter.setEmptyString("暂无想买记录!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("暂无想买记录!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String page = (String) task.getParams().get("page");
		String serviceName = task.getServiceName();
		// Code 99 is checked before the service name, so in that case only autoLogin runs and no
		// dialog is shown.
		if (99 == wfResp.getError_code()) {
			HMSUtil.autoLogin(mContext, netWorker);
		} else if ("mywant_love_list".equals(serviceName)) {
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				// The page is decremented without checking which page failed, undoing the
				// increment from onStartLoadmore.
				currentPage--;
			}
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			}
		}

	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		String page = (String) task.getParams().get("page");
		String serviceName = task.getServiceName();
		if ("mywant_love_list".equals(serviceName)) {
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			// Every transport failure of the list shows the same dialog, whichever page it was.
			showTextDialog("获取失败");
			freshData();
		}
	}
}

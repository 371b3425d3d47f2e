/*
 * Shows the user's own discussion replies as a paged list with pull-to-refresh and load-more. Each
 * request goes through getList with the current page number. The network callbacks pick their
 * branch by service name: they show or hide progress indicators, merge results into the shared
 * brands list and redraw it through freshData. Page "1" replaces the list and any other page
 * appends to it, and a page shorter than the system page size turns load-more off. Server error
 * code 99 starts an auto-login, and a successful "client_login" response stores the user and asks
 * for the current page again.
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
import com.evveria.app.adapter.MyWantReplyAdapter;
import com.evveria.app.model.ReplyWant;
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

public class MyWantReplyListActivity extends BaseActivity {
	private ProgressBar progressBar;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;
	private RefreshLoadmoreLayout layout;
	private ListView listView;
	private FrameLayout backtop;
	/**
	 * Backing list for the adapter; freshData hands this same instance to MyWantReplyAdapter, so
	 * clear/addAll/remove here show up after notifyDataSetChanged.
	 */
	private ArrayList<ReplyWant> brands = new ArrayList<ReplyWant>();
	private MyWantReplyAdapter adapter;
	/**
	 * Page number of the last requested page, starting at 1; refresh resets it, load-more
	 * increments it before requesting, and a failed load-more decrements it back.
	 */
	private Integer currentPage = 1;
	/**
	 * Index into brands that is removed when a "want_reply_remove" request succeeds.
	 */
	private int posion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mywantlist);
		super.onCreate(savedInstanceState);
		// The first request is page 1, so its success goes through the replace branch and decides
		// whether load-more gets enabled.
		getList(currentPage.toString());
	}

	private void getList(String page) {
		// The page travels as a string in the task params; the callbacks read it back under "page"
		// to tell a refresh from a load-more.
		BaseNetService.getMyWantReplyList(getNetWorker(), page);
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
		titleText.setText("我的讨论");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				currentPage = 1;
				getList(currentPage.toString());
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				// Incremented before the request; if it then fails, callBackServerFailed or
				// callBackFailed rolls it back, e.g. a failed page 3 leaves currentPage at 2 so
				// the next load-more asks for page 3 again.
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

		// Load-more starts disabled and is turned on only when page 1 comes back full.
		layout.setLoadmoreable(false);
	}

	private void setListViewPos(int pos) {
		// Both branches move the list to its top row; the back-to-top button is then hidden.
		if (Build.VERSION.SDK_INT >= 8) {
			listView.setSelectionFromTop(0, 0);// 滚动到顶部
		} else {
			listView.setSelection(pos);// 滚动到顶部
		}
		backtop.setVisibility(View.GONE);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		String serviceName = task.getServiceName();
		// Only list loading drives the inline progress bar; removal uses a blocking progress
		// dialog instead.
		if ("mywant_reply_list".equals(serviceName)) {
			progressBar.setVisibility(View.VISIBLE);
		} else if ("want_reply_remove".equals(serviceName)) {
			this.showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if ("mywant_reply_list".equals(serviceName)) {
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		} else if ("want_reply_remove".equals(serviceName)) {
			this.cancelProgressDialog();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if ("mywant_reply_list".equals(serviceName)) {
			// 获取参数中的页码信息
			String page = (String) task.getParams().get("page");
			WFResponseList<ReplyWant> bResult = (WFResponseList<ReplyWant>) wfResp;
			ArrayList<ReplyWant> brands = bResult.getObjects();
			HMSApplication application = HMSApplication.getInstance();
			// A returned page smaller than this size means the server has no more. Example with
			// page size 10: page 1 returning 7 items disables load-more, while 10 items enables
			// it.
			int sysPagesize = application.getSysInitInfo().getSys_pagesize();
			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.brands.clear();
				this.brands.addAll(brands);
				// 根据结果判断是否还可以加载更多
				if (brands.size() < sysPagesize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				// An empty later page appends nothing, turns load-more off and tells the user the
				// end is reached.
				if (brands.size() > 0) {
					this.brands.addAll(brands);
					// 根据结果判断是否还可以加载更多
					if (brands.size() < sysPagesize) {
						layout.setLoadmoreable(false);
					}
				} else {
					layout.setLoadmoreable(false);
					WFToast.showLongToast(getApplicationContext(), "已经到最后啦");
				}
			}
			freshData();

		} else if ("want_reply_remove".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				this.showTextDialog(wfResp.getMsg());
			}
			// Removes by stored index only after the server confirms, then redraws and marks the
			// result OK for the calling screen.
			this.brands.remove(posion);
			freshData();
			this.setResult(RESULT_OK);
		} else if ("client_login".equals(serviceName)) {
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			if (response != null && response.getObjects() != null) {
				// Only the first user in the response is stored.
				User user = response.getObjects().get(0);
				HMSApplication.getInstance().setUser(user);
				String type = (String) task.getParams().get("keytype");
				// A keytype of "2" is saved as "ist" = "yes" in WFSP; any other value saves "no".
				if ("2".equals(type)) {
					WFSP.set(this, "ist", "yes");
				} else {
					WFSP.set(this, "ist", "no");
				}
				// After re-login the interrupted list request is repeated for the same page.
				getList(currentPage.toString());
			}
		}
	}

	private void freshData() {
		// The adapter is created and attached once; later calls only notify it of changes to
		// brands.
		if (adapter == null) {
			adapter = new MyWantReplyAdapter(this, brands);
			adapter.setEmptyString("您还没发布过讨论!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("您还没发布过讨论!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String page = (String) task.getParams().get("page");
		String serviceName = task.getServiceName();
		// 返回99时自动登录
		if (99 == wfResp.getError_code()) {
			HMSUtil.autoLogin(mContext, netWorker);
		} else if ("mywant_reply_list".equals(serviceName)) {
			// 请求服务器失败，根据是刷新还是加载更多进行处理
			if ("1".equals(page)) {
				// A failed refresh keeps the list that is already shown.
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			if (!WFFunc.isNull(wfResp.getMsg())) {
				this.showTextDialog(wfResp.getMsg());
			}
			freshData();
		} else if ("want_reply_remove".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				this.showTextDialog(wfResp.getMsg());
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		String page = (String) task.getParams().get("page");
		String serviceName = task.getServiceName();
		if ("mywant_reply_list".equals(serviceName)) {
			// 请求服务器失败，根据是刷新还是加载更多进行处理
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			// No server response exists for this kind of failure, so a fixed message is shown.
			this.showTextDialog("获取失败");
			freshData();
		}
	}
}

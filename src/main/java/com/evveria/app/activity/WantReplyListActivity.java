/*
 * Shows a paged list of replies for the item whose id arrives in the intent, and lets the user
 * delete one after confirming in a dialog. Requests go out through BaseNetService, and their
 * results come back through the callBack methods, which branch on the service name.
 * want_reply_list fills or extends the shared brands list, want_reply_remove drops the row stored
 * in posion, and client_login asks for the current page again. currentPage is the only paging
 * state: refresh resets it, load-more raises it, and a failed load-more lowers it again.
 */
package com.evveria.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.WantReplyAdapter;
import com.evveria.app.dialog.WFButtonDialog;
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

public class WantReplyListActivity extends BaseActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private ListView listView;
	private ProgressBar progressBar;
	private RefreshLoadmoreLayout layout;
	/**
	 * Rows shown by the adapter, which is built over this same list, so it is changed in place
	 * with clear, addAll and remove and never replaced.
	 */
	private ArrayList<ReplyWant> brands = new ArrayList<ReplyWant>();
	private WantReplyAdapter adapter;
	private TextView counts;
	private LinearLayout jishu;
	private TextView first;
	private WFButtonDialog logoutDialog;
	/**
	 * Index of the row awaiting deletion, set by delete() and used only when the remove request
	 * succeeds.
	 */
	private int posion;
	/**
	 * Page of the latest list request, starting at 1; it is sent as a string, and the callbacks
	 * compare it with "1" to tell a refresh from a load-more.
	 */
	private Integer currentPage = 1;
	private FrameLayout backtop;
	private ImageView back_t;
	private String id;
	/**
	 * Server id of the reply to delete, read by the dialog's confirm button.
	 */
	private String rid;
	private String totalCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wantreplylist);
		super.onCreate(savedInstanceState);
		// The first page is requested as soon as the activity is created; the rows arrive later
		// through callBackServerServerSuccess.
		getList(currentPage.toString());
	}

	/**
	 * Sends an asynchronous request; the callbacks read the page back from the task params rather
	 * than from currentPage.
	 */
	private void getList(String page) {
		BaseNetService.getWantReplyList(getNetWorker(), id, page);
	}

	/**
	 * Called with a row's position and reply id; it only records them and asks for confirmation,
	 * so the request is sent from the dialog's right button.
	 */
	public void delete(int position, String mid) {
		posion = position;
		rid = mid;
		showLogoutDialog();
	}

	private void showLogoutDialog() {
		// The dialog is built once and reused, so later calls only show it again.
		if (logoutDialog == null) {
			logoutDialog = new WFButtonDialog(mContext);
			logoutDialog.setRightButtonTextColor(getResources().getColor(
					R.color.t_a));
			logoutDialog.setText("您确定要删除吗？");
			logoutDialog.setLeftButtonText("取消");
			logoutDialog.setRightButtonText("确定");
			logoutDialog.setButtonListener(new ButtonLogoutListener());
		}
		logoutDialog.show();
	}

	private class ButtonLogoutListener implements WFButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			// Uses the rid from the latest delete() call; the row is removed locally only after
			// the server reports success.
			BaseNetService.deleteWantReply(netWorker, rid);
		}

	}

	@Override
	protected void getExras() {
		id = getIntent().getStringExtra("id");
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
		back_t = (ImageView) findViewById(R.id.back_t);
		jishu = (LinearLayout) findViewById(R.id.jishu);
		first = (TextView) findViewById(R.id.first);
		counts = (TextView) findViewById(R.id.counts);
	}

	@Override
	protected void setListener() {
		titleText.setText("所有讨论");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				// Refresh always restarts at page 1, which makes the success handler replace the
				// list instead of appending.
				currentPage = 1;
				getList(currentPage.toString());
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				// The page is raised before the request; a failed load-more lowers it again.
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
		// Load-more stays off until a first page comes back full.
		layout.setLoadmoreable(false);
	}

	private void setListViewPos(int pos) {
		// Either branch scrolls the list to the top, and the back-to-top button is then hidden.
		if (Build.VERSION.SDK_INT >= 8) {
			listView.setSelectionFromTop(0, 0);
		} else {
			listView.setSelection(pos);
		}
		backtop.setVisibility(View.GONE);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		String serviceName = task.getServiceName();
		// The list request shows the inline progress bar, while deletion shows a modal progress
		// dialog.
		if ("want_reply_list".equals(serviceName)) {
			progressBar.setVisibility(View.VISIBLE);
		} else if ("want_reply_remove".equals(serviceName)) {
			showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if ("want_reply_list".equals(serviceName)) {
			progressBar.setVisibility(View.GONE);
			// The refresh layout is made visible once a list request has completed.
			layout.setVisibility(View.VISIBLE);
		} else if ("want_reply_remove".equals(serviceName)) {
			cancelProgressDialog();
		}

	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if ("want_reply_list".equals(serviceName)) {
			// Page "1" means a refresh, so the list is replaced; any other page is appended.
			String page = (String) task.getParams().get("page");
			WFResponseList<ReplyWant> bResult = (WFResponseList<ReplyWant>) wfResp;
			ArrayList<ReplyWant> brands = bResult.getObjects();
			HMSApplication application = HMSApplication.getInstance();
			// The server page size decides whether more pages may exist: with a size of 10, a
			// first page of 10 rows turns load-more on and one of 7 turns it off.
			int sys_pagesize = application.getSysInitInfo().getSys_pagesize();
			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.brands.clear();
				this.brands.addAll(brands);
				if (brands.size() < sys_pagesize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				// An empty later page marks the end, so load-more is switched off and a toast is
				// shown.
				if (brands.size() > 0) {
					this.brands.addAll(brands);
					if (brands.size() < sys_pagesize) {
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
				showTextDialog(wfResp.getMsg());
			}
			// posion must still point at the same row, because rows are removed by position and
			// not by rid.
			brands.remove(posion);
			freshData();
			// Result code 99 tells the calling activity that the list has changed.
			setResult(99);
		} else if ("client_login".equals(serviceName)) {
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			if (response != null && response.getObjects() != null) {
				// Only the first returned user is used.
				User user = response.getObjects().get(0);
				HMSApplication.getInstance().setUser(user);
				String type = (String) task.getParams().get("keytype");
				if ("2".equals(type)) {
					WFSP.set(this, "ist", "yes");
				} else {
					WFSP.set(this, "ist", "no");
				}
				getList(currentPage.toString());
			}
		}
	}

	private void freshData() {
		if (adapter == null) {
			adapter = new WantReplyAdapter(WantReplyListActivity.this, brands);
			adapter.setEmptyString("暂无讨论!");
			listView.setAdapter(adapter);

		} else {
			adapter.setEmptyString("暂无讨论!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String page = (String) task.getParams().get("page");
		String serviceName = task.getServiceName();
		// Error code 99 is checked before the service name, so any request that fails with it
		// triggers an automatic login instead of the normal failure handling.
		if (99 == wfResp.getError_code()) {
			HMSUtil.autoLogin(mContext, netWorker);
		} else if ("want_reply_list".equals(serviceName)) {
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			}
			freshData();
		} else if ("want_reply_remove".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		// Failure reported as a type code rather than as a server response; the base handler runs
		// first, then a list request is rolled back the same way as a server failure.
		String page = (String) task.getParams().get("page");
		String serviceName = task.getServiceName();
		if ("want_reply_list".equals(serviceName)) {
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			showTextDialog("获取失败");
			freshData();
		}
	}
}

/*
 * Lists the items this user has posted, fetched page by page from the mywant_list service into a
 * list view with pull-to-refresh and load-more. Refresh sets currentPage to 1 and load-more raises
 * it. The success callback replaces the list for page 1, appends otherwise, and keeps load-more on
 * only while pages come back full. A server error code 99 starts an automatic login; a successful
 * client_login reply then stores the returned user and a flag, and re-requests currentPage. A
 * back-to-top control scrolls the list to its first row.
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

/**
 * 我的发布列表
 */
public class MyAddWantListActivity extends BaseActivity {
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private FrameLayout backtop;
	private ListView listView;
	private MyWantAdapter adapter;
	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
	 * seeing current data.
	 */
	private ArrayList<MyWant> brands = new ArrayList<MyWant>();
	private Integer currentPage = 1;
	private ProgressBar progressBar;
	private RefreshLoadmoreLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mywantlist);
		super.onCreate(savedInstanceState);

		getList(currentPage.toString());
	}

	private void getList(String page) {
		BaseNetService.getMyAddWantList(getNetWorker(), page);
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
		listView = (ListView)findViewById(R.id.listview);
		backtop = (FrameLayout) findViewById(R.id.backtop);
	}

	@Override
	protected void setListener() {
		titleText.setText("我的发布");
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
				currentPage = 1;
				getList(currentPage.toString());
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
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
		// Load-more stays off until a full first page comes back.
		layout.setLoadmoreable(false);
	}

	private void setListViewPos(int pos) {
		// From API 8 on, this always jumps to the first row with no offset; older versions select
		// pos instead. The control hides itself afterwards.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			listView.setSelectionFromTop(0, 0);
		} else {
			listView.setSelection(pos);
		}
		backtop.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void callBackBefore(WFNetTask task) {
		String serviceName = task.getServiceName();
		if ("mywant_list".equals(serviceName)) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if ("mywant_list".equals(serviceName)) {
			progressBar.setVisibility(View.GONE);
			// Runs after each mywant_list request whatever its outcome, so the list area appears
			// even when loading failed.
			layout.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if ("mywant_list".equals(serviceName)) {
			String page = (String) task.getParams().get("page");
			WFResponseList<MyWant> bResult = (WFResponseList<MyWant>) wfResp;
			// A null response or null list leaves the data untouched, though freshData below still
			// runs.
			if (bResult != null && bResult.getObjects() != null) {
				ArrayList<MyWant> brands = bResult.getObjects();
				HMSApplication application = HMSApplication.getInstance();
				int sysPagesize = application.getSysInitInfo().getSys_pagesize();
				if ("1".equals(page)) {
					layout.refreshSuccess();
					this.brands.clear();
					this.brands.addAll(brands);
					// With a server page size of 20, a first page of 20 keeps load-more on, while
					// 12 turns it off.
					if (brands.size() < sysPagesize) {
						layout.setLoadmoreable(false);
					} else {
						layout.setLoadmoreable(true);
					}
				} else {
					layout.loadmoreSuccess();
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
					WFSP.set(this,"ist","yes");
				} else {
					WFSP.set(this,"ist","no");
				}
				getList(currentPage.toString());
			}
		}
	}

	private void freshData() {
		// The adapter is created and attached once; later calls only refresh it.
		if (adapter == null) {
			adapter = new MyWantAdapter(this, brands);
			adapter.setEmptyString("暂无发布记录!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("暂无发布记录!");
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String page = (String) task.getParams().get("page");
		String serviceName = task.getServiceName();
		// Error code 99 is checked before the service name, so it starts automatic login for any
		// request, with no message and no list update. currentPage is not lowered here, so the
		// retried request asks for the same page.
		if (99 == wfResp.getError_code()) {
			HMSUtil.autoLogin(mContext, netWorker);
		} else if ("mywant_list".equals(serviceName)) {
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				// Lowering the page after a failed load-more makes the next load-more ask for it
				// again.
				currentPage--;
			}
			
			if(!WFFunc.isNull(wfResp.getMsg())){
				showTextDialog(wfResp.getMsg());
			}
		}

	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		String page = (String) task.getParams().get("page");
		String serviceName = task.getServiceName();
		if ("mywant_list".equals(serviceName)) {
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}

			showTextDialog("获取失败");
			// Rebuilding after a transport failure lets the empty text show when nothing was
			// loaded.
			freshData();
		}

	}
}

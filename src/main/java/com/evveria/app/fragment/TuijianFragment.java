/*
 * Shows a paged list of HmsTuijian items with pull-to-refresh, load-more, a scroll badge and a
 * back-to-top button. Pages are requested through BaseNetService with currentPage. The
 * hms_goods_list callbacks replace the list when the page is "1" and append otherwise, and they
 * enable load-more only after full pages. The adapter is created once over the goods list, which
 * is refilled in place, and progressBar gives way to the list after each request.
 */
package com.evveria.app.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.adapter.TuijianAdapter;
import com.evveria.app.model.HmsTuijian;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class TuijianFragment extends BaseFragment {

	private ImageButton imgBtn_back;
	private ProgressBar progressBar;
	private TextView text_title;

	private RefreshLoadmoreLayout layout;
	private FrameLayout backtop;
	private ImageView back_t;
	private LinearLayout jishu;
	private TextView first;
	private TextView counts;
	/**
	 * Server total as text after a success; the badge prefers it over the list's own count.
	 */
	private String totalCount;
	private ListView listView;
	private TuijianAdapter adapter;
	/**
	 * Shared with the adapter; it is cleared and refilled, never replaced.
	 */
	private ArrayList<HmsTuijian> goods = new ArrayList<HmsTuijian>();
	/**
	 * Incremented before a load-more and decremented if that page fails, so a retry asks for it
	 * again.
	 */
	private Integer currentPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_tuijianlist);
		super.onCreate(savedInstanceState);
		// The first page is fetched at creation.
		getGoodsList(currentPage.toString());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void getGoodsList(String page) {
		BaseNetService.getHmsGoodsList(getNetWorker(), page);
	}

	@Override
	protected void findView() {
		imgBtn_back = (ImageButton) findViewById(R.id.button_title_left);
		// The title bar's left button is hidden in this fragment.
		imgBtn_back.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		text_title = (TextView) findViewById(R.id.text_title);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listView = (ListView) findViewById(R.id.listview);
		backtop = (FrameLayout) findViewById(R.id.backtop);
		back_t = (ImageView) findViewById(R.id.back_t);
		jishu = (LinearLayout) findViewById(R.id.jishu);
		first = (TextView) findViewById(R.id.first);
		counts = (TextView) findViewById(R.id.counts);

	}

	@Override
	protected void setListener() {
		text_title.setText("买手推荐");
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				currentPage = 1;
				getGoodsList(currentPage.toString());
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				// Advanced before the request; the failure handlers undo it.
				currentPage++;
				getGoodsList(currentPage.toString());
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case 0:
					// When idle, once the last visible index reaches 6 the button shows back_t and
					// hides jishu, but it stays gone while index 0 is visible.
					if (listView.getLastVisiblePosition() >= 6) {
						backtop.setVisibility(View.VISIBLE);
						back_t.setVisibility(View.VISIBLE);
						jishu.setVisibility(View.GONE);
					} else {
						backtop.setVisibility(View.GONE);
					}
					if (listView.getFirstVisiblePosition() == 0) {
						backtop.setVisibility(View.GONE);
					}
					break;
				case 1:
					// Touch scrolling, and fling in case 2, show jishu in place of back_t.
					if (listView.getLastVisiblePosition() >= 6) {
						backtop.setVisibility(View.VISIBLE);
						back_t.setVisibility(View.GONE);
						jishu.setVisibility(View.VISIBLE);
					} else {
						backtop.setVisibility(View.GONE);
					}
					break;
				case 2:
					if (listView.getLastVisiblePosition() >= 6) {
						backtop.setVisibility(View.VISIBLE);
						back_t.setVisibility(View.GONE);
						jishu.setVisibility(View.VISIBLE);
					} else {
						backtop.setVisibility(View.GONE);
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// There is no header here, so a top row at index 0 reads 2; the count falls back
				// to totalItemCount until a server total arrives.
				first.setText(String.valueOf(firstVisibleItem + 2));
				if (WFFunc.isNull(totalCount)) {
					counts.setText(String.valueOf(totalItemCount));
				} else {
					counts.setText(totalCount);
				}
			}
		});
		backtop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setListViewPos(0);
			}
		});
		// Load-more starts off and is enabled only by a full first page.
		layout.setLoadmoreable(false);
	}

	private void setListViewPos(int pos) {
		if (Build.VERSION.SDK_INT >= 8) {
			// Scrolls to the very first row; below API 8, setSelection(pos) is used instead.
			listView.setSelectionFromTop(0, 0); // 滚动到顶部
		} else {
			listView.setSelection(pos);
		}
		backtop.setVisibility(View.GONE);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		if (task.getServiceName().equals("hms_goods_list")) {
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if ("hms_goods_list".equals(serviceName)) {
			// The page answered is read from the request params, not from currentPage.
			String page = (String) task.getParams().get("page");
			WFResponseList<HmsTuijian> bResult = (WFResponseList<HmsTuijian>) wfResp;
			totalCount = new StringBuilder().append(bResult.getTotalCount())
					.toString();
			ArrayList<HmsTuijian> goods = bResult.getObjects();
			HMSApplication application = HMSApplication.getInstance();
			int sysPagesize = application.getSysInitInfo().getSys_pagesize();

			// Page 1 replaces the data, and load-more follows whether it was full: with a page
			// size of 10, 10 items enable it, while 7 or an empty page disable it.
			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.goods.clear();
				this.goods.addAll(goods);
			
				if (goods.size() < sysPagesize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				// Later pages append; a short page ends load-more, and an empty one also shows an
				// end-of-list toast.
				layout.loadmoreSuccess();
				if (goods.size() > 0) {
					this.goods.addAll(goods);

					if (goods.size() < sysPagesize) {
						layout.setLoadmoreable(false);
					}
				} else {
					layout.setLoadmoreable(false);
					WFToast.showShortToast(getActivity(), "已经到最后啦");
				}
			}
			freshData();
		}
	}

	/**
	 * The adapter is built once over this.goods with an empty-list text; later calls only notify
	 * it.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new TuijianAdapter(getActivity(), goods);
			adapter.setEmptyString("暂无数据");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("暂无数据");
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		if (task.getServiceName().equals("hms_goods_list")) {
			String page = (String) task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
				// Attaches the adapter even when the first load fails, so the list gets its
				// empty-list text.
				freshData();
			} else {
				layout.loadmoreFailed();
				// Undoes the load-more increment.
				currentPage--;
			}
			// A fixed message is used when the server gave none.
			if (WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog("加载失败");
			} else {
				showTextDialog(wfResp.getMsg());
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		if (task.getServiceName().equals("hms_goods_list")) {
			String page = (String) task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			// Shown for both first-page and load-more failures; a first-page failure here does not
			// call freshData.
			showTextDialog("加载失败");
		}
	}
}

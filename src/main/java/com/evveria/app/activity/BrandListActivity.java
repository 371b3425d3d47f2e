/*
 * Shows a paged list of brand sales. onCreate asks for page 1, pull-to-refresh resets to page 1,
 * and load-more asks for the next page. A success for page "1" replaces the list; later pages are
 * appended, and load-more stays enabled only while full pages arrive. A failed later page moves
 * currentPage back so the same page is asked for again. A scroll listener shows a back-to-top
 * control and a position counter once the list is scrolled past its first rows.
 */
package com.evveria.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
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
import com.evveria.app.R;
import com.evveria.app.adapter.BrandAdapter;
import com.evveria.app.model.Brand;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class BrandListActivity extends BaseActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private RefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private BrandAdapter adapter;
	private ListView listView;
	private ArrayList<Brand> brands = new ArrayList<Brand>();
	private FrameLayout backtop;// 返回顶部
	private ImageView back_t;
	private LinearLayout jishu;
	private TextView first, counts;
	/**
	 * Page number of the latest request, sent as a string.
	 */
	private Integer currentPage = 1;
	/**
	 * Server-reported total as text; stays null until the first successful page.
	 */
	private String totalCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_brandlist);
		super.onCreate(savedInstanceState);
		// The first request is sent here. progressBar stays visible until callBackAfter for
		// brand_list hides it and shows the list layout.
		getList(currentPage.toString());

	}

	private void getList(String pages) {
		BaseNetService.getBrandList(getNetWorker(), pages);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		titleText = (TextView) this.findViewById(R.id.text_title);
		titleLeft = (ImageButton) this.findViewById(R.id.button_title_left);
		titleRight = (Button) this.findViewById(R.id.button_title_right);
		layout = (RefreshLoadmoreLayout) this
				.findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
		listView = (ListView) this.findViewById(R.id.listview);
		backtop = (FrameLayout) this.findViewById(R.id.backtop);
		back_t = (ImageView) this.findViewById(R.id.back_t);
		jishu = (LinearLayout) this.findViewById(R.id.jishu);
		first = (TextView) this.findViewById(R.id.first);
		counts = (TextView) this.findViewById(R.id.counts);
	}

	@Override
	protected void setListener() {
		titleText.setText("品牌特卖");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				BrandListActivity.this.finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			public void onStartRefresh(WFRefreshLoadmoreLayout layout) {

				// 刷新列表数据
				currentPage = 1;
				getList(currentPage.toString());
			}

			public void onStartLoadmore(WFRefreshLoadmoreLayout layout) {
				// 加载更多列表数据
				currentPage++;
				getList(currentPage.toString());
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_FLING:// 滚动

					// Past the sixth visible position, scrolling shows the counter (jishu) and
					// hides the arrow; when idle, the arrow shows instead of the counter.
					if (listView.getLastVisiblePosition() >= 6) {
						backtop.setVisibility(View.VISIBLE);
						back_t.setVisibility(View.GONE);
						jishu.setVisibility(View.VISIBLE);
					} else {
						backtop.setVisibility(View.GONE);

					}

					break;
				case SCROLL_STATE_IDLE:// 闲置
					if (listView.getLastVisiblePosition() >= 6) {
						backtop.setVisibility(View.VISIBLE);
						back_t.setVisibility(View.VISIBLE);
						jishu.setVisibility(View.GONE);
					} else {
						backtop.setVisibility(View.GONE);

					}
					// Back at the first row, the whole back-to-top control is hidden.
					if (listView.getFirstVisiblePosition() == 0) {
						backtop.setVisibility(View.GONE);
					}
					break;
				case SCROLL_STATE_TOUCH_SCROLL:// 滚动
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
				// The shown position is the first visible index plus two, so index 0 displays "2".
				first.setText(String.valueOf(firstVisibleItem + 2));
				// Until a page has loaded, the counter shows the list view's own item count
				// instead of the server total.
				if (WFFunc.isNull(totalCount)) {
					counts.setText(String.valueOf(totalItemCount));
				} else {
					counts.setText(totalCount);
				}
			}
		});
		backtop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setListViewPos(0);
			}
		});
		// Load-more stays off until a first page shows a full page arrived.
		layout.setLoadmoreable(false);
	}

	private void setListViewPos(int pos) {
		// From API 8 on, the list always jumps to row 0 and pos is ignored; pos is used only on
		// older versions.
		if (Build.VERSION.SDK_INT >= 8) {
			listView.setSelectionFromTop(0, 0);
		} else {
			listView.setSelection(pos);
		}
		backtop.setVisibility(View.GONE);
	}

	@Override
	public void callBackBefore(WFNetTask netTask) {
	}

	@Override
	public void callBackAfter(WFNetTask netTask) {

		String serviceName = netTask.getServiceName();
		if ("brand_list".equals(serviceName)) {
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);

		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBackServerSuccess(WFNetTask netTask, WFResponse wfResp) {

		String serviceName = netTask.getServiceName();
		if ("brand_list".equals(serviceName)) {
			// Whether to replace or append is decided by the page the request sent, not by
			// currentPage.
			String page = (String) netTask.getParams().get("page");
			WFResponseList<Brand> bResult = (WFResponseList<Brand>) wfResp;
			// 获取总数
			totalCount = bResult.getTotalCount() + "";

			ArrayList<Brand> brands = bResult.getObjects();
			HMSApplication application = HMSApplication.getInstance();
			int sysPagesize = application.getSysInitInfo().getSys_pagesize();
			if ("1".equals(page)) {// 第一页
				layout.refreshSuccess();
				this.brands.clear();
				this.brands.addAll(brands);
				// For example, with a page size of 10, a first page of 7 brands turns load-more
				// off.
				if (brands.size() < sysPagesize) {// 不够一页
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {// 不是第一页
				layout.loadmoreSuccess();
				// An empty later page turns load-more off and shows an end-of-list toast.
				if (brands.size() > 0) {// 有数据数据
					this.brands.addAll(brands);
					if (brands.size() < sysPagesize) {// 不够一页
						layout.setLoadmoreable(false);
					}
				} else {
					// 没有数据
					layout.setLoadmoreable(false);
					WFToast.showLongToast(getApplicationContext(), "已经到最后啦");
				}
			}
			freshData();
		}
	}

	/**
	 * The adapter is created once over this.brands, which is changed in place, so later loads only
	 * need notifyDataSetChanged.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new BrandAdapter(this, brands);
			adapter.setEmptyString("暂无品牌特卖数据!");
			listView.setAdapter(adapter);

		} else {
			adapter.setEmptyString("暂无品牌特卖数据!");
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void callBackServerFailed(WFNetTask netTask, WFResponse wfResp) {
		String page = (String) netTask.getParams().get("page");
		String serviceName = netTask.getServiceName();
		if ("brand_list".equals(serviceName)) {
			if ("1".equals(page)) {
				layout.refreshFailed();
				// On a failed first page, the adapter is still bound so its empty-list text can
				// show.
				freshData();
			} else {
				layout.loadmoreFailed();
				// For example, a failed request for page "3" sets currentPage to 2, so the next
				// load-more asks for page 3 again.
				currentPage = Integer.valueOf(page) - 1;
			}
			if (!WFFunc.isNull(wfResp.getMsg())) {
				this.showTextDialog(wfResp.getMsg());
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask netTask, int failedType) {
		String page = (String) netTask.getParams().get("page");
		String serviceName = netTask.getServiceName();
		if ("brand_list".equals(serviceName)) {
			if ("1".equals(page)) {
				layout.refreshFailed();

			} else {
				layout.loadmoreFailed();
				currentPage = Integer.valueOf(page) - 1;
			}
			this.showTextDialog("获取失败");
		}
	}
}

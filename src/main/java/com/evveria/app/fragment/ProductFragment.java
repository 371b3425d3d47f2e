/*
 * Shows a paged product list for one type and sort order inside a tab, below a placeholder header
 * whose top padding sets the gap above the first row. Requests go out through BaseNetService with
 * currentPage. The goods_list callbacks replace the list when the page is "1" and append to it
 * otherwise, and they switch load-more by comparing each page's size with the system page size.
 * Scroll events update a position and count badge and a back-to-top button, and are forwarded to
 * baseListener. The resetListViewState and resetHeaderView overrides reposition the list and
 * resize the placeholder from outside.
 */
package com.evveria.app.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.TabBaseFragment;
import com.evveria.app.adapter.ProductListAdapter;
import com.evveria.app.model.Product;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class ProductFragment extends TabBaseFragment implements
		AbsListView.OnScrollListener {

	public RefreshLoadmoreLayout layout;
	private ListView listView;
	private LinearLayout jishu;
	private FrameLayout backtop;
	private ImageView back_t;
	private TextView counts, first;
	private ProductListAdapter prodoutAdapter; // 产品列表
	/**
	 * Backing list shared with the adapter once it exists; it is cleared and refilled in place,
	 * never replaced, so notifyDataSetChanged sees every change.
	 */
	private ArrayList<Product> blogs = new ArrayList<Product>();
	/**
	 * Page number sent with each request; it is incremented before a load-more and decremented
	 * again if that load fails, so the next attempt asks for the same page.
	 */
	private Integer currentPage = 1;
	/**
	 * totalCount holds the server's total as text after a success and, once set, overrides the
	 * computed count in the badge; typeId and orderby go unchanged into every request.
	 */
	private String totalCount, typeId = "", orderby = "";
	private View placeHolderView;
	private ProgressBar progress;
	/**
	 * scrollState caches the latest AbsListView scroll state (0 idle, 1 touch scroll, 2 fling);
	 * headHeight is the initial top padding of the placeholder header.
	 */
	private int scrollState = 0, headHeight = 0; // 是否滑动
	/**
	 * Set while every row fits on screen at once; it stops resetListViewState from repositioning
	 * the list.
	 */
	private boolean isNoRestListView = false;

	/**
	 * The given page is used by the first request; on success only a page of "1" clears the list,
	 * any other value appends.
	 */
	public ProductFragment(String type, int headH, String order, int page) {
		typeId = type;
		orderby = order;
		headHeight = headH;
		currentPage = page;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.product_list);
		super.onCreate(savedInstanceState);
		// The first fetch starts at creation; its result is applied in callBackServerSuccess.
		getBlogList();
	}

	/**
	 * Sends a fixed "2" with typeId, orderby and currentPage as text; the callbacks read the page
	 * back from the task's "page" param.
	 */
	private void getBlogList() {
		BaseNetService.getBlog_list(getNetWorker(), "2", typeId, orderby,
				currentPage.toString());
	}

	@Override
	protected void findView() {
		super.findView();
		layout = (RefreshLoadmoreLayout) findViewById(R.id.layout);
		backtop = (FrameLayout) findViewById(R.id.backtop);
		back_t = (ImageView) findViewById(R.id.back_t);
		jishu = (LinearLayout) findViewById(R.id.jishu);
		first = (TextView) findViewById(R.id.first);
		counts = (TextView) findViewById(R.id.counts);
		progress = (ProgressBar) findViewById(R.id.progressbar);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list gets a header here, so list index 0 is always the placeholder and data rows
		// start at index 1.
		listView = (ListView) findViewById(R.id.listView);
		placeHolderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.product_top, listView, false);
		// Reserves headHeight pixels of padding above the first data row; resetHeaderView changes
		// this later.
		placeHolderView.setPadding(0, headHeight, 0, 0);
		listView.addHeaderView(placeHolderView);
		listView.setOnScrollListener(this);

	}

	@Override
	protected void setListener() {

		// Both pull-to-refresh and load-more start disabled; load-more is turned on only after a
		// first page comes back full.
		layout.setRefreshable(false);
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				currentPage = 1;
				getBlogList();
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				// Advanced before the request; the failure callbacks step it back.
				currentPage++;
				getBlogList();
			}
		});

		backtop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setListViewPos(0);
			}
		});
		layout.setLoadmoreable(false);
	}

	/**
	 * On API 8 and above this places list index 1, the first row after the placeholder, 130 pixels
	 * from the top; older versions use setSelection(pos). The button is hidden either way.
	 */
	private void setListViewPos(int pos) {
		if (Build.VERSION.SDK_INT >= 8) {
			listView.setSelectionFromTop(1, 130);
		} else {
			listView.setSelection(pos);
		}
		backtop.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Badge index is firstVisibleItem + 2, so with the placeholder at the top (index 0) it
		// reads 2.
		first.setText(String.valueOf(firstVisibleItem + 2));
		// Without a server total the count is totalItemCount - 1, which leaves out the header; for
		// example, 21 list items show 20.
		if (WFFunc.isNull(totalCount)) {
			counts.setText(new StringBuilder().append(totalItemCount - 1)
					.toString());
		} else {
			counts.setText(totalCount);
		}
		// When every row is visible and there is more than just the header, the scroll is
		// forwarded and the list is marked as not to be reset.
		if (visibleItemCount == totalItemCount && totalItemCount > 1) {
			baseListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
			isNoRestListView = true;
		} else
			isNoRestListView = false;

		// While touch scrolling or flinging (state nonzero), the scroll is forwarded to
		// baseListener as well.
		if (null != baseListener && 0 != scrollState) {
			baseListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void resetListViewState(int scrollHeight) {
		// Repositions only when the rows do not all fit, the list exists, and either an offset is
		// given or the placeholder is still in view; row 1 is then placed scrollHeight pixels from
		// the top.
		if ((!isNoRestListView) && (listView != null)
				&& (scrollHeight != 0 || listView.getFirstVisiblePosition() < 1))
			listView.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public void resetHeaderView(int height) {
		if (placeHolderView != null)
			placeHolderView.setPadding(0, height, 0, 0);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		if ("goods_list".equals(serviceName)) {
			// Progress shows only for the first page; callBackAfter hides it after every
			// goods_list request.
			if (currentPage == 1)
				progress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		if (task.getServiceName().equals("goods_list")) {
			progress.setVisibility(View.GONE);
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		if ("goods_list".equals(serviceName)) {
			// The page this response answers is read from the request params instead of
			// currentPage, which may have changed since the request was sent.
			String page = (String) task.getParams().get("page");
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			totalCount = new StringBuilder().append(bResult.getTotalCount())
					.toString();
			// This local holds only the page just received; this.blogs is the adapter's data.
			ArrayList<Product> blogs = bResult.getObjects();
			HMSApplication application = HMSApplication.getInstance();
			int sysPagesize = application.getSysInitInfo().getSys_pagesize();

			// The first page replaces the data, and load-more is enabled only if the page was
			// full: with a page size of 10, 10 items enable it and 7 disable it; an empty first
			// page leaves the setting unchanged.
			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.blogs.clear();
				this.blogs.addAll(blogs);
				if (blogs.size() > 0) {
					if (blogs.size() < sysPagesize) {
						layout.setLoadmoreable(false);
					} else {
						layout.setLoadmoreable(true);
					}
				}
			} else {
				// Later pages append; a short page ends load-more, and an empty one also shows an
				// end-of-list toast.
				layout.loadmoreSuccess();
				if (blogs.size() > 0) {
					this.blogs.addAll(blogs);
					if (blogs.size() < sysPagesize) {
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
	 * Creates the adapter once over this.blogs and sets its empty-list text; later calls only
	 * notify it. baseListener.restScrollState() follows every update.
	 */
	private void freshData() {
		if (prodoutAdapter == null) {
			prodoutAdapter = new ProductListAdapter(getActivity(), blogs, getNetWorker());
			prodoutAdapter.setEmptyString("暂无相关商品");
			listView.setAdapter(prodoutAdapter);
		} else {
			prodoutAdapter.setEmptyString("暂无相关商品");
			prodoutAdapter.notifyDataSetChanged();
		}
		baseListener.restScrollState();
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		if (task.getServiceName().equals("goods_list")) {
			String page = (String) task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				// Undoes the load-more increment so the next attempt asks for the same page.
				currentPage--;
			}
			// Falls back to a fixed message when the server sent none.
			if (WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog("获取数据失败");
			} else {
				showTextDialog(wfResp.getMsg());
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		if (task.getServiceName().equals("goods_list")) {
			String page = (String) task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				currentPage--;
				// Only load-more failures show a dialog here; a failed first page just ends the
				// refresh.
				showTextDialog("加载失败");
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Cached for onScroll, which forwards events only while this value is nonzero.
		this.scrollState = scrollState;
		switch (scrollState) {
		case 0:
			// When idle, once the last visible index reaches 3 the button shows back_t and hides
			// jishu; it stays hidden while index 0 is visible, so last 5 with first 0 keeps it
			// gone.
			if (listView.getLastVisiblePosition() >= 3) {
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
			if (listView.getLastVisiblePosition() >= 3) {
				backtop.setVisibility(View.VISIBLE);
				back_t.setVisibility(View.GONE);
				jishu.setVisibility(View.VISIBLE);
			} else {
				backtop.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (listView.getLastVisiblePosition() >= 3) {
				backtop.setVisibility(View.VISIBLE);
				back_t.setVisibility(View.GONE);
				jishu.setVisibility(View.VISIBLE);
			} else {
				backtop.setVisibility(View.GONE);
			}
			break;
		}
	}
}

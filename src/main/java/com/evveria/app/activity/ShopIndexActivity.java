/*
 * Shows a shop home screen: a pull-to-refresh product list with a category grid as its header row.
 * On create it fills the grid from ads cached in the local database and requests page 1 of
 * products. A pull-to-refresh first fetches the ad list and stores it in the database; only when
 * that succeeds does it reset to page 1, reload products and rebuild the grid. Load-more requests
 * the next page. The network callbacks share the currentPage, blogs and totalCount fields, and the
 * scroll callbacks drive a back-to-top button and a position counter.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.adapter.ProductListAdapter;
import com.evveria.app.adapter.TypeGridAdapter;
import com.evveria.app.db.AdDBHelper;
import com.evveria.app.model.Ad;
import com.evveria.app.model.Product;
import com.evveria.app.view.RefreshLoadmoreLayout;
import com.evveria.app.view.EVVERIAGridView;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class ShopIndexActivity extends BaseActivity implements AbsListView.OnScrollListener{
	private RefreshLoadmoreLayout layout;
	private ListView listView;
	private LinearLayout layout_leixing;
	private ImageButton button_title_left;
	private ProductListAdapter blogAdapter;
	private TypeGridAdapter classAdapter;
	private EVVERIAGridView grid_class;
	private ImageButton imagebtn_saomiao;
	private FrameLayout backtop;
	private int scrollState = 0;
	private ImageView back_t;
	private AdDBHelper adDB;
	private LinearLayout jishu;
	private TextView first;
	private TextView counts;
	private View placeHolderView = null;
	/**
	 * Page that was last requested. Load-more raises it before sending, and a failed load-more
	 * lowers it again, so it stays in step with the pages actually received.
	 */
	private Integer currentPage = 1;
	private ArrayList<Product> blogs = new ArrayList<Product>();
	private ArrayList<Ad> adstypes = new ArrayList<Ad>();
	/**
	 * Server total from the latest product response. When it is empty, onScroll counts the list
	 * rows instead.
	 */
	private String totalCount;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate.
		this.setContentView(R.layout.fragment_list);
		super.onCreate(savedInstanceState);
        adDB = new AdDBHelper(ShopIndexActivity.this);
        // grid_class must already have been found by findView before this call.
        getAdListT();//首页分类
        getBlogList(""+currentPage);

	}
    @Override
	public void onResume() {
        super.onResume();
    }
    @Override
	public void onStop() {
        super.onStop();
    }
    @Override
	public void onPause() {
        super.onPause();
    	}
	/**
	 * Only the page varies between calls. Page "1" means replace the list, and any other page
	 * means append, as decided in callBackServerSuccess.
	 */
	private void getBlogList(String page){
		String type="1";
		String isSelling="0";
		String ad_typeid="1";
		BaseNetService.getBlog_list(getNetWorker(),type,isSelling,ad_typeid,page);
	}
	/**
	 * Rebuilds the category grid from type "3" ads in the local database.
	 */
	private void getAdListT(){
		/**
		 * 取分类
		 */
		ArrayList<Ad> madt=adDB.getAdList("3");
		if (madt != null&&madt.size()>0) {
			adstypes.clear();
			adstypes.addAll(madt);
		}
		// A "更多" entry with event type "888" is appended after the cached categories.
		Ad fenlei=new Ad();
		fenlei.setContent("更多");
		fenlei.setEventtype("888");
		adstypes.add(fenlei);
		// The first call creates the adapter over adstypes. Later calls only notify it, because it
		// holds the same list object that was just changed.
		if (classAdapter== null) {
			classAdapter = new TypeGridAdapter(ShopIndexActivity.this,
					adstypes);
			grid_class.setAdapter(classAdapter);
		} else {
			classAdapter.notifyDataSetChanged();
		}
	}

	protected void findView() {
		button_title_left = (ImageButton) findViewById(R.id.button_title_left);
		listView = (ListView)findViewById(R.id.listView);
		LayoutInflater.from(this).inflate(R.layout.xlistview_footer, listView,
				false);
		// The placeholder header holds the category grid, so grid_class is looked up inside this
		// header view rather than in the activity layout.
		placeHolderView = LayoutInflater.from(this).inflate(
				R.layout.view_header_placeholder, listView, false);
		layout = (RefreshLoadmoreLayout)findViewById(R.id.layout);
		grid_class =(EVVERIAGridView)placeHolderView.findViewById(R.id.grid_class);
		imagebtn_saomiao = (ImageButton) findViewById(R.id.button_saomao);
		backtop = (FrameLayout) findViewById(R.id.backtop);
		back_t = (ImageView) findViewById(R.id.back_t);
		jishu = (LinearLayout) findViewById(R.id.jishu);
		first = (TextView) findViewById(R.id.first);
		counts = (TextView) findViewById(R.id.counts);
		layout_leixing = (LinearLayout) findViewById(R.id.layout_leixing);
	}

	protected void setListener() {
		// The header is added before any adapter is set on the list.
		listView.addHeaderView(placeHolderView);
		button_title_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShopIndexActivity.this.finish();
			}
		});
		listView.setOnScrollListener(this);
		layout.setOnStartListener(new StartListener());
		// Load-more stays off until a page-1 response shows a full page.
		layout.setLoadmoreable(false);
		/**
		 * 搜索栏
		 */
		layout_leixing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						SearchHistoryActivity.class);
				startActivity(intent);
			}
		});
		/**
		 * 扫描
		 */
		imagebtn_saomiao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(mContext,ScanCodeActivity.class);
				startActivity(it);
			}
		});
		/**
		 * 回到顶部
		 */
		backtop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setListViewPos(0);
			}
		});
	}
	private class StartListener implements WFRefreshLoadmoreLayout.OnStartListener {
		public void onStartRefresh(WFRefreshLoadmoreLayout v) {
			getAdlsit();
		}
		
		public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
			// currentPage goes up before the request. The failure callbacks undo this for pages
			// other than 1.
			currentPage = currentPage + 1;
			getBlogList(currentPage.toString());
		}
		
	}
	/**
	 * The refresh starts with the ad list. Products reload only after the ads arrive.
	 */
	private void getAdlsit(){
		BaseNetService.getAdList(getNetWorker(), "");
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName=task.getServiceName();
		// The ad request shows a refreshing dialog, and every other request shows a loading
		// dialog.
		if ("ad_list".equals(serviceName)) {
			showProgressDialog("正在刷新");
		}else {
			showProgressDialog("正在加载");
		}
	}
	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName=task.getServiceName();
		// Only the product request closes the dialog here. After the ad request succeeds, its
		// dialog is closed by the product request it starts.
		if ("goods_list".equals(serviceName)) {
			layout.setVisibility(View.VISIBLE);
			cancelProgressDialog();
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName=task.getServiceName();
		if ("goods_list".equals(serviceName)) {
			// The page sent with the request decides whether this response replaces the list or
			// appends to it.
			String page = (String) task.getParams().get("page");
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			totalCount = bResult.getTotalCount()+"";
			if (bResult != null && bResult.getObjects() != null) {
				ArrayList<Product> blogs = bResult.getObjects();
				HMSApplication application = HMSApplication.getInstance();
				int sysPagesize = application.getSysInitInfo().getSys_pagesize();
				// A refresh replaces the list. With a page size of 10, a 7-item page turns
				// load-more off and a 10-item page turns it on.
				if ("1".equals(page)) {
					layout.refreshSuccess();
					this.blogs.clear();
					this.blogs.addAll(blogs);
					if (blogs.size() < sysPagesize) {
						layout.setLoadmoreable(false);
					} else {
						layout.setLoadmoreable(true);
					}
				} else {
					layout.loadmoreSuccess();
					// A later page that is shorter than the page size ends load-more. An empty
					// page also ends it and shows the end-of-list toast.
					if (blogs.size() > 0) {
						this.blogs.addAll(blogs);
						if (blogs.size() < sysPagesize) {
							layout.setLoadmoreable(false);
						}
					} else {
						layout.setLoadmoreable(false);
						WFToast.showLongToast(mContext, "已经到最后啦");
					}
				}
			} 
			// This runs even when the response has no objects, so the adapter and its empty text
			// are still set.
			freshData();
		}else if ("ad_list".equals(serviceName)) {
			WFResponseList<Ad> response = (WFResponseList<Ad>) wfResp;
			if (response != null && response.getObjects() != null) {
				ArrayList<Ad> ads = response.getObjects();
				int size = ads.size();
				// The cached ads are wiped and replaced with the new list, and the grid is then
				// rebuilt from that cache.
				adDB.clear();
				for (int i=0;i<size;i++) {
					adDB.insert(ads.get(i));
				}
				currentPage = 1;
				getBlogList(currentPage.toString());
				getAdListT();
			}
		}
	}
	/**
	 * Creates the product adapter on first use. After that it only notifies, since the adapter
	 * wraps the blogs field, which is changed in place.
	 */
	private void freshData(){
		if (blogAdapter == null) {
			blogAdapter = new ProductListAdapter(mContext, blogs, getNetWorker());
			blogAdapter.setEmptyString("没有符合条件的数据");
			listView.setAdapter(blogAdapter);
		} else {
			blogAdapter.setEmptyString("没有符合条件的数据");
			blogAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		cancelProgressDialog();
		String serviceName=task.getServiceName();
		if ("goods_list".equals(serviceName)) {
			String page = (String) task.getParams().get("page");
			// A failed page 1 ends the refresh. A failed later page ends the load-more and rolls
			// back currentPage.
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				currentPage = currentPage - 1;
			}

			// The server message is shown when present, or a generic text otherwise.
			if (WFFunc.isNull(wfResp.getMsg())) {
				WFToast.showLongToast(mContext, "获取数据失败");
			} else {
				WFToast.showLongToast(mContext, wfResp.getMsg()+"");
			}
			freshData();
		}else if ("ad_list".equals(serviceName)) {
			layout.refreshFailed();
			if (WFFunc.isNull(wfResp.getMsg())) {
				WFToast.showLongToast(mContext, "刷新失败");
			} else {
				WFToast.showLongToast(mContext, wfResp.getMsg()+"");
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask task,int failedType) {
		super.callBackFailed(task,failedType);
		cancelProgressDialog();
		String serviceName=task.getServiceName();
		// A network-level failure is handled like a server failure but always shows the generic
		// text.
		if(serviceName.equals("goods_list")){
			String page = (String) task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				currentPage = currentPage - 1;
			}
			WFToast.showLongToast(mContext, "获取数据失败");
			freshData();
		}else if ("ad_list".equals(serviceName)) {
			layout.refreshFailed();
			WFToast.showLongToast(mContext, "获取数据失败");
		}
	}
	/**
	 * Scrolls to the top and hides the button at once, without waiting for a scroll-state change.
	 */
	private void setListViewPos(int pos) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			listView.setSelectionFromTop(0, 0);
		} else {

			listView.setSelection(pos);
		}
		backtop.setVisibility(View.GONE);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// The button appears once the last visible row is at least 3, counting the header as row
		// 0. While the list moves, the counter (jishu) is shown instead of the arrow icon.
		switch (scrollState) {
			case SCROLL_STATE_FLING:
				if (listView.getLastVisiblePosition() >= 3) {
					backtop.setVisibility(View.VISIBLE);
					back_t.setVisibility(View.GONE);
					jishu.setVisibility(View.VISIBLE);
				} else {
					backtop.setVisibility(View.GONE);
				}
				break;
			case SCROLL_STATE_IDLE:
				
				// When idle, the arrow replaces the counter.
				if (listView.getLastVisiblePosition() >= 3) {
					backtop.setVisibility(View.VISIBLE);
					back_t.setVisibility(View.VISIBLE);
					jishu.setVisibility(View.GONE);
				} else {
					backtop.setVisibility(View.GONE);
				}
				// When the first row (the header) is visible, the button stays hidden even if row
				// 3 is visible too.
				if (listView.getFirstVisiblePosition() == 0) {
					backtop.setVisibility(View.GONE);
				}
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				if (listView.getLastVisiblePosition() >= 3) {
					backtop.setVisibility(View.VISIBLE);
					back_t.setVisibility(View.GONE);
					jishu.setVisibility(View.VISIBLE);
				} else {
					backtop.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}

	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The counter shows the first visible position plus 2, so position 0 shows "2".
		first.setText(String.valueOf(firstVisibleItem +2));
		// Without a server total, the count is the list rows minus the one header. For example, 1
		// header and 20 products give 21 rows, shown as 20.
		if (WFFunc.isNull(totalCount)) {
			counts.setText(String.valueOf(totalItemCount - 1));
		}else {
			counts.setText(String.valueOf(totalCount));
		}
	}
	
}

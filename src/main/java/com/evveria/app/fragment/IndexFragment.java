/*
 * Home screen: a header with an ad carousel, a category grid and shortcut entries sits above a
 * paged product list inside a pull-to-refresh layout. The header is first built from ads in the
 * local AdDBHelper cache. A pull-to-refresh fetches ad_list, rewrites the cache, rebuilds the
 * header and then reloads page 1 of goods_list. Load-more raises currentPage and asks for the next
 * page. The goods_list callbacks replace or extend the shared blogs list and push it to the
 * adapter through freshData, and failures undo the page increment. Scroll callbacks switch between
 * a back-to-top arrow and a position counter.
 */
package com.evveria.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.BrandListActivity;
import com.evveria.app.activity.ScanCodeActivity;
import com.evveria.app.activity.SearchHistoryActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.adapter.AdAdapter;
import com.evveria.app.adapter.ProductListAdapter;
import com.evveria.app.adapter.TypeGridAdapter;
import com.evveria.app.db.AdDBHelper;
import com.evveria.app.model.Ad;
import com.evveria.app.model.Product;
import com.evveria.app.model.User;
import com.evveria.app.view.HMSViewPager;
import com.evveria.app.view.MarqueeTextView;
import com.evveria.app.view.RefreshLoadmoreLayout;
import com.evveria.app.view.EVVERIAGridView;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;

/**
 * 首页界面
 */
public class IndexFragment extends BaseFragment implements OnScrollListener{

	private int scrollState = 0;
	private ListView listView;
	/**
	 * Header inflated in findView that holds the carousel, grid and shortcut entries; it is
	 * attached to listView in setListener.
	 */
	private View placeHolderView = null;
	private RefreshLoadmoreLayout layout;
	private ProductListAdapter blogAdapter;
	private AdAdapter adAdapter;
	private AdDBHelper adDB;
	private RadioGroup radio_top;
	private FrameLayout view_top,backtop;
	private LinearLayout layout_pinpai,layout_huiyuan,layout_pinke,layout_leixing;
	/**
	 * Product list shared with ProductListAdapter: replaced when page 1 arrives and extended for
	 * later pages.
	 */
	private ArrayList<Product> blogs = new ArrayList<Product>();
	/**
	 * ads feeds the carousel (cache type "2") and adstypes feeds the category grid (cache type "3"
	 * plus one trailing item).
	 */
	private ArrayList<Ad> ads = new ArrayList<Ad>(),adss = new ArrayList<Ad>(),adstypes = new ArrayList<Ad>();
	/**
	 * Last page requested. It starts at 1 and is reset to 1 whenever the ad refresh succeeds.
	 */
	private Integer currentPage = 1;
	private HMSViewPager viewPager;
	private ImageView image_zhong,back_t;
	private ProgressBar progress;
	private EVVERIAGridView grid_class;
	private MarqueeTextView textview_dingwei;
	private TypeGridAdapter classAdapter;
	private ImageButton imagebtn_saomiao;
	/**
	 * ImageViews handed to AdAdapter as the carousel pages.
	 */
	private ArrayList<ImageView> imgList = new ArrayList<ImageView>();
	private LinearLayout jishu;
	private TextView first,counts;
	/**
	 * Server total from the last goods_list response, shown by onScroll; it stays null until the
	 * first page arrives.
	 */
	private String totalCount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate. getAdListfist dereferences viewPager and
		// grid_class, so the views from findView must already be bound when it runs.
		setContentView(R.layout.fragment_list);
		super.onCreate(savedInstanceState);
		adDB = new AdDBHelper(getActivity());
		// Cached ads fill the header right away, and the first product page is requested with
		// currentPage 1.
		getAdListfist();
		getBlogList("" + currentPage);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Restarts the carousel's auto-advance each time the screen returns; onPause and onStop
		// only stop it.
		if (viewPager != null) {
			viewPager.stopNext();
			viewPager.startNext();
		}
		// City saved under "position"; an empty value or the literal string "null" leaves the
		// label unchanged.
		String city = WFSP.get(getActivity(), "position");
		if (!WFFunc.isEmpty(city)&&!"null".equals(city)) {
			textview_dingwei.setText(city);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (viewPager != null) {
			viewPager.stopNext();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (viewPager != null) {
			viewPager.stopNext();
		}
	}
	
	
	/**
	 * The page travels as a string in the task params, and the callbacks read it back as "page" to
	 * tell a refresh from a load-more.
	 */
	private void getBlogList(String page) {
		BaseNetService.getBlog_list(getNetWorker(),"1","0","1",page);
	}
	
	private void getAdListfist() {
		// If the cache has no type "2" ads, the previous contents of ads are kept.
		ArrayList<Ad> madf = adDB.getAdList("2");
		if (madf.size() > 0) {
			ads.clear();
			ads.addAll(madf);
		}
		
		// Appends one full-size ImageView stretched with FIT_XY to imgList for each ad.
		for (int j = 0; j < ads.size(); j++) {
			ImageView iv = new ImageView(getActivity());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.FILL_PARENT, 
							FrameLayout.LayoutParams.FILL_PARENT);
			iv.setLayoutParams(params);
			iv.setScaleType(ScaleType.FIT_XY);
			imgList.add(iv);
		}

		// The adapter and its page listener are created on the first call only; later calls just
		// notify it that the list changed.
		if (adAdapter == null) {
			adAdapter = new AdAdapter(getActivity(), ads, view_top, radio_top, imgList);
			viewPager.setAdapter(adAdapter);
			viewPager.setOnPageChangeListener(new PageChangeListener(adAdapter));
		} else {
			adAdapter.notifyDataSetChanged();
		}
		
		// The category grid is rebuilt from the cache straight after the carousel.
		getAdListT();
	}
	
	private void getAdListfour() {
		ArrayList<Ad> madf = adDB.getAdList("4");
		if (madf.size() > 0) {
			adss.clear();
			adss.addAll(madf);
			String imgurl = adss.get(0).getImgurl();	
			ImageLoader.getInstance().displayImage(imgurl, image_zhong, HMSApplication.getInstance().getOptions(R.drawable.morenc));
		}
	}
	
	private void getAdListT() {
		ArrayList<Ad> madt = adDB.getAdList("3");
		if (madt.size() > 0) {
			adstypes.clear();
			adstypes.addAll(madt);
		}
		// Extra grid cell appended after the cached categories, with text "更多" and event type
		// "888".
		Ad fenlei = new Ad();
		fenlei.setContent("更多");
		fenlei.setEventtype("888");
		adstypes.add(fenlei);
		if (classAdapter == null) {
			classAdapter = new TypeGridAdapter(getActivity(), adstypes);
			grid_class.setAdapter(classAdapter);
		} else {
			classAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void findView() {
		listView = (ListView) findViewById(R.id.listView);
		// The footer is inflated but not kept or attached.
		LayoutInflater.from(getActivity()).inflate(R.layout.xlistview_footer, listView, false);
		// Inflated with listView as parent only for layout params (attach false). Views inside it
		// are looked up on placeHolderView, while the others come from the fragment root.
		placeHolderView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_placeholder, listView, false);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.layout);
		layout_huiyuan = (LinearLayout) placeHolderView.findViewById(R.id.layout_huiyuan);
		layout_pinpai = (LinearLayout) placeHolderView.findViewById(R.id.layout_pinpai);
		layout_pinke = (LinearLayout) placeHolderView.findViewById(R.id.layout_pinke);
		viewPager = (HMSViewPager) placeHolderView.findViewById(R.id.viewpager_index);
		radio_top = (RadioGroup) placeHolderView.findViewById(R.id.radiogroup_top);
		grid_class = (EVVERIAGridView) placeHolderView.findViewById(R.id.grid_class);
		textview_dingwei = (MarqueeTextView) findViewById(R.id.textview_dingwei);
		imagebtn_saomiao  = (ImageButton) findViewById(R.id.button_saomao);
		image_zhong =  (ImageView) placeHolderView.findViewById(R.id.image_index);
		backtop = (FrameLayout) findViewById(R.id.backtop);
		back_t = (ImageView) findViewById(R.id.back_t);
		jishu = (LinearLayout) findViewById(R.id.jishu);
		first = (TextView) findViewById(R.id.first);
		counts = (TextView) findViewById(R.id.counts);
		progress = (ProgressBar) findViewById(R.id.progressbar);
		layout_leixing = (LinearLayout) findViewById(R.id.layout_leixing);
	}
	
	@Override
	protected void setListener() {
		String city = WFSP.get(getActivity(), "position");
		if (!WFFunc.isEmpty(city)&&!"null".equals(city)) {
			textview_dingwei.setText(city);
		}
		// The header is added here, before freshData sets the adapter; older Android versions
		// reject a header that is added after setAdapter.
		listView.addHeaderView(placeHolderView);
		listView.setOnScrollListener(this);
		
		layout.setOnStartListener(new StartListener());
		// Load-more stays off until the first goods_list response shows whether a full page came
		// back.
		layout.setLoadmoreable(false);
		layout_pinke.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), WebViewActivity.class);
				it.putExtra("url", "http://shop.example/index.php/Websmall/pinke/index?appflag=1");
				IndexFragment.this.startActivity(it);
			}
		});
		layout_pinpai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), BrandListActivity.class);
				IndexFragment.this.startActivity(it);
			}
		});
		layout_huiyuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), WebViewActivity.class);
				User user = HMSApplication.getInstance().getUser_2();
				// With no logged-in user, from_id is sent as an empty string.
				String userid="";
				if (user!=null) {
					userid = user.getId();
				}
				it.putExtra("url","http://shop.example/index.php/Websmall/vip/index?appflag=1&from_id="+userid);
				IndexFragment.this.startActivity(it);
			}
		});

		layout_leixing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchHistoryActivity.class);
				startActivity(intent);
			}
		});
		
		imagebtn_saomiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), ScanCodeActivity.class);
				IndexFragment.this.startActivity(it);
			}
		});

		backtop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps to the top of the list and hides the back-to-top button.
				setListViewPos(0);
			}
		});
	}
	/**
	 * Keeps the carousel indicator in step with the visible page.
	 */
	private class PageChangeListener implements OnPageChangeListener {
		AdAdapter mAdapter;
		
		public PageChangeListener(AdAdapter mAdapter) {
			this.mAdapter = mAdapter;
		}
		
		@Override
		public void onPageSelected(int position) {
			if (mAdapter != null) {
				ViewGroup indicator = mAdapter.getIndicator();
				if (indicator != null) {
					// getChildAt returns null when position is past the indicator's last button,
					// hence the null check.
					RadioButton rbt = (RadioButton) indicator
													.getChildAt(position);
					if(rbt != null){
						rbt.setChecked(true);
					}
				}
			}
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
	/**
	 * 	下拉刷新和加载更多事件监听器
	 */
	private class StartListener implements WFRefreshLoadmoreLayout.OnStartListener {

		@Override
		public void onStartRefresh(WFRefreshLoadmoreLayout v) {
			// The carousel pauses during a refresh and is restarted when the ad_list success
			// completes.
			if (viewPager != null) {
				viewPager.stopNext();
			}
			// A refresh only requests ads. Products are reloaded from the ad_list success branch,
			// so if the ad request fails the product list is not reloaded.
			getAdlsit();
		}

		@Override
		public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
			// currentPage is raised before the request and lowered again when it fails, so a retry
			// asks for the same page.
			currentPage = currentPage + 1;
			getBlogList(currentPage.toString());
		}

	}
	
	private void getAdlsit() {
		BaseNetService.getAdList(getNetWorker(), "");
	}
	
	
	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		// Only the ad refresh shows a dialog. It is dismissed in callBackAfter for the goods_list
		// request that follows, or in the failure callbacks.
		if ("ad_list".equals(serviceName)) {
			showProgressDialog("正在刷新");
		}
	}
	
	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		// The first goods_list answer swaps the initial spinner for the list layout.
		if ("goods_list".equals(serviceName)) {
			progress.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			cancelProgressDialog();
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {

		super.callBackServerSuccess(task, wfResp);
		
		String serviceName = task.getServiceName();
		if ("goods_list".equals(serviceName)) {
			
			// The page sent with the request decides whether the result replaces the list or
			// extends it.
			String page = (String) task.getParams().get("page");
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			totalCount = bResult.getTotalCount()+"";
			
			if (bResult != null && bResult.getObjects() != null) {
				ArrayList<Product> blogs = bResult.getObjects();
				HMSApplication application = HMSApplication.getInstance();
				int sysPagesize = application.getSysInitInfo().getSys_pagesize();
				// Load-more stays on only after a full page. With a page size of 20: page 1
				// returns 20, so it is on; page 2 returns 7, so it turns off; page 3 returns 0, so
				// it turns off and a toast appears.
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
					if (blogs.size() > 0) {
						this.blogs.addAll(blogs);
						if (blogs.size() < sysPagesize) {
							layout.setLoadmoreable(false);
						}
					} else {
						layout.setLoadmoreable(false);
						WFToast.showLongToast(getActivity(), "已经到最后啦");
					}
				}
			}
			// Runs even when the response holds no objects, so the adapter is still created or
			// refreshed.
			freshData();
		} else if ("ad_list".equals(serviceName)) {
			WFResponseList<Ad> response = (WFResponseList<Ad>) wfResp;
			if (response != null && response.getObjects() != null) {
				ArrayList<Ad> ads = response.getObjects();
				int size = ads.size();
				// The cache is emptied and refilled, so it mirrors only the latest server response
				// before the header is rebuilt from it.
				adDB.clear();
				for (int i = 0; i < size; i++) {
					adDB.insert(ads.get(i));
				}
				// A successful ad refresh restarts paging, and page 1 then replaces blogs.
				currentPage = 1;
				getBlogList(currentPage.toString());
				getAdListfist();
				
				if (viewPager != null) {
					viewPager.stopNext();
					viewPager.startNext();
				}
			} 
		}
	}

	private void freshData() {
		// The adapter is created lazily on the first result and bound to the shared blogs list;
		// later calls only notify it.
		if (blogAdapter == null) {
			blogAdapter = new ProductListAdapter(getActivity(), blogs, getNetWorker());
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
		String serviceName = task.getServiceName();
		if ("goods_list".equals(serviceName)) {
			String page = (String) task.getParams().get("page");
			// A failed page 1 ends the refresh. Any other page ends the load-more.
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				currentPage = currentPage - 1;
			}
			// Shows the server's message if it sent one, otherwise a generic text.
			if (WFFunc.isNull(wfResp.getMsg())) {
				WFToast.showLongToast(getActivity(), "获取数据失败");
			} else {
				WFToast.showLongToast(getActivity(), wfResp.getMsg() + "");
			}
			freshData();
		}  else if ("ad_list".equals(serviceName)) {
			// A failed ad refresh only stops the refresh indicator; the existing products stay as
			// they are.
			layout.refreshFailed();
			if (WFFunc.isNull(wfResp.getMsg())) {
				WFToast.showLongToast(getActivity(), "刷新失败");
			} else {
				WFToast.showLongToast(getActivity(), wfResp.getMsg() + "");
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		cancelProgressDialog();
		String serviceName = task.getServiceName();
		if (serviceName.equals("goods_list")) {
			String page = (String) task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				currentPage = currentPage - 1;
			}
			WFToast.showLongToast(getActivity(), "获取数据失败");
			freshData();
		} else if ("ad_list".equals(serviceName)) {
			layout.refreshFailed();
			WFToast.showLongToast(getActivity(), "获取数据失败");
		}
	}
	
	private void setListViewPos(int pos) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			listView.setSelectionFromTop(0, 0);
		} else {
			listView.setSelection(pos);
		}
		// Hides the button after the jump so it reappears only on the next scroll.
		backtop.setVisibility(View.GONE);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Positions include the header at 0. Past position 3, idle shows the arrow icon, while
		// touch or fling shows the counter.
		this.scrollState = scrollState;
		switch (scrollState) {
			// 空闲状态
			case OnScrollListener.SCROLL_STATE_IDLE:
				if (listView.getLastVisiblePosition() >= 3) {
					backtop.setVisibility(View.VISIBLE);
					back_t.setVisibility(View.VISIBLE);
					jishu.setVisibility(View.GONE);
				} else {
					backtop.setVisibility(View.GONE);
				}
				// The button is also hidden while the header is the first visible item.
				if (listView.getFirstVisiblePosition()==0) {
					backtop.setVisibility(View.GONE);
				}
				break;
			// 开始滚动
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				if (listView.getLastVisiblePosition() >= 3) {
					backtop.setVisibility(View.VISIBLE);
					back_t.setVisibility(View.GONE);
					jishu.setVisibility(View.VISIBLE);
				} else {
					backtop.setVisibility(View.GONE);
				}
				break;
			// 正在滚动
			case OnScrollListener.SCROLL_STATE_FLING:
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

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Shows firstVisibleItem + 2, for example 5 when position 3 is at the top.
		first.setText(String.valueOf(firstVisibleItem+2));
		if (WFFunc.isNull(totalCount)) {
			// Before totalCount is known, falls back to the list count minus the header row.
			counts.setText(String.valueOf(totalItemCount-1));
		} else {
			counts.setText(String.valueOf(totalCount));
		}
	}
}

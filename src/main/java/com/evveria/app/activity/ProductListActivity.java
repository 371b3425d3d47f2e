/*
 * Shows a product list that pages through results from the server, with sort tabs and a category
 * pager on top. onCreate requests the category types and the first product page; the network
 * callbacks then fill the type pages and the shared product list, and then refresh the adapter.
 * Sort tabs, category taps, pull-to-refresh and load-more all change orderby, typeId or
 * currentPage and then call getBlogList again. The sort tabs exist twice, once in the list header
 * and once in a bar that stays at the top, and each click updates both copies. Products whose
 * add-to-cart request returns one size go straight to the cart; products with other size counts
 * open the detail screen.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.ProductListAdapter;
import com.evveria.app.adapter.TypeViewPagerAdapter;
import com.evveria.app.model.GoodsSize;
import com.evveria.app.model.Product;
import com.evveria.app.model.Type;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;
import com.evveria.app.view.RoundedImageView;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class ProductListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * The one list the adapter is bound to; responses clear it or append to it in place and never
	 * replace it, so the adapter keeps seeing the current data.
	 */
	private ArrayList<Product> blogs = new ArrayList<Product>();
	private RefreshLoadmoreLayout layout;
	private ListView listView;
	private ProductListAdapter prodoutAdapter;
	private ImageButton titleLeft;
	private ProgressBar progressBar;
	private LinearLayout screen_lay, price_lay, sales_lay, pinglun_lay;
	private LinearLayout layout_leixing;
	private TextView screen, price, sales, pinglun;
	/**
	 * Fields ending in t are the sort-tab views inside the inflated list header; the fields
	 * without it are the copies in the bar at the top.
	 */
	private TextView screent, pricet, salest, pinglunt;
	/**
	 * The page number sent with each product request; load-more increments it before sending, and
	 * the failure handlers step it back.
	 */
	private Integer currentPage = 1;

	private EditText edit_key;
	private String typeId;
	private ViewPager viewPager_type;
	private Drawable drawable_n, drawable_up, drawable_down,drawable_np,checkbox,checkbox_checked;
	/**
	 * Sort code sent to the server: "1" for the screen tab, "2"/"3" for price, "4"/"5" for sales,
	 * "6" for the pinglun tab.
	 */
	private String orderby = "1";
	/**
	 * Number of types on one pager page, as a float so the page-count division is not truncated.
	 */
	private static final float APP_PAGE_SIZE = 10.0f;
	private ArrayList<Type> types = new ArrayList<Type>();
	private ArrayList<GridView> array;
	private TypeViewPagerAdapter adapter_type;
	private View layout_type;
	private View typeview,top;
	private FrameLayout backtop;
	private ImageView back_t;
	private TextView first,counts;
	private LinearLayout jishu;
	private LinearLayout tabs;
	private LinearLayout screen_layt, price_layt, sales_layt, pinglun_layt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is set first because findView looks up views from this layout.
		setContentView(R.layout.product_activity);
		super.onCreate(savedInstanceState);
		// Both requests use typeId, which getExras reads from the intent; it is null when the
		// extra is missing.
		getTypeList(typeId);
		getBlogList();
	}
	private void getTypeList(String parentid) {
		// The reply is handled by the goodstype_list branch of callBackServerSuccess.
		BaseNetService.goodstype_list(getNetWorker(), "2", parentid);
	}
	private void getBlogList() {
		// The handlers below match product list replies by the goods_list service name and read
		// their "page" parameter to choose between replacing the list and appending to it.
		BaseNetService.getBlog_list(getNetWorker(), "2", typeId, orderby, currentPage.toString());
	}

	@Override
	protected void getExras() {
		typeId = getIntent().getStringExtra("typeid");
	}

	@Override
	protected void findView() {
		layout = (RefreshLoadmoreLayout) findViewById(R.id.layout);
		// The header is inflated without a parent and added to the list in setListener; its views
		// are looked up through typeview, not through the activity.
		typeview = View.inflate(this, R.layout.product_top, null);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		
		screen_lay = (LinearLayout) findViewById(R.id.screen_lay);
		screen = (TextView) findViewById(R.id.screen);
		price_lay = (LinearLayout) findViewById(R.id.price_lay);
		price = (TextView) findViewById(R.id.price);
		sales_lay = (LinearLayout) findViewById(R.id.sales_lay);
		sales = (TextView) findViewById(R.id.sales);
		pinglun_lay = (LinearLayout) findViewById(R.id.pinglun_lay);
		pinglun = (TextView) findViewById(R.id.textview_pinglun);
		
		screen_layt = (LinearLayout) typeview.findViewById(R.id.screen_lay);
		screent = (TextView) typeview.findViewById(R.id.screen);
		price_layt = (LinearLayout) typeview.findViewById(R.id.price_lay);
		pricet = (TextView) typeview.findViewById(R.id.price);
		sales_layt = (LinearLayout) typeview.findViewById(R.id.sales_lay);
		salest = (TextView) typeview.findViewById(R.id.sales);
		pinglun_layt = (LinearLayout) typeview.findViewById(R.id.pinglun_lay);
		pinglunt = (TextView) typeview.findViewById(R.id.textview_pinglun);
		
		listView = (ListView) findViewById(R.id.listView);
		layout_leixing = (LinearLayout) findViewById(R.id.layout_leixing);
		edit_key = (EditText) findViewById(R.id.et_keyname);
		// Not focusable, so a tap runs the click listener that opens the search screen and no
		// keyboard appears.
		edit_key.setFocusable(false);

		drawable_n = mContext.getResources().getDrawable(R.drawable.jiantou_n_l);
		checkbox = mContext.getResources().getDrawable(R.drawable.checkbox);
		checkbox_checked = mContext.getResources().getDrawable(R.drawable.checkbox_check);
		// setCompoundDrawables draws with each drawable's own bounds, so every drawable used for
		// the tabs gets bounds from its minimum size here.
		checkbox_checked.setBounds(0, 0, checkbox_checked.getMinimumWidth(), checkbox_checked.getMinimumHeight());
		checkbox.setBounds(0, 0, checkbox.getMinimumWidth(), checkbox.getMinimumHeight());
		drawable_up = mContext.getResources().getDrawable(R.drawable.jiantou_up);
		drawable_down = mContext.getResources().getDrawable(R.drawable.jiantou_d);
		drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(), drawable_n.getMinimumHeight());
		drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
		drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(),drawable_down.getMinimumHeight());

		viewPager_type = (ViewPager) typeview.findViewById(R.id.viewpager_class_product);
		layout_type = (FrameLayout) typeview.findViewById(R.id.layout_type);
		drawable_np = mContext.getResources().getDrawable(R.drawable.jiantou_dh);
		drawable_np.setBounds(0, 0, drawable_np.getMinimumWidth(), drawable_np.getMinimumHeight());
		backtop = (FrameLayout) findViewById(R.id.backtop);
		back_t = (ImageView) findViewById(R.id.back_t);
		jishu = (LinearLayout) findViewById(R.id.jishu);
		first = (TextView) findViewById(R.id.first);
		counts = (TextView) findViewById(R.id.counts);
		tabs = (LinearLayout) findViewById(R.id.tabs);
		top = View.inflate(this, R.layout.header_placeholder, null);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(this);
		price_lay.setOnClickListener(this);
		sales_lay.setOnClickListener(this);
		screen_lay.setOnClickListener(this);
		pinglun_lay.setOnClickListener(this);
		
		price_layt.setOnClickListener(this);
		sales_layt.setOnClickListener(this);
		screen_layt.setOnClickListener(this);
		pinglun_layt.setOnClickListener(this);
		
		edit_key.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ProductListActivity.this,SearchHistoryActivity.class);
				startActivity(intent);
			}
		});

		layout_leixing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ProductListActivity.this,SearchHistoryActivity.class);
				startActivity(intent);
			}
		});

		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				// A refresh always restarts at page 1; the goods_list success branch then replaces
				// the list.
				currentPage = 1;
				getBlogList();
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				// The page is raised before the request; if the request fails and this is still
				// the current page, the failure handlers lower it again.
				currentPage++;
				getBlogList();
			}
		});
		listView.setOnScrollListener(this);
		// The header is not selectable, so it takes list position 0 and shifts every product by
		// one.
		listView.addHeaderView(typeview, null, false);

		backtop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setListViewPos(0);
			}
		});
		// Load-more stays off until a first page comes back with a full page of items.
		layout.setLoadmoreable(false);
	}

	/**
	 * Scrolls the list back to the top and hides the back-to-top button; the back-top click calls
	 * it with 0.
	 */
	private void setListViewPos(final int pos) {
		if (Build.VERSION.SDK_INT >= 8) {
			listView.setSelectionFromTop(0, 0);// 滚动到顶部
		} else {
			listView.setSelection(pos); // 滚动到顶部
		}
		backtop.setVisibility(View.GONE);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		// The progress bar here and the dialog in the next branch are shown before the request and
		// hidden again in callBackAfter for the same service names.
		if (serviceName.equals("goods_list")) {
			progressBar.setVisibility(View.VISIBLE);
		} else if ("goods_get".equals(serviceName)||"cart_add".equals(serviceName)) {
			showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if (serviceName.equals("goods_list")) {
			progressBar.setVisibility(View.GONE);
		} else if ("goods_get".equals(serviceName)||"cart_add".equals(serviceName)) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		if ("goodstype_list".equals(serviceName)) {
			// The local types shadows the field; its items are copied into the field so the grid
			// adapters share one list.
			WFResponseList<Type> bResult = (WFResponseList<Type>) wfResp;
			ArrayList<Type> types = bResult.getObjects();
			this.types.clear();
			this.types.addAll(types);
			if(this.types.size()>0){
				layout_type.setVisibility(View.VISIBLE);
				// Example: 23 types give ceil(23 / 10.0) = 3 pages, and TypeGridAdapter gives them
				// 10, 10 and 3 types.
				int PageCount = (int) Math.ceil(types.size() / APP_PAGE_SIZE);
				array = new ArrayList<GridView>();
				for (int i = 0; i < PageCount; i++) {
					GridView typePage = new GridView(this);
					typePage.setAdapter(new TypeGridAdapter(this, this.types, typePage, i));
					// Five columns with ten types per page give at most two rows per grid.
					typePage.setNumColumns(5);
					array.add(typePage);
				}
				adapter_type = new TypeViewPagerAdapter(this, array, layout_type);
				LinearLayout.LayoutParams ps;
				int h = HMSUtil.getScreenHeight(this);
				// More than five types means two grid rows, so the pager is taller. Example: with
				// a screen height of 1920 on SDK 21+, the height is (int)(1920 * 0.24) = 460; with
				// a height of 1000 it is 240 + 40 = 280.
				if (types.size() > 5) {
					if(Build.VERSION.SDK_INT>=21){
						if(h<1280)
						ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(h*0.24)+40);
						else
						ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(h*0.24));
					}else{
						if(h<1280)
						ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(h*0.22)+38);
						else
						ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(h*0.22));
					}
				} else {
					// A single row: on SDK 21+ with height 1920 this gives 192 + 20 = 212; below
					// SDK 21 with height 1920 it gives 192.
					if(Build.VERSION.SDK_INT>=21){
						 ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(h*0.1)+20);
					}else if(h<1280){
						ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(h*0.1)+30);
					}else{
					    ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(h*0.1));
					}
				}
				viewPager_type.setLayoutParams(ps);
				viewPager_type.setAdapter(adapter_type);
				viewPager_type.setOnPageChangeListener(new TypeChangeListener(adapter_type));
			}else{
				layout_type.setVisibility(View.GONE);
			}
			
		} else if ("goods_list".equals(serviceName)) {
			String page = (String) task.getParams().get("page");
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			// Kept as a string so onScroll can show the server's total instead of the row count.
			totalCount = bResult.getTotalCount()+"";
			ArrayList<Product> blogs = bResult.getObjects();
			int sysPagesize = HMSApplication.getInstance().getSysInitInfo().getSys_pagesize();
			// Page 1 replaces the list. Load-more is enabled only when the page is full; for
			// example, with a page size of 10, seven items mean there is nothing more to load. An
			// empty first page leaves the load-more state as it was.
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
				// Later pages are appended. A short page turns load-more off, and an empty page
				// also shows a toast.
				layout.loadmoreSuccess();
				if (blogs.size() > 0) {
					this.blogs.addAll(blogs);
					if (blogs.size() < sysPagesize) {
						layout.setLoadmoreable(false);
					}
				} else {
					layout.setLoadmoreable(false);
					WFToast.showShortToast(mContext, "已经到最后啦");
				}
			}
			freshData();
		} else if ("client_login".equals(serviceName)) {
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			if (response != null) {
				if (response.getObjects() != null) {
					// Only the first returned user is stored; keytype "2" sets the "ist"
					// preference to "yes", and any other value sets it to "no".
					User user = response.getObjects().get(0);
					HMSApplication.getInstance().setUser(user);
					String type = (String) task.getParams().get("keytype");
					if("2".equals(type))
						WFSP.set(this, "ist", "yes");
					else
						WFSP.set(this, "ist", "no");
				}
			}
		} else if ("goods_get".equals(serviceName)) {
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			if (bResult != null) {
				if (bResult.getObjects() != null) {
					Product blog = bResult.getObjects().get(0);
					ArrayList<GoodsSize> sizes = new ArrayList<GoodsSize>();
					sizes = blog.getRules();
					if(sizes!=null){
						int size = sizes.size();
						// One size: it is added to the cart with quantity "1" only when its left
						// count parses to a number above 0. A count that cannot be parsed stays 0
						// and shows the out-of-stock toast. A null count does nothing.
						if(size==1){
							String sx = sizes.get(0).getLeftcount();
							if(sx!=null){
								int l=0;
								try{
								l = Integer.parseInt(sx);
								}catch(Exception e){}
								if(l>0){
									BaseNetService.cartAdd(getNetWorker(),sizes.get(0).getId(),"1");
								}else{
									WFToast.showShortToast(ProductListActivity.this, "库存不足");
								}
							}
						}else{
							// Any other number of sizes, zero included, opens the detail screen
							// with the product so the user can choose there.
							Intent it = new Intent(ProductListActivity.this, ProductionDetailActivity.class);
							it.putExtra("product", blog);
							startActivity(it);
						}
					}
				}
			}
		}else if("cart_add".equals(serviceName)){
			if(!WFFunc.isNull(wfResp.getMsg()))
				showTextDialog(wfResp.getMsg());
		}
	}

	/**
	 * The adapter is created on the first response and bound to this.blogs; later calls only
	 * notify it, because the list has been changed in place.
	 */
	private void freshData() {
		if (prodoutAdapter == null) {
			prodoutAdapter = new ProductListAdapter(ProductListActivity.this, blogs, getNetWorker());
			prodoutAdapter.setEmptyString("暂无相关商品");
			listView.setAdapter(prodoutAdapter);
		} else {
			prodoutAdapter.setEmptyString("暂无相关商品");
			prodoutAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName();
		// Error code 99 triggers an automatic login instead of the per-service failure handling
		// below; a failed list request still ends its refresh or load-more.
		if (99 == wfResp.getError_code()) {
			HMSUtil.autoLogin(mContext, netWorker);
			if (serviceName.equals("goods_list")) {
				goodsListFailed(task);
			}
		} else {
			if (serviceName.equals("goods_list")) {
				goodsListFailed(task);
				if(!WFFunc.isNull(wfResp.getMsg()))
				   showTextDialog(wfResp.getMsg());
			} else if ("goodstype_list".equals(serviceName)) {
				if(!WFFunc.isNull(wfResp.getMsg()))
				showTextDialog(wfResp.getMsg());
				layout_type.setVisibility(View.GONE);
			}else if("goods_get".equals(serviceName)){
				// The error text is fixed because goods_get is only sent here on the way to adding
				// to the cart.
				showTextDialog("加入购物车失败");
			}else if ("cart_add".equals(serviceName)) {
				if(!WFFunc.isNull(wfResp.getMsg()))
					showTextDialog(wfResp.getMsg());
				else
					showTextDialog("加入购物车失败");
			}
		}
	}

	/** Ends the refresh, or the load-more and steps the page back, after a goods_list request failed. */
	private void goodsListFailed(WFNetTask task) {
		String page = (String) task.getParams().get("page");
		if ("1".equals(page)) {
			layout.refreshFailed();
		} else {
			layout.loadmoreFailed();
			// Rolls back only when the failed page is still the current one. Example: currentPage
			// 3 and page "3" fails, so it becomes 2 and the next load-more asks for 3 again. A
			// late failure for an older page leaves it unchanged.
			if (currentPage.toString().equals(page))
				currentPage--;
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		// Handles requests that failed without a server reply; the page rollback is the same as in
		// goodsListFailed, and failedType is not read.
		super.callBackFailed(task, failedType);
		String serviceName = task.getServiceName();
		if (serviceName.equals("goods_list")) {
			String page = (String) task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				if (currentPage.toString().equals(page))
					currentPage--;
				WFToast.showShortToast(ProductListActivity.this, "加载失败");
			}
		} else if ("goodstype_list".equals(serviceName)) {
			WFToast.showShortToast(ProductListActivity.this, "获取数据失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The screen tab always sets sort "1" and marks itself with the checked box, with neutral
		// arrows on the other tabs; like every tab, it restarts at page 1.
		case R.id.screen_lay:
			currentPage = 1;
			orderby = "1";
			clearColor();
			screen.setTextColor(getResources().getColor(R.color.t_a));
			screen.setCompoundDrawables(checkbox_checked, null, null, null);
			pinglun.setCompoundDrawables(drawable_n, null, null, null);
			sales.setCompoundDrawables(drawable_n, null, null, null);
			price.setCompoundDrawables(drawable_n, null, null, null);
			screent.setTextColor(getResources().getColor(R.color.t_a));
			screent.setCompoundDrawables(checkbox_checked, null, null, null);
			pinglunt.setCompoundDrawables(drawable_n, null, null, null);
			salest.setCompoundDrawables(drawable_n, null, null, null);
			pricet.setCompoundDrawables(drawable_n, null, null, null);
			getBlogList();
			break;
		case R.id.sales_lay:
			currentPage = 1;
			// Tapping sales toggles between "4" (up arrow) and "5" (down arrow); from any other
			// sort the first tap gives "4".
			if ("4".equals(orderby)) {
				orderby = "5";
				sales.setCompoundDrawables(drawable_down, null, null, null);
				salest.setCompoundDrawables(drawable_down, null, null, null);
			} else {
				orderby = "4";
				sales.setCompoundDrawables(drawable_up, null, null, null);
				salest.setCompoundDrawables(drawable_up, null, null, null);
			}
			clearColor();
			sales.setTextColor(getResources().getColor(R.color.t_a));
			price.setCompoundDrawables(drawable_n, null, null, null);
			pinglun.setCompoundDrawables(drawable_np, null, null, null);
			screen.setCompoundDrawables(checkbox, null, null, null);
			
			salest.setTextColor(getResources().getColor(R.color.t_a));
			pricet.setCompoundDrawables(drawable_n, null, null, null);
			pinglunt.setCompoundDrawables(drawable_np, null, null, null);
			screent.setCompoundDrawables(checkbox, null, null, null);
			getBlogList();
			break;
		case R.id.price_lay:
			currentPage = 1;
			// Tapping price toggles the same way: the first tap gives "2" (up arrow), the second
			// "3" (down arrow), the third "2" again.
			if ("2".equals(orderby)) {
				orderby = "3";
				price.setCompoundDrawables(drawable_down, null, null, null);
				pricet.setCompoundDrawables(drawable_down, null, null, null);
			} else {
				orderby = "2";
				price.setCompoundDrawables(drawable_up, null, null, null);
				pricet.setCompoundDrawables(drawable_up, null, null, null);
			}
			clearColor();
			price.setTextColor(getResources().getColor(R.color.t_a));
			sales.setCompoundDrawables(drawable_n, null, null, null);
			pinglun.setCompoundDrawables(drawable_np, null, null, null);
			screen.setCompoundDrawables(checkbox, null, null, null);
			
			pricet.setTextColor(getResources().getColor(R.color.t_a));
			salest.setCompoundDrawables(drawable_n, null, null, null);
			pinglunt.setCompoundDrawables(drawable_np, null, null, null);
			screent.setCompoundDrawables(checkbox, null, null, null);
			getBlogList();
			break;
		case R.id.pinglun_lay:
			// Pinglun has a single direction, "6", always shown with the down arrow.
			orderby = "6";
			currentPage = 1;
			clearColor();
			pinglun.setTextColor(getResources().getColor(R.color.t_a));
			pinglun.setCompoundDrawables(drawable_down, null, null, null);
			sales.setCompoundDrawables(drawable_n, null, null, null);
			price.setCompoundDrawables(drawable_n, null, null, null);
			screen.setCompoundDrawables(checkbox, null, null, null);
			
			pinglunt.setTextColor(getResources().getColor(R.color.t_a));
			pinglunt.setCompoundDrawables(drawable_down, null, null, null);
			salest.setCompoundDrawables(drawable_n, null, null, null);
			pricet.setCompoundDrawables(drawable_n, null, null, null);
			screent.setCompoundDrawables(checkbox, null, null, null);
			getBlogList();
			break;
		case R.id.button_title_left:
			this.finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Resets the text color of all eight tab labels; each tab case calls it before coloring its
	 * own two labels.
	 */
	private void clearColor() {
		screen.setTextColor(getResources().getColor(R.color.text_back));
		price.setTextColor(getResources().getColor(R.color.text_back));
		sales.setTextColor(getResources().getColor(R.color.text_back));
		pinglun.setTextColor(getResources().getColor(R.color.text_back));
		
		screent.setTextColor(getResources().getColor(R.color.text_back));
		pricet.setTextColor(getResources().getColor(R.color.text_back));
		salest.setTextColor(getResources().getColor(R.color.text_back));
		pinglunt.setTextColor(getResources().getColor(R.color.text_back));
	}

	private String totalCount;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Once the fourth list position (header included) is visible, the back-to-top button
			// appears. When scrolling stops it shows the arrow icon; while scrolling it shows the
			// position counter instead.
			if (listView.getLastVisiblePosition() >= 3) {
				backtop.setVisibility(View.VISIBLE);
				back_t.setVisibility(View.VISIBLE);
				jishu.setVisibility(View.GONE);
			} else
				backtop.setVisibility(View.GONE);
			// Still at the top after stopping, so the button is hidden even when the list is short
			// enough for position 3 to be visible.
			if (listView.getFirstVisiblePosition() == 0)
				backtop.setVisibility(View.GONE);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (listView.getLastVisiblePosition() >= 3) {
				backtop.setVisibility(View.VISIBLE);
				back_t.setVisibility(View.GONE);
				jishu.setVisibility(View.VISIBLE);
			} else
				backtop.setVisibility(View.GONE);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			if (listView.getLastVisiblePosition() >= 3) {
				backtop.setVisibility(View.VISIBLE);
				back_t.setVisibility(View.GONE);
				jishu.setVisibility(View.VISIBLE);
			} else
				backtop.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem counts the header at position 0; at the top the counter reads 2.
		first.setText(String.valueOf(firstVisibleItem + 2));
		// Before the first product reply totalCount is null, so the counter shows the list's item
		// count, which includes the header.
		if(WFFunc.isNull(totalCount))
		        counts.setText(String.valueOf(totalItemCount));
		else
				counts.setText(totalCount);
		// Once the header has scrolled away, the pinned tab bar is shown so sorting stays
		// reachable.
		if (firstVisibleItem >= 1) {
			tabs.setVisibility(View.VISIBLE);
		} else {
			tabs.setVisibility(View.GONE);
		}
	}
	/**
	 * Grid adapter for one pager page; click handling changes the activity's typeId and
	 * currentPage and reloads the product list.
	 */
	private class TypeGridAdapter extends WFAdapter implements View.OnClickListener {

		private Context mContext;
		private ArrayList<Type> mList;
		public static final int APP_PAGE_SIZE = 10;
		public TypeGridAdapter(Context mContext, ArrayList<Type> types,GridView gridView, int page) {
			this.mContext = mContext;
			mList = new ArrayList<Type>();
			// Copies the slice for this page. Example: 23 types with page 2 take indices 20 to 22;
			// a page past the end stays empty.
			int i = page * APP_PAGE_SIZE;
			int iEnd = i + APP_PAGE_SIZE;
			while (i < types.size() && i < iEnd) {
				mList.add(types.get(i));
				i++;
			}
		}

		@Override
		public int getCount() {
			int size = mList.size();
			if (size == 0) {
				size = 0;
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.index_viewpager_grid_item, null);
				holder = new ViewHolder();
				findView(convertView, holder);
				// The holder is stored under a tag key so that setData can use the plain tag of
				// the item view for the Type.
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			Type type = mList.get(position);
			setData(position, holder, type);
			return convertView;
		}

		private void setData(int position, ViewHolder holder, Type type) {
			String imgurl = type.getImgurl();
			ImageLoader.getInstance().displayImage(imgurl, holder.avatar,HMSApplication.getInstance().getOptions(R.drawable.moreny));
			holder.text.setText(type.getName());
			holder.allitem.setOnClickListener(this);
			// The tag carries the Type to onClick, which reads its id.
			holder.allitem.setTag(type);
		}

		private void findView(View convertView, ViewHolder holder) {
			holder.allitem = convertView.findViewById(R.id.view);
			holder.avatar = (RoundedImageView) convertView.findViewById(R.id.grid_item_img);
			holder.text = (TextView) convertView.findViewById(R.id.grid_item_text);
		}

		private class ViewHolder {
			RoundedImageView avatar;
			TextView text;
			View allitem;
		}

		@Override
		public void onClick(View v) {
			Type type = (Type) v.getTag();
			switch (v.getId()) {
			case R.id.view:
				// The selected category replaces typeId, and the list reloads from page 1 with the
				// current sort order.
				typeId = type.getId();
                currentPage=1;
                getBlogList();
				break;

			default:
				break;
			}
		}
	}
	/**
	 * 翻页滑动时间监听
	 */
	private class TypeChangeListener implements ViewPager.OnPageChangeListener {
		TypeViewPagerAdapter mAdapter;
		public TypeChangeListener(TypeViewPagerAdapter mAdapter) {
			this.mAdapter = mAdapter;
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
			// Checks the indicator radio button whose index matches the new page; each lookup is
			// null-checked, so a missing indicator or button is skipped.
			if (mAdapter != null) {
				ViewGroup indicator = mAdapter.getmIndicator();
				if (indicator != null) {
					RadioButton rbt = (RadioButton) indicator.getChildAt(arg0);
					if (rbt != null) {
						rbt.setChecked(true);
					}
				}
			}
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
}

/*
 * Shows a special-offer product list with a paged top carousel and a sortable product list, and it
 * handles add-to-cart and the cart badge. onCreate requests the carousel (special_detail_top) and
 * the first list page (special_detail_list_all) for the id passed in the intent. Replies come back
 * through the callBack* methods, which switch on the task's service name. The list adapter and the
 * carousel pages are rebuilt or refreshed from there. Sort taps rewrite the shared orderby, sort
 * and currentPage fields and then re-request page 1. Carousel cells start their own goods
 * requests, whose results are handled by the activity callbacks.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.ProductListAdapter;
import com.evveria.app.adapter.TypeViewPagerAdapter;
import com.evveria.app.model.CartGetCount;
import com.evveria.app.model.GoodsSize;
import com.evveria.app.model.Product;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;
import whb.framework.view.WFRefreshLoadmoreLayout.OnStartListener;

/**
 * Acts as its own click listener for the sort tabs and the title back button, and as the list's
 * scroll listener for the sticky tabs and the back-to-top button.
 */
public class SpecialProductListActivity extends BaseActivity implements
		OnClickListener, OnScrollListener {
	/**
	 * Pull-to-refresh container; refreshSuccess/loadmoreSuccess and their failed variants are
	 * called from the list callbacks according to the page parameter.
	 */
	private RefreshLoadmoreLayout layout;
	private ProductListAdapter prodoutAdapter;
	/**
	 * Backing list handed to ProductListAdapter; it is only cleared and refilled, never
	 * reassigned, so the adapter keeps seeing the same object.
	 */
	private ArrayList<Product> blogs = new ArrayList<Product>();
	private ArrayList<Product> topProducts = new ArrayList<Product>();
	/**
	 * Page number sent with every list request; each sort tap and each pull-to-refresh resets it
	 * to 1, so the next reply replaces the list instead of appending to it.
	 */
	private Integer currentPage = 1;
	private String typeId;
	private ListView listView;
	private View typeview;
	private ImageButton titleLeft;
	private TextView tv_title;
	private ProgressBar progressBar;
	/**
	 * The names without a trailing t are the sticky tab bar in the activity layout, and the
	 * t-suffixed ones are the identical bar inside the list header; onClick keeps both in the same
	 * state.
	 */
	private LinearLayout screen_lay, price_lay, sales_lay, price_layt,
			sales_layt, screen_layt, tabs;
	private TextView screen, price, sales, screent, pricet, salest;
	private FrameLayout backtop;
	private Drawable drawable_n;
	private Drawable drawable_up, drawable_down;
	private View footer;
	private ImageView back_t;
	private ImageButton button_saomao;

	// type
	private View layout_type;
	private ViewPager viewPager_type;
	private TypeViewPagerAdapter adapter_type;
	/**
	 * One GridView per carousel page, rebuilt on every successful top-list reply.
	 */
	private ArrayList<GridView> array;
	private TextView count;
	private CartGetCount cart;
	/**
	 * A float, so that size / APP_PAGE_SIZE is not integer division before Math.ceil; at 1.0 the
	 * page count equals the product count.
	 */
	private static final float APP_PAGE_SIZE = 1.0f;
	/**
	 * Title text; it is overwritten by the intent's name extra, which may be null, and setListener
	 * falls back to the default title in that case.
	 */
	private String sName = "优选商城";

	/**
	 * The layout is set before super.onCreate. Both requests use typeId, so the intent extras must
	 * already be read when they are sent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_special_product);
		super.onCreate(savedInstanceState);
		getTopList();
		getBlogList();
	}

	private void getTopList() {
		// 获得分类数据
		BaseNetService.getSpecialDetailTop(getNetWorker(), typeId);
	}

	/**
	 * The sort fields used here are declared further down with initializers, so the first request
	 * goes out as default/asc on page 1.
	 */
	private void getBlogList() {
		// 获得所有列表数据
		BaseNetService.getSpecialProductList(getNetWorker(), typeId, orderby,
				sort, currentPage.toString());
	}

	@Override
	protected void getExras() {
		typeId = getIntent().getStringExtra("typeid");
		sName = getIntent().getStringExtra("name");
	}

	@Override
	protected void findView() {
		layout = (RefreshLoadmoreLayout) findViewById(R.id.layout);
		// The header is inflated without a parent; it is attached to the list later with
		// addHeaderView in setListener.
		typeview = View.inflate(this, R.layout.special_product_top, null);

		titleLeft = (ImageButton) findViewById(R.id.button_title_left);

		tv_title = (TextView) findViewById(R.id.text_title);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		screen_lay = (LinearLayout) findViewById(R.id.screen_lay);
		screen = (TextView) findViewById(R.id.screen);

		price_lay = (LinearLayout) findViewById(R.id.price_lay);
		price = (TextView) findViewById(R.id.price);

		sales_lay = (LinearLayout) findViewById(R.id.sales_lay);
		sales = (TextView) findViewById(R.id.sales);

		screen_layt = (LinearLayout) typeview.findViewById(R.id.screen_lay);
		screent = (TextView) typeview.findViewById(R.id.screen);

		price_layt = (LinearLayout) typeview.findViewById(R.id.price_lay);
		pricet = (TextView) typeview.findViewById(R.id.price);

		sales_layt = (LinearLayout) typeview.findViewById(R.id.sales_lay);
		salest = (TextView) typeview.findViewById(R.id.sales);

		listView = (ListView) findViewById(R.id.listView);
		viewPager_type = (ViewPager) typeview
				.findViewById(R.id.viewpager_class_product);
		layout_type = (FrameLayout) typeview.findViewById(R.id.layout_type);

		drawable_n = mContext.getResources().getDrawable(
				R.drawable.jiantou_n);
		drawable_up = mContext.getResources().getDrawable(
				R.drawable.jiageup);
		drawable_down = mContext.getResources().getDrawable(
				R.drawable.jiagedown);

		// setCompoundDrawables draws with the drawable's own bounds. Without setBounds those
		// bounds stay empty and the price arrows would not appear.
		drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(),
				drawable_n.getMinimumHeight());
		drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(),
				drawable_up.getMinimumHeight());
		drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(),
				drawable_down.getMinimumHeight());

		backtop = (FrameLayout) findViewById(R.id.backtop);
		back_t = (ImageView) findViewById(R.id.back_t);
		back_t.setVisibility(View.VISIBLE);
		tabs = (LinearLayout) findViewById(R.id.tabs);
		// Default ordering is the first tab, so both copies of it start selected, matching orderby
		// "default".
		screen_lay.setSelected(true);
		screen.setSelected(true);
		screen_layt.setSelected(true);
		screent.setSelected(true);
		footer = View.inflate(this, R.layout.listfooter, null);

		button_saomao = (ImageButton) findViewById(R.id.button_saomao);
		count = (TextView) findViewById(R.id.count);

	}

	@Override
	protected void setListener() {
		// WFFunc.isNull covers the case where the intent carried no name extra.
		if (WFFunc.isNull(sName)) {
			tv_title.setText("优选商城");
		} else {
			tv_title.setText(sName);
		}
		titleLeft.setOnClickListener(this);

		price_lay.setOnClickListener(this);
		sales_lay.setOnClickListener(this);
		screen_lay.setOnClickListener(this);

		price_layt.setOnClickListener(this);
		sales_layt.setOnClickListener(this);
		screen_layt.setOnClickListener(this);

		// Refresh resets to page 1 and reloads both the carousel and the list.
		layout.setOnStartListener(new OnStartListener() {
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				currentPage = 1;
				getTopList();
				getBlogList();
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				currentPage++;
			}
		});
		layout.setLoadmoreable(false);

		listView.setOnScrollListener(this);
		// The header is added before any adapter is set, since freshData only sets one once the
		// first list reply arrives. The false flag makes the header row non-selectable.
		listView.addHeaderView(typeview, null, false);
		listView.addFooterView(footer);
		backtop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setListViewPos(0);
			}
		});

		layout.setLoadmoreable(false);
		// The cart button sends a logged-out user to login with logtype "gouwuche", and a
		// logged-in user to the shopping cart.
		button_saomao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				User user1 = HMSApplication.getInstance().getUser_2();
				if (user1 == null) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("logtype", "gouwuche");
					startActivity(intent);
				} else {
					Intent itgou = new Intent(mContext, ShopingCartActivity.class);
					startActivity(itgou);
				}
			}
		});
	}

	/**
	 * The badge is refetched on every resume, so it reflects cart changes made in other screens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		cartGet();
	}

	/**
	 * A logged-in user triggers cart_buycount_get, whose reply lands in initCart. Otherwise the
	 * badge is hidden at once.
	 */
	public void cartGet() {
		User user = HMSApplication.getInstance().getUser_2();
		if (user != null) {
			BaseNetService.getBuyCount(getNetWorker());
		} else {
			hidCount();
		}
	}

	/**
	 * Needs cart to be set; it is only called right after the cart_buycount_get reply assigns it.
	 */
	private void initCart() {
		// An empty count is normalised to "0" so that setNum can later parse and increment it.
		if (WFFunc.isNull(cart.getBuycount())) {
			cart.setBuycount("0");
			count.setVisibility(View.GONE);
		} else {
			try {
				// Only a parsable positive count is shown. For example "3" shows 3, while "0",
				// "-1" or "abc" hide the badge.
				Integer cartCount = Integer.valueOf(cart.getBuycount());
				if (cartCount > 0) {
					count.setVisibility(View.VISIBLE);
					count.setText(cart.getBuycount());
				} else {
					count.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				count.setVisibility(View.GONE);
			}
		}
	}

	public void hidCount() {
		count.setVisibility(View.GONE);
	}

	/**
	 * 购物车
	 * 
	 */
	public void setNum() {
		// Bumps the badge by one after a successful cart_add without asking the server again. For
		// example a stored "2" becomes 3, is written back into cart and shown. A count that fails
		// to parse hides the badge.
		count.setVisibility(View.VISIBLE);
		if (cart != null) {
			if (WFFunc.isNull(cart.getBuycount())) {
				cart.setBuycount("0");
			} else {
				try {
					Integer cartCount = Integer.valueOf(cart.getBuycount());
					cartCount += 1;
					if (cartCount > 0) {
						cart.setBuycount(cartCount + "");
						count.setText("" + cartCount);
					} else {
						count.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					count.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Newer platforms use setSelectionFromTop with position 0 and a 0-pixel offset, and only older
	 * ones pass pos. The button is hidden afterwards because onScroll only shows it again once the
	 * list moves past row 3.
	 */
	private void setListViewPos(int pos) {
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			listView.setSelectionFromTop(0, 0);// 第一个0是位置。第二个0是指其头部到顶部有多少个像素。
		} else {
			listView.setSelection(pos);
		}
		backtop.setVisibility(View.GONE);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);

		// Both list loads share the inline progress bar; the goods lookup and cart add use the
		// blocking dialog instead.
		String serviceName = task.getServiceName();
		if ("special_detail_top".equals(serviceName)
				|| "special_detail_list_all".equals(serviceName)) {
			progressBar.setVisibility(View.VISIBLE);
		} else if ("goods_get".equals(serviceName)
				|| ("cart_add").equals(serviceName)) {
			showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if ("special_detail_list_all".equals(serviceName)) {
			progressBar.setVisibility(View.GONE);
		} else if ("goods_get".equals(serviceName)
				|| ("cart_add").equals(serviceName)) {
			cancelProgressDialog();
		}
	}

	/**
	 * Dispatches on service name, since every request from this screen, including those started by
	 * carousel cells, reports here.
	 */
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);

		String serviceName = task.getServiceName();
		if ("special_detail_top".equals(serviceName)) {
			@SuppressWarnings("unchecked")
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			if (bResult != null && bResult.getObjects() != null) {
				ArrayList<Product> types = bResult.getObjects();
				topProducts.clear();
				topProducts.addAll(types);
				if (topProducts.size() > 0) {
					layout_type.setVisibility(View.VISIBLE);
					// With a page size of 1.0, five products give ceil(5 / 1.0) = 5 pages. Each
					// TypeGridAdapter then takes the slice for its page index.
					int PageCount = (int) Math.ceil(types.size()
							/ APP_PAGE_SIZE);
					array = new ArrayList<GridView>();
					for (int i = 0; i < PageCount; i++) {
						GridView typePage = new GridView(this);
						typePage.setAdapter(new TypeGridAdapter(this,
								topProducts, typePage, i));
						typePage.setNumColumns(1);
						array.add(typePage);
					}
					adapter_type = new TypeViewPagerAdapter(this, array,
							layout_type);
					viewPager_type.setAdapter(adapter_type);
					// The listener keeps the adapter's radio-button indicator in step with the
					// visible page.
					viewPager_type.setOnPageChangeListener(new TypeChangeListener(
							adapter_type));
				} else {
					layout_type.setVisibility(View.GONE);
				}
			} else {
				layout_type.setVisibility(View.GONE);
			}
		} else if ("special_detail_list_all".equals(serviceName)) {
			// The page parameter of the finished task decides between refresh and append, rather
			// than the current field. A stale reply therefore still lands in the right branch.
			String page = (String) task.getParams().get("page");
			@SuppressWarnings("unchecked")
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			if (bResult != null && bResult.getObjects() != null) {
				// This local shadows the field; the field is always written through this.blogs.
				ArrayList<Product> blogs = bResult.getObjects();

				HMSApplication application = HMSApplication.getInstance();
				// The server page size is read for the short-page check, where a reply shorter
				// than it marks the last page.
				int sysPagesize = application.getSysInitInfo().getSys_pagesize();
				if ("1".equals(page)) {
					layout.refreshSuccess();
					this.blogs.clear();
					this.blogs.addAll(blogs);
					if (blogs.size() > 0) {
						if (blogs.size() < sysPagesize) {
							layout.setLoadmoreable(false);
						} else {
							layout.setLoadmoreable(false);
						}
					}
				} else {
					// A later page appends to the list. An empty page turns off load-more and
					// shows the "reached the end" toast.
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
			}
			// Runs even when the reply had no objects, so the adapter is still created and can
			// show its empty text.
			freshData();
		} else if ("cart_buycount_get".equals(serviceName)) {
			CartGetCount response = (CartGetCount) wfResp;
			cart = response;
			initCart();
		} else if ("client_login".equals(serviceName)) {
			@SuppressWarnings("unchecked")
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			if (response != null && response.getObjects() != null) {
				// Only the first returned user is stored. The "ist" preference records whether the
				// login used keytype "2", and the badge is fetched again afterwards.
				User user = response.getObjects().get(0);
				HMSApplication.getInstance().setUser(user);
				String type = (String) task.getParams().get("keytype");
				if ("2".equals(type)) {
					WFSP.set(this, "ist", "yes");
				} else {
					WFSP.set(this, "ist", "no");
				}
				BaseNetService.getBuyCount(getNetWorker());
			}
		} else if ("goods_get".equals(serviceName)) {
			@SuppressWarnings("unchecked")
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			if (bResult != null && bResult.getObjects() != null) {
				// Uses the first product in the reply. Exactly one spec is added to the cart
				// directly with quantity "1". Zero or several specs open the detail screen so the
				// user can pick one.
				Product blog = bResult.getObjects().get(0);
				ArrayList<GoodsSize> sizes = blog.getRules();
				if (sizes != null) {
					int size = sizes.size();
					if (size == 1) {
						String sx = sizes.get(0).getLeftcount();
						if (sx != null) {
							int l = 0;
							try {
								// A left count that fails to parse stays 0 and so takes the
								// out-of-stock branch. A null left count does nothing at all.
								l = Integer.parseInt(sx);
							} catch (Exception e) {

							}
							if (l > 0) {
								BaseNetService.cartAdd(getNetWorker(), sizes
										.get(0).getId(), "1");
							} else {
								WFToast.showShortToast(SpecialProductListActivity.this, "库存不足");
							}
						}
					} else {
						Intent it = new Intent(this,
								ProductionDetailActivity.class);
						it.putExtra("product", blog);
						startActivity(it);
					}
				}
			}
		} else if ("cart_add".equals(serviceName)) {
			// The server message is shown if present, and the badge is bumped either way.
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			}
			setNum();
		}
	}

	/**
	 * Read by getBlogList and rewritten by onClick. The price tab flips sort between asc and desc.
	 */
	private String sort = "asc";
	private String orderby = "default";

	/**
	 * 刷新数据
	 */
	private void freshData() {
		// The adapter is created lazily on the first list reply and wraps the blogs field itself.
		// Later calls only notify it, which is enough because the list object never changes.
		if (prodoutAdapter == null) {
			prodoutAdapter = new ProductListAdapter(this, blogs, getNetWorker());
			prodoutAdapter.setEmptyString("暂无相关商品");
			listView.setAdapter(prodoutAdapter);
		} else {
			prodoutAdapter.setEmptyString("暂无相关商品");
			prodoutAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Error code 99 starts HMSUtil.autoLogin and skips all per-service handling. A resulting login
	 * reply is processed in the client_login branch.
	 */
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if (99 == wfResp.getError_code()) {
			HMSUtil.autoLogin(mContext, netWorker);
		} else {
			// Closes the matching refresh or load-more state so the pull layout does not stay
			// stuck, then rebinds so the empty text can show.
			if ("special_detail_list_all".equals(serviceName)) {
				String page = (String) task.getParams().get("page");
				if ("1".equals(page)) {
					layout.refreshFailed();
				} else {
					layout.loadmoreFailed();
				}
				freshData();
				if (!WFFunc.isNull(wfResp.getMsg())) {
					showTextDialog(wfResp.getMsg());
				}
			} else if ("special_detail_top".equals(serviceName)) {
				if (!WFFunc.isNull(wfResp.getMsg())) {
					showTextDialog(wfResp.getMsg());
				}
				layout_type.setVisibility(View.GONE);
			} else if ("goods_get".equals(serviceName)) {
				showTextDialog("加入购物车失败");
			} else if ("cart_add".equals(serviceName)) {
				if (!WFFunc.isNull(wfResp.getMsg())) {
					showTextDialog(wfResp.getMsg());
				} else {
					showTextDialog("加入购物车失败");
				}
			}
		}
	}

	/**
	 * Handles transport failures, as opposed to server-reported errors. It only unwinds the list
	 * state and hides the carousel, with no dialog.
	 */
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);

		String serviceName = task.getServiceName();
		if ("special_detail_list_all".equals(serviceName)) {
			String page = (String) task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
			}
			freshData();
		} else if ("special_detail_top".equals(serviceName)) {
			layout_type.setVisibility(View.GONE);
		}
	}

	/**
	 * Every sort tab resets currentPage to 1 and re-requests, so the reply replaces the list. Both
	 * tab bars get the same selection state.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screen_lay:
			currentPage = 1;
			orderby = "default";
			sort = "asc";
			screen.setSelected(true);
			screen_lay.setSelected(true);

			screent.setSelected(true);
			screen_layt.setSelected(true);

			sales.setSelected(false);
			sales_lay.setSelected(false);

			salest.setSelected(false);
			sales_layt.setSelected(false);

			price_lay.setSelected(false);
			price.setSelected(false);
			price.setCompoundDrawables(null, null, drawable_n, null);

			price_layt.setSelected(false);
			pricet.setSelected(false);
			pricet.setCompoundDrawables(null, null, drawable_n, null);

			getBlogList();
			break;
		case R.id.sales_lay:
			currentPage = 1;
			orderby = "salecount";
			sort = "asc";

			screen.setSelected(false);
			screen_lay.setSelected(false);

			screent.setSelected(false);
			screen_layt.setSelected(false);

			sales.setSelected(true);
			sales_lay.setSelected(true);

			salest.setSelected(true);
			sales_layt.setSelected(true);

			price_lay.setSelected(false);
			price.setSelected(false);
			price.setCompoundDrawables(null, null, drawable_n, null);

			price_layt.setSelected(false);
			pricet.setSelected(false);
			pricet.setCompoundDrawables(null, null, drawable_n, null);

			getBlogList();
			break;
		case R.id.price_lay:
			currentPage = 1;
			orderby = "price";

			sales.setSelected(false);
			sales_lay.setSelected(false);

			salest.setSelected(false);
			sales_layt.setSelected(false);

			screen.setSelected(false);
			screen_lay.setSelected(false);

			screent.setSelected(false);
			screen_layt.setSelected(false);

			price_layt.setSelected(true);
			pricet.setSelected(true);

			price_lay.setSelected(true);
			price.setSelected(true);
			// For example, the first price tap after the default tab (sort "asc") sets desc with
			// the up arrow. A second tap sets asc with the down arrow, and later taps keep
			// alternating.
			if ("desc".equals(sort)) {
				sort = "asc";
				price.setCompoundDrawables(null, null, drawable_down, null);
				pricet.setCompoundDrawables(null, null, drawable_down, null);
			} else {
				sort = "desc";
				price.setCompoundDrawables(null, null, drawable_up, null);
				pricet.setCompoundDrawables(null, null, drawable_up, null);
			}
			getBlogList();
			break;
		case R.id.button_title_left:
			finish();
			break;
		default:
			break;
		}

	}

	private class TypeChangeListener implements OnPageChangeListener {
		TypeViewPagerAdapter mAdapter;

		public TypeChangeListener(TypeViewPagerAdapter adapter) {
			super();
			this.mAdapter = adapter;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			if (mAdapter != null) {
				ViewGroup indicator = mAdapter.getmIndicator();
				if (indicator != null) {
					// The page index doubles as the child index in the indicator. A missing or
					// non-RadioButton child is skipped only in the null case.
					RadioButton rbt = (RadioButton) indicator.getChildAt(arg0);
					if (rbt != null) {
						rbt.setChecked(true);
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position 0 is the header holding the inline tab bar. Once it scrolls away, the sticky
		// copy in the activity layout is shown in its place.
		if (firstVisibleItem >= 1) {
			tabs.setVisibility(View.VISIBLE);
		} else {
			tabs.setVisibility(View.GONE);
		}
		// The back-to-top button appears only after more than three rows have scrolled past the
		// top.
		if (firstVisibleItem > 3) {
			backtop.setVisibility(View.VISIBLE);
		} else {
			backtop.setVisibility(View.GONE);
		}
	}

	/**
	 * Adapter for one carousel page. It copies its slice of the product list and handles the
	 * clicks on the cell's buttons itself.
	 */
	private class TypeGridAdapter extends WFAdapter implements OnClickListener {
		private Context mContext;
		private ArrayList<Product> mList;
		public static final int APP_PAGE_SIZE = 1;

		public TypeGridAdapter(Context context, ArrayList<Product> types,
				final GridView gridView, int page) {
			this.mContext = context;
			mList = new ArrayList<Product>();
			// Takes indices from page*1 up to but not including page*1+1, so page 2 holds only
			// product 2. The bound against types.size() keeps a last, short page safe.
			int iEnd = page * APP_PAGE_SIZE + APP_PAGE_SIZE;
			int i = page * APP_PAGE_SIZE;
			while (i < types.size() && i < iEnd) {
				mList.add(types.get(i));
				i++;
			}
		}

		/**
		 * Zero rows when the slice is empty.
		 */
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
			// A reused view carries its holder under R.id.TAG_VIEWHOLDER. A fresh view gets the
			// holder made here, filled by findView.
			ViewHolder holder = new ViewHolder();
			if (convertView != null && convertView.getTag(R.id.TAG_VIEWHOLDER) != null) {
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_index_product, null);
				findView(convertView, holder);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			}
			setData(position, holder);
			return convertView;
		}

		private void setData(int position, final ViewHolder holder) {
			Product blog = mList.get(position);
			// The per-cell spinner is shown when the image load starts and hidden on completion,
			// failure and cancellation.
			ImageLoader.getInstance().displayImage(blog.getImgurl(),
					holder.img,
					HMSApplication.getInstance().getOptions(R.drawable.morenzheng),
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							holder.pr.setVisibility(View.VISIBLE);

						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							holder.pr.setVisibility(View.GONE);

						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							holder.pr.setVisibility(View.GONE);

						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							holder.pr.setVisibility(View.GONE);

						}
					});
			holder.price.setText(blog.getPrice());
			holder.oldprice.setText("￥" + blog.getMarketprice());
			holder.name.setText(blog.getName());
			// A numeric shop id below 11 picks the first notice text, 11 and above picks the
			// third-party one. A non-numeric id makes parseInt throw.
			if (!WFFunc.isNull(blog.getShop_id())) {
				if (Integer.parseInt(blog.getShop_id()) < 11) {
					holder.tishi.setText("由优选商城发货并提供售后服务");
				} else {
					holder.tishi.setText("由第三方发货并提供售后服务");
				}
			}
			holder.tishi.setVisibility(View.GONE);
			// A rebate is shown only when returnflag is "1" and the return price is not one of the
			// zero spellings "0", "0.0" or "0.00".
			if ("1".equals(blog.getReturnflag())
					&& !"0.0".equals(blog.getReturnprice())
					&& !"0.00".equals(blog.getReturnprice())
					&& !"0".equals(blog.getReturnprice())) {
				holder.re_money.setVisibility(View.VISIBLE);
				holder.re_money.setText(blog.getReturnprice().trim());
			} else {
				holder.re_money.setVisibility(View.GONE);
			}
			// The product is stored as the tag of each clickable view, which is how the shared
			// onClick finds the product for the tapped cell.
			holder.allitem.setOnClickListener(this);
			holder.allitem.setTag(blog);
			holder.imgJd.setTag(blog);
			holder.imgtm.setTag(blog);
			holder.tv_gwc.setTag(blog);
			holder.imgJd.setOnClickListener(this);
			holder.imgtm.setOnClickListener(this);
			holder.tv_gwc.setOnClickListener(this);
		}

		private void findView(View view, ViewHolder holder) {
			holder.allitem = view.findViewById(R.id.allitem);
			holder.img = (ImageView) view.findViewById(R.id.img);
			holder.price = (TextView) view.findViewById(R.id.price);
			holder.oldprice = (TextView) view.findViewById(R.id.oldprice);
			holder.name = (TextView) view.findViewById(R.id.name);
			// Strike-through is set once per inflated view, so reused rows keep it.
			holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			holder.tishi = (TextView) view.findViewById(R.id.tishi);
			holder.re_money = (TextView) view.findViewById(R.id.return_money);
			holder.pr = (ProgressBar) view.findViewById(R.id.imgprogressbar);
			holder.imgJd = (ImageView) view.findViewById(R.id.img_jdbj);
			holder.tishi.setVisibility(View.GONE);
			holder.imgtm = (ImageView) view.findViewById(R.id.img_tmbj);
			holder.tv_gwc = (TextView) view.findViewById(R.id.tv_gwc);
		}

		/**
		 * Reads the product from the tag set in setData. The view id picks the action: open the
		 * product, price comparison, or add to cart.
		 */
		@Override
		public void onClick(View v) {
			Product type = (Product) v.getTag();
			switch (v.getId()) {
			case R.id.allitem:
				// A product with a goto URL opens in the web view with key "5". Otherwise the
				// product is passed to the detail screen.
				if (!WFFunc.isNull(type.getGotourl())) {
					Intent i = new Intent(mContext, WebViewActivity.class);
					i.putExtra("url", type.getGotourl());
					i.putExtra("key", "5");
					mContext.startActivity(i);
				} else {
					Intent intent = new Intent(mContext,
							ProductionDetailActivity.class);
					intent.putExtra("product", type);
					mContext.startActivity(intent);
				}
				break;
			case R.id.img_jdbj:
				if (!WFFunc.isNull(type.getUrljd())) {
					Intent itj = new Intent(mContext, WebViewBiJiaActivity.class);
					itj.putExtra("url", type.getUrljd());
					itj.putExtra("title", "京东比价");
					// The comparison screen's name extra has the form "(￥price)name". For example
					// a price of 99 and the name Cup give "(￥99)Cup".
					itj.putExtra("name", "(￥" + type.getPrice() + ")"
							+ type.getName());
					mContext.startActivity(itj);
				} else {
					WFToast.showShortToast(mContext, "暂未找到相关商品");
				}
				break;
			case R.id.img_tmbj:
				if (!WFFunc.isNull(type.getUrltm())) {
					Intent itj = new Intent(mContext, WebViewBiJiaActivity.class);
					itj.putExtra("url", type.getUrltm());
					itj.putExtra("title", "天猫比价");
					itj.putExtra("name", "(￥" + type.getPrice() + ")"
							+ type.getName());
					mContext.startActivity(itj);
				} else {
					WFToast.showShortToast(mContext, "暂未找到相关商品");
				}
				break;
			// A logged-out user goes to login with logtype "finish". A logged-in user triggers a
			// product lookup sent on the activity's net worker, so the reply reaches the
			// activity's callbacks.
			case R.id.tv_gwc:
				User user = HMSApplication.getInstance().getUser_2();
				if (user == null) {
					Intent itg = new Intent(mContext, LoginActivity.class);
					itg.putExtra("logtype", "finish");
					mContext.startActivity(itg);
				} else {
					BaseNetService.getBlog(getNetWorker(),
							type.getId());
				}
				break;
			default:
				break;
			}
		}

		/**
		 * Holds the views of one cell so getView looks them up only once per inflated row.
		 */
		private class ViewHolder {
			View allitem;
			ImageView img;
			ImageView imgJd;
			ImageView imgtm;
			TextView price;
			TextView tv_gwc;
			TextView oldprice;
			TextView name;
			TextView tishi;
			TextView re_money;
			ProgressBar pr;
		}
	}
}

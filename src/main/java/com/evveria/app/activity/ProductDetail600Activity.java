/*
 * Shows one product's detail page. It fetches the product by the id from the launching intent,
 * fills the price, stock, shop and comparison views from it, and then fetches the image list for
 * the swipeable top gallery. The page is a TBLayout with a header scroll view and a footer page;
 * the footer's web view loads the product's content URL the first time it is shown, and scrolling
 * the header fades in the title bar. The delivery region comes from the user's first saved
 * address, or from the device location, and each region change triggers a forbidden-area check
 * whose answer gates the buy and cart buttons. Those buttons open a rule picker for a result, and
 * the rule and count it returns become cart-add or buy requests handled in the callBack methods.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSLocation;
import com.evveria.app.HMSUtil;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Address;
import com.evveria.app.model.ForbidenArea;
import com.evveria.app.model.GoodsSize;
import com.evveria.app.model.Img;
import com.evveria.app.model.PriBean;
import com.evveria.app.model.Product;
import com.evveria.app.model.User;
import com.evveria.app.view.ObservableScrollView;
import com.evveria.app.view.TBLayout;

import java.util.ArrayList;
import java.util.HashMap;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;
import whb.framework.view.BaseViewHolder;

/**
 * The activity itself implements the TBLayout pull and page callbacks and the header scroll
 * listener, and initView registers it for all three.
 */
@SuppressLint("InflateParams")
public class ProductDetail600Activity extends BaseActivity implements
		TBLayout.OnPullListener, TBLayout.OnPageChangedListener, ObservableScrollView.ScrollViewListener {

	/**
	 * onCreate resizes this frame to a square as wide as the screen, so the gallery's height
	 * equals the display width in pixels.
	 */
	@Bind(R.id.frame_img) FrameLayout frame_img;
	@Bind(R.id.mLayout) TBLayout mLayout;
	@Bind(R.id.header) ObservableScrollView mHeader;
	@Bind(R.id.footer) ScrollView mFooter;
	@Bind(R.id.webview) WebView webview;

	// bottom
	@Bind(R.id.cart) FrameLayout cart;
	/**
	 * count is the cart badge. setCartCount hides it at zero and pads values of 100 or more with
	 * spaces.
	 */
	@Bind(R.id.count) TextView count;
	@Bind(R.id.buying) TextView buying;
	@Bind(R.id.shopping) TextView shopping;

	// 顶部隐藏显示
	@Bind(R.id.title_text) TextView title_text; // 标题
	@Bind(R.id.fl_close) ImageButton fl_close; // 返回
	@Bind(R.id.qq) LinearLayout qq; // 客服
	@Bind(R.id.tomain) ImageButton tomain; // 回主界面
	@Bind(R.id.toshare) ImageButton toshare; // 分享
	@Bind(R.id.rl_title) RelativeLayout rl_title;

	/**
	 * Hidden once the GOODS_GET task reaches callBackAfter.
	 */
	@Bind(R.id.fl_progressbar) FrameLayout fl_progressbar;// 大进度条

	@Bind(R.id.shopname) TextView shopname; // 店名
	@Bind(R.id.fl_goshop) FrameLayout fl_goshop;// 进入店铺按钮

	@Bind(R.id.scrollview) HorizontalScrollView scrollview;
	@Bind(R.id.compare_jd) ImageView compare_jd;
	@Bind(R.id.compare_tm) ImageView compare_tm;
	@Bind(R.id.compare_jm) ImageView compare_jm;

	// top and foot
	@Bind(R.id.delivery_region)TextView delivery_region;
	@Bind(R.id.tax_send)TextView tax_send;// 自营或认证店铺
	@Bind(R.id.good_name)TextView good_name;// 商品名
	@Bind(R.id.ll_notsupport)LinearLayout ll_notsupport;// 不支持配送
	@Bind(R.id.ll_rule)LinearLayout ll_rule;// 进入规格选择
	@Bind(R.id.tv_rule)TextView tv_rule;// 已选规格
	@Bind(R.id.rule)TextView rule;// 规则
	@Bind(R.id.ll_delivery)LinearLayout ll_delivery;// 选择配送地址
	@Bind(R.id.reselect)TextView reselect;// 选择配送地址
	@Bind(R.id.ll_reply)LinearLayout ll_reply;// 评论
	@Bind(R.id.count_reply)TextView count_reply;// 评论个数
	@Bind(R.id.cheap_why)TextView cheap_why;
	@Bind(R.id.hotwords)TextView hotwords;
	@Bind(R.id.leftcount)TextView leftcount;// 库存少于10
	@Bind(R.id.salecount)TextView salecount;// 销量
	@Bind(R.id.baseprice)TextView baseprice;// 市场价
	@Bind(R.id.price)TextView price;// 价格
	@Bind(R.id.sendway)TextView sendway;// 运送方式
	@Bind(R.id.iotax)TextView iotax;// 进口税
	@Bind(R.id.ll_taxsend)LinearLayout ll_taxsend;// 税
	@Bind(R.id.radiogroup)RadioGroup radiogroup;
	@Bind(R.id.viewpager)ViewPager viewpager;

	// foot
	@Bind(R.id.ll_suggest)LinearLayout ll_suggest;// 精品建议
	@Bind(R.id.suggest_content)TextView suggest_content;// 建议内容
	@Bind(R.id.ll_buynote)LinearLayout ll_buynote;
	@Bind(R.id.note_content)TextView note_content;

	/**
	 * Null until RECVAREA_LIST answers. onResume treats null as "not fetched yet", and
	 * toDeliverySelect treats null or empty as "no saved address".
	 */
	private ArrayList<Address> addresss;
	/**
	 * Pixel thresholds for onScrollChanged: the title text appears past dp_60, and the title bar
	 * reaches full opacity at dp_160.
	 */
	private int dp_160;
	private int dp_60;

	private User user;
	private Product product;
	/**
	 * True until the footer page is first shown; it guards the single load of the content URL.
	 */
	private boolean isFirst = true;

	/**
	 * Gallery images. Each successful IMG_LIST result is appended to this list, and both the pager
	 * adapter and the indicator dots read it.
	 */
	private ArrayList<Img> imgs = new ArrayList<Img>();
	private TopImgsAdapter topAdapter;

	/**
	 * Set only by the "com.hms.delivery" broadcast. The other region sources pass their strings
	 * straight to forbiddenAreaCheck.
	 */
	private PriBean city;
	private PriBean province;
	private PriBean region;
	/**
	 * True once the title bar has been painted fully opaque, so further scrolling past dp_160 does
	 * not repaint it on every event.
	 */
	private boolean isOut;
	/**
	 * Loaded lazily on the first scroll event from the title color resource, then reused for the
	 * red, green and blue parts of the bar's background.
	 */
	private Integer titleColor;

	private String productId;
	private IntentFilter iFilter;

	/**
	 * Starts false and turns true only when a forbidden-area check returns an entry whose flag is
	 * not "1". Until then, buying and shopping show the unsupported-address dialog instead of
	 * opening the rule picker.
	 */
	private boolean isAddressUseable;

	/**
	 * The rule chosen through ll_rule (request 3). buying and shopping pass it as the "selectrule"
	 * extra; it stays null until a rule is picked there.
	 */
	private GoodsSize selectRule;

	/**
	 * The binder forwards taps on each id listed here to this method. An id without a case in the
	 * switch falls to default and does nothing.
	 */
	@OnClick({ R.id.qq, R.id.fl_close, R.id.cart, R.id.buying, R.id.shopping, R.id.ll_rule, R.id.reselect, R.id.tomain, R.id.toshare, R.id.cheap_why, R.id.ll_taxsend, R.id.ll_delivery, R.id.ll_reply, R.id.fl_goshop })
	/** 页面点击事件 */
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.qq:
			// 客服
			Intent itService = new Intent(this, WebViewActivity.class);
			itService.putExtra("url", "http://www.shop.example/index.php/websmall/help/custom?appflag=1");
			itService.putExtra("title", "在线客服");
			startActivity(itService);
			break;
		case R.id.fl_close:
			finish();
			break;
		case R.id.cart:
			// 购物车
			if (HMSUtil.checkLoginState(this)) {
				Intent intent = new Intent(this, ShopingCartActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.buying:
			if (HMSUtil.checkLoginState(this)) {
				// isAddressUseable stays false until a forbidden-area check allows the region, so
				// a tap made before the check answers shows this dialog.
				if (!isAddressUseable) {
					showTextDialog("该商品不支持该配送地址，请重新选择"); 
					break;
				}
				Intent intent = new Intent(this, ProductRuleActivity.class);
				intent.putExtra("product", product);
				// Type 1 with request code 1 means add to cart. onActivityResult case 1 turns the
				// returned rule and count into a cartAdd request.
				intent.putExtra("type", 1);
				intent.putExtra("selectrule", selectRule);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.flush_in, 0);
			}
			break;
		case R.id.shopping:
			if (HMSUtil.checkLoginState(this)) {
				if (!isAddressUseable) {
					showTextDialog("该商品不支持该配送地址，请重新选择"); 
					break;
				}
				Intent intent2 = new Intent(this, ProductRuleActivity.class);
				intent2.putExtra("product", product);
				// Type 2 with request code 2 means buy now. Case 2 sends goodsBuy, and a
				// successful answer opens ConfirmOrderActivity half a second later.
				intent2.putExtra("type", 2);
				intent2.putExtra("selectrule", selectRule);
				startActivityForResult(intent2, 2);
				overridePendingTransition(R.anim.flush_in, 0);
			}
			break;
		case R.id.ll_rule:
			// Opened with no type and without the login or address checks. Its result comes back
			// on request 3, where an empty type only records and shows the chosen rule.
			Intent intentRule = new Intent(this, ProductRuleActivity.class);
			intentRule.putExtra("product", product);
			startActivityForResult(intentRule, 3);
			overridePendingTransition(R.anim.flush_in, 0);
			break;
		case R.id.reselect:
			toDeliverySelect();
			break;
		case R.id.tomain:
			Intent intentm = new Intent(this, MainActivity.class);
			startActivity(intentm);
			break;
		case R.id.toshare:
			// 分享
			if (product != null) {
				showShare();
			}
			break;
		case R.id.cheap_why:
			Intent vIntent = new Intent(this, WebViewActivity.class);
			vIntent.putExtra("url", "http://www.shop.example/index.php/Websmall/singlepage/goods_ad?appflag=1");
			startActivity(vIntent);
			break;
		case R.id.ll_taxsend:
			Intent intentTax = new Intent(this,TaxSendActivity.class);
			// Type 1 when the send way text contains "海外直邮", otherwise type 2. ll_taxsend is
			// visible only when the product has a send way.
			intentTax.putExtra("type", product.getSendway().contains("海外直邮")?1:2);
			startActivity(intentTax);
			overridePendingTransition(R.anim.flush_in, 0);
			break;
		case R.id.ll_delivery:
			toDeliverySelect();
			break;
		case R.id.ll_reply:
			Intent it = new Intent(this,CommentActivity.class);
			it.putExtra("id", product.getId());
			startActivity(it);
			break;
		case R.id.fl_goshop:
			// A product without a shop id gets a notice. Otherwise SearchResultActivity searches
			// by the shop id with key type "3" and the shop name as the keyword.
			if (WFFunc.isNull(product.getShop_id())) {
				showTextDialog("暂无相关信息");
				break;
			}
			Intent itj = new Intent(this, SearchResultActivity.class);
			itj.putExtra("keyid", product.getShop_id());
			itj.putExtra("keytype", "3"); //店铺
			itj.putExtra("keyword", product.getShopname());
			startActivity(itj);
			break;
		default:
			break;
		}
	}

	/**
	 * With no saved addresses, or before the list has loaded, the user is sent to
	 * DeliveryAddressActivity. Otherwise the loaded list is handed to DeliverySelectActivity for a
	 * result.
	 */
	private void toDeliverySelect() {
		if (addresss==null||addresss.size()==0) {
			Intent intent = new Intent(this,DeliveryAddressActivity.class);
			startActivity(intent);
		}else {
			Intent intentDelivery = new Intent(this, DeliverySelectActivity.class);
			intentDelivery.putExtra("addresss", addresss);
			startActivityForResult(intentDelivery, 1);
			overridePendingTransition(R.anim.flush_in, 0);
		}
	}
	
	/**
	 * The answer arrives later as GOODS_FORBIDDEN_AREA_CHECK and sets isAddressUseable and the
	 * not-supported notice. Every region change in this class goes through this method.
	 */
	private void forbiddenAreaCheck(String province,String city, String district) {
		BaseNetService.goodsForbiddenAreaCheck(getNetWorker(), productId, province, city, district);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is installed before super.onCreate. cheap_why, count, mHeader and frame_img
		// are used right after super.onCreate returns, so they must be bound by then.
		setContentView(R.layout.pageritem_productdetail_520);
		super.onCreate(savedInstanceState);
		dp_160 = HMSUtil.dip2px(this, 160);
		dp_60 = HMSUtil.dip2px(this, 60);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The display width in pixels, used below to make the image frame square.
		screenWidth = wm.getDefaultDisplay().getWidth();
		// 注册广播
		registBroadcaseReceiver();

		cheap_why.setText(Html.fromHtml("<u>我们是一个怎样的内购平台?</u>"));
		setCartCount();
		initView();

		// img
		LinearLayout.LayoutParams paramsyop = new LinearLayout.LayoutParams(
				screenWidth, screenWidth);
		frame_img.setLayoutParams(paramsyop);
		
		// Only the product is requested here. The image list follows from callBackAfter once this
		// request finishes, and onResume settles the delivery region.
		productGet();
		
	}

	@Override
	public void onResume() {
		// The user is re-read on every resume, so a login made elsewhere is picked up. A logged-in
		// user whose addresses are still unfetched gets them requested; with no user, the device
		// location is used.
		user = HMSApplication.getInstance().getUser_2();
		if (user!=null&&addresss==null) {
			addressList();
		}
		if (user==null) {
			toVerifyLocation();
		}
		super.onResume();
	}

	private void toVerifyLocation() {
		// Skipped when no city is known, which leaves the region text and isAddressUseable
		// unchanged.
		if (!isNull(HMSLocation.getInstance().getCity())) {
			forbiddenAreaCheck(HMSLocation.getInstance().getProvince(), HMSLocation.getInstance().getCity(), HMSLocation.getInstance().getDistrict());
			delivery_region.setText(HMSLocation.getInstance().getProvince()+HMSLocation.getInstance().getCity()+HMSLocation.getInstance().getDistrict());
		}
	}
	
	private void addressList() {
		BaseNetService.recvarea_list(getNetWorker());
	}

	private void productGet() {
		BaseNetService.getBlog(getNetWorker(), productId);
	}

	private void imgList() {
		BaseNetService.getImgList(getNetWorker(), productId);
	}

	@Override
	protected void getExras() {
		// productGet, imgList and forbiddenAreaCheck all send this id.
		productId = getIntent().getStringExtra("productId");
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration made in onCreate through registBroadcaseReceiver.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	// 注册广播
	private void registBroadcaseReceiver() {
		// Two cart-count actions and two delivery-region actions, all handled by receiver below.
		iFilter = new IntentFilter();
		iFilter.addAction("com.hms.cartcount");
		iFilter.addAction("com.hms.changecount");
		iFilter.addAction("com.hms.delivery");
		iFilter.addAction("com.hms.selectdelivery");
		registerReceiver(receiver, iFilter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.hms.changecount".equals(action)
					|| "com.hms.cartcount".equals(action)) {
				// 更新购物车数量
				setCartCount();
			}else if ("com.hms.delivery".equals(action)) {
				//（数据中心）选择城市回调
				city = (PriBean) intent.getSerializableExtra("city");
				region = (PriBean) intent.getSerializableExtra("region");
				province = (PriBean) intent.getSerializableExtra("province");
				// The region text takes the product-name color and shows the three names separated
				// by spaces; then the new region is checked.
				delivery_region.setTextColor(getResources().getColor(R.color.good_name));
				delivery_region.setText(province.getPriName()+" "+city.getPriName()+" "+region.getPriName());
				forbiddenAreaCheck(province.getPriName(), city.getPriName(), region.getPriName());
			}else if ("com.hms.selectdelivery".equals(action)) {
				Address address = (Address) intent.getSerializableExtra("address");
				if (address!=null) {
					// Here the full address, street included, is shown without separators, but
					// only the province, city and district go to the check.
					delivery_region.setText(address.getArea_province()+address.getArea_city()+address.getArea_district()+address.getAddress());
					forbiddenAreaCheck(address.getArea_province(), address.getArea_city(), address.getArea_district());
				}
			}
		}

	};

	private void initView() {
		// The header's first child is the scrolling content. headerFootReached compares against
		// its height, so this must be set before any pull.
		mHeaderContent = (LinearLayout) mHeader.getChildAt(0);
		/**
		 * 设置滑动事件监听器
		 */
		mLayout.setOnPullListener(this);
		mLayout.setOnContentChangeListener(this);
		/**
		 * ScrollView 滚动监听器
		 */
		mHeader.setScrollViewListener(this);
	}

	@Override
	public boolean headerFootReached(MotionEvent event) {
		boolean reached = false;
		// True when the header is scrolled to its bottom. For content 2000 px tall in an 800 px
		// view, scrollY 1200 gives 1200 + 800 >= 2000.
		if (mHeader.getScrollY() + mHeader.getHeight() >= mHeaderContent
				.getHeight()) {
			System.out.println("headerFootReached");
			reached = true;
		}
		return reached;
	}

	@Override
	public boolean footerHeadReached(MotionEvent event) {
		boolean reached = false;
		// Reached only when the footer is scrolled fully to its top, at scrollY 0.
		if (mFooter.getScrollY() == 0) {
			System.out.println("footerHeadReached");
			reached = true;
		}
		return reached;
	}

	@Override
	public void onPageChanged(int stub) {
		switch (stub) {
		case TBLayout.SCREEN_HEADER:
			Log.d("tag", "SCREEN_HEADER");
			break;
		case TBLayout.SCREEN_FOOTER:
			Log.d("tag", "SCREEN_FOOTER");
			// The content URL is loaded only on the first switch to the footer. Later switches
			// leave the web view showing what it already has, because isFirst is cleared.
			if (isFirst) {
				webview.loadUrl(product.getContenturl());
			}
			isFirst = false;
			break;
		default:
			break;
		}
	}

	private void setCartCount() {
		// Visibility is reset to visible first, so a count that rises from zero brings the badge
		// back.
		count.setVisibility(View.VISIBLE);
		if (HMSApplication.getInstance().cartcount == 0) {
			count.setVisibility(View.GONE);
		}

		// Values of 100 and up get a space on each side, so 5 shows as "5" and 120 as " 120 ".
		count.setText(HMSApplication.getInstance().cartcount < 100 ? HMSApplication
				.getInstance().cartcount.toString() : " "
				+ HMSApplication.getInstance().cartcount.toString() + " ");
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		// The task's object is its HmsNetTaskList type. Only cart adds and buys show a progress
		// dialog, and callBackAfter cancels it for them.
		HmsNetTaskList nettask = (HmsNetTaskList) task.getObject();
		switch (nettask) {
		case CART_ADD:
			showProgressDialog("正在加入购物车!");
			break;
		case GOODS_PRODUCT_BUY:
			showProgressDialog("正在处理");
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		HmsNetTaskList nettask = (HmsNetTaskList) task.getObject();
		switch (nettask) {
		case GOODS_GET:
			// The image list is requested only from here, so the gallery always waits for the
			// product request to finish.
			fl_progressbar.setVisibility(View.GONE);
			imgList();
			break;
		case CART_ADD:
		case GOODS_PRODUCT_BUY:
		case GOODS_FORBIDDEN_AREA_CHECK:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		HmsNetTaskList nettask = (HmsNetTaskList) task.getObject();
		switch (nettask) {
		case GOODS_GET:
			@SuppressWarnings("unchecked")
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			// Only the first returned product is used. setData then fills the compare, base and
			// bottom sections from it.
			product = bResult.getObjects().get(0);
			System.out.println(product.toString());

			setData();
			break;
		case IMG_LIST:
			setImgsData(wfResp);
			break;
		case CART_ADD:
			// The count is read back from the request's own "buycount" parameter, so the badge
			// grows by what was sent: cartcount 4 with buycount "2" becomes 6.
			String buy = (String) task.getParams().get("buycount");
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			}

			Integer count = 0;
			Integer c = Integer.valueOf(buy);
			HMSApplication.getInstance().cartcount += c;
			// The product's own buy count also accumulates. Empty becomes the added count;
			// otherwise the two are summed, so "2" plus 3 gives "5".
			product.setBuycount((isNull(product.getBuycount()) ? c : Integer
					.valueOf(product.getBuycount()) + c) + "");
			setCartCount();
			HMSUtil.sendReceiver(this);
			HMSUtil.sendReceiverToRefresh(this);
			HMSUtil.sendReceiverToAddCount(this,product);
			break;
		case GOODS_PRODUCT_BUY:
			// ConfirmOrderActivity opens 500 ms after a successful buy request.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent it = new Intent(ProductDetail600Activity.this,
							ConfirmOrderActivity.class);
					startActivity(it);
				}

			}, 500);
			break;
		case RECVAREA_LIST:
			@SuppressWarnings("unchecked")
			WFResponseList<Address> addresss = (WFResponseList<Address>) wfResp;
			this.addresss = addresss.getObjects();
			// With no saved address the region falls back to the device location. Otherwise the
			// first address is shown and checked.
			if (this.addresss==null||this.addresss.size()==0) {
				toVerifyLocation();
			}else {
				Address address = this.addresss.get(0);
				delivery_region.setText(address.getArea_province()+address.getArea_city()+address.getArea_district()+address.getAddress());
				forbiddenAreaCheck(address.getArea_province(), address.getArea_city(), address.getArea_district());
			}
			break;
		case GOODS_FORBIDDEN_AREA_CHECK:
			@SuppressWarnings("unchecked")
			WFResponseList<ForbidenArea> aResult = (WFResponseList<ForbidenArea>) wfResp;
			// An empty result changes nothing, so isAddressUseable and the notice keep their
			// previous state.
			if (aResult.getObjects()==null||aResult.getObjects().size()<1) {
				
			}else {
				ForbidenArea fa = aResult.getObjects().get(0);
				// Flag "1" marks the region as forbidden: the buttons are blocked and
				// ll_notsupport is shown. Any other flag enables the buttons and hides the notice.
				isAddressUseable = "1".equals(fa.getForbiddenflag())?false:true;
				if ("1".equals(fa.getForbiddenflag())) {
					ll_notsupport.setVisibility(View.VISIBLE);
				}else {
					ll_notsupport.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called only after GOODS_GET succeeds, once product has been set.
	 */
	private void setData() {
		// 比价
		setDataCompare();
		// 基本信息
		setDataBase();

		setDataBottom();
	}

	private void setImgsData(WFResponse wfResp) {
		@SuppressWarnings("unchecked")
		WFResponseList<Img> bResult = (WFResponseList<Img>) wfResp;
		imgs.addAll(bResult.getObjects());

		setTopImgs();

	}

	private void setTopImgs() {
		// 适配器
		topAdapter = new TopImgsAdapter();
		// The adapter is attached only when there is at least one image. With none, the pager has
		// no adapter and the radio group is emptied.
		topAdapter.notifyDataSetChanged();
		if (imgs.size() != 0) {
			viewpager.setAdapter(topAdapter);
		}
		// The listener checks the radio button at the selected page's index, so the dots must be
		// one per image, in the same order as imgs.
		viewpager.setOnPageChangeListener(new TopAdChangeListenere(radiogroup));

		radiogroup.removeAllViews();
		for (int i = 0; i < imgs.size(); i++) {
			RadioButton rbtn = new RadioButton(this);
			int dp_6 = HMSUtil.dip2px(this, 6);
			int dp_5 = HMSUtil.dip2px(this, 2);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.WRAP_CONTENT);
			// Each dot is 6 dp square with a 2 dp margin on every side.
			params.width = dp_6;
			params.height = dp_6;
			params.setMargins(dp_5, dp_5, dp_5, dp_5);
			rbtn.setLayoutParams(params);
			rbtn.setBackgroundResource(R.drawable.radiobutton_productimg);
			radiogroup.addView(rbtn);
		}
		// Checks the first dot to match the pager's starting page 0.
		if (imgs != null && imgs.size() != 0) {
			((RadioButton) radiogroup.getChildAt(0)).setChecked(true);
		}

	}

	private void setDataBottom() {
		// 精品建议
		if (isNull(product.getHmscontent())) {
			ll_suggest.setVisibility(View.GONE);
		}
		suggest_content.setText(product.getHmscontent());
		// 用户须知
		if (isNull(product.getBuycontent())) {
			ll_buynote.setVisibility(View.GONE);
		} else {
			ll_buynote.setVisibility(View.VISIBLE);
			note_content.setText(product.getBuycontent());
		}
		// The rule row is shown only when the product has two or more rules.
		if (product.getRules().size()<=1) {
			ll_rule.setVisibility(View.GONE);
		}else {
			ll_rule.setVisibility(View.VISIBLE);
		}
	}

	private void setDataBase() {
		if (isNull(product.getSendway())) {
			ll_taxsend.setVisibility(View.GONE);
		}else {
			ll_taxsend.setVisibility(View.VISIBLE);
		}
		sendway.setText(product.getSendway());
		iotax.setText("进口税预估:￥"+product.getTax());
		// The tax line is hidden when the value is empty or exactly "0"; a value such as "0.00"
		// still shows.
		if (isNull(product.getTax())||"0".equals(product.getTax())) {
			iotax.setVisibility(View.GONE);
		}else {
			iotax.setVisibility(View.VISIBLE);
		}
		
		// 热词
		if (isNull(product.getBottomtitle())) { 
			hotwords.setVisibility(View.GONE);
		} else {
			hotwords.setVisibility(View.VISIBLE);
		}
		hotwords.setText(product.getBottomtitle());
		
		if (isNull(product.getSendway())) { 
			ll_taxsend.setVisibility(View.GONE);
		} else {
			ll_taxsend.setVisibility(View.VISIBLE);
		}

		// 评论
		if (isNull(product.getReplycount()) || "0".equals(product.getReplycount())) {
			ll_reply.setVisibility(View.GONE);
		} else {
			ll_reply.setVisibility(View.VISIBLE);
		}
		count_reply.setText(product.getReplycount()+"条");
		
		// 商品名
		String nameContent = product.getName();
		// righttop and the purchase limit are appended as HTML and parsed by Html.fromHtml. For
		// example, limit "2" adds " 每人限购2件"; a limit of empty or "0" adds nothing.
		if (!isNull(product.getRighttop())) {
			nameContent += "<font color=#434343>" + product.getRighttop()+"</font>";
		}
		
		// 限购
		if (!isNull(product.getLimitcount()) && !"0".equals(product.getLimitcount())) {
			nameContent += " 每人限购" + product.getLimitcount() + "件";
		}
		good_name.setText(Html.fromHtml(nameContent));
		
		//价格
		price.setText(product.getVipprice());
		baseprice.setText("市场价￥" + product.getBaseprice());
		// thirdparty "0" labels the product 自营. Any other value, including empty, labels it 认证店铺.
		if ("0".equals(product.getThirdparty())) {
			tax_send.setText("自营");
		}else {
			tax_send.setText("认证店铺");
		}

		// 库存
		if (isNull(product.getLeftcount())) {
			leftcount.setVisibility(View.GONE);
		}else {
			int count = Integer.parseInt(product.getLeftcount());
			if (count<=0) {
				leftcount.setText("已售罄,补货中...");
			}else if (count<=10) {
				leftcount.setVisibility(View.VISIBLE);
				leftcount.setText("库存仅剩" + product.getLeftcount() + "件 ");
			}else {
				leftcount.setVisibility(View.GONE);
			}
		}

		// 销量
		if (isNull(product.getSalecount())||"0".equals(product.getSalecount())) {
			 salecount.setVisibility(View.GONE);
		}else {
			salecount.setText("销量" + product.getSalecount());
		}
		
		// 商家
		shopname.setText(product.getShopname());
		
	}

	private void setDataCompare() {
		// A source counts only if its price and URL are both non-empty and the price parses to a
		// non-zero number, so a price of "0.00" leaves that source out.
		boolean isNotNullJd = (!isNull(product.getPricejd())) && (!isNull(product.getUrljd()))&&(Double.valueOf(product.getPricejd())!=0);
		boolean isNotNullJm = (!isNull(product.getPricejm())) && (!isNull(product.getUrljm()))&&(Double.valueOf(product.getPricejm())!=0);
		boolean isNotNullTm = (!isNull(product.getPricetm())) && (!isNull(product.getUrltm()))&&(Double.valueOf(product.getPricetm())!=0);
		// The strip is shown if at least one source qualifies. Each image is then hidden first and
		// shown again only for a qualifying source.
		if (isNotNullJd||isNotNullJm||isNotNullTm) {
			scrollview.setVisibility(View.VISIBLE);
		}else {
			scrollview.setVisibility(View.GONE);
		}
		compare_jd.setVisibility(View.GONE);
		compare_tm.setVisibility(View.GONE);
		compare_jm.setVisibility(View.GONE);
		
		if (isNotNullJd) {
			compare_jd.setVisibility(View.VISIBLE);
		}
		if (isNotNullJm) {
			compare_jm.setVisibility(View.VISIBLE);
		}
		if (isNotNullTm) {
			compare_tm.setVisibility(View.VISIBLE);
		}
		// Each handler opens WebViewBiJiaActivity for its source with the product id and a name
		// led by the VIP price, for example "(￥99)" followed by the short name. When that source's
		// URL is empty, it shows a toast instead.
		compare_jd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!WFFunc.isNull(product.getUrljd())) {
					Intent itj = new Intent(ProductDetail600Activity.this,WebViewBiJiaActivity.class);
					itj.putExtra("url", "http://www.shop.example/index.php/Websmall/goods/compare?param=jd&appflag=1&id="+product.getId());
					itj.putExtra("title","京东比价");
					itj.putExtra("name", "(￥"+product.getVipprice()+")" + product.getShortname());
					startActivity(itj);
				}else {
					WFToast.showShortToast(ProductDetail600Activity.this, "暂未找到相关商品");
				}
				
			}
		});
		compare_jm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!WFFunc.isNull(product.getUrljm())) {
					Intent itj = new Intent(ProductDetail600Activity.this,WebViewBiJiaActivity.class);
					itj.putExtra("url", "http://www.shop.example/index.php/Websmall/goods/compare?param=jm&appflag=1&id="+product.getId());
					itj.putExtra("title","聚美比价");
					itj.putExtra("name", "(￥"+product.getVipprice()+")" + product.getShortname());
					startActivity(itj);
				}else {
					WFToast.showShortToast(ProductDetail600Activity.this, "暂未找到相关商品");
				}
			}
		});
		compare_tm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!WFFunc.isNull(product.getUrltm())) {
					Intent itj = new Intent(ProductDetail600Activity.this,WebViewBiJiaActivity.class);
					itj.putExtra("url", "http://www.shop.example/index.php/Websmall/goods/compare?param=tm&appflag=1&id="+product.getId());
					itj.putExtra("title","天猫比价");
					itj.putExtra("name", "(￥"+product.getVipprice()+")" + product.getShortname());
					startActivity(itj);
				}else {
					WFToast.showShortToast(ProductDetail600Activity.this, "暂未找到相关商品");
				}
			}
		});
	}

	/**
	 * 上下滑动的内容视图
	 */
	LinearLayout mHeaderContent;

	private int screenWidth;

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		HmsNetTaskList nettask = (HmsNetTaskList) task.getObject();
		// For these tasks, a server-side failure shows the server's message only when there is
		// one. RECVAREA_LIST failures show nothing here.
		switch (nettask) {
		case GOODS_GET:
		case IMG_LIST:
		case CART_ADD:
		case GOODS_PRODUCT_BUY:
		case GOODS_FORBIDDEN_AREA_CHECK:
			if (!WFFunc.isNull(wfResp.getMsg())) { 
				showTextDialog(wfResp.getMsg());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		HmsNetTaskList nettask = (HmsNetTaskList) task.getObject();
		// Transport failures get fixed messages. GOODS_GET and RECVAREA_LIST are left to the
		// superclass.
		switch (nettask) {
		case IMG_LIST:
			showTextDialog("获取商品图片或视频失败");
			break;
		case CART_ADD:
			showTextDialog("加入失败");
			break;
		case GOODS_PRODUCT_BUY:
		case GOODS_FORBIDDEN_AREA_CHECK:
			showTextDialog("操作失败");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored. In each case below, a missing or "0" count
		// becomes "1".
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				// Request 1 comes from the buying button. The rule and count become a cart-add
				// request, whose success updates the cart count.
				GoodsSize rule = (GoodsSize) data.getSerializableExtra("rule");
				String buycount = data.getStringExtra("buycount");
				if (isNull(buycount)||"0".equals(buycount)) {
					buycount = "1";
				}
				BaseNetService.cartAdd(getNetWorker(), rule.getId(), buycount);
				break;
			case 2:
				// 立即购买
				GoodsSize rule2 = (GoodsSize) data.getSerializableExtra("rule");
				String buycount2 = data.getStringExtra("buycount");
				if (isNull(buycount2)||"0".equals(buycount2)) {
					buycount2 = "1";
				}
				BaseNetService.goodsBuy(getNetWorker(), rule2.getId(), buycount2);
				break;
			case 3:
				String type = data.getStringExtra("type");
				String bcount = data.getStringExtra("buycount");
				if (isNull(bcount)||"0".equals(bcount)) {
					bcount = "1";
				}
				
				// An empty type means the picker was opened from ll_rule only to choose a rule:
				// the rule is stored and shown. Otherwise "购物车" sends a cart add and "立即购买" a buy
				// with that rule; any other type does nothing.
				selectRule = (GoodsSize) data.getSerializableExtra("rule");
				if (isNull(type)) {
					tv_rule.setText("已选规格");
					this.rule.setText(selectRule.getRuledesc());
					break;
				}
				switch (type) {
				case "购物车":
					BaseNetService.cartAdd(getNetWorker(), selectRule.getId(), bcount);
					break;
				case "立即购买":
					BaseNetService.goodsBuy(getNetWorker(), selectRule.getId(), bcount);
					break;
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Requires login, because the shared link carries the sharing user's id as from_id next to the
	 * product id.
	 */
	public void showShare() {
		if (HMSUtil.checkLoginState(this)) {
			User user = getApplicationContext().getUser_2();
			OnekeyShare oks = new OnekeyShare();
			// 标题
			oks.setTitle(product.getShortname());
			// 标题链接
			String id = product.getId();
			String path = "http://www.shop.example/index.php/Websmall/goods/goods_detail/id/" + id + "&?from_id="+user.getId();
			oks.setTitleUrl(path);
			// 分享文本
			String shareText = HMSApplication.getInstance()
					.getSysInitInfo().getMsg_share2();
			// The server template has "@goodsname" and "@price" replaced. With no template, or no
			// price, a fixed sentence built from the short name and price is used instead.
			if (WFFunc.isNull(shareText) || WFFunc.isNull(product.getVipprice())) {
				oks.setText(product.getShortname()+ "，仅售"+product.getVipprice()+"元，真正工厂价，我刚买一单，你也快来抢吧！");
			}else {
				shareText = shareText.replace("@goodsname", product.getShortname());
				shareText = shareText.replace("@price", product.getVipprice());
				oks.setText(shareText);
			}
			// 分享图片的网络路径
			String imgUrl = product.getImgurl();
			if (!WFFunc.isNull(imgUrl)) {
				oks.setImageUrl(imgUrl);
			}

			// 分享链接
			oks.setUrl(path);

			oks.setComment("给力，相当给力！");

			// 分享界面样式
			oks.setTheme(OnekeyShareTheme.CLASSIC);
			oks.setDialogMode();
			// 分享结果回调
			oks.setCallback(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int action, Throwable t) {
					handler.sendEmptyMessage(1);
				}

				@Override
				public void onCancel(Platform platform, int action) {
					handler.sendEmptyMessage(2);
				}

				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> res) {
					handler.sendEmptyMessage(3);
				}

			});
			// 启动分享GUI
			oks.show(mContext);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showTextDialog("分享失败");
				break;
			case 2:
				showTextDialog("取消分享");
				break;
			case 3:
				showTextDialog("分享成功");
				break;
			}
		}
	};

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		if (titleColor==null) {
			titleColor = getResources().getColor(R.color.backgroud_title);
		}
		// The title text stays hidden until the header has scrolled past dp_60.
		if (y<=dp_60) {
			if (title_text.getVisibility()!=View.GONE) {
				title_text.setVisibility(View.GONE);
			}
		}else {
			if (title_text.getVisibility()!=View.VISIBLE) {
				title_text.setVisibility(View.VISIBLE);
			}
		}
		if (y<=dp_160) {
			isOut = false;
			// Up to dp_160, the bar's alpha follows the scroll linearly. At y equal to half of
			// dp_160 the scale is 0.5 and the alpha 127.5, which is cast to 127.
			float scale = (float) y/dp_160;
            float alpha = (255 * scale);
            rl_title.setBackgroundColor(Color.argb((int) alpha, Color.red(titleColor), Color.green(titleColor), Color.blue(titleColor)));
		}else if (!isOut) {
			isOut = true;
            rl_title.setBackgroundColor(Color.argb(255, Color.red(titleColor), Color.green(titleColor), Color.blue(titleColor)));
		}
	}

	private class TopImgsAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Reuses the container's child at this position when one exists. Otherwise it inflates
			// the page, loads the big image with a placeholder, shows the video overlay only if
			// the image has a video URL, and tags the view with its Img for the click handler.
			View view = container.getChildAt(position);
			TopImgsHolder tHolder = null;
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.pageritem_producttop, null);
				tHolder = new TopImgsHolder(view);
				Img img = imgs.get(position);
				ImageLoader.getInstance().displayImage(img.getImgurlbig(), tHolder.imageview, HmsImageLoader.getOptions(R.drawable.morenc));
				if ((isNull(img.getVideourl()))) {
					tHolder.fl_video.setVisibility(View.GONE);
				}else {
					tHolder.fl_video.setVisibility(View.VISIBLE);
				}
				view.setTag(img);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Img img = (Img)v.getTag();
						// No video URL means a picture, which opens in ImagePagerActivity.
						// Otherwise the video plays in PlayActivity, but only when HMSUtil allows
						// loading on the current network.
						if ((isNull(img.getVideourl()))) { //大图
							ArrayList<String> imgs = new ArrayList<String>();
							// Only images whose normal URL is non-empty are collected, and the big
							// URL is passed, opened at the tapped image's place in this list.
							int index = 0;
							for (Img image : ProductDetail600Activity.this.imgs) {
								// This is an identity comparison. index is the list size when the
								// tapped Img is reached: for images A, B, C where only B lacks a
								// normal URL, tapping C gives index 1 in [A, C].
								if (image == img) {
									index = imgs.size();
								}
								if (!WFFunc.isNull(image.getImgurl())) {
									imgs.add(image.getImgurlbig());
								}
							} 
							imageBrower(index, imgs);
						} else {
							//视频
							if (!HMSUtil.isNetCanLoad(ProductDetail600Activity.this)) {
								showTextDialog("您设置了仅在Wifi下播放视频！");
							} else {
								Intent intent = new Intent(ProductDetail600Activity.this, PlayActivity.class);
								intent.putExtra("path", img.getVideourl());
								intent.putExtra("size", "0"); 
								intent.putExtra("name", img.getName()); 
								startActivity(intent);
							}
							
						}
					}
				});
				container.addView(view);
			} 
			return view;
		}

		private void imageBrower(int position, ArrayList<String> imgs) {
			Intent intent = new Intent(ProductDetail600Activity.this,ImagePagerActivity.class); 
			intent.putExtra("image_urls", imgs);
			intent.putExtra("image_index", position);
			startActivity(intent);
		}

	}
	
	/**
	 * Holds one gallery page's picture, video button and video overlay. TopImgsHolder's
	 * ButterKnife binder fills these fields.
	 */
	class TopImgsHolder extends BaseViewHolder {

		@Bind(R.id.imageview) ImageView imageview;
		@Bind(R.id.ibtn_video) ImageButton ibtn_video;
		@Bind(R.id.fl_video) FrameLayout fl_video;

		public TopImgsHolder(View View) {
			super(View);
		}

	}

	/**
	 * Keeps the indicator dots in step with the pager. Selecting page n checks the n-th radio
	 * button, and the group clears the others.
	 */
	private class TopAdChangeListenere implements
			ViewPager.OnPageChangeListener {

		RadioGroup radiogroup;

		public TopAdChangeListenere(RadioGroup radiogroup) {
			this.radiogroup = radiogroup;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			((RadioButton) radiogroup.getChildAt(position)).setChecked(true);
		}

	}
}

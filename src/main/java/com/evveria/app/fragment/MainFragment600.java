/*
 * Shows the home screen: a looping banner of ads in a list header and, below it, one row per
 * virtual type with a horizontal strip of its products. onCreate sends the requests for ads and
 * types, and pull-to-refresh sends the types request again. Results come back through the callBack
 * methods, which fill the shared ads and virtualTypes lists and then rebuild the banner or the
 * list adapter. Tapping the search button, a banner page, a type row or a product opens the
 * search, web, search-result or product-detail screen. A product chosen for purchase comes back
 * through onActivityResult, is added to the cart, and the global cart count rises.
 */
package com.evveria.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.HmsAdapter;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.HmsUserUtil;
import com.evveria.app.R;
import com.evveria.app.activity.ProductDetail600Activity;
import com.evveria.app.activity.SearchMainActivity;
import com.evveria.app.activity.SearchResultActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Ad;
import com.evveria.app.model.GoodsSize;
import com.evveria.app.model.NoticeCount;
import com.evveria.app.model.Product;
import com.evveria.app.model.Type;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.view.BaseViewHolder;
import whb.framework.view.WFRefreshLoadmoreLayout;

/**
 * 首页Fragment
 */
@SuppressLint({ "InflateParams", "ViewTag" })
public class MainFragment600 extends BaseFragment {

	// Fields marked with Bind are filled by the view binder from the fragment's layout and read as
	// null before binding and after unbind.
	@Bind(R.id.text_title)
	ImageView title_text;
	@Bind(R.id.refreshLoadmoreLayout)
	RefreshLoadmoreLayout refreshLoadmoreLayout;
	@Bind(R.id.listview)
	ListView listview;
	@Bind(R.id.button_title_right)
	ImageButton title_right;
	@Bind(R.id.progressbar)
	ProgressBar progressbar;

	@OnClick(R.id.button_title_right)
	public void onViewClick(View v) {
		// The binder wires only the search button here, and any other id falls to the default and
		// does nothing.
		switch (v.getId()) {
		case R.id.button_title_right:// 搜索
			Intent it = new Intent(getActivity(), SearchMainActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_main600);
		super.onCreate(savedInstanceState);

		// The receiver is registered on the host activity and removed in onDestroy; without that
		// pairing it would keep receiving after the fragment is gone.
		iFilter = new IntentFilter("com.hms.addcart");
		iFilter.addAction("com.hms.login");
		iFilter.addAction("com.hms.logout");
		iFilter.addAction("com.hms.buycount");
		iFilter.addAction("com.hms.cartremove");// 清空购物车
		iFilter.addAction("com.hms.orderconfirm");// 确认订单
		getActivity().registerReceiver(receiver, iFilter);

		dp_160 = HMSUtil.dip2px(getActivity(), 160.0f)
				- HMSUtil.dip2px(getActivity(), 45F);
		screenWidth = HMSUtil.getScreenWidth(getActivity());

		// setDataTop fills topHolder, which setListener creates, so the ads response can only be
		// shown once setListener has run.
		getAds();
		getVirtualTypes();
		initPage();
	}

	private void getVirtualTypes() {
		BaseNetService.getVirtualTypes(getNetWorker());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate and uses the same activity, which must still be
		// attached here.
		getActivity().unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every filtered action is received, but no branch changes the home screen.
			String action = intent.getAction();
			// 目前收到这些广播时首页不做处理
			if ("com.hms.logout".equals(action)
					|| "com.hms.buycount".equals(action)
					|| "com.hms.login".equals(action)
					|| "com.hms.orderconfirm".equals(action)) {
			} else if ("com.hms.addcart".equals(action)) {
			} else if ("com.hms.cartremove".equals(action)) {
			}
		}
	};

	IntentFilter iFilter;

	// ListView adapter,listview head
	GoodsAdapter goodsAdapter;
	// Built anew on each ads response and set on the banner pager.
	TopAdAdapter topAdAdapter;
	// Holds the header's pager and dot group; created in setListener and read by setDataTop and
	// its page listener.
	TopViewHolder topHolder;
	View topView;
	private int dp_160;
	private int screenWidth;

	private void initPage() {
		title_right.setImageResource(R.drawable.tab_search3_icon);
	}

	/**
	 * 刷新数据 首次setAdapter，之后notifyDataSetChanged
	 */
	private void refreshData() {
		// The adapter is created lazily on the first type-list response and reused after that, and
		// it reads virtualTypes directly, so notifyDataSetChanged is enough on later responses.
		if (goodsAdapter == null) {
			goodsAdapter = new GoodsAdapter(getActivity());
			listview.setAdapter(goodsAdapter);
		} else
			goodsAdapter.notifyDataSetChanged();
	}

	private void getAds() {
		// 获取顶部广告图，这里没有loading
		BaseNetService.getAdList(getNetWorker(), "2");
	}

	@Override
	public void onResume() {
		// The notice-count request is sent only for a logged-in user; with no user nothing is
		// requested.
		User user = HmsUserUtil.getUser();
		if (user != null) {
			BaseNetService.notice_count(getNetWorker());
		}
		super.onResume();
	}

	@Override
	protected void setListener() {
		// The banner header is added to the list before refreshData sets any adapter, which
		// ListView requires for header views on Android versions before 4.4.
		topView = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_maintop600, null);
		topHolder = new TopViewHolder(topView);
		listview.addHeaderView(topView);

		refreshLoadmoreLayout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				// Pull-to-refresh reloads only the type list; the ad banner is loaded once in
				// onCreate.
				getVirtualTypes();
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
			}
		});
		// 没有加载更多
		refreshLoadmoreLayout.setLoadmoreable(false);
	}

	@Override
	public void callBackBefore(WFNetTask netTask) {
		// The task's object is its request kind from HmsNetTaskList, and every callback switches
		// on it; only a cart add gets a blocking dialog.
		HmsNetTaskList net = (HmsNetTaskList) netTask.getObject();

		switch (net) {
		case CART_ADD:
			showProgressDialog("正在加入购物车!");
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackAfter(WFNetTask netTask) {
		HmsNetTaskList net = (HmsNetTaskList) netTask.getObject();
		switch (net) {
		case CART_ADD:
			cancelProgressDialog();
			break;
		case INDEX_VIRTUALTYPE_LIST_6:
			// Once the type-list task ends, the spinner gives way to the list.
			progressbar.setVisibility(View.GONE);
			refreshLoadmoreLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask netTask, WFResponse nResp) {
		HmsNetTaskList net = (HmsNetTaskList) netTask.getObject();
		switch (net) {
		case NOTICE_COUNT:
			WFResponseList<NoticeCount> nResult = (WFResponseList<NoticeCount>) nResp;
			NoticeCount nCount = nResult.getObjects().get(0);
			break;
		case AD_LIST:
			setDataTop(nResp);
			break;
		case CART_ADD:
			// buycount is read back from the request params that cartAdd set; Integer.valueOf
			// turns "2" into 2 but throws NumberFormatException for text such as "two".
			String buycount = (String) netTask.getParams().get("buycount");
			if (!WFFunc.isNull(nResp.getMsg())) {
				showTextDialog(nResp.getMsg());
			}
			Integer buy = Integer.valueOf(buycount);
			// 更新购物车
			// Adds the bought quantity to the global cart count, e.g. 3 in cart plus 2 bought
			// gives 5.
			HMSApplication.cartcount = Integer
					.valueOf(HMSApplication.cartcount + buy);
			// 发送广播，通知刷新购物车
			HMSUtil.sendReceiver(getActivity());
			HMSUtil.sendReceiverToRefresh(getActivity());
			break;
		case INDEX_VIRTUALTYPE_LIST_6:
			refreshLoadmoreLayout.refreshSuccess();
			WFResponseList<Type> vResult = (WFResponseList<Type>) nResp;
			// Clearing before addAll replaces the list instead of appending to it, so a refresh
			// that returns 4 types after 6 leaves 4 rows.
			virtualTypes.clear();
			virtualTypes.addAll(vResult.getObjects());
			refreshData();
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask netTask, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList) netTask.getObject();
		// Any server-side failure ends the pull-to-refresh state and shows the server's message,
		// whatever the task.
		refreshLoadmoreLayout.refreshFailed();
		showTextDialog(wfResp.getMsg());
	}

	@Override
	public void callBackFailed(WFNetTask netTask, int failedType) {
		HmsNetTaskList net = (HmsNetTaskList) netTask.getObject();
		// Transport failures stop the refresh state only for the two list tasks; a failed cart add
		// or notice count is not reported here.
		switch (net) {
		case INDEX_VIRTUALTYPE_LIST_6:
			refreshLoadmoreLayout.refreshFailed();
			break;
		case AD_LIST:
			refreshLoadmoreLayout.refreshFailed();
			showTextDialog("获取广告列表失败");
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新广告图
	 * 
	 * @param nResp
	 */
	private void setDataTop(WFResponse nResp) {
		// For example, ads of types 1, 2 and 2 are all stored in the application, while ads ends
		// up with two banner pages.
		WFResponseList<Ad> aResult = (WFResponseList<Ad>) nResp;
		ArrayList<Ad> allAds = aResult.getObjects();
		// 保存所有广告
		HMSApplication.getInstance().setAds(allAds);
		// 只存放条幅广告
		ads.clear();
		for (Ad ad : allAds) {
			if ("2".equals(ad.getAdtype()))
				ads.add(ad);
		}

		if (ads != null) {
			// 先清除
			topHolder.radiogroup.removeAllViews();
			for (int i = 0; i < ads.size(); i++) {
				// One dot is made per banner ad, so 3 ads give 3 dots, each a fixed square with
				// equal margins on all sides.
				RadioButton rbtn = new RadioButton(getActivity());
				int dp_6 = HMSUtil.dip2px(getActivity(), 6F);
				int dp_5 = HMSUtil.dip2px(getActivity(), 5F);
				// width, height
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.WRAP_CONTENT);
				params.width = dp_6;
				params.height = dp_6;
				params.setMargins(dp_5, dp_5, dp_5, dp_5);
				rbtn.setLayoutParams(params);
				rbtn.setBackgroundResource(R.drawable.radiobutton_topad);
				topHolder.radiogroup.addView(rbtn);
			}
			// 第一个选中
			if (ads != null && ads.size() != 0)
				((RadioButton) topHolder.radiogroup.getChildAt(0))
						.setChecked(true);

			topAdAdapter = new TopAdAdapter();
			topHolder.viewpager.setAdapter(topAdAdapter);
			// Starting far from 0 on a multiple of the ad count lets the user swipe both ways and
			// still lands on ad 0; for example 3 ads give 30000, and 30000 % 3 = 0. With one ad
			// the count is 1, so the pager clamps 10000 to 0.
			topHolder.viewpager.setCurrentItem(ads.size() * 10000);
			topHolder.viewpager
					.setOnPageChangeListener(new TopAdChangeListenere(
							topHolder.radiogroup));
		}
	}

	// Keeps the dot group in step with the banner by turning the virtual page index into an ad
	// index.
	private class TopAdChangeListenere implements ViewPager.OnPageChangeListener {
		RadioGroup radiogroup;

		public TopAdChangeListenere(RadioGroup radiogroup) {
			super();
			this.radiogroup = radiogroup;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * For example, with 3 ads page 30004 % 3 = 1 checks the second dot, and the RadioGroup
		 * unchecks the dot that was checked before.
		 */
		@Override
		public void onPageSelected(int position) {
			((RadioButton) radiogroup
					.getChildAt((position % ads.size()))).setChecked(true);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result is handled; request code 1 brings back a GoodsSize under rule
		// and a quantity string under buycount.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:// 立即购买
				GoodsSize rule = (GoodsSize) data
						.getSerializableExtra("rule");
				String buycount = data.getStringExtra("buycount");
				// The dialog, the count update and the broadcasts for this add all follow from the
				// CART_ADD branches of the callbacks.
				BaseNetService.cartAdd(getNetWorker(), rule.getId(), buycount);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	class BannerViewHolder extends BaseViewHolder {
		@Bind(R.id.good_name)
		TextView good_name;
		@Bind(R.id.count)
		TextView count;
		@Bind(R.id.addcart)
		ImageButton addcart;
		@Bind(R.id.price)
		TextView price;
		@Bind(R.id.imageview)
		ImageView imageview;
		@Bind(R.id.tv_price)
		TextView tv_price;
		@Bind(R.id.fl_addcart)
		FrameLayout fl_addcart;

		@Bind(R.id.which)
		TextView which;
		@Bind(R.id.unitprice)
		TextView unitprice;

		@Bind(R.id.hotwords)
		TextView hotwords;
		@Bind(R.id.saledout)
		ImageView saledout;

		public BannerViewHolder(View view) {
			super(view);
		}
	}

	class GoodsAdapter extends HmsAdapter {

		public GoodsAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public int getCount() {
			// One row per virtual type; ListView places the header row above these rows by itself.
			return virtualTypes.size();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			GoodsViewHolder holder;
			// Rows are recycled: a row is inflated and its holder stored under the TAG_VIEWHOLDER
			// key only when no view is passed in.
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(
						R.layout.listitem_main600, null);
				holder = new GoodsViewHolder(view);
				view.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else
				holder = (GoodsViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);

			Type type = virtualTypes.get(position);

			ImageLoader.getInstance()
					.displayImage(
							type.getImgsquare(),
							holder.imageview,
							HmsImageLoader
									.getDiffRoundedOptions(R.drawable.morenc));
			holder.type.setText("【" + type.getName() + "】");
			holder.content.setText(type.getContent());
			holder.img_content.setText(type.getContent());
			holder.img_typename.setText(type.getName());
			// A recycled row still holds the previous type's product cells, so they are removed
			// first; the cells themselves are inflated fresh each time.
			holder.ll_goods.removeAllViews();
			for (int i = 0; i < type.getProducts().size(); i++) {
				View tview = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_typesgood, null);
				TypeGoodHolder tHolder = new TypeGoodHolder(tview);

				final Product product = type.getProducts().get(i);

				ImageLoader.getInstance().displayImage(product.getImgurl(),
						tHolder.imageview, HmsImageLoader.getOptions(R.drawable.morenzheng));
				tHolder.name.setText(product.getName());
				tHolder.price.setText("内购价￥" + product.getVipprice());
				tHolder.reduce.setText("市场价￥" + product.getBaseprice());

				// The click handler reads the product back from this tag.
				tview.setTag(product);
				tview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Product product = (Product) v.getTag();
						startActivity(new Intent(getActivity(),
								ProductDetail600Activity.class).putExtra(
								"productId", product.getId()));
					}
				});
				/*
				 * 固定每个宫格的大小
				 */
				LinearLayout.LayoutParams params_temp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Each cell is one third of the screen width, for example 360px on a 1080px
				// screen, so three cells fill the strip and the rest scroll sideways.
				params_temp.width = (screenWidth / 3);
				tview.setLayoutParams(params_temp);

				holder.ll_goods.addView(tview);
			}
			// Resets the strip to its left edge, since a recycled row keeps the scroll offset of
			// the type it showed before.
			holder.scrollview.scrollTo(0, 0);

			// The plain tag holds the type, while the holder sits under the separate
			// TAG_VIEWHOLDER key, so this does not overwrite the holder.
			view.setTag(type);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Type type = (Type) v.getTag();
					// 进入搜索结果列表页面
					Intent it = new Intent(mContext, SearchResultActivity.class);
					it.putExtra("keytype", "2");
					it.putExtra("keyid", type.getId());
					it.putExtra("keyword", type.getName());
					startActivity(it);
				}
			});
			return view;
		}

	}

	class TopViewHolder extends BaseViewHolder {
		@Bind(R.id.viewpager)
		ViewPager viewpager;
		@Bind(R.id.bannershell)
		View bannershell;
		@Bind(R.id.radiogroup)
		RadioGroup radiogroup;

		public TopViewHolder(View view) {
			super(view);
		}
	}

	// Holds only the banner ads; filled by setDataTop and read by the pager adapter and the dot
	// listener through an index modulo its size.
	private ArrayList<Ad> ads = new ArrayList<Ad>();

	/**
	 * 广告适配器，接受设定数据的适配器为AdapterView及其子类，接受PagerAdapter的为ViewPager
	 */
	private class TopAdAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			// No ads give 0 pages; one ad gives exactly 1 page, so it cannot be swiped; two or
			// more give Integer.MAX_VALUE virtual pages that wrap around the list.
			return ads != null && ads.size() > 0 ? ads.size() == 1 ? 1 : Integer.MAX_VALUE : 0;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// 滑动过程中，此图的前一页和后一页始终保持在container中，所以在进行view的添加和移除时，需要特殊处理
			View view = (View) object;
			// Removes the page added in instantiateItem, so the pager holds only the pages it
			// keeps alive.
			container.removeView(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 和getView类似，在滑动过程中，已存在的view不会再重复获取
			View convertView = container.getChildAt(position);
			TopAdHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.pageritem_topad, null);
				holder = new TopAdHolder(convertView);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else
				holder = (TopAdHolder) convertView
						.getTag(R.id.TAG_VIEWHOLDER);

			// Turns the virtual position into a real ad; for example, position 20001 with 2 ads
			// shows ad 1.
			final Ad ad = ads.get(position % ads.size());
			ImageLoader.getInstance().displayImage(ad.getImgurl(),
					holder.imageview, HmsImageLoader.getOptions(R.drawable.morenc));
			convertView.setTag(ad);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Ad type = (Ad) v.getTag();
					String keytype = type.getEventtype();

					Intent it;
					// Each event type leads to its own screen, and a tap on an ad with any other
					// event type does nothing.
					switch (keytype) {
					case "1":// HTML链接
						it = new Intent(getActivity(), WebViewActivity.class);
						it.putExtra("url", type.getEventid());
						it.putExtra("isMain", true);
						it.putExtra("key", "5");
						startActivity(it);
						break;
					case "2":// 专题
					case "4":// 品牌
					case "10":// 团购
					case "11":// 活动
						it = new Intent(getActivity(),
								SearchResultActivity.class);
						it.putExtra("keyid", type.getEventid());
						it.putExtra("keyword", type.getContent());
						// The ad's event type becomes the search screen's key type: 2 gives 3, 4
						// gives 2, 10 gives 10 and 11 gives 5.
						switch (keytype) {
						case "2":
							it.putExtra("keytype", "3");
							break;
						case "4":
							it.putExtra("keytype", "2");
							break;
						case "10":
							it.putExtra("keytype", "10");
							break;
						case "11":
							it.putExtra("keytype", "5");
							break;
						default:
							break;
						}
						startActivity(it);
						break;
					case "3":// 商品
						it = new Intent(getActivity(),
								ProductDetail600Activity.class);
						it.putExtra("productId", type.getEventid());
						startActivity(it);
						break;
					}
				}
			});
			// The page must be in the container before it is returned, because isViewFromObject
			// compares the returned object with the child view.
			container.addView(convertView);
			return convertView;
		}

	}

	class TopAdHolder extends BaseViewHolder {
		@Bind(R.id.imageview)
		ImageView imageview;

		public TopAdHolder(View view) {
			super(view);
		}
	}

	// 虚拟专卖
	private ArrayList<Type> virtualTypes = new ArrayList<Type>();

	class GoodsViewHolder extends BaseViewHolder {
		@Bind(R.id.imageview)
		ImageView imageview;
		@Bind(R.id.type)
		TextView type;// 如 【女装】
		@Bind(R.id.content)
		TextView content;// 虚拟专卖内容
		@Bind(R.id.img_typename)
		TextView img_typename;// 大图上的名称
		@Bind(R.id.img_content)
		TextView img_content;// 大图上的内容
		@Bind(R.id.ll_goods)
		LinearLayout ll_goods;// 商品的容器
		@Bind(R.id.scrollview)
		HorizontalScrollView scrollview;// 水平滚动条

		public GoodsViewHolder(View view) {
			super(view);
		}
	}

	class TypeGoodHolder extends BaseViewHolder {
		@Bind(R.id.price)
		TextView price;
		@Bind(R.id.reduce)
		TextView reduce;
		@Bind(R.id.name)
		TextView name;
		@Bind(R.id.imageview)
		ImageView imageview;

		public TypeGoodHolder(View view) {
			super(view);
		}
	}

}

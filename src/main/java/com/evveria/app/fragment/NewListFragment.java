/*
 * Shows a home-style list screen: a header with category entries, a daily deal with a countdown
 * and a banner image, followed by a paged, sortable product list. onCreate picks a request set
 * from the "type" argument, and the responses come back through the WFNetTask callbacks, which
 * match on the service name to fill `lists`, `proList` or `jinri`. Those callbacks then rebuild
 * the header or swap the ListView adapter. `page`, `orderby` and `sort` are shared by
 * pull-to-refresh, load-more and the sort buttons, so each of those builds its product request
 * from the same values.
 */
package com.evveria.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.activity.ProductionDetailActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.activity.WebViewBiJiaActivity;
import com.evveria.app.adapter.ProductListAdapter;
import com.evveria.app.adapter.SecondNewListAdapter;
import com.evveria.app.db.AdDBHelper;
import com.evveria.app.model.Ad;
import com.evveria.app.model.GoodsSize;
import com.evveria.app.model.Product;
import com.evveria.app.model.Recommend;
import com.evveria.app.model.Special;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;
import com.evveria.app.view.TimeTextView;
import com.evveria.app.view.TimeTextView.TimeOverListener;

import java.util.ArrayList;
import java.util.List;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;
import whb.framework.view.WFRefreshLoadmoreLayout.OnStartListener;

public class NewListFragment extends BaseFragment implements OnClickListener{

	private RefreshLoadmoreLayout layout;

	private LinearLayout lv_headlist;//首页广告
	private View layjinri;
	private ImageView jinri_img,image_index;
	private LinearLayout layjr;
	private TextView tv_title,tv_price,tv_oldprice;	
	private View head,footer;
	private SecondNewListAdapter adapter;
	private ListView lv_product;
	private ProductListAdapter proAdapter;
	private ProgressBar progressBar;
	
	private FrameLayout backtop;
	private ImageView back_t;
	
	/**
	 * Category groups returned by special_list_all or special_list_condition; `adapter` is built
	 * on this same list object, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<Special> lists = new ArrayList<Special>();
	/**
	 * Product rows backing `proAdapter`. Page 1 replaces the contents and later pages append to
	 * them.
	 */
	private ArrayList<Product> proList = new ArrayList<Product>();
	/**
	 * Daily-deal items; only the first entry is displayed by initJinri.
	 */
	private ArrayList<Recommend> jinri = new ArrayList<Recommend>();
	
	private String specialType = "all";
	
	/**
	 * One-based page of the product request. Load-more increments it and a failed load-more
	 * decrements it again, so the same page is retried.
	 */
	private Integer page = 1;
	
	private LinearLayout screen_lay,sales_lay,price_lay;//筛选、销量、价格
	private LinearLayout lay_shaixuan;
	private TextView screen,sales,price;
	private ImageView img_biao;
	
	/**
	 * Sort direction sent with the product request; the price button toggles it, and the other two
	 * buttons reset it to "asc".
	 */
	private String sort  = "asc";//desc
	private String orderby  = "default";//salecount,price,,default
	
	private TimeTextView time_tv;
	
	private ImageView img_tm,ig_jd;
	/**
	 * Id of the daily deal whose countdown last triggered a refetch. The initial "n" lets the
	 * first expiry through.
	 */
	private String jid = "n";
	
	private AdDBHelper adDB;
	private ArrayList<Ad> adss = new ArrayList<Ad>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sticky);
		super.onCreate(savedInstanceState);
		
		// Without arguments the fragment stays in "all" mode.
		Bundle args = getArguments();
		if(args != null){
			specialType = args.getString("type");
		}
		
		getBlogList(specialType);
		
		adDB = new AdDBHelper(getActivity());
		getAdListfour();
	}
	
	/**
	 * Loads locally stored ads of kind "4" and shows the first one's image in the banner. When
	 * there are none, the banner keeps whatever image the layout gives it.
	 */
	private void getAdListfour(){
		ArrayList<Ad> madf = adDB.getAdList("4");
		if(madf.size() > 0){
			adss.clear();
			adss.addAll(madf);
			String imgurl = adss.get(0).getImgurl();
			
			ImageLoader.getInstance().displayImage(imgurl,
					image_index, HMSApplication.getInstance().getOptions(R.drawable.morenc));
		}
		
	}
	
	
	/**
	 * In "all" mode, requests every category group plus the daily deal. Otherwise it requests the
	 * groups for the type and the product page given by the current `page`, `orderby` and `sort`.
	 */
	private void getBlogList(String type){
		
		if("all".equals(type)){
			BaseNetService.getSpecialAll(getNetWorker());
			
			//获取每日一拼
			BaseNetService.getProduct_Jiri(getNetWorker());
		}else{
			//获取特殊组
			BaseNetService.getSpecialByType(getNetWorker(), type);
			getProductList();
		}
		
	}
	
	
	private void getProductList(){
		BaseNetService.getProduct_list(getNetWorker(), specialType, orderby, sort, page.toString());
	}
	
	
	/**
	 * Rebuilds the header's category strip by asking `adapter` for one fresh row per item (no
	 * convertView, no parent) and adding each row as a child. Every call starts from an empty
	 * strip.
	 */
	private void init() {
		//home的金刚区
		lv_headlist.removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View mView = adapter.getView(i, null, null);

			lv_headlist.addView(mView);
		}
	}

	/**
	 * `price` and `tv_price` both look up R.id.price in the header, so they refer to the same
	 * view. The annotation silences the lint check for that repeated id.
	 */
	@SuppressLint("CutPasteId")
	@Override
	protected void findView() {
		super.findView();
		
		lv_product = (ListView) findViewById(R.id.listview_product);
		
		// The header and footer are inflated without a parent; setListener later attaches them to
		// lv_product.
		head = View.inflate(getActivity(), R.layout.stick_header, null);
		footer = View.inflate(getActivity(), R.layout.listfooter, null);
		
		lv_headlist = (LinearLayout) head.findViewById(R.id.listview);
		
		layjinri = head.findViewById(R.id.lay_jinri);
		jinri_img = (ImageView) head.findViewById(R.id.img);
		layjr = (LinearLayout) head.findViewById(R.id.allitem);
		tv_title = (TextView) head.findViewById(R.id.name);
		
		image_index = (ImageView) head.findViewById(R.id.image_index);

		tv_price = (TextView) head.findViewById(R.id.price);
		tv_oldprice = (TextView) head.findViewById(R.id.oldprice);
		time_tv = (TimeTextView) head.findViewById(R.id.tv_time);
		
		ig_jd = (ImageView) head.findViewById(R.id.img_jdbj);
		img_tm = (ImageView) head.findViewById(R.id.img_tmbj);
		
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		
		backtop = (FrameLayout) findViewById(R.id.backtop);
		back_t = (ImageView) findViewById(R.id.back_t);
		back_t.setVisibility(View.VISIBLE);
		
		screen_lay = (LinearLayout) head.findViewById(R.id.screen_lay);
		screen = (TextView) head.findViewById(R.id.screen);
		price_lay = (LinearLayout) head.findViewById(R.id.price_lay);
		price = (TextView) head.findViewById(R.id.price);
		sales_lay = (LinearLayout) head.findViewById(R.id.sales_lay);
		sales = (TextView) head.findViewById(R.id.sales);
		img_biao = (ImageView) head.findViewById(R.id.img_biao);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		// The "overall" sort starts selected, which matches the initial orderby "default".
		screen_lay.setSelected(true);
		screen.setSelected(true);
		
		lay_shaixuan = (LinearLayout) head.findViewById(R.id.lay_shaixuan);
	}
	
	
	/**
	 * Fills the daily-deal block from `jinri.get(0)`. A null first entry, or one without a goods
	 * id, hides the inner item while leaving the outer block as it is; an empty list hides the
	 * outer block.
	 */
	private void initJinri(){
		if(jinri.size()>0){
			layjr.setVisibility(View.VISIBLE);
			final Recommend jr = jinri.get(0);
			if(jr == null || WFFunc.isNull(jr.getGoodsid())){
				layjr.setVisibility(View.GONE);
			}else{
				tv_title.setText(jr.getName());
				tv_price.setText("￥" + jr.getPrice());
				tv_oldprice.setText("￥" + jr.getMarketprice());
				// Strikes through the market price so it reads as the old price.
				tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				
				time_tv.setTimes(HMSUtil.getTime(jr.getEnddate()));
				// When the countdown ends, the deal is re-requested once per item id. If the new
				// response carries the same id, its expiry does not start another request.
				time_tv.setListener(new TimeOverListener() {
					@Override
					public void timeOver() {
						
						if(!jid.equals(jr.getId())){
							BaseNetService.getProduct_Jiri(getNetWorker());
							jid = jr.getId();
						}
					}
				});
				
				// Starts the countdown only if it is not already running, so repeated calls do not
				// start it twice.
				if(!time_tv.isRun()){
					time_tv.run();
				}
					
				ImageLoader.getInstance().displayImage(jr.getImgurl(),
						jinri_img, HMSApplication.getInstance().getOptions(R.drawable.morenzheng));
				
				layjinri.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Items of model type "goods" open the native detail screen with a Product
						// built from the relative id and name. Every other type opens the web page
						// for that relative id.
						if ("goods".equals(jr.getModeltype())) {
							
							Product p = new Product(jr.getRelative_id(),jr.getName());
							
							Intent intent =  new Intent(getActivity(), ProductionDetailActivity.class);
							intent.putExtra("product", p);
							getActivity().startActivity(intent);
						} else {
							Intent ity = new Intent(getActivity(), WebViewActivity.class);
							ity.putExtra("url", "http://www.shop.example/index.php/Websmall/pinke/goods_get?appflag=1&id=" + jr.getRelative_id());
							ity.putExtra("key", "5");
							getActivity().startActivity(ity);
						}
					}
				});
				
				ig_jd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the price-comparison page only when the item has a link for it;
						// otherwise it shows a short "no matching product" toast. The second
						// button below follows the same rule with its own link.
						if(!WFFunc.isNull(jr.getUrljd())){
							Intent itj = new Intent(getActivity(),WebViewBiJiaActivity.class);
							itj.putExtra("url",  jr.getUrljd());
							itj.putExtra("title", "京东比价");
							itj.putExtra("name", "(￥" + jr.getPrice() + ")"+ jr.getName());
							startActivity(itj);
						}else{
							WFToast.showShortToast(getActivity(), "暂未找到相关商品");
						}
					}
				});
				img_tm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!WFFunc.isNull(jr.getUrltm())){
							Intent itj = new Intent(getActivity(),WebViewBiJiaActivity.class);
							itj.putExtra("url", jr.getUrltm());
							itj.putExtra("title", "天猫比价");
							itj.putExtra("name", "(￥" + jr.getPrice() + ")"+ jr.getName());
							startActivity(itj);
						}else{
							WFToast.showShortToast(getActivity(), "暂未找到相关商品");
						}
					}
				});
			}
			
		}else{
			layjinri.setVisibility(View.GONE);
			
		}
	}
	

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		
		String serviceName = task.getServiceName();
		if("special_list_all".equals(serviceName) || "special_list_condition".equals(serviceName)){
			progressBar.setVisibility(View.VISIBLE);
		}else if("goods_get".equals(serviceName) || "cart_add".equals(serviceName)){
			showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if("special_list_all".equals(serviceName) || "special_list_condition".equals(serviceName)){
			progressBar.setVisibility(View.GONE);
		}else if("goods_get".equals(serviceName) || "cart_add".equals(serviceName)){
			cancelProgressDialog();
		}
	}

	// 数据请求完成并成功回调
	@SuppressWarnings("unchecked")
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {

		String serviceName = task.getServiceName();
		
		// Each branch casts the response to the list type of that service, so the cast relies on
		// the service name matching the reply's payload.
		if("special_list_all".equals(serviceName)){//获取所有分组
			
			WFResponseList<Special> bResult = (WFResponseList<Special>) wfResp;
			if (bResult != null && bResult.getObjects() != null) {
				
				ArrayList<Special> blogs = bResult.getObjects();
				// The refresh spinner is closed only when the response has a non-null list. An
				// empty list still leaves the old groups and adapter untouched.
				layout.refreshSuccess();
				if(blogs.size() > 0){
					lists.clear();
					lists.addAll(blogs);
					freshData();
					// "All" mode has no product paging, so load-more is switched off.
					layout.setLoadmoreable(false);
				}
			}
			
		}else if("special_list_condition".equals(serviceName)){//获取符合条件的分组
			
			WFResponseList<Special> bResult = (WFResponseList<Special>) wfResp;
			if (bResult != null && bResult.getObjects() != null) {
				
				ArrayList<Special> blogs = bResult.getObjects();
				layout.refreshSuccess();
				if(blogs.size() > 0){
					lists.clear();
					lists.addAll(blogs);
					freshData();
					
					// In typed mode the groups appear as header rows, not as list items, so the
					// header strip is rebuilt here.
					init();
				}
			}
			
		}else if("type_goods_idlist".equals(serviceName)){//获取商品列表
			// The page comes from the request's own parameters, not the field, so a late reply is
			// still handled as the page it asked for.
			String page = (String) task.getParams().get("page");
			
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			if (bResult != null && bResult.getObjects() != null) {
				ArrayList<Product> blogs = bResult.getObjects();
				HMSApplication application = HMSApplication.getInstance();
				// The server page size decides whether more pages exist. For example, with a size
				// of 10, a page 1 of 7 items disables load-more and a page 1 of 10 enables it.
				int sysPagesize = application.getSysInitInfo().getSys_pagesize();
				if ("1".equals(page)) {
					layout.refreshSuccess();
					proList.clear();
					proList.addAll(blogs);
					if (blogs.size() < sysPagesize) {
						layout.setLoadmoreable(false);
					} else {
						layout.setLoadmoreable(true);
					}
				} else {
					layout.loadmoreSuccess();
					if (blogs.size() > 0) {
						proList.addAll(blogs);
						if (blogs.size() < sysPagesize) {
							layout.setLoadmoreable(false);
						}
					} else {
						layout.setLoadmoreable(false);
						// An empty later page disables load-more and tells the user the end has
						// been reached.
						WFToast.showLongToast(getActivity(), "已经到最后啦");
					}
				}
			}
			// Runs even when the response has no list, so the product adapter is attached in every
			// case.
			freshProductData();
			
		}else if("date_goods_get".equals(serviceName)){//获取今日一拼商品
			
			WFResponseList<Recommend> bResult = (WFResponseList<Recommend>) wfResp;
			if (bResult != null && bResult.getObjects() != null) {
				ArrayList<Recommend> blogs = bResult.getObjects();
				layout.refreshSuccess();
				if(blogs.size() > 0){
					jinri.clear();
					jinri.addAll(blogs);
					initJinri();
				}
			}
			
		}else if("goods_get".equals(serviceName)){//获取商品详情
			
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			if (bResult != null && bResult.getObjects() != null) {
				Product blog = bResult.getObjects().get(0);
				
				// Quick add-to-cart: with exactly one spec, one unit is added when its stock count
				// is above zero. A count that does not parse counts as 0 and gives the
				// out-of-stock toast. Any other number of specs, including none, opens the detail
				// screen so the user can choose.
				ArrayList<GoodsSize> sizes = blog.getRules();
				if(sizes != null){
					int size = sizes.size();
					if(size == 1){
						String sx = sizes.get(0).getLeftcount();
						if(sx != null){
							int l = 0;
							try {
								l = Integer.parseInt(sx);
							} catch (Exception e) {
							}
							
							if(l > 0){
								BaseNetService.cartAdd(getNetWorker(),sizes.get(0).getId(), "1");
							}else{
								WFToast.showShortToast(getActivity(), "库存不足");
							}
						}
					}else{
						Intent it = new Intent(getActivity(), ProductionDetailActivity.class);
						it.putExtra("product", blog);
						startActivity(it);
					}
					
				}
			}
			
		}else if("cart_add".equals(serviceName)){//加入购物车成功
			
			if(!WFFunc.isNull(wfResp.getMsg())) showTextDialog(wfResp.getMsg());
			
			FragmentManager manager = getFragmentManager();
			// Looks up the main fragment by its class-name tag to refresh its cart count. The
			// instanceof check also skips the null element when no fragment has that tag.
			List<Fragment> fragments = java.util.Collections.singletonList(manager.findFragmentByTag(MainListFragment.class.getName()));
			if(fragments != null){
				for(Fragment fm:fragments){
					if(fm instanceof MainListFragment){
						((MainListFragment) fm).setNum();
					}
				}
			}

		}else if("client_login".equals(serviceName)){//登录成功
			
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			if (response != null && response.getObjects() != null) {
				final User user = response.getObjects().get(0);
				
				HMSApplication application = HMSApplication.getInstance();
				// A successful re-login stores the user globally. The "ist" preference records
				// whether keytype was "2".
				application.setUser(user);
				
				String type = (String) task.getParams().get("keytype");
				
				if("2".equals(type)){
					WFSP.set(getActivity(), "ist", "yes");
				}else{
					WFSP.set(getActivity(), "ist", "no");
				}
			}
		}

	}
	

	/**
	 * Creates the category adapter on first use. Only in "all" mode does it become the list's
	 * adapter, and then the sort bar is hidden; in typed mode it only feeds init. Later calls just
	 * notify it of changes.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new SecondNewListAdapter(getActivity(), lists);
			if("all".equals(specialType)){
				lv_product.setAdapter(adapter);
				lay_shaixuan.setVisibility(View.GONE);
			}
			
		} else {
			adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Hides the daily-deal block and puts the product adapter on lv_product, which replaces the
	 * category adapter used in "all" mode. The empty text is set again on each refresh.
	 */
	private void freshProductData(){
		layjinri.setVisibility(View.GONE);
		
		if (proAdapter == null) {
			proAdapter = new ProductListAdapter(getActivity(), proList, getNetWorker());
			proAdapter.setEmptyString("暂无商品!");
			lv_product.setAdapter(proAdapter);
		} else {
			proAdapter.setEmptyString("暂无商品!");
			proAdapter.notifyDataSetChanged();
		}
	}

	// 数据请求完成并失败回调
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		
		String page = (String) task.getParams().get("page");

		String serviceName = task.getServiceName();
		
		// Error code 99 starts an automatic login, whatever the service, and skips all per-service
		// handling below.
		if (99 == wfResp.getError_code()) {//用户失效--自动登录
			HMSUtil.autoLogin(getActivity(), netWorker);
		} else if("special_list_all".equals(serviceName)){
			// The category requests send no "page" parameter in the shown calls. In that case
			// `page` is null here and the load-more branch handles the failure.
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
			}

			if(!WFFunc.isNull(wfResp.getMsg())) showTextDialog(wfResp.getMsg());
		}else if("type_goods_idlist".equals(serviceName)){
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				// Rolls the counter back only if the failed page is still the latest one. For
				// example, if page 3 fails while `page` is 3, it becomes 2, so the next load-more
				// asks for 3 again.
				if (page.equals(this.page.toString())) this.page--;
			}

			if(!WFFunc.isNull(wfResp.getMsg())) WFToast.showLongToast(getActivity(), wfResp.getMsg() + "");
			freshData();
		}else if("special_list_condition".equals(serviceName)){
			
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
			}

			if(!WFFunc.isNull(wfResp.getMsg())) WFToast.showLongToast(getActivity(), wfResp.getMsg() + "");
		}else if("date_goods_get".equals(serviceName)){
			if(!WFFunc.isNull(wfResp.getMsg())) WFToast.showLongToast(getActivity(), wfResp.getMsg() + "");
		}else if("goods_get".equals(serviceName)){
			
			// goods_get is only used for quick add-to-cart here, so its failure is reported as a
			// failed cart add.
			showTextDialog("加入购物车失败");
			
		}else if("cart_add".equals(serviceName)){
			if(!WFFunc.isNull(wfResp.getMsg())){
				showTextDialog(wfResp.getMsg());
			}else{
				showTextDialog("加入购物车失败");
			}
		}

	}

	// 请求失败回调
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);

		String page = (String) task.getParams().get("page");

		String serviceName = task.getServiceName();
		if("special_list_all".equals(serviceName)){
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
			}
		}else if("type_goods_idlist".equals(serviceName)){
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				if (page.equals(this.page.toString())) this.page--;
			}
			freshData();
		}else if("special_list_condition".equals(serviceName)){
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
			}
		}

	}

	@Override
	protected void setListener() {

		// Pull-to-refresh resets to page 1 and repeats the first-load requests. Load-more asks for
		// the next product page with the current sort.
		layout.setOnStartListener(new OnStartListener() {

			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				//获取所有分组
				page = 1;
				getBlogList(specialType);
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				page ++;
				getProductList();
			}
		});
		
		// Image loading pauses while the list is scrolling or flinging; the inner listener still
		// receives every scroll event.
		lv_product.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The back-to-top button shows once the first visible position is past 3. The
				// header counts as position 0.
				if(firstVisibleItem > 3){
					backtop.setVisibility(View.VISIBLE);
				}else{
					backtop.setVisibility(View.GONE);
				}
			}
		}));
		
		backtop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setListViewPos(0);
			}
		});
		
		//筛选、价格、销量
		price_lay.setOnClickListener(this);
		sales_lay.setOnClickListener(this);
		screen_lay.setOnClickListener(this);
		
		// The header is added as not selectable, so taps on its background do not act as item
		// clicks.
		lv_product.addHeaderView(head, null, false);
		lv_product.addFooterView(footer);
		// Load-more stays off until a product page proves there may be more.
		layout.setLoadmoreable(false);
		
		//图片设置样式
		WFFunc.getScreenWidth(getActivity());
		// The banner fills the screen width at a 64:20 ratio, using integer division. For example,
		// a width of 1080 gives a height of 1080*20/64 = 337.
		LinearLayout.LayoutParams pm = new LayoutParams(
				WFFunc.getScreenWidth(getActivity()),
				WFFunc.getScreenWidth(getActivity()) * 20 / 64);

		image_index.setLayoutParams(pm);
		
		image_index.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(),WebViewActivity.class);
				it.putExtra("url", "http://www.shop.example/index.php/Websmall/pinke/?appflag=1");
				it.putExtra("type", "5");
				it.putExtra("key", "5");
				startActivity(it);
			}
		});
		
	}
	
	//回到顶部
	private void setListViewPos(int pos) {
		// When called with 0, as the back-to-top button does, both branches bring the list to its
		// first row.
		if (Build.VERSION.SDK_INT >= 8) {
			lv_product.setSelectionFromTop(0, 0);
		} else {
			lv_product.setSelection(pos);
		}
		
		backtop.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v) {
		
		// Each sort button resets to page 1, so the response replaces the list instead of
		// appending. It also updates the selected state of all three buttons, so exactly one stays
		// highlighted.
		switch (v.getId()) {
		case R.id.screen_lay://综合筛选
			page = 1;
			orderby = "default";
			sort  = "asc";
			
			screen.setSelected(true);
			screen_lay.setSelected(true);
			
			sales.setSelected(false);
			sales_lay.setSelected(false);
			
			price_lay.setSelected(false);
			price.setSelected(false);
			
			img_biao.setBackgroundResource(R.drawable.jiantou_n);
			getProductList();
			break;
		case R.id.sales_lay://销量
			page = 1;
			orderby = "salecount";
			sort  = "asc";
			
			screen.setSelected(false);
			screen_lay.setSelected(false);
			
			sales.setSelected(true);
			sales_lay.setSelected(true);
			
			price_lay.setSelected(false);
			price.setSelected(false);
			
			img_biao.setBackgroundResource(R.drawable.jiantou_n);
			getProductList();
			break;
		case R.id.price_lay://价格，默认降序
			page = 1;
			orderby = "price";
			
			sales.setSelected(false);
			sales_lay.setSelected(false);
			
			screen.setSelected(false);
			screen_lay.setSelected(false);
			
			price_lay.setSelected(true);
			price.setSelected(true);
			
			// Price toggles direction on each tap. Coming from "asc" (the state the other buttons
			// leave), the first tap sends "desc" with the up icon and the next sends "asc" with
			// the down icon.
			if("desc".equals(sort)){
				sort  = "asc";
				img_biao.setBackgroundResource(R.drawable.jiagedown);
			}else{
				sort  = "desc";
				img_biao.setBackgroundResource(R.drawable.jiageup);
			}
			getProductList();
			break;
		default:
			break;
		}
	}

}

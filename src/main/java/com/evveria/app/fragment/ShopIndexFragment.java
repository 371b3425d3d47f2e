/*
 * Shows a shop home screen: a header grid of category entries read from a local ad cache, above a
 * paged product list loaded from the server with pull-to-refresh and load-more. A pull-to-refresh
 * requests the ad list first. When that succeeds, the cache is rewritten, paging resets to page 1,
 * products reload and the grid is rebuilt. Every network result comes back through the callBack
 * methods, which branch on the task's service name. currentPage is shared by StartListener, the
 * success handler and goodsListFailed. The cart badge is fetched on each resume for a logged-in
 * user and is bumped locally after a successful cart_add.
 */
package com.evveria.app.fragment;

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

import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.activity.LoginActivity;
import com.evveria.app.activity.ProductionDetailActivity;
import com.evveria.app.activity.SearchHistoryActivity;
import com.evveria.app.activity.ShopingCartActivity;
import com.evveria.app.adapter.ProductListAdapter;
import com.evveria.app.adapter.TypeGridAdapter;
import com.evveria.app.db.AdDBHelper;
import com.evveria.app.model.Ad;
import com.evveria.app.model.CartGetCount;
import com.evveria.app.model.GoodsSize;
import com.evveria.app.model.Product;
import com.evveria.app.model.User;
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

public class ShopIndexFragment extends BaseFragment implements
		AbsListView.OnScrollListener {
	private ListView listView;
	private View placeHolderView ;
	private EVVERIAGridView grid_class ;
	private ProductListAdapter blogAdapter ;
	private TypeGridAdapter classAdapter ;
	
	private RefreshLoadmoreLayout layout ;
	private FrameLayout backtop;
	private AdDBHelper adDB ;
	
	/**
	 * Last page number requested. Load-more raises it before sending, and a refresh through
	 * ad_list resets it to 1.
	 */
	private Integer currentPage = 1;
	
	/**
	 * The same list instance is handed to ProductListAdapter, so it is cleared and refilled in
	 * place rather than replaced.
	 */
	private ArrayList<Product> blogs = new ArrayList<Product>();
	private ArrayList<Ad> adstypes = new ArrayList<Ad>();
	private ImageView back_t;
	private TextView first,counts;
	/**
	 * Server total as a string. It is read by onScroll in preference to the list's own item count.
	 */
	private String totalCount;
	private ImageButton imagebtn_saomiao ;
	private LinearLayout jishu,layout_leixing;
	private TextView count;
	/**
	 * Last cart-count response. It stays null until the first cart_buycount_get succeeds, and
	 * setNum checks for that.
	 */
	private CartGetCount cart ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_list);
		super.onCreate(savedInstanceState);
		adDB = new AdDBHelper(getActivity());
		// getAdListT fills grid_class, which is only assigned in findView, so findView must have
		// run by this point. Cached categories show before page 1 of the products is requested.
		getAdListT(); //读取缓存的分组数据!
		getBlogList(""+currentPage);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the badge reflects cart changes made on other screens or after
		// logging in.
		cartGet();
	}


	public void cartGet(){
		User user = HMSApplication.getInstance().getUser_2();
		if(user != null)
			BaseNetService.getBuyCount(getNetWorker());
		else hidCount();
	}
	/**
	 * Traced cases: empty buycount stores "0" and hides the badge; "3" shows 3; "0" or a negative
	 * value hides it; a non-numeric value such as "x" fails to parse and hides it.
	 */
	private void initCart() {
		if(WFFunc.isNull(cart.getBuycount())) {
			cart.setBuycount("0");
			count.setVisibility(View.GONE);
		}else {
			try {
				
				Integer cartCount = Integer.valueOf(cart.getBuycount());
				if(cartCount > 0) {
					count.setVisibility(View.VISIBLE);
					count.setText(cart.getBuycount());
				}else{
					count.setVisibility(View.GONE);
				}
			}catch(Exception e) {
				count.setVisibility(View.GONE);
			}
		}
		
		
	}


	public void hidCount(){
		count.setVisibility(View.GONE);
	}
	/**
	 * Changes only the text, not the badge's visibility.
	 */
	public void setCartCount(String num){
		count.setText(num);
	}
	/**
	 * Makes the badge visible first, then adds one to the stored count, e.g. "2" becomes "3". If
	 * cart is null or its count is empty, the badge stays visible with its old text.
	 * Integer.MAX_VALUE wraps to a negative number and hides the badge.
	 */
	public void setNum(){
		count.setVisibility(View.VISIBLE);
		if(cart != null){
			if(WFFunc.isNull(cart.getBuycount())){
				cart.setBuycount("0");
			}else {
				
				try {
					Integer cartCount = Integer.valueOf(cart.getBuycount());
					cartCount = cartCount +1;
					if(cartCount > 0) {
						cart.setBuycount(cartCount+"");
						count.setText(cartCount+"");
					}else{
						count.setVisibility(View.GONE);
					}
				}catch(Exception e) {
					count.setVisibility(View.GONE);
				}
			
			}
		}
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	private void getBlogList(String page){
		// The page is the only varying argument; the other three are fixed for this screen.
		BaseNetService.getBlog_list(getNetWorker(), "1", "0", "1", page);
	}
	
	@SuppressWarnings("unchecked")
	private void getAdListT() {
		// Reads only cached ads of type "3" for the category grid.
		ArrayList<Ad> madt = adDB.getAdList("3");
		// Clearing first means repeated calls rebuild the list instead of stacking duplicate
		// entries and extra "more" tiles.
		adstypes.clear();
		if(madt != null && madt.size() > 0){
			adstypes.addAll(madt);
		}
		
		// 末尾追加“更多”入口
		Ad fenlei = new Ad();
		fenlei.setContent("更多");
		fenlei.setEventtype("888");
		adstypes.add(fenlei);
		
		// The adapter is built once around adstypes; later calls only need notifyDataSetChanged
		// because the list is modified in place.
		if(classAdapter == null){
			classAdapter = new TypeGridAdapter(getActivity(), adstypes);
			grid_class.setAdapter(classAdapter);
		}else{
			classAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void findView() {
		listView = (ListView) findViewById(R.id.listView);
		LayoutInflater.from(getActivity()).inflate(R.layout.xlistview_footer,
				listView, false);
		// 头部的占位项
		placeHolderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_header_placeholder, listView, false);
		
		layout = (RefreshLoadmoreLayout) findViewById(R.id.layout);
		// The grid sits inside the header placeholder, not in the fragment's own layout, so it is
		// looked up through placeHolderView.
		grid_class = (EVVERIAGridView) placeHolderView.findViewById(R.id.grid_class);
		imagebtn_saomiao = (ImageButton) findViewById(R.id.button_saomao);
		backtop = (FrameLayout) findViewById(R.id.backtop);
		back_t = (ImageView) findViewById(R.id.back_t);
		jishu = (LinearLayout) findViewById(R.id.jishu);
		first = (TextView) findViewById(R.id.first);
		counts = (TextView) findViewById(R.id.counts);
		count = (TextView) findViewById(R.id.count);
		layout_leixing = (LinearLayout) findViewById(R.id.layout_search);
		
	}
	
	@Override
	protected void setListener() {
		// The category header becomes row 0 of the list and scrolls with the products; onScroll's
		// counts include it.
		listView.addHeaderView(placeHolderView);
		listView.setOnScrollListener(this);
		layout.setOnStartListener(new StartListener());
		// Load-more stays off until a page-1 response shows a full page.
		layout.setLoadmoreable(false);
		
		layout_leixing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),SearchHistoryActivity.class);
				startActivity(intent);
			}
		});
		imagebtn_saomiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				User user1 = HMSApplication.getInstance().getUser_2();
				if(user1 == null){
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					// The extra tells the login screen which entry point sent the user.
					intent.putExtra("logtype", "gouwuche");
					startActivity(intent);
				}else{
					Intent itgou = new Intent(getActivity(),ShopingCartActivity.class);
					startActivity(itgou);
				}
			}
		});
		
		backtop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setListViewPos(0);
			}
		});
	}
	
	private void getAdlsit(){
		BaseNetService.getAdList(getNetWorker(), "");
	}
	
	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		if("goods_list".equals(serviceName)){			
			showProgressDialog("努力加载中");
		}else if("goods_get".equals(serviceName)||"cart_add".equals(serviceName)){
			showProgressDialog("正在处理");
		}
	}
	
	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if("ad_list".endsWith(serviceName)||"goods_list".equals(serviceName)){
			// The list is revealed once either request finishes, whether it succeeded or failed.
			layout.setVisibility(View.VISIBLE);
			cancelProgressDialog();
		}else if("goods_get".equals(serviceName)||"cart_add".equals(serviceName)){
			cancelProgressDialog();
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		if("goods_list".equals(serviceName)){
			// The page sent with the request tells a refresh (page "1") apart from a load-more.
			String page = (String) task.getParams().get("page");
			
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			totalCount = bResult.getTotalCount()+"";
			if(bResult != null && bResult.getObjects() != null){
				ArrayList<Product> blogs = bResult.getObjects();
				HMSApplication application = HMSApplication.getInstance();
				// The page size decides whether more pages exist. For example, with size 20, a
				// page of 20 items enables load-more and a page of 12 disables it.
				int sysPagesize = application.getSysInitInfo().getSys_pagesize();
				if("1".equals(page)){
					layout.refreshSuccess();
					this.blogs.clear();
					this.blogs.addAll(blogs);
					if(blogs.size() < sysPagesize){
						layout.setLoadmoreable(false);
					}else{
						layout.setLoadmoreable(true);
					}
				}else{
					layout.loadmoreSuccess();
					// An empty later page disables load-more and shows the end toast. currentPage
					// keeps the incremented value.
					if(blogs.size() > 0){
						this.blogs.addAll(blogs);
						if(blogs.size() < sysPagesize){
							layout.setLoadmoreable(false);
						}
					}else{
						layout.setLoadmoreable(false);
						WFToast.showLongToast(getActivity(), "已经到最后啦");
					}
				}
			}
			
			// Runs even when the response held no objects, so the adapter is created and shows its
			// empty text.
			freshData();
		}else if("ad_list".equals(serviceName)){
			WFResponseList<Ad> response = (WFResponseList<Ad>) wfResp;		
			if(response != null && response.getObjects() != null){
				ArrayList<Ad> ads = response.getObjects();
				int size = ads.size();
				
				// The cache is fully replaced by the server's list, not merged.
				adDB.clear();
				for(int i = 0 ; i < size ; i++){
					adDB.insert(ads.get(i));
				}
				// A successful refresh restarts paging from page 1 and then rebuilds the category
				// grid from the new cache.
				currentPage =1;
				getBlogList(currentPage.toString());
				getAdListT();
			}
		}else if(serviceName.equals("cart_buycount_get")) {
			cart = (CartGetCount) wfResp;
			initCart();
			
		}else if("client_login".equals(serviceName)){
			WFResponseList<User> response = (WFResponseList<User>) wfResp;		
			if(response != null && response.getObjects() != null){
				// Stores the first returned user, keeps the "ist" flag according to keytype "2",
				// then refetches the cart count for that user.
				User user = response.getObjects().get(0);
				
				HMSApplication.getInstance().setUser(user);
				String type = (String) task.getParams().get("keytype");
				if("2".equals(type)) WFSP.set(getActivity(), "ist", "yes");
				else WFSP.set(getActivity(), "ist", "no");
				
				BaseNetService.getBuyCount(getNetWorker());
			}
		}else if("goods_get".equals(serviceName)){
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			if(bResult != null && bResult.getObjects() != null){
				Product blog = bResult.getObjects().get(0);
				
				ArrayList<GoodsSize> sizes = new ArrayList<GoodsSize>();
				// Only the returned rule list is used; the empty list built on the line above is
				// discarded.
				sizes = blog.getRules();
				
				if(sizes != null){
					int size = sizes.size();
					// With exactly one rule and stock above 0, one unit of that rule's id is added
					// directly. An unparsable stock stays 0 and gives the shortage toast, and a
					// null stock does nothing. Zero or several rules open the detail screen so the
					// user can choose.
					if(size == 1){
						String sx = sizes.get(0).getLeftcount();
						if(sx != null){
							int l = 0;
							try{
								l = Integer.parseInt(sx);
							}catch(Exception e){
							}
							if(l > 0){
								BaseNetService.cartAdd(getNetWorker(), sizes.get(0).getId(),"1");
							}else{
								WFToast.showShortToast(getActivity(), "库存不足");
							}
						}
					}else{
						Intent it = new Intent(getActivity(),ProductionDetailActivity.class);
						it.putExtra("product", blog);
						startActivity(it);
					}
				}
				
			}
		}else if("cart_add".equals(serviceName)){
			if(!WFFunc.isNull(wfResp.getMsg())){
				showTextDialog(wfResp.getMsg());
			}
			// The badge is incremented locally instead of refetching the count from the server.
			setNum();
		}
	}
	
	/**
	 * Creates the adapter on first use; after that it only refreshes the views over the shared
	 * blogs list.
	 */
	private void freshData() {
		if(blogAdapter == null){
			blogAdapter = new ProductListAdapter(getActivity(), blogs,getNetWorker());
			blogAdapter.setEmptyString("暂无相关商品");
			listView.setAdapter(blogAdapter);
		}else{
			blogAdapter.setEmptyString("暂无相关商品");
			blogAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		cancelProgressDialog();
		
		String serviceName = task.getServiceName();
		
		// Error code 99 triggers an automatic login. A failed goods_list is still rolled back, but
		// no toast is shown in this branch.
		if(99 == wfResp.getError_code()){
			HMSUtil.autoLogin(getActivity(), netWorker);
			if("goods_list".equals(serviceName)){
				goodsListFailed(task);
			}
		}else if("goods_list".equals(serviceName)){
			goodsListFailed(task);
			if(WFFunc.isNull(wfResp.getMsg())){
				WFToast.showLongToast(getActivity(), "获取数据失败");
			}else{
				WFToast.showLongToast(getActivity(), wfResp.getMsg()+"");
			}
			
			freshData();
		}else if("ad_list".equals(serviceName)){
			layout.refreshFailed();
			if(WFFunc.isNull(wfResp.getMsg())){
				WFToast.showLongToast(getActivity(), "刷新失败");
			}else{
				WFToast.showLongToast(getActivity(), wfResp.getMsg()+"");
			}
		}else if("goods_get".equals(serviceName)){
			showTextDialog("加入购物车失败");
		}else if("cart_add".equals(serviceName)){
			if(!WFFunc.isNull(wfResp.getMsg())){
				showTextDialog(wfResp.getMsg());
			}else{
				showTextDialog("加入购物车失败");
			}
		}
	}
	
	/** Ends the refresh, or the load-more and steps the page back, after a goods_list request failed. */
	private void goodsListFailed(WFNetTask task) {
		if("1".equals(task.getParams().get("page"))){
			layout.refreshFailed();
		}else{
			layout.loadmoreFailed();
			// Stepping back undoes the increment from onStartLoadmore, so the next load-more
			// retries the same page.
			currentPage--;
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		// Covers requests that failed before a server response. goods_list and ad_list get the
		// same rollback as a server failure, with a generic message.
		super.callBackFailed(task, failedType);
		cancelProgressDialog();
		String serviceName = task.getServiceName();
		if("goods_list".equals(serviceName)){
			goodsListFailed(task);
			WFToast.showLongToast(getActivity(), "获取数据失败");
			freshData();
		}else if("ad_list".equals(serviceName)){
			layout.refreshFailed();
			WFToast.showLongToast(getActivity(), "获取数据失败");
		}
	}
	
	/**
	 * A refresh fetches the ad list rather than products; products reload only after ad_list
	 * succeeds.
	 */
	private class StartListener implements
			WFRefreshLoadmoreLayout.OnStartListener {
		@Override
		public void onStartRefresh(WFRefreshLoadmoreLayout v) {
			getAdlsit();
		}
		@Override
		public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
			// The page is incremented before the request is sent. A failed load-more steps
			// currentPage back.
			currentPage ++ ;
			getBlogList(currentPage.toString());
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setListViewPos(int pos) {
		// Both branches reach the top here because the method is only called with 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			listView.setSelectionFromTop(0, 0);
		} else {
			listView.setSelection(pos);
		}

		// The back-to-top button is hidden right away instead of waiting for the next scroll-state
		// change.
		backtop.setVisibility(View.GONE);
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			// When scrolling stops at or past position 3, the arrow shows and the position counter
			// hides. Being back at the first row hides the button again.
			if(listView.getLastVisiblePosition() >=3){
				backtop.setVisibility(View.VISIBLE);
				back_t.setVisibility(View.VISIBLE);
				jishu.setVisibility(View.GONE);
			}else
				backtop.setVisibility(View.GONE);
			if(listView.getFirstVisiblePosition() ==0)
				backtop.setVisibility(View.GONE);
			break;
		case SCROLL_STATE_FLING:
			// While flinging or dragging past position 3, the counter replaces the arrow inside
			// the back-to-top button.
			if(listView.getLastVisiblePosition() >=3){
				backtop.setVisibility(View.VISIBLE);
				back_t.setVisibility(View.GONE);
				jishu.setVisibility(View.VISIBLE);
			}else
				backtop.setVisibility(View.GONE);		
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			if(listView.getLastVisiblePosition() >=3){
				backtop.setVisibility(View.VISIBLE);
				back_t.setVisibility(View.GONE);
				jishu.setVisibility(View.VISIBLE);
			}else
				backtop.setVisibility(View.GONE);		
			break;
		default:
			break;
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
			// Shows firstVisibleItem plus 2; for example, a first visible item of 4 displays 6.
			first.setText(String.valueOf(firstVisibleItem+2));
		if(WFFunc.isNull(totalCount)){
			// Without a server total, one row is subtracted from the list's own count, e.g. 21
			// rows shows 20, because totalItemCount includes the header row.
			counts.setText(String.valueOf(totalItemCount-1));
		}else{
			counts.setText(String.valueOf(totalCount));
		}
		
	}

}

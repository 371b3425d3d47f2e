/*
 * Shows a paged product list for one category, with sort tabs, a search entry and a back-to-top
 * button. getBlogList sends a list request built from the shared fields evnetType, typeId, orderby
 * and currentPage. The network callbacks, keyed by service name, then update the list, the paging
 * state and the progress indicators. A goods_list response replaces or extends blogs, and
 * freshData pushes the list to the adapter. The same callbacks also handle goods_get, cart_add and
 * client_login results: they add single-size products to the cart or open the product detail
 * screen.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.EditText;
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
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.ProductListAdapter;
import com.evveria.app.model.GoodsSize;
import com.evveria.app.model.Product;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;
import whb.framework.view.WFRefreshLoadmoreLayout.OnStartListener;

public class ShopProductListActivity extends BaseActivity implements
		OnClickListener,  AbsListView.OnScrollListener{
	/**
	 * Backing list for the adapter. A page-1 response replaces its contents and later pages append
	 * to it. callBackServerSuccess declares a local variable with the same name, so that method
	 * writes here through this.blogs.
	 */
	private ArrayList<Product> blogs=new ArrayList<Product>();
	private ImageButton titleLeft;
	/**
	 * One-based page number sent with each list request. Response handlers compare the task's
	 * "page" parameter with "1" to tell a refresh from a load-more.
	 */
	private Integer currentPage=1;
	/**
	 * Sort code sent with each list request. onClick sets "1" for the filter tab, "2"/"3" for
	 * ascending/descending price, "4"/"5" for sales and "6" for comments.
	 */
	private String typeId,orderby="1";
	private RefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private ProductListAdapter prodoutAdapter;
	private TextView screen,price,sales,pinglun;
	private ListView listView;
	private Drawable drawable_up,drawable_down,drawable_n,drawable_np,checkbox,checkbox_checked;
	private LinearLayout layout_leixing;
	private EditText edit_key;
	private LinearLayout screen_lay,price_lay, sales_lay,pinglun_lay;
	private FrameLayout backtop;
	/**
	 * Server total in string form, displayed by onScroll. It stays null until a goods_list page
	 * arrives, and until then onScroll shows the list's own item count.
	 */
	private String totalCount;
	private ImageView back_t;
	private LinearLayout jishu;
	private TextView first, counts;
	private String evnetType;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_productlist);
		super.onCreate(savedInstanceState);
		getBlogList();
	}
	private void getBlogList() {
		// Event type "2" is sent as "3" and "1000" is sent as "2". Any other value, including null
		// when the extra is missing, is passed through unchanged.
		if("2".equals(evnetType)){
			BaseNetService.getBlog_list(getNetWorker(), "3", typeId,orderby,currentPage+"");
		}else if("1000".equals(evnetType)){
			BaseNetService.getBlog_list(getNetWorker(), "2", typeId,orderby,currentPage+"");
		}else{
			BaseNetService.getBlog_list(getNetWorker(), evnetType, typeId,orderby,currentPage+"");
		}
	}
	/**
	 * Either field stays null if the intent lacks the matching extra. getBlogList reads both
	 * fields.
	 */
	protected void getExras() {
		typeId=getIntent().getStringExtra("typeid");
		evnetType=getIntent().getStringExtra("eventtype");
	}
	protected void findView() {
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		screen_lay=(LinearLayout) findViewById(R.id.screen_lay);
		screen=(TextView) findViewById(R.id.screen);
	    price_lay=(LinearLayout) findViewById(R.id.price_lay);
		price=(TextView) findViewById(R.id.price);
		sales_lay=(LinearLayout) findViewById(R.id.sales_lay);
		sales=(TextView) findViewById(R.id.sales);
		pinglun_lay=(LinearLayout) findViewById(R.id.pinglun_lay);
		pinglun=(TextView) findViewById(R.id.textview_pinglun);
		listView = (ListView) findViewById(R.id.listview_productlist);
		layout_leixing=(LinearLayout) findViewById(R.id.layout_leixing);
		edit_key=(EditText) findViewById(R.id.et_keyname);
		// The field only opens the search screen on click, so it is kept unfocusable and tapping
		// it does not raise the keyboard.
		edit_key.setFocusable(false);
		drawable_n = mContext.getResources().getDrawable(
				R.drawable.jiantou_n_l);
		checkbox=mContext.getResources().getDrawable(R.drawable.checkbox);
		checkbox_checked=mContext.getResources().getDrawable(R.drawable.checkbox_check);
		// setCompoundDrawables draws with each drawable's own bounds, so every icon gets bounds
		// here. Without them the icons would not be drawn at their size.
		checkbox_checked.setBounds(0, 0, checkbox_checked.getMinimumWidth(),
				checkbox_checked.getMinimumHeight());
		checkbox.setBounds(0, 0, checkbox.getMinimumWidth(),
				checkbox.getMinimumHeight());
		drawable_up = mContext.getResources().getDrawable(R.drawable.jiantou_up);
		drawable_down = mContext.getResources().getDrawable(R.drawable.jiantou_d);
		drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(),
				drawable_n.getMinimumHeight());
		drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(),
				drawable_up.getMinimumHeight());
		drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(),
				drawable_down.getMinimumHeight());
		drawable_np= mContext.getResources().getDrawable(R.drawable.jiantou_dh);
		drawable_np.setBounds(0, 0, drawable_np.getMinimumWidth(),
				drawable_np.getMinimumHeight());
		backtop=(FrameLayout) findViewById(R.id.backtop);
		back_t=(ImageView) findViewById(R.id.back_t);
		jishu=(LinearLayout) findViewById(R.id.jishu);
		first=(TextView) findViewById(R.id.first);
		counts=(TextView) findViewById(R.id.counts);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(this);
		price_lay.setOnClickListener(this);
		 sales_lay.setOnClickListener(this);
		 screen_lay.setOnClickListener(this);
		pinglun_lay.setOnClickListener(this);
		edit_key.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ShopProductListActivity.this, SearchHistoryActivity.class);
				startActivity(intent);
			}
		});
		layout_leixing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ShopProductListActivity.this, SearchHistoryActivity.class);
				startActivity(intent);
			}
		});
		layout.setOnStartListener(new OnStartListener() {

			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				// A refresh always restarts at page 1. Load-more advances the page before
				// requesting, and a failed load-more steps currentPage back.
				currentPage = 1;
				getBlogList();
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				// The page is advanced before the request. goodsListFailed and callBackFailed step
				// it back if this page fails.
				currentPage += 1;
				getBlogList();
			}
		});
		listView.setOnScrollListener(this);
		backtop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setListViewPos(0);
			}
		});
		// Load-more stays off until a goods_list response returns a full page.
		layout.setLoadmoreable(false);
	
	}
	/**
	 * Callers pass 0, so both branches scroll to the first row. The back-to-top button is then
	 * hidden.
	 */
	private void setListViewPos(int pos) {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			listView.setSelectionFromTop(0,0);        // 第一个参数是item下表,第二个参数是距离最顶端的像素个数  
		} else {
			listView.setSelection(pos);
		}
		backtop.setVisibility(View.GONE);
	}
	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		// A list request shows only the inline progress bar, while goods_get and cart_add block
		// with a dialog. callBackAfter undoes whichever one was shown.
		String serviceName = task.getServiceName();
		if ("goods_list".equals(serviceName)) {
			progressBar.setVisibility(View.VISIBLE);
		}else if("goods_get".equals(serviceName) || "cart_add".equals(serviceName)){
			showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();		
		if ("goods_list".equals(serviceName)) {
			progressBar.setVisibility(View.GONE);
		}else if("goods_get".equals(serviceName) || "cart_add".equals(serviceName)){
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		if ("goods_list".equals(serviceName)) {
			// The "page" parameter of the finished task, not currentPage, decides whether this
			// response is a refresh or a load-more.
			String page = (String) task.getParams().get("page");
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			totalCount = bResult.getTotalCount()+"";
			ArrayList<Product> blogs = bResult.getObjects();
			HMSApplication application = HMSApplication.getInstance();
			// A page shorter than the system page size is treated as the last one. For example,
			// with a page size of 10, a first page of 7 items disables load-more and a first page
			// of 10 enables it.
			int sysPagesize = application.getSysInitInfo()
					.getSys_pagesize();
			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.blogs.clear();
				this.blogs.addAll(blogs);
				// An empty first page leaves the load-more flag as it was.
				if (blogs.size() > 0) {
					if (blogs.size() < sysPagesize) {
						layout.setLoadmoreable(false);
					} else {
						layout.setLoadmoreable(true);
					}
				}
			} else {
				layout.loadmoreSuccess();
				// An empty later page turns load-more off and tells the user the end was reached.
				// A short but non-empty page only turns it off.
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
		}else if("client_login".equals(serviceName)){
			// The first returned user becomes the application's user. The "ist" preference is
			// stored as "yes" only when the login used keytype "2".
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			if (response != null && response.getObjects() != null) {
				User user = response.getObjects().get(0);
				HMSApplication.getInstance().setUser(user);
				String type=(String) task.getParams().get("keytype");
				if("2".equals(type)){
					WFSP.set(this, "ist", "yes");
				}else{
					WFSP.set(this, "ist", "no");
				}
			}
		}else if("goods_get".equals(serviceName)){
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			if (bResult != null && bResult.getObjects() != null) {
				// A product with exactly one size is added to the cart directly if its stock is
				// positive. For example, a leftcount of "3" adds quantity "1". An unparsable or
				// missing count leaves l at 0, which shows the out-of-stock toast. A product with
				// zero or several sizes opens the detail screen instead, and a null size list does
				// nothing.
				Product blog = bResult.getObjects().get(0);
				ArrayList<GoodsSize> sizes=new ArrayList<GoodsSize>();
				sizes=blog.getRules();
				if(sizes!=null){
					int size=sizes.size();
					if(size==1){
						String sx=sizes.get(0).getLeftcount();
						if(sx!=null){
							int l=0;
							try {
								l=Integer.parseInt(sx);
							} catch (Exception e) {
								
							}
							if(l>0){
								BaseNetService.cartAdd(getNetWorker(),  sizes.get(0).getId(), "1");
							}else{
								WFToast.showShortToast(ShopProductListActivity.this, "库存不足");
							}
						}
					}else{
						Intent it = new Intent(ShopProductListActivity.this,
								ProductionDetailActivity.class);
						it.putExtra("product", blog);
						startActivity(it);
					}
				}
			}
		}else if("cart_add".equals(serviceName)){
			// A successful cart add shows the server's message only when it is non-empty.
			if(!WFFunc.isNull(wfResp.getMsg())){
				showTextDialog(wfResp.getMsg());
			}
		}
	}

	/**
	 * The adapter is created on the first call with the blogs list. Later calls only tell it that
	 * the list changed.
	 */
	private void freshData() {
		if (prodoutAdapter == null) {
			prodoutAdapter = new ProductListAdapter(this,
					blogs,getNetWorker());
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
		// Error code 99 triggers an automatic login and takes precedence over the per-service
		// handling below. A failed list request with that code still resets the refresh or
		// load-more state.
		if (99 == wfResp.getError_code()) {
			HMSUtil.autoLogin(mContext,netWorker);
			if ("goods_list".equals(serviceName)) {
				goodsListFailed(task);
			}
		} else if ("goods_list".equals(serviceName)) {
			goodsListFailed(task);
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			}
		}else if("goodstype_list".equals(serviceName)){
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			}
		}else if("goods_get".equals(serviceName)){
			// A failed product lookup happens on the add-to-cart path, so it is reported as an
			// add-to-cart failure.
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
		// The page is stepped back only while currentPage still equals the failed page. For
		// example, if page "3" fails while currentPage is 3, currentPage becomes 2. If a refresh
		// has already reset currentPage to 1, the late failure of page 3 leaves it at 1.
		String page = (String) task.getParams().get("page");
		if ("1".equals(page)) {
			layout.refreshFailed();
		} else {
			layout.loadmoreFailed();
			if (String.valueOf(currentPage).equals(page)) currentPage -= 1;
		}
	}

	/**
	 * Handles a request that failed without a server response. It repeats the rollback in
	 * goodsListFailed, but shows a dialog only when a load-more failed.
	 */
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		String serviceName = task.getServiceName();
		if ("goods_list".equals(serviceName)) {
			String page = (String) task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				if (String.valueOf(currentPage).equals(page)) currentPage -= 1;
				showTextDialog("加载失败");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each sort tab resets paging to page 1, highlights its own label, resets the other tabs'
		// icons and reloads. Price and sales toggle between their two codes. Starting from "1", a
		// price tap gives "2" with the up arrow, the next gives "3" with the down arrow, and the
		// next gives "2" again.
		switch (v.getId()) {
	case R.id.screen_lay://筛选
		currentPage=1;
		orderby="1";
		clearColor();
		screen.setTextColor(getResources().getColor(R.color.t_a));
		screen.setCompoundDrawables(checkbox_checked, null, null, null);
		pinglun.setCompoundDrawables(drawable_n, null, null, null);
		sales.setCompoundDrawables(drawable_n, null, null, null);
		price.setCompoundDrawables(drawable_n, null, null, null);
		getBlogList();
		break;
	case R.id.sales_lay:
		currentPage=1;
		if("4".equals(orderby)){
			orderby="5";
			 sales.setCompoundDrawables(drawable_down, null, null, null);
		}else{
			orderby="4";
			sales.setCompoundDrawables(drawable_up, null, null, null);
		}
		clearColor();
		sales.setTextColor(getResources().getColor(R.color.t_a));
		price.setCompoundDrawables(drawable_n, null, null, null);
		pinglun.setCompoundDrawables(drawable_np, null, null, null);
		screen.setCompoundDrawables(checkbox, null, null, null);
		getBlogList();
		break;
	case R.id.price_lay:
		currentPage=1;
		if("2".equals(orderby)){
			 orderby="3";
			 price.setCompoundDrawables(drawable_down, null, null, null);
		}else{
			orderby="2";
			 price.setCompoundDrawables(drawable_up, null, null, null);
		}
		clearColor();
		price.setTextColor(getResources().getColor(R.color.t_a));
		sales.setCompoundDrawables(drawable_n, null, null, null);
		pinglun.setCompoundDrawables(drawable_np, null, null, null);
		screen.setCompoundDrawables(checkbox, null, null, null);
		getBlogList();
		break;
	case	R.id.pinglun_lay:
		// The comment tab has a single descending order, so repeated taps send "6" each time.
		orderby="6";
		currentPage=1;
		clearColor();
		pinglun.setTextColor(getResources().getColor(R.color.t_a));
		pinglun.setCompoundDrawables(drawable_down, null, null, null);
		sales.setCompoundDrawables(drawable_n, null, null, null);
		price.setCompoundDrawables(drawable_n, null, null, null);
		screen.setCompoundDrawables(checkbox, null, null, null);
		getBlogList();
		break;
		case R.id.button_title_left:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Resets all four tab labels to the normal color before the caller highlights the chosen one.
	 */
	private void clearColor() {
		screen.setTextColor(getResources().getColor(R.color.text_back));
		price.setTextColor(getResources().getColor(R.color.text_back));
		sales.setTextColor(getResources().getColor(R.color.text_back));
		pinglun.setTextColor(getResources().getColor(R.color.text_back));
	}
	@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// States 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states. Once the
			// last visible row is at position 3 or later, the back-to-top button appears. It shows
			// the arrow while idle and the counter while the list is moving. An idle list whose
			// first row is visible hides the button.
			switch (scrollState) {  
	        case 0:// 当不滚动时  
	            // 判断滚动到顶部  
	            if(listView.getLastVisiblePosition()>=3){
	            	backtop.setVisibility(View.VISIBLE);
	            	back_t.setVisibility(View.VISIBLE);
	            	jishu.setVisibility(View.GONE);
	            }else{
	            	backtop.setVisibility(View.GONE);
	            }
	            if(listView.getFirstVisiblePosition() == 0){   
	            	backtop.setVisibility(View.GONE);
	            }  
	            break;  
	        case 1:// 当滚动时          	
	            	if(listView.getLastVisiblePosition()>=3){
		            	backtop.setVisibility(View.VISIBLE);
		            	back_t.setVisibility(View.GONE);
		            	jishu.setVisibility(View.VISIBLE);
		            }else{
		            	backtop.setVisibility(View.GONE);
		            }
	            break;
	        case 2:
        	// 手指离开后惯性滑动时
        	if(listView.getLastVisiblePosition()>=3){
            	backtop.setVisibility(View.VISIBLE);
            	back_t.setVisibility(View.GONE);
            	jishu.setVisibility(View.VISIBLE);
            }else{
            	backtop.setVisibility(View.GONE);
            }
        break;  
	        }
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The counter shows the first visible position plus 3, so with firstVisibleItem 5 it
			// reads "8". It sits next to the server total once that is known.
			first.setText(firstVisibleItem+3+"");
			if (WFFunc.isNull(totalCount))
				counts.setText(totalItemCount+"");
			else
				counts.setText(totalCount);
		}
}

/*
 * Shows product search results for the keywords and key type passed in the intent, and reacts to
 * cart actions on them. getList sends keytype and keywords with a page number as a goods_list
 * request; page 1 replaces the blogs list, later pages append, and currentPage is rolled back when
 * a later page fails. The same callbacks handle goods_get, which either adds a single-size product
 * to the cart or opens its detail screen. They also handle cart_add, which reports the server's
 * message, and client_login, which stores the signed-in user. A server error code of 99 starts an
 * automatic login instead of an error dialog.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import whb.framework.view.WFListView;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class SearchActivity extends BaseActivity {
	private ProductListAdapter adapter;
	private ProgressBar progressBar;
	private TextView titleText;
	private ImageButton titleLeft; // 返回键
	private Button titleRight;
	private ArrayList<Product> blogs = new ArrayList<Product>();
	private RefreshLoadmoreLayout layout;
	private Integer currentPage = 1;
	/**
	 * keytype starts as "5", but getExras overwrites it with the intent's value.
	 */
	private String keywords,keytype = "5";
	private WFListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_paylist);
		super.onCreate(savedInstanceState);
		getList(currentPage.toString());
	}

	private void getList(String page) {
		// The third argument is always empty here; keytype and keywords come unchanged from the
		// intent.
		BaseNetService.getBlog_list(getNetWorker(),keytype, keywords, "", page);
	}

	@Override
	protected void getExras() {
		keywords = getIntent().getStringExtra("keywords");
		keytype=getIntent().getStringExtra("keytype");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (WFListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		titleText.setText("搜索结果");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {

					@Override
					public void onStartRefresh(WFRefreshLoadmoreLayout v) {
						currentPage = 1;
						getList(currentPage.toString());
					}

					@Override
					public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
						currentPage++;
						getList(currentPage.toString());
					}
				});
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		String serviceName = task.getServiceName();
		// The list load uses the inline progress bar, while product and cart actions use a modal
		// dialog that callBackAfter closes.
		if (serviceName.equals("goods_list")) {
			progressBar.setVisibility(View.VISIBLE);
		}else if("goods_get".equals(serviceName)||"cart_add".equals(serviceName)){
			showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if (serviceName.equals("goods_list")) {
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}else if("goods_get".equals(serviceName)||"cart_add".equals(serviceName)){
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if (serviceName.equals("goods_list")) {
			String page = (String) task.getParams().get("page");
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			ArrayList<Product> brands = bResult.getObjects();
			// An empty response on the first page only ends the refresh and redraws. On a later
			// page it ends the load-more and switches it off. The inner empty branch is never reached.
			if(brands.size()>0){
				// On a non-empty page 1 the list is replaced and load-more stays on only for a
				// full page: with sys_pagesize 10, 10 products keep it on and 4 turn it off.
				if("1".equals(page)){
					layout.refreshSuccess();
					blogs.clear();
					blogs.addAll(brands);
					HMSApplication application=HMSApplication.getInstance();
					int sysPagesize=application.getSysInitInfo().getSys_pagesize();
					if(brands.size()<sysPagesize){
						layout.setLoadmoreable(false);
					}else{
						layout.setLoadmoreable(true);
					}
				}else{
					// Later non-empty pages are appended with no size check, so only an empty page
					// ends load-more.
					layout.loadmoreSuccess();
					if(brands.size()>0){
						blogs.addAll(brands);
						}else{
						layout.setLoadmoreable(false);
						WFToast.showLongToast(getApplicationContext(), "已经到最后啦");
					}
				}
			}else{
				if("1".equals(page)){
					layout.refreshSuccess();
				}else{
					layout.loadmoreSuccess();
					layout.setLoadmoreable(false);
					WFToast.showLongToast(getApplicationContext(), "已经到最后啦");
				}
			}
			// Runs for every goods_list reply, empty ones included, so the adapter can show its
			// empty text.
			freshData();
		}else if("client_login".equals(serviceName)){
			WFResponseList<User> response=(WFResponseList<User>)wfResp;//得到单个实体对象数组
			if(response!=null&&response.getObjects()!=null){
				User user=response.getObjects().get(0);
				// Only the first returned user is kept; the login request's keytype parameter sets
				// the ist preference to "yes" for type "2" and to "no" otherwise.
				HMSApplication.getInstance().setUser(user);
				String type = (String) task.getParams().get("keytype");
				if("2".equals(type)){
					WFSP.set(this, "ist", "yes");
				}else{
					WFSP.set(this, "ist", "no");
				}
				
			}
		}else if("goods_get".equals(serviceName)){
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			if(bResult!=null&&bResult.getObjects()!=null){
				Product blog=bResult.getObjects().get(0);
				 new ArrayList<String>();
				 // Exactly one size adds that size to the cart with quantity "1" when its left
				 // count is positive; a missing size list or missing count does nothing.
				 ArrayList<GoodsSize> sizes =blog.getRules();
				 if(sizes!=null){
					 int size=sizes.size();
					 if(size==1){
							String sx=sizes.get(0).getLeftcount();
							if(sx!=null){
								int l=0;
								try{
									// An unparsable count leaves l at 0, which is treated as out
									// of stock.
									l=Integer.parseInt(sx);
								}catch(Exception e){
									
								}
							if(l>0){
								BaseNetService.cartAdd(getNetWorker(), sizes.get(0).getId(), "1");	
							}else{
								WFToast.showShortToast(this, "库存不足");
								}
							}
					 }else{
						 // Products with zero or several sizes open the detail screen and carry
						 // the whole product with them.
						 Intent it=new Intent(this,ProductionDetailActivity.class);
						 it.putExtra("product",blog);
							startActivity(it);
					 }
				 }
				
			}
		}else if("cart_add".equals(serviceName)){
			if(!WFFunc.isNull(wfResp.getMsg())){
				showTextDialog(wfResp.getMsg());
			}
		}
	}

	private void freshData() {
		if (adapter == null) {
			// Built once around the blogs list and also handed the network worker; later calls
			// only notify it.
			adapter = new ProductListAdapter(this, blogs,getNetWorker());
			adapter.setEmptyString("暂无相关商品!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("暂无相关商品!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String page = (String) task.getParams().get("page");
		String serviceName = task.getServiceName();
		// Error code 99 starts an automatic login and only unwinds the list state, with no dialog
		// and no redraw.
		if(99==wfResp.getError_code()){
			HMSUtil.autoLogin(mContext, netWorker);
			if (serviceName.equals("goods_list")) {
				if ("1".equals(page)) {
					layout.refreshFailed();
				} else {
					layout.loadmoreFailed();
					// The page count is lowered here without comparing it to the failed page:
					// currentPage 3 becomes 2.
					currentPage--;
				}
			}
		}else  if (serviceName.equals("goods_list")) {
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			// Outside code 99, a failed list load shows the server's message, and cart failures
			// fall back to a fixed message when the server sends none.
			showTextDialog(wfResp.getMsg());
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

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		String page = (String) task.getParams().get("page");
		if (task.getServiceName().equals("goods_list")) {
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
		}
		// A transport failure shows this dialog for every service, not only goods_list.
		showTextDialog("获取数据失败");
	}
}

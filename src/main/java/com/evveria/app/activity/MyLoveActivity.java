/*
 * Lists the user's favourited goods in a paged, pull-to-refresh list and lets the user select and
 * remove them. Pages are requested through BaseNetService.love_list with a "page" text. Replies
 * are routed by service name: "love_goods_list" replaces or extends loves, which LoveAdapter
 * displays in place; "love_remove" shows the server message and reloads page 1. A server error
 * code 99 calls HMSUtil.autoLogin, and a "client_login" reply stores the user and re-requests the
 * current page. The title button toggles edit mode, which shows the bottom delete bar.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.LoveAdapter;
import com.evveria.app.model.Love;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.WFListView;
import whb.framework.view.WFRefreshLoadmoreLayout;

/**
 * 收藏商品列表
 */
public class MyLoveActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	
	private RefreshLoadmoreLayout layout;
	private WFListView listView;
	private ProgressBar progressBar;
	
	private CheckBox checkBox;///全选
	
	private LinearLayout bottom;
	private TextView delete;
	
	private LoveAdapter loveAdapter;
	
	/**
	 * True while the list is in selection mode. The title button flips it, and a successful
	 * removal toggles it back.
	 */
	private boolean editing = false;
	private ArrayList<Love> loves = new ArrayList<Love>();
	/**
	 * Page number last requested, starting at 1 and sent as text. Load-more raises it before the
	 * request, and a failed load-more lowers it again.
	 */
	private Integer currentpage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_love);
		super.onCreate(savedInstanceState);
		initData("1");
	}
	
	/**
	 * Only starts the request; the list changes later, in callBackServerSuccess, when the reply
	 * for that page arrives.
	 */
	private void initData(String page) {
		BaseNetService.love_list(getNetWorker(),page);
	}

	@Override
	protected void getExras() {}
	
	@Override
	protected void findView() {
		titleText		= (TextView)		findViewById(R.id.text_title);
		titleLeft		= (ImageButton)		findViewById(R.id.button_title_left);
		titleRight		= (Button)			findViewById(R.id.button_title_right);
		layout			= (RefreshLoadmoreLayout)
				findViewById(R.id.refreshLoadmoreLayout);
		listView		= (WFListView)		findViewById(R.id.listview);
		progressBar		= (ProgressBar)		findViewById(R.id.progressbar);
		checkBox		= (CheckBox)		findViewById(R.id.id_item_select);
		bottom			= (LinearLayout)	findViewById(R.id.bottom);
		delete			= (TextView)		findViewById(R.id.delete);
	}

	@Override
	protected void setListener() {
		titleText.setText("我的收藏");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}});
		
		titleRight.setText("编辑");
		// The title button stays hidden until freshblogAdapter sees a non-empty list. That is also
		// where loveAdapter is first created, so edit mode cannot be entered before the adapter
		// exists.
		titleRight.setVisibility(View.GONE);
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editing = !editing;
				loveAdapter.setEditing(editing);
				loveAdapter.notifyDataSetChanged();
				if(editing){
					bottom.setVisibility(View.VISIBLE);
					titleRight.setText("完成");
				}else{
					bottom.setVisibility(View.GONE);
					titleRight.setText("编辑");
				}
			}
		});
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				currentpage = 1;
				initData(currentpage.toString());
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				// The counter is raised before the request. If the request fails, the failure
				// callbacks lower it again, so the next load-more asks for the same page.
				currentpage++;
				initData(currentpage.toString());
			}
		});
		delete.setOnClickListener(new OnDeleteListener());
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loveAdapter.setAll(checkBox.isChecked());
			}
		});
	}

	@Override
	public void callBackBefore(WFNetTask netTask) {
		super.callBackBefore(netTask);
		String service = netTask.getServiceName();
		if(service.equals("love_remove")){
			showProgressDialog("正在删除");
		}
	}
	
	@Override
	public void callBackAfter(WFNetTask netTask) {
		super.callBackAfter(netTask);
		String service = netTask.getServiceName();
		if(service.equals("love_remove")){
			cancelProgressDialog();
		}else if(service.equals("love_goods_list")){
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void callBackServerSuccess(WFNetTask netTask, WFResponse wfResp) {
		super.callBackServerSuccess(netTask, wfResp);
		String service = netTask.getServiceName();
		// page is the text sent with the request, so "1" marks a refresh reply and any other value
		// marks a load-more reply.
		String page = (String)netTask.getParams().get("page");
		if(service.equals("love_goods_list")){
			WFResponseList<Love> blogResult = (WFResponseList<Love>)wfResp;
			ArrayList<Love> blogs = blogResult.getObjects();
			HMSApplication hmsApplication = HMSApplication.getInstance();
			int sys_pagesize = hmsApplication.getSysInitInfo().getSys_pagesize();
			if("1".equals(page)) {
				layout.refreshSuccess();
				loves.clear();
				loves.addAll(blogs);

				// A page shorter than the server page size means there is nothing more to load.
				// For example, with sys_pagesize 10, a first page of 7 turns load-more off, while
				// a first page of 10 keeps it on.
				if(blogs.size() < sys_pagesize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				if(blogs.size() > 0) {
					loves.addAll(blogs);
					if(blogs.size() < sys_pagesize) {
						layout.setLoadmoreable(false);
					}
				} else {
					layout.setLoadmoreable(false);
					WFToast.showShortToast(mContext, "已经到最后啦");
				}
			}
			freshblogAdapter(netWorker);
		}else if(service.equals("love_remove")){
			showTextDialog(wfResp.getMsg());
			// Edit mode is toggled off and the list is reloaded from page 1, so removed goods
			// disappear from every page already loaded.
			editing = !editing;
			loveAdapter.setEditing(editing);
			bottom.setVisibility(View.GONE);
			currentpage = 1;
			initData("1");
			titleRight.setText("编辑");
		} else if("client_login".equals(service)){
			WFResponseList<User> loginresponse =  (WFResponseList<User>) wfResp;
			if( loginresponse != null && loginresponse.getObjects() != null ){

				User user = loginresponse.getObjects().get(0);
				//用户登录保存sp
				HMSApplication hmsApplication=HMSApplication.getInstance();
				hmsApplication.setUser(user);

				// keytype from the login request sets the "ist" preference: "2" stores "yes", and
				// any other value stores "no".
				String keytype = (String)netTask.getParams().get("keytype");
				if("2".equals(keytype)){
					WFSP.set(this, "ist", "yes");
				}else{
					WFSP.set(this, "ist", "no");
				}
				// Re-requests the page currentpage points at once the login reply has stored the
				// user.
				initData(currentpage.toString());
			}}
	}

	/**
	 * Creates the adapter on the first call and only notifies it on later calls; the adapter is
	 * built over the same loves list that the callbacks change. The title button is shown only
	 * while loves has items to edit.
	 */
	private void freshblogAdapter(WFNetWorker netWorker){
		if(loves.size()>0){
			titleRight.setVisibility(View.VISIBLE);
		}else{
			titleRight.setVisibility(View.GONE);
		}
		if(loveAdapter==null){
			loveAdapter = new LoveAdapter(this, loves, netWorker, "1");
			loveAdapter.setEmptyString("暂无收藏商品");
			listView.setAdapter(loveAdapter);
		}else{
			loveAdapter.setEmptyString("暂无收藏商品");
			loveAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask netTask, WFResponse wfResp) {
		super.callBackServerFailed(netTask, wfResp);
		String service = netTask.getServiceName();
		// Error code 99 hands off to automatic login and returns before any per-service handling.
		if(99 == wfResp.getError_code()) {
			HMSUtil.autoLogin(mContext, netWorker);
			return;
		}else{
			if(service.equals("love_remove")){
				showTextDialog(wfResp.getMsg());
			}if(service.equals("love_goods_list")){
				String page = (String)netTask.getParams().get("page");
				if("1".equals(page)) {
					// A failed first page still runs freshblogAdapter, so the list and title
					// button match whatever loves holds, and the adapter is created if no page has
					// loaded yet.
					layout.refreshFailed();
					freshblogAdapter(netWorker);
				} else {
					layout.loadmoreFailed();
					// currentpage is lowered only when the failed page is still the latest one
					// requested. For example, a failed page "3" with currentpage 3 sets it back to
					// 2, while a late failure for page "2" leaves it alone.
					if(page.equals(currentpage.toString())) currentpage--;
				}
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask netTask, int fault) {
		super.callBackFailed(netTask, fault);
		String service = netTask.getServiceName();
		if(service.equals("love_remove")){
			showTextDialog("删除失败");
		}if(service.equals("love_goods_list")){
			String page = (String)netTask.getParams().get("page");
			if("1".equals(page)) {
				layout.refreshFailed();
				freshblogAdapter(netWorker);
			} else {
				layout.loadmoreFailed();
				if(page.equals(currentpage.toString())) currentpage--;
			}
		}
	}
	
	private class OnDeleteListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The selection is read from the adapter. With nothing selected, the user is prompted
			// and no request is sent.
			ArrayList<Love> blogs = loveAdapter.getSelectedBlog();
			if(blogs == null || blogs.size() < 1 ) {
				showTextDialog("请选择商品");
				return;
			}
			String object_id = getSelectBlogId(blogs);
			// object_id carries every selected goods id in one comma-joined string, so a single
			// request removes them all.
			BaseNetService.removeLove(getNetWorker(), "2", object_id);
		}
		
	}
	
	/**
	 * Unticks the select-all box. setChecked does not fire its click listener, so the adapter's
	 * selection is left unchanged.
	 */
	public void setCheck() {
		checkBox.setChecked(false);
	}
	
	/**
	 * Joins the goods ids with commas; for example, ids 12 and 15 give "12,15". An item whose id
	 * lookup throws is skipped, and an empty list returns null.
	 */
	private String getSelectBlogId(ArrayList<Love> blogs) {
		String string = null;
		
		for (Love blog : blogs) {
			try {
				if(WFFunc.isNull(string)){
					string = blog.getGoods_id();
				}else{
					string = string+","+blog.getGoods_id();
				}
			} catch (Exception e) {
				continue;
			}
		}
		return string;
	}
}

/*
 * Builds one pull-to-refresh list page per Params in a ViewPager, each listing reject bills for
 * its keytype. A page loads page 1 the first time it becomes the primary page, and loads again if
 * it is destroyed and recreated. Every page has its own network worker and task listener. Refresh
 * and load-more requests come from the layout's start listener, responses land in the task
 * listener, and the task listener reaches back through the layout to roll back the page counter on
 * a failed load-more. The same listener also handles auto-login and the express submissions made
 * from the page's list adapter.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.activity.RejectListActivity;
import com.evveria.app.model.RejectBill;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.WFNetTaskListener;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.WFListView;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class RejectPagerAdapter extends PagerAdapter {

	private Context context;
	/**
	 * Each position maps to one Params. The same object is also the page view's tag, which
	 * instantiateItem uses to find an existing view.
	 */
	private ArrayList<Params> paramsList;

	public RejectPagerAdapter(Context context, ArrayList<Params> paramsList) {
		this.context = context;
		this.paramsList = paramsList;
	}
	public static class Params {
		/**
		 * Ensures each page loads automatically only the first time it becomes the primary page
		 * after being created.
		 */
		boolean isFirstSetPrimary = true;
		/**
		 * Sent with every reject_list request made for this page.
		 */
		String keytype;
		public Params(String keytype) {
			this.keytype = keytype;
		}
	}
	@Override
	public int getCount() {
		return paramsList == null ? 0 : paramsList.size();
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key object.
		return arg0 == arg1;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		 Params params = paramsList.get(position);
		 
		 // Loading here rather than in instantiateItem means neighbouring pages the pager builds
		 // in advance do not fetch until the user actually reaches them.
		 if (params.isFirstSetPrimary) {
			 RefreshLoadmoreLayout refreshLoadmoreLayout = (RefreshLoadmoreLayout) ((View)object).findViewById(R.id.refreshLoadmoreLayout);
			 refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
			 params.isFirstSetPrimary = false;
		 }
		 super.setPrimaryItem(container, position, object);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Clearing the flag makes a recreated page load again, since its new view starts with an
		// empty list.
		paramsList.get(position).isFirstSetPrimary = true;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view already in the container carrying this Params tag is returned as is, with no new
		// inflation and no second worker.
		View v = container.findViewWithTag(paramsList.get(position));
		if (null == v) {
			v = LayoutInflater.from(context).inflate(R.layout.pageritem_rllistview_progress, null);
			RefreshLoadmoreLayout refreshLoadmoreLayout = (RefreshLoadmoreLayout) v.findViewById(R.id.refreshLoadmoreLayout);
			Params params = paramsList.get(position);
			v.setTag(params);

			WFNetWorker netWorker = new WFNetWorker(context);
			netWorker.setTaskListener(new OnTaskExecuteListener(context, v, params));
			
			// The layout keeps this listener, and the task listener later fetches it back from the
			// layout to call refresh or adjust current_page.
			refreshLoadmoreLayout.setOnStartListener(new OnStartListener(params, netWorker, v));
			container.addView(v);
		}
		return v;
	}
	
	private class OnTaskExecuteListener extends WFNetTaskListener {
		
		/**
		 * Owned by the listener and handed to the adapter by reference, so clear and addAll here
		 * show up on the next notifyDataSetChanged.
		 */
		private ArrayList<RejectBill> bills = new ArrayList<RejectBill>();
		/**
		 * Stays null until the first response reaches freshBillAdapter.
		 */
		private RejectAdapter adapter;
		private RefreshLoadmoreLayout layout;
		private ProgressBar progressBar;
		private WFListView listView;
		@SuppressWarnings("unused")
		private Params params;
		public OnTaskExecuteListener(Context context, View v, Params params) {
			layout = (RefreshLoadmoreLayout) v.findViewById(R.id.refreshLoadmoreLayout);
			progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
			listView = (WFListView) layout.findViewById(R.id.listview);
			this.params = params;
		}
		@Override
		public void callBackBefore(WFNetWorker netWorker, WFNetTask task) {
			String serviceName = task.getServiceName();
			// Only list requests drive the progress bar. Login and express requests do not.
			if ("reject_list".equals(serviceName)) {
				progressBar.setVisibility(android.view.View.VISIBLE);
			}
		}
		@Override
		public void callBackAfter(WFNetWorker netWorker, WFNetTask task) {
			String serviceName = task.getServiceName();
			if ("reject_list".equals(serviceName)) {
				progressBar.setVisibility(android.view.View.GONE);
				// The list layout is made visible once a list request has finished.
				layout.setVisibility(android.view.View.VISIBLE);
			}
		}
		@Override
		public void callBackServerSuccess(WFNetWorker netWorker, WFNetTask task,
				WFResponse wfResp) {
			String serviceName = task.getServiceName();
			if ("reject_list".equals(serviceName)){
				// Page "1" means refresh, which replaces the list; any other page means load-more,
				// which appends to it.
				String page = (String) task.getParams().get("page");
				@SuppressWarnings("unchecked")
				WFResponseList<RejectBill> billResult = (WFResponseList<RejectBill>) wfResp;
				ArrayList<RejectBill> bills = billResult.getObjects();
				int sys_pagesize = HMSApplication.getInstance().getSysInitInfo().getSys_pagesize();
				if("1".equals(page)){
					layout.refreshSuccess();
					this.bills.clear();
					this.bills.addAll(bills);
					// For example, with a system page size of 10, a first page of 7 bills disables
					// load-more, while 10 bills enables it.
					if (bills.size() < sys_pagesize)
						layout.setLoadmoreable(false);
					else
						layout.setLoadmoreable(true);
				}else{
					// An empty load-more page ends paging with a toast. A short page appends its
					// bills and disables further load-more.
					if (bills.size() > 0) {
						layout.loadmoreSuccess();
						this.bills.addAll(bills);
						if (bills.size() < sys_pagesize)
							layout.setLoadmoreable(false);
					} else {
						layout.loadmoreSuccess();
						layout.setLoadmoreable(false);
						WFToast.showShortToast(context, "已经到最后啦");
					}
				}
				freshBillAdapter(netWorker);
			}else if ("client_login".equals(serviceName)){
				@SuppressWarnings("unchecked")
				WFResponseList<User> response = (WFResponseList<User>) wfResp;
				if (response != null && response.getObjects() != null) {
					// The first returned user becomes the app user. The page then refreshes,
					// retrying the list after an auto-login.
					User user = response.getObjects().get(0);
					HMSApplication.getInstance().setUser(user);
					String type = (String) task.getParams().get("keytype");
					if("2".equals(type)){
						WFSP.set(context,"ist","yes");
					}else{
						WFSP.set(context,"ist","no");
					}
				}
				layout.getOnStartListener().onStartRefresh(layout);
			}else if("reject_express_add".equals(serviceName)){
				if(WFFunc.isNull(wfResp.getMsg())){
					((RejectListActivity)context).showTextDialog("提交成功,等待客户审核。");
				}else{
					((RejectListActivity)context).showTextDialog(wfResp.getMsg());
				}
				// Updates the bill tapped in the adapter in place instead of fetching it again.
				// Since servicetype is no longer "1", the next bind hides that bill's logistics
				// button.
				adapter.bill.setServicetype("2");
				adapter.bill.setServicetypecontent("正在处理");
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void callBackServerFailed(WFNetWorker netWorker,
				WFNetTask task, WFResponse wfResp) {
			String serviceName = task.getServiceName();
			// 99: login expired, log in again
			if (99 == wfResp.getError_code()) {
				HMSUtil.autoLogin(context, netWorker);
			} else if ("reject_list".equals(serviceName)) {
				if(WFFunc.isNull(wfResp.getMsg())) {
					WFToast.showLongToast(context, "获取数据失败");
				}else{
					WFToast.showLongToast(context, wfResp.getMsg());
				}
				listFailed(task);
				// Building or refreshing the adapter here lets an empty list still show the
				// empty-state text after a failed first load.
				freshBillAdapter(netWorker);
			}else if("reject_express_add".equals(serviceName)){
				if(WFFunc.isNull(wfResp.getMsg())) {
					WFToast.showLongToast(context, "提交失败");
				}else{
					WFToast.showLongToast(context, wfResp.getMsg());
				}
			}
		}

		@Override
		public void callBackFailed(WFNetWorker netWorker, WFNetTask task,
				int failedType) {
			String serviceName = task.getServiceName();
			if ("reject_list".equals(serviceName)) {
				WFToast.showLongToast(context, "获取数据失败");
				listFailed(task);
			}
			// Runs for every service on a network-level failure, not only for list requests.
			freshBillAdapter(netWorker);
		}
		private void listFailed(WFNetTask task) {
			// A failed refresh stays on page 1. A failed load-more lowers current_page by one, so
			// the next load-more asks for the same page again. The cast holds because
			// instantiateItem set an OnStartListener on this layout.
			if ("1".equals(task.getParams().get("page"))) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				((OnStartListener) layout.getOnStartListener()).current_page -= 1;
			}
		}
		private void freshBillAdapter(WFNetWorker netWorker) {
			if (adapter == null) {
				// The adapter gets this page's worker, so express submissions made from its rows
				// come back to this listener's reject_express_add branches.
				adapter = new RejectAdapter(context, bills, netWorker);
				adapter.setEmptyString("暂无符合条件的数据");
				listView.setAdapter(adapter);
			} else {
				adapter.setEmptyString("暂无符合条件的数据");
				adapter.notifyDataSetChanged();
			}
		}
	}

	private class OnStartListener implements WFRefreshLoadmoreLayout.OnStartListener{
		private Params params;
		private WFNetWorker netWorker;
		/**
		 * The page counter is advanced before the request. A failed load-more rolls it back,
		 * so the next load-more asks for the same page again.
		 */
		private Integer current_page = 1;
		@SuppressWarnings("unused")
		private RefreshLoadmoreLayout layout;
		@SuppressWarnings("unused")
		private WFListView listView;
		public OnStartListener(Params params, WFNetWorker netWorker, View v) {
			this.params = params;
			this.netWorker = netWorker;
			layout = (RefreshLoadmoreLayout) v.findViewById(R.id.refreshLoadmoreLayout);
			listView = (WFListView) layout.findViewById(R.id.listview);
		}
		@Override
		public void onStartRefresh(WFRefreshLoadmoreLayout v) {
			// A refresh always restarts from page 1, whatever the counter held before.
			current_page = 1;
			billList(params.keytype, current_page.toString());
		}
		@Override
		public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
			current_page += 1;
			billList(params.keytype, current_page.toString());
		}
		private void billList(String keytype, String page){
			BaseNetService.reject_list(netWorker,keytype, page);
		}
	}
}

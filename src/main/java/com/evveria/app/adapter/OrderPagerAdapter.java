/*
 * Shows one pull-to-refresh order list per ViewPager page, each page tied to one Params keytype.
 * instantiateItem inflates a page, tags it with its Params and gives it its own WFNetWorker. The
 * worker reports to an OnTaskExecuteListener, and the page's OnStartListener sends bill_list
 * requests for page numbers. A page's first refresh starts when it first becomes the primary item,
 * and destroyItem re-arms that. The listener also handles order actions (remove, confirm, cancel,
 * pay, cart_add) and auto-login replies arriving on the same worker, casting the context to
 * MyOrderActivity for dialogs.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.activity.MyOrderActivity;
import com.evveria.app.activity.ShopingCartActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.model.Bill;
import com.evveria.app.model.Recharge;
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

public class OrderPagerAdapter extends PagerAdapter {

	private Context context;
	/**
	 * One entry per page, indexed by pager position; a null list yields zero pages in getCount.
	 */
	private ArrayList<Params> paramsList;

	/**
	 * Held by the outer adapter, so every page's listener shares it: a cart_add success on any
	 * page sets it, and the cart_add failure branch reads it.
	 */
	private boolean isSuccess = false;

	public OrderPagerAdapter(Context mContext, ArrayList<Params> paramsList) {
		this.context = mContext;
		this.paramsList = paramsList;
	}

	@Override
	public int getCount() {
		return paramsList == null ? 0 : paramsList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The first time a page becomes primary it starts a refresh by itself. The flag is cleared
		// afterwards, so paging back to it does not fetch again unless its view was destroyed.
		Params params = paramsList.get(position);
		if (params.isFirstSetPrimary) {
			RefreshLoadmoreLayout layout = (RefreshLoadmoreLayout) ((View) object).findViewById(R.id.refreshLoadmoreLayout);
			// Goes through the OnStartListener set in instantiateItem, so this sends a bill_list
			// request for page 1.
			layout.getOnStartListener().onStartRefresh(layout);

			params.isFirstSetPrimary = false;
		}
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Re-arming the flag makes a recreated page refresh again when it next becomes primary.
		paramsList.get(position).isFirstSetPrimary = true;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page is looked up by its Params tag, so it is found whatever its child index.
		View view = container.findViewWithTag(paramsList.get(position));
		if (view == null) {

			// The inflated layout must contain refreshLoadmoreLayout, progressbar and listview,
			// which OnTaskExecuteListener looks up by id.
			view = LayoutInflater.from(context).inflate(R.layout.pageritem_rllistview_progress, null);
			RefreshLoadmoreLayout layout = (RefreshLoadmoreLayout) view.findViewById(R.id.refreshLoadmoreLayout);
			Params params = paramsList.get(position);
			view.setTag(params);
			// A worker per page keeps each page's responses on its own listener; the same worker
			// is later handed to OrderAdapter, whose actions report back here too.
			WFNetWorker netWorker = new WFNetWorker(context);
			netWorker.setTaskListener(new OnTaskExecuteListener(context, view, params));
			layout.setOnStartListener(new OnStartListener(params, netWorker, view));

			container.addView(view);
		}
		return view;
	}

	public static class Params {
		/**
		 * True until the page has auto-refreshed once as primary item; reset to true when its view
		 * is destroyed.
		 */
		boolean isFirstSetPrimary = true;
		String keytype;

		public Params(String keytype) {
			this.keytype = keytype;
		}
	}

	private class OnStartListener implements WFRefreshLoadmoreLayout.OnStartListener {
		/**
		 * Page number sent with bill_list. Refresh resets it to 1 and load-more raises it before
		 * sending; a failed load-more lowers it again, so after page 1 a failed request for 2
		 * leaves 1 and the retry asks for 2 again.
		 */
		private Integer current_page = 1;
		private Params params;
		private WFNetWorker netWorker;

		public OnStartListener(Params params, WFNetWorker netWorker, View view) {
			this.params = params;
			this.netWorker = netWorker;
		}

		@Override
		public void onStartRefresh(WFRefreshLoadmoreLayout v) {
			current_page = 1;
			billList(params.keytype, current_page.toString());
		}

		@Override
		public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
			current_page++;
			billList(params.keytype, current_page.toString());
		}

		private void billList(String keytype, String page) {
			// The page travels as a string and is read back from the task params to tell a refresh
			// ("1") from a load-more.
			BaseNetService.bill_list(netWorker, keytype, page);
		}
	}

	@SuppressWarnings("unchecked")
	private class OnTaskExecuteListener extends WFNetTaskListener {

		/**
		 * Accumulated rows for this page; the same list object is given to OrderAdapter, so
		 * clear/addAll here change what the list shows.
		 */
		private ArrayList<Bill> bills = new ArrayList<Bill>();
		private OrderAdapter adapter;
		private RefreshLoadmoreLayout layout;
		private WFListView listView;
		private Params params;
		private ProgressBar progressBar;

		public OnTaskExecuteListener(Context context, View v, Params params) {
			layout = (RefreshLoadmoreLayout) v.findViewById(R.id.refreshLoadmoreLayout);
			progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
			listView = (WFListView) layout.findViewById(R.id.listview);
			this.params = params;
		}

		@Override
		public void callBackBefore(WFNetWorker netWorker, WFNetTask task) {
			String serviceName = task.getServiceName();
			if ("bill_client_remove".equals(serviceName)) {
				((MyOrderActivity) context).showProgressDialog("正在删除订单");
			} else if ("bill_client_confirm".equals(serviceName)) {
				((MyOrderActivity) context).showProgressDialog("正在确认收货");
			} else if ("bill_client_cancel".equals(serviceName)) {
				((MyOrderActivity) context).showProgressDialog("正在取消订单");
			} else if ("bill_client_pay".equals(serviceName)) {
				((MyOrderActivity) context).showProgressDialog("正在获取支付方式");
			} else if ("cart_add".equals(serviceName)) {
				((MyOrderActivity) context).showProgressDialog("正在处理");
			}
		}

		@Override
		public void callBackAfter(WFNetWorker netWorker, WFNetTask task) {
			String serviceName = task.getServiceName();
			// Runs after every bill_list reply, so the spinner is replaced by the list whether the
			// call succeeded or not.
			if ("bill_list".equals(serviceName)) {
				progressBar.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
			} else if ("bill_client_remove".equals(serviceName) || "bill_client_confirm".equals(serviceName) || "bill_client_cancel".equals(serviceName)
					|| "bill_client_pay".equals(serviceName) || "cart_add".equals(serviceName)) {
				((MyOrderActivity) context).cancelProgressDialog();
			}
		}

		@Override
		public void callBackServerSuccess(WFNetWorker netWorker, WFNetTask task, WFResponse wfResp) {
			String serviceName = task.getServiceName();
			if ("bill_list".equals(serviceName)) {
				String page = (String) task.getParams().get("page");
				WFResponseList<Bill> billResult = (WFResponseList<Bill>) wfResp;
				ArrayList<Bill> bills = billResult.getObjects();
				HMSApplication application = HMSApplication.getInstance();
				int sysPagesize = application.getSysInitInfo().getSys_pagesize();
				// Page "1" is a refresh: the rows replace the list instead of being appended.
				if ("1".equals(page)) {
					layout.refreshSuccess();
					this.bills.clear();
					this.bills.addAll(bills);
					// Load-more stays on only after a full page. With a page size of 10, 7 rows
					// disable it and 10 rows keep it on.
					if (bills.size() < sysPagesize) {
						layout.setLoadmoreable(false);
					} else {
						layout.setLoadmoreable(true);
					}
				} else {
					// A non-empty later page is appended; a short page means no more data, so
					// load-more is turned off.
					if (bills.size() > 0) {
						layout.loadmoreSuccess();
						this.bills.addAll(bills);
						if (bills.size() < sysPagesize) {
							layout.setLoadmoreable(false);
						}
					} else {
						// An empty later page ends paging and tells the user the end was reached.
						layout.loadmoreSuccess();
						layout.setLoadmoreable(false);
						WFToast.showShortToast(context, "已经到最后啦");
					}
				}
				freshBillAdapter(netWorker);
			} else if ("bill_client_remove".equals(serviceName)) {
				((MyOrderActivity) context).showTextDialog("删除成功");
				// adapter.bill is the row the OrderAdapter action was issued for; this assumes a
				// successful bill_list already created the adapter.
				adapter.bills.remove(adapter.bill);
				adapter.notifyDataSetChanged();
			} else if ("bill_client_confirm".equals(serviceName)) {
				((MyOrderActivity) context).showTextDialog("收货成功");
				// The row is updated locally with the new status values instead of reloading the
				// list.
				adapter.bill.setGoodstype("3");
				adapter.bill.setReplyflag("0");
				adapter.notifyDataSetChanged();
			} else if ("bill_client_cancel".equals(serviceName)) {
				adapter.bill.setGoodstype("-1");
				adapter.notifyDataSetChanged();
			} else if ("bill_client_pay".equals(serviceName)) {
				// The Recharge's pay_id is appended to the payment page address opened in
				// WebViewActivity.
				Recharge recharge = (Recharge) wfResp;
				if (recharge != null) {
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("url", "https://www.mall.example/index.php/websmall/pay/index?appflag=1&pay_id=" + recharge.getPay_id());
					intent.putExtra("key", "88");
					intent.putExtra("type", "2");
					context.startActivity(intent);
				}
			} else if ("client_login".equals(serviceName)) {
				// Login reply, reached after an error-99 auto-login: stores the first user,
				// records "ist" as yes only for keytype "2", then refreshes the list from page 1.
				WFResponseList<User> response = (WFResponseList<User>) wfResp;
				if (response != null && response.getObjects() != null) {
					User user = response.getObjects().get(0);
					HMSApplication.getInstance().setUser(user);
					String type = (String) task.getParams().get("keytype");
					if ("2".equals(type)) {
						WFSP.set(context, "ist", "yes");
					} else {
						WFSP.set(context, "ist", "no");
					}
				}
				layout.getOnStartListener().onStartRefresh(layout);
			} else if ("cart_add".equals(serviceName)) {
				isSuccess = true;
				// Only the reply for the bill's last child item opens the cart and closes this
				// activity; replies for the other items stop here.
				String id = adapter.bill.getChildItems().get((adapter.bill.getChildItems().size()) - 1).getProduct_id();
				if (id != null && id.equals(task.getParams().get("product_id"))) {
					Intent intent = new Intent(context, ShopingCartActivity.class);
					context.startActivity(intent);
					((MyOrderActivity) context).finish();
				}
			}
		}

		@Override
		public void callBackServerFailed(WFNetWorker netWorker, WFNetTask task, WFResponse wfResp) {
			String serviceName = task.getServiceName();
			// Checked before the service name, so an error code of 99 on any service goes to
			// auto-login with this page's worker instead of that service's own failure handling.
			if (99 == wfResp.getError_code()) {
				HMSUtil.autoLogin(context, netWorker);
			} else if ("bill_list".equals(serviceName)) {
				String page = (String) task.getParams().get("page");
				if ("1".equals(page)) {
					layout.refreshFailed();
					if (!WFFunc.isNull(wfResp.getMsg())) {
						((MyOrderActivity) context).showTextDialog(wfResp.getMsg());
					}
				} else {
					// Undoes the increment from onStartLoadmore so a retry requests the same page.
					layout.loadmoreFailed();
					((OnStartListener) layout.getOnStartListener()).current_page--;
				}
			} else if ("bill_client_remove".equals(serviceName)) {
				if (!WFFunc.isNull(wfResp.getMsg())) {
					((MyOrderActivity) context).showTextDialog(wfResp.getMsg());
				} else {
					((MyOrderActivity) context).showTextDialog("删除失败");
				}
			} else if ("bill_client_confirm".equals(serviceName)) {
				if (!WFFunc.isNull(wfResp.getMsg())) {
					((MyOrderActivity) context).showTextDialog(wfResp.getMsg());
				} else {
					((MyOrderActivity) context).showTextDialog("确认收货失败");
				}
			} else if ("bill_client_cancel".equals(serviceName)) {
				if (!WFFunc.isNull(wfResp.getMsg())) {
					((MyOrderActivity) context).showTextDialog(wfResp.getMsg());
				} else {
					((MyOrderActivity) context).showTextDialog("取消订单失败");
				}
			} else if ("bill_client_pay".equals(serviceName)) {
				if (!WFFunc.isNull(wfResp.getMsg())) {
					((MyOrderActivity) context).showTextDialog(wfResp.getMsg());
				} else {
					((MyOrderActivity) context).showTextDialog("获取支付信息失败");
				}
			} else if ("cart_add".equals(serviceName)) {
				// Once any cart_add has succeeded, a failed reply for the bill's last item still
				// leads to the cart; otherwise only the server message is shown.
				if (isSuccess) {
					String id = adapter.bill.getChildItems().get((adapter.bill.getChildItems().size()) - 1).getProduct_id();
					if (id != null && id.equals(task.getParams().get("product_id"))) {
						Intent intent = new Intent(context, ShopingCartActivity.class);
						context.startActivity(intent);
						((MyOrderActivity) context).finish();
					}
				} else {
					if (!WFFunc.isNull(wfResp.getMsg())) {
						((MyOrderActivity) context).showTextDialog(wfResp.getMsg());
					}
				}
			}
		}

		@Override
		public void callBackFailed(WFNetWorker netWorker, WFNetTask task, int failedType) {
			String serviceName = task.getServiceName();
			if ("bill_list".equals(serviceName)) {
				// On a network-level failure the list is still revealed so the user can pull to
				// retry.
				progressBar.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				if ("1".equals(task.getParams().get("page"))) {
					layout.refreshFailed();
				} else {
					layout.loadmoreFailed();
					((OnStartListener) layout.getOnStartListener()).current_page--;
				}
			} else if ("bill_client_remove".equals(serviceName)) {
				((MyOrderActivity) context).showTextDialog("删除失败");
			} else if ("bill_client_confirm".equals(serviceName)) {
				((MyOrderActivity) context).showTextDialog("确认收货失败");
			} else if ("bill_client_cancel".equals(serviceName)) {
				((MyOrderActivity) context).showTextDialog("取消订单失败");
			} else if ("bill_client_pay".equals(serviceName)) {
				((MyOrderActivity) context).showTextDialog("获取支付信息失败");
			}
		}

		private void freshBillAdapter(WFNetWorker netWorker) {
			// Built on the first successful list reply so it shares the bills list and this page's
			// worker; later replies only change the empty text and notify.
			if (adapter == null) {
				adapter = new OrderAdapter(context, bills, netWorker);
				adapter.setEmptyString("暂无符合条件的订单");
				listView.setAdapter(adapter);
			} else {
				adapter.setEmptyString("暂无符合条件的订单");
				adapter.notifyDataSetChanged();
			}
		}
	}
}

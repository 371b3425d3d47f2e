/*
 * Shows the user's orders as a paged list filtered by one of five order types, and handles the
 * results of order actions (remove, confirm receipt, cancel, pay) sent on the same net worker.
 * Each request goes through the net worker, and its result comes back to the callBack methods,
 * which branch on the task's service name. The fields type and currentPage hold the filter and
 * page for the next bill_list request; a reply for page "1" replaces the list, and any other page
 * is appended. A server reply with error code 99 makes the activity log in again with values
 * stored in WFSP, and the "ist" flag saved after a login picks which kind of login is sent.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.adapter.OrderAdapter;
import com.evveria.app.model.Bill;
import com.evveria.app.model.Recharge;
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

public class MyOrderListActivity extends BaseActivity {
	// ----------定义变量--------------
	public int currentPage = 1;
	/**
	 * Backing list given to the adapter; the callbacks change it in place with clear and addAll
	 * rather than assigning a new list.
	 */
	private ArrayList<Bill> bills = new ArrayList<Bill>();
	/**
	 * Order type filter sent as keytype, from "1" to "5", set by TypeListener; it starts at "1".
	 */
	private String type = "1";

	private OrderAdapter adapter;

	// ---------获取控件---------------
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private ListView listView;
	private RadioGroup typeRadioGroup;

	private RefreshLoadmoreLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myorderlist);
		super.onCreate(savedInstanceState);
		// The first page of the default type is requested as soon as the activity is created.
		billList(type, currentPage + "");
	}

	private void billList(String keytype, String page) {
		BaseNetService.bill_list(getNetWorker(), keytype, page);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		typeRadioGroup = (RadioGroup) findViewById(R.id.type);
		listView = (ListView) findViewById(R.id.listview_productlist);
	}

	@Override
	protected void setListener() {
		titleText.setText("我的订单");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		typeRadioGroup.setOnCheckedChangeListener(new TypeListener());

		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				// Refresh always restarts at page 1, which the success handler treats as a
				// replacement of the whole list.
				currentPage = 1;
				billList(type, currentPage + "");
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				// The page is advanced before the request is sent; the failure handlers step it
				// back if that page fails, so the next load-more asks for the same page again.
				currentPage++;
				billList(type, currentPage + "");
			}
		});
	}

	private class TypeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rbt0:
				type = "1";
				break;
			case R.id.rbt1:
				type = "2";
				break;
			case R.id.rbt2:
				type = "3";
				break;
			case R.id.rbt3:
				type = "4";
				break;
			case R.id.rbt4:
				type = "5";
				break;
			default:
				break;
			}
			// Any type change resets paging to page 1 and reloads; an unknown checkedId keeps the
			// old type but still reloads.
			currentPage = 1;
			billList(type, currentPage + "");
		}

	}

	@Override
	public void callBackBefore(WFNetTask task) {
		String serviceName = task.getServiceName();
		if ("bill_list".equals(serviceName)) {
			showProgressDialog("正在加载");
			// The list is hidden while a page loads and shown again in callBackAfter.
			layout.setVisibility(android.view.View.GONE);
		} else if ("bill_client_remove".equals(serviceName)) {
			showProgressDialog("正在删除订单");
		} else if ("bill_client_confirm".equals(serviceName)) {
			showProgressDialog("正在确认收货");
		} else if ("bill_client_cancel".equals(serviceName)) {
			showProgressDialog("正在取消订单");
		} else if ("bill_client_pay".equals(serviceName)) {
			showProgressDialog("正在获取支付方式");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if ("bill_list".equals(serviceName)) {
			cancelProgressDialog();
			layout.setVisibility(android.view.View.VISIBLE);
		} else if ("bill_client_remove".equals(serviceName)
				|| "bill_client_confirm".equals(serviceName)
				|| "bill_client_cancel".equals(serviceName)
				|| "bill_client_pay".equals(serviceName)) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if ("bill_list".equals(serviceName)) {
			// The page parameter of the finished task, not currentPage, decides between replacing
			// and appending, so each reply is applied as the page it asked for.
			String page = (String) task.getParams().get("page");
			@SuppressWarnings("unchecked")
			WFResponseList<Bill> billResult = (WFResponseList<Bill>) wfResp;
			// This local list shadows the field; the field is reached through this.bills.
			ArrayList<Bill> bills = billResult.getObjects();
			HMSApplication application = HMSApplication.getInstance();
			int sysPagesize = application.getSysInitInfo().getSys_pagesize();

			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.bills.clear();
				this.bills.addAll(bills);
				// A short page means there is nothing more to load: with a page size of 10, a
				// first page of 7 orders turns load-more off, and 10 orders turns it on.
				if (bills.size() < sysPagesize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				// An empty later page means the previous page was the last one; load-more is
				// turned off and a toast says the end was reached.
				if (bills.size() > 0) {
					layout.loadmoreSuccess();
					this.bills.addAll(bills);
					if (bills.size() < sysPagesize) {
						layout.setLoadmoreable(false);
					}
				} else {
					layout.loadmoreSuccess();
					layout.setLoadmoreable(false);
					WFToast.showShortToast(mContext, "已经到最后啦");
				}
			}
			freshBillAdapter();
		} else if ("bill_client_remove".equals(serviceName)) {
			showTextDialog("删除成功");
			// adapter.bill is removed from the adapter's list and the rows are redrawn, without
			// reloading from the server.
			adapter.bills.remove(adapter.bill);
			adapter.notifyDataSetChanged();
		} else if ("bill_client_confirm".equals(serviceName)) {
			showTextDialog("收货成功");
			// Confirmation is reflected locally by setting goodstype to "3" and replyflag to "0"
			// on adapter.bill.
			adapter.bill.setGoodstype("3");
			adapter.bill.setReplyflag("0");
			adapter.notifyDataSetChanged();
		} else if ("bill_client_cancel".equals(serviceName)) {
			adapter.bill.setGoodstype("-1");
			adapter.notifyDataSetChanged();
		} else if ("bill_client_pay".equals(serviceName)) {
			// On success the pay_id from the reply is put into the payment page URL, which is
			// opened in WebViewActivity.
			Recharge recharge = (Recharge) wfResp;
			if (recharge != null) {
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra(
						"url",
						"https://www.shop.example/index.php/websmall/pay/index?appflag=1&pay_id="
								+ recharge.getPay_id());
				intent.putExtra("key", "88");
				intent.putExtra("type", "2");
				mContext.startActivity(intent);
			}

		} else if ("client_login".equals(serviceName)) {
			@SuppressWarnings("unchecked")
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			if (response != null && response.getObjects() != null) {
				// The first user of the login reply becomes the current user; keytype "2" is saved
				// as "ist" = "yes", which callBackServerFailed reads to send the third-party form
				// of login.
				User user = response.getObjects().get(0);
				HMSApplication.getInstance().setUser(user);
				String type = (String) task.getParams().get("keytype");
				if ("2".equals(type)) {
					WFSP.set(mContext, "ist", "yes");
				} else {
					WFSP.set(mContext, "ist", "no");
				}
			}
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		// Error code 99 first settles the refresh or load-more state of a failed bill_list, then
		// sends a new login built from stored values.
		if (99 == wfResp.getError_code()) {
			if ("bill_list".equals(serviceName)) {
				if ("1".equals(task.getParams().get("page"))) {
					layout.refreshFailed();
				} else {
					layout.loadmoreFailed();
					// currentPage is stepped back only if it still equals the failed page. If page
					// 3 fails while currentPage is 3, it becomes 2; if a refresh has already reset
					// it to 1, it stays 1.
					if (String.valueOf(currentPage).equals(task.getParams().get("page"))) currentPage--;
				}
			}
			String username = WFSP.get(mContext, "username");
			String password = WFSP.get(mContext, "password");
			// When "ist" is neither "no" nor "yes", for example when it was never set, no login is
			// sent.
			if ("no".equals(WFSP.get(mContext, "ist"))) {
				BaseNetService.client_login(mContext, netWorker, username,
						password, "1", "0", "", "", "", "", "", "", "");
			} else if ("yes".equals(WFSP.get(mContext, "ist"))) {
				String thirdtype = WFSP.get(mContext, "thirdtype");
				String thirduid = WFSP.get(mContext, "thirduid");
				String avatar = WFSP.get(mContext, "avatar");
				String nickname = WFSP.get(mContext, "nickname");
				String sex = WFSP.get(mContext, "sex");
				String age = WFSP.get(mContext, "age");
				String limit = WFSP.get(mContext, "limit");
				String unionid = WFSP.get(mContext, "unionid");
				// The third-party login is only sent when a thirduid is stored.
				if (!WFFunc.isNull(thirduid)) {
					BaseNetService.client_login(mContext, netWorker, "", "",
							"2", thirdtype, thirduid, avatar, nickname, sex,
							age, limit, unionid);
				}
			}
		} else if ("bill_list".equals(serviceName)) {
			String page = (String) task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
				// A failed first page empties the list, so the adapter shows its empty text
				// instead of orders from an earlier filter.
				bills.clear();
				if (!WFFunc.isNull(wfResp.getMsg())) {
					showTextDialog(wfResp.getMsg());
				}
			} else {
				if (!WFFunc.isNull(wfResp.getMsg())) {
					showTextDialog(wfResp.getMsg());
				}
				layout.loadmoreFailed();
				if (String.valueOf(currentPage).equals(page)) currentPage--;
			}
			freshBillAdapter();
		} else if ("bill_client_remove".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			} else {
				showTextDialog("删除失败");
			}
		} else if ("bill_client_confirm".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			} else {
				showTextDialog("确认收货失败");
			}
		} else if ("bill_client_cancel".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			} else {
				showTextDialog("取消订单失败");
			}
		} else if ("bill_client_pay".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			} else {
				showTextDialog("获取支付信息失败");
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		// The base class handles the failure first; only bill_list gets extra paging handling
		// here.
		super.callBackFailed(task, failedType);
		String serviceName = task.getServiceName();
		if ("bill_list".equals(serviceName)) {
			String page = (String) task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
				bills.clear();
			} else {
				layout.loadmoreFailed();
				if (String.valueOf(currentPage).equals(page)) currentPage--;
			}
			freshBillAdapter();
		}
	}

	/**
	 * Builds the adapter on the first result from the bills list and the net worker; later calls
	 * reuse it, reset the empty text and notify it of changes.
	 */
	private void freshBillAdapter() {
		if (adapter == null) {
			adapter = new OrderAdapter(mContext, bills, netWorker);
			adapter.setEmptyString("暂无符合条件的订单");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("暂无符合条件的订单");
			adapter.notifyDataSetChanged();
		}
	}
}

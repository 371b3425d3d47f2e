/*
 * Shows the user's delivery addresses and lets the calling screen pick one or open the address
 * editor. onResume, pull-to-refresh, returning from another screen with RESULT_OK and a successful
 * client_login all call addressList, which sends recvarea_list. When that request succeeds, the
 * contents of addresss are replaced and initPage rebinds the list in pick mode (1) or manage mode
 * (2). The "type" extra decides whether pick mode applies. Error code 99 on any server failure
 * starts an automatic login instead of showing an error.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.AddressAdapter;
import com.evveria.app.model.Address;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class AddressListActivity extends BaseActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private RefreshLoadmoreLayout layout;
	private ListView listView;
	private AddressAdapter addressAdapter;
	private Button address_none;

	private ArrayList<Address> addresss = new ArrayList<Address>();
	/**
	 * The default "1" only survives until getExras, which overwrites it with the intent extra;
	 * with no extra it becomes null, and every "1".equals(type) check is then false.
	 */
	private String type = "1";

	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_goodslist);
		super.onCreate(savedInstanceState);

	}

	protected void getExras() {
		type = this.getIntent().getStringExtra("type");// 获取传过来的值
	}

	@Override
	protected void findView() {
		titleText = (TextView) this.findViewById(R.id.text_title);
		titleLeft = (ImageButton) this.findViewById(R.id.button_title_left);
		titleRight = (Button) this.findViewById(R.id.button_title_right);
		layout = (RefreshLoadmoreLayout) this
				.findViewById(R.id.refreshLoadmoreLayout);
		listView = (ListView) this.findViewById(R.id.listview);
		layout.setLoadmoreable(false);
		address_none = (Button) this.findViewById(R.id.address_add1);

	}

	private Address myAdd;

	/**
	 * Returns the chosen address id to the calling activity under "addressid" with RESULT_OK, then
	 * closes this screen.
	 */
	public void setAddress(Address ad) {
		myAdd = ad;
		Intent it = new Intent();
		it.putExtra("addressid", myAdd.getId());
		setResult(RESULT_OK, it);
		finish();
	}

	/**
	 * Rebuilds the list only in pick mode; otherwise it does nothing.
	 */
	public void setType() {
		if ("1".equals(type)) {
			initPage(type);
		}
	}

	public String getType() {
		return type;
	}

	@Override
	public void onBackPressed() {
		if ("1".equals(type)) {
			// addressAdapter is only assigned after the first recvarea_list success. Before then it
			// is still null and nothing is checked.
			myAdd = addressAdapter == null ? null : addressAdapter.getChecked();
			// The result carries no data intent, so the caller receives RESULT_OK without an
			// address; myAdd is only kept in this activity.
			setResult(RESULT_OK);
		}
		this.finish();
		super.onBackPressed();
	}

	@Override
	protected void setListener() {
		titleText.setText("收货地址");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if ("1".equals(type)) {
					myAdd = addressAdapter == null ? null : addressAdapter.getChecked();
					setResult(RESULT_OK);
				}
				AddressListActivity.this.finish();
			}
		});
		// The add-address button opens EditAddressActivity; the list itself is reloaded by
		// onResume when this screen comes back.
		address_none.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 点击添加地址
				Intent it = new Intent(AddressListActivity.this,
						EditAddressActivity.class);
				startActivityForResult(it, RESULT_OK);
			}
		});
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			public void onStartRefresh(WFRefreshLoadmoreLayout layout) {
				addressList();
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout layout) {
			}
		});
		// Load-more stays off because recvarea_list returns the whole list in one response.
		layout.setLoadmoreable(false);
	}

	@Override
	public void callBackBefore(WFNetTask netTask) {
		super.callBackBefore(netTask);

		String serviceName = netTask.getServiceName();
		switch (serviceName) {
		case "cart_recvarea_submit":
			this.showProgressDialog("正在处理");
			break;
		case "recvarea_default":
			this.showProgressDialog("正在设置默认地址");
			break;
		case "recvarea_remove":
			this.showProgressDialog("正在删除");
			break;
		case "recvarea_list":
			this.showProgressDialog("正在获取收货地址");
			break;
		default:
			break;
		}

	}

	@Override
	public void callBackAfter(WFNetTask netTask) {
		super.callBackAfter(netTask);

		String serviceName = netTask.getServiceName();
		switch (serviceName) {
		case "cart_recvarea_submit":
			this.cancelProgressDialog();
			break;
		case "recvarea_default":
			this.cancelProgressDialog();
			break;
		case "recvarea_remove":
			this.cancelProgressDialog();
			break;
		case "recvarea_list":
			this.cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask netTask, WFResponse wfResp) {
		super.callBackServerSuccess(netTask, wfResp);

		String serviceName = netTask.getServiceName();
				// After a client_login succeeds, the first returned user becomes the app's user.
				// The request's keytype is stored as "ist" ("yes" only for "2"). Then the address
				// list is fetched again.
				if ("client_login".equals(serviceName)) {
					WFResponseList<User> response = (WFResponseList<User>) wfResp;
					if (response != null && (response.getObjects() != null)) {
						User user = response.getObjects().get(0);
						HMSApplication.getInstance().setUser(user);
						String type = (String) netTask.getParams()
								.get("keytype");
						if ("2".equals(type)) {
							WFSP.set(this, "ist", "yes");
						} else {
							WFSP.set(this, "ist", "no");
						}
						// 刷新地址
						addressList();
					}
				}
		// On a submit success, myAdd is returned under "address" as it stands, which is null if no
		// address was recorded first.
		switch (serviceName) {
			case "cart_recvarea_submit":
				this.showTextDialog("选择地址成功。");
				Intent it = new Intent();
				it.putExtra("address", myAdd);
				setResult(RESULT_OK, it);
				finish();
				break;
			// A successful default change or delete shows a dialog and reloads the list rather
			// than editing it locally.
			case "recvarea_default": {
				this.showTextDialog("设置成功");
				addressList();
			}
			break;
			case "recvarea_remove": {
				showTextDialog("删除成功");
				addressList();

			}
			break;
			case "recvarea_list": {
				WFResponseList<Address> aResult = (WFResponseList<Address>) wfResp;
				ArrayList<Address> address = aResult.getObjects();
				// The list is cleared and refilled in place, so an adapter that holds this same
				// list sees the new rows.
				addresss.clear();
				addresss.addAll(address);

				layout.refreshSuccess();
				// Because initPage(type) runs after every load, a reload in pick mode drops back
				// from manage mode to mode 1 (for example, after a delete).
				initPage(type);
			}
			break;
			default:
				break;
		}
		
	}

	/**
	 * Binds addresss to an AddressAdapter in mode 1 when t is "1", otherwise in mode 2. A new
	 * adapter is built whenever type is "1" or no adapter exists yet; otherwise the existing one
	 * is just notified. For example, with type "1", tapping 管理 calls initPage("2"), which builds a
	 * fresh mode-2 adapter.
	 */
	private void initPage(final String t) {

		if ("1".equals(t)) {
			titleRight.setText("管理");
			if (addressAdapter == null || "1".equals(type)) {
				addressAdapter = new AddressAdapter(getNetWorker(), this, mContext,
						addresss, 1);
				listView.setAdapter(addressAdapter);
				addressAdapter.notifyDataSetChanged();

			} else {
				addressAdapter.notifyDataSetChanged();
			}

			listView.setAdapter(addressAdapter);

			titleRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Manage mode is entered only when at least one address is loaded; otherwise a
					// prompt asks the user to add one first.
					if (addresss.size() > 0) {
						initPage("2");
						showTextDialog("点击地址可以进行修改");
					} else {
						showTextDialog("请先添加地址");
					}

				}
			});

		} else {

			if (addressAdapter == null || "1".equals(type)) {
				addressAdapter = new AddressAdapter(getNetWorker(), this, mContext,
						addresss, 2);
				addressAdapter.setEmptyString("没有地址数据");
				listView.setAdapter(addressAdapter);
				addressAdapter.notifyDataSetChanged();

			} else {
				addressAdapter.setEmptyString("没有地址数据");
				addressAdapter.notifyDataSetChanged();

			}
			listView.setAdapter(addressAdapter);
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask netTask, WFResponse wfResp) {
		super.callBackServerFailed(netTask,wfResp);

		String serviceName = netTask.getServiceName();
		// Error code 99 starts an automatic login and returns early. No per-service message
		// appears, and the refresh indicator for recvarea_list is not reset here.
		if (99 == wfResp.getError_code()) {
			HMSUtil.autoLogin(mContext, netWorker);
			return;
		}

		switch (serviceName) {
		case "cart_recvarea_submit":// 提交地址
			// The submit failure is shown only when the server sent a non-empty message.
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			}
			break;
		case "recvarea_default":
			showTextDialog("设置默认地址失败");
			break;
		case "recvarea_remove":// 删除
			showTextDialog("地址删除失败");
			break;
		case "recvarea_list":// 列表
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			}
			layout.refreshFailed();
			break;
		}
		
	}

	@Override
	public void callBackFailed(WFNetTask netTask, int FailedType) {
		super.callBackFailed(netTask, FailedType);

		String serviceName = netTask.getServiceName();
		switch (serviceName) {
		case "cart_recvarea_submit":// 提交地址
			showTextDialog("提交地址失败");
			break;
		case "recvarea_default":
			showTextDialog("设置默认地址失败");
			break;
		case "recvarea_remove":// 删除
			showTextDialog("地址删除失败");
			break;
		case "recvarea_list":// 列表
			layout.refreshFailed();
			showTextDialog("获取收货地址失败");
			break;
		}

	}

	@Override
	protected void onResume() {
		// The list is fetched on every resume, including the first display, since onCreate sends
		// no request.
		addressList();
		super.onResume();
	}

	private void addressList() {
		BaseNetService.recvarea_list(getNetWorker());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			addressList();
		}
	}

}

/*
 * Shows the user's shopping cart and keeps it in step with the cart server calls: list, remove,
 * clear, price lookup and add. Every request goes through getNetWorker(), and each reply comes
 * back to a callback method that branches on the task's service name. The brands list is shared
 * with the CartAdapter, which is built on the first successful list reply and reused after that.
 * Changing brands in place and then calling notifyDataSetChanged is how the screen updates. The
 * adapter also gets the select-all checkbox and the total and submit views. Its childItem field
 * supplies the item to drop after a removal succeeds.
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
import com.evveria.app.R;
import com.evveria.app.adapter.CartAdapter;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.Cart;
import com.evveria.app.model.CartGet;
import com.evveria.app.model.ChildItem;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.view.WFListView;
import whb.framework.view.WFRefreshLoadmoreLayout;

/**
 * 购物车
 *
 */
public class ShoppingCartActivity extends BaseActivity {
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private RefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private WFListView listView;
	private CartAdapter adapter;
	private User user;

	/**
	 * This single list instance is handed to the adapter, so it is cleared and refilled rather
	 * than replaced, and the adapter always sees the current data.
	 */
	private ArrayList<Cart> brands = new ArrayList<Cart>();// 购物车
	/**
	 * Reset to 0 on pull-to-refresh and incremented on load-more.
	 */
	private Integer currentPage = 0;
	private CheckBox allCheckbox;
	private TextView total_fee, submit;
	private LinearLayout bottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shopingcart);
		super.onCreate(savedInstanceState);
		user = HMSApplication.getInstance().getUser_2();
		// First cart_list request; its successful reply is what creates the adapter in
		// freshCartAdapter.
		getCartList();

	}

	private void getCartList() {
		BaseNetService.getCartList(getNetWorker());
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
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (WFListView) findViewById(R.id.listview);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		allCheckbox = (CheckBox) findViewById(R.id.allCheckbox);
		total_fee = (TextView) findViewById(R.id.heji);
		submit = (TextView) findViewById(R.id.submit);

	}

	@Override
	protected void setListener() {
		titleText.setText("购物车");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("清空");
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog("确定清空购物车?", "2");
			}
		});
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout wfRefreshView) {
				currentPage = 0;
				getCartList();// 购物车列表
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout wfRefreshView) {
				currentPage++;
				getCartList();// 购物车列表
			}
		});
	}

	/**
	 * 确认后清空购物车，2表示清空
	 *
	 * @param msg
	 */
	private void showDialog(String msg, final String type) {
		// The right button confirms and sends the clear request, whose reply arrives under the
		// cart_clear service name. The left button only closes the dialog.
		super.showButtonDialog(msg, new WFButtonDialog.OnButtonListener() {
			@Override
			public void onRightButtonClick(WFButtonDialog bDialog) {
				bDialog.cancel();
				BaseNetService.clearCrat(getNetWorker());
			}

			@Override
			public void onLeftButtonClick(WFButtonDialog bDialog) {
				bDialog.cancel();

			}
		});
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		String serviceName = task.getServiceName();
		// Only add, remove and price requests get a blocking progress dialog; the list request
		// relies on the in-layout progress bar instead.
		if (serviceName.equals("cart_add")
				|| "cart_remove".equals(serviceName)
				|| "cart_price_get".equals(serviceName)) {
			showProgressDialog("正在处理");
		}
	}


	@Override
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		// After a list request, the initial progress bar is hidden and the refreshable list is
		// revealed.
		if ("cart_list".equals(serviceName)) {
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		} else if ("cart_add".equals(serviceName)
				|| "cart_remove".equals(serviceName)
				|| "cart_price_get".equals(serviceName)) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if (serviceName.equals("cart_list")) {
			// The cast assumes the cart_list reply is parsed as a WFResponseList of Cart groups.
			WFResponseList<Cart> bResult = (WFResponseList<Cart>) wfResp;
			ArrayList<Cart> brands = bResult.getObjects();
			layout.refreshSuccess();
			// Clear then addAll, so each list reply replaces the whole cart instead of appending a
			// page.
			this.brands.clear();
			this.brands.addAll(brands);

			if (this.brands.size() > 0) {
				bottom.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE hides the checkout bar but keeps its space in the layout, unlike GONE.
				bottom.setVisibility(View.INVISIBLE);
			}

			// Load-more is switched off after every list reply, so the whole cart is expected in
			// one response.
			layout.setLoadmoreable(false);
			freshCartAdapter();
		} else if ("cart_remove".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
			// Relies on the adapter having set childItem to the item whose removal was requested,
			// and on the adapter existing from an earlier list reply.
			removeItem(adapter.childItem);
			adapter.notifyDataSetChanged();
		} else if ("cart_clear".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
			this.brands.clear();
			adapter.notifyDataSetChanged();
		} else if ("cart_price_get".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
			// The cast requires the price reply to be parsed as CartGet; its fee total is shown as
			// received.
			CartGet cartGet = (CartGet) wfResp;
			total_fee.setText(cartGet.getFeetotal());
		} else if ("cart_add".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
			adapter.notifyDataSetChanged();
		}
	}

	/**删除单个item
	 * @param item
	 */
	private void removeItem(ChildItem item) {
		// Each child item links back to its Cart group. When the last child goes, for example a
		// group with one item drops to a count of 0, which is below 1, the whole group is removed
		// from brands.
		Cart cart = item.getCart();
		cart.getChildItems().remove(item);
		if (cart.getChildCount() < 1) {
			brands.remove(cart);
		}
	}

	/**设置购物车列表的adpter
	 */
	private void freshCartAdapter() {
		// The adapter is created once, with the views it updates itself; later list replies only
		// notify it of changes.
		if (adapter == null) {
			adapter = new CartAdapter(this, brands, listView, getNetWorker(), allCheckbox,
					(CheckBox) findViewById(R.id.allremove), total_fee, submit, (TextView) findViewById(R.id.remove));
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		// A failed list reply also ends the refresh animation; the other services only show the
		// server's message.
		if (serviceName.equals("cart_list")) {
			layout.refreshFailed();
			showTextDialog(wfResp.getMsg());
		} else if ("cart_remove".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
		} else if ("cart_clear".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
		} else if ("cart_price_get".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
		} else if ("cart_add".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		String serviceName = task.getServiceName();
		// Handles failures where no usable server response arrived, showing a fixed message
		// instead of a server one.
		if (serviceName.equals("cart_list")) {
			layout.refreshFailed();
			showTextDialog("操作失败");
		} else if ("cart_remove".equals(serviceName)) {
			showTextDialog("操作失败");
		} else if ("cart_clear".equals(serviceName)) {
			showTextDialog("操作失败");
		} else if ("cart_price_get".equals(serviceName)) {
			showTextDialog("操作失败");
		} else if ("cart_add".endsWith(serviceName)) {
			showTextDialog("操作失败");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}

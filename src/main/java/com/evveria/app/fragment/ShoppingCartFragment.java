/*
 * Shopping cart screen that fetches the cart list on every resume and reacts to network callbacks,
 * dispatching on each task's service name. A cart_list success refills the shared brands list and
 * creates or refreshes the CartAdapter. Remove, clear, price and checkout results update that
 * list, the total label and the bottom bar, or open ConfirmOrderActivity. When cart_list fails
 * with error code 99, the fragment logs in again using stored credentials: password-based or
 * third-party, chosen by the "ist" preference. A successful client_login stores the user and
 * requests the cart list again.
 */
package com.evveria.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.ConfirmOrderActivity;
import com.evveria.app.activity.MainActivity;
import com.evveria.app.adapter.CartAdapter;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.Cart;
import com.evveria.app.model.CartGet;
import com.evveria.app.model.CartOrder;
import com.evveria.app.model.ChildItem;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.view.WFListView;

public class ShoppingCartFragment extends BaseFragment {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private RefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private WFListView listView;
	private LinearLayout bottom;
	private CheckBox allCheckbox;
	private TextView total_fee;
	private TextView submit;
	private CartAdapter adapter;
	/**
	 * The same list instance is handed to CartAdapter, so it is changed in place (clear, addAll,
	 * remove) and never reassigned.
	 */
	private ArrayList<Cart> brands = new ArrayList<Cart>();
	private User user;
	private Integer currentPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shopingcart);
		super.onCreate(savedInstanceState);

		// Read once at creation from the application singleton.
		user = HMSApplication.getInstance().getUser_2();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches the cart on every resume, so returning from other screens shows the current
		// server state.
		getCartList();
	}

	private void getCartList() {
		// The result arrives through the callBack methods below under service name "cart_list".
		BaseNetService.getCartList(getNetWorker());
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
		titleLeft.setVisibility(View.GONE);
		titleRight.setText("清空");
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming this dialog sends the clear request; its result comes back as
				// "cart_clear".
				showDialog("确定清空购物车?", "2");
			}
		});
		// Pull-to-refresh and load-more are both turned off; the list reloads only through
		// onResume or after a re-login.
		layout.setLoadmoreable(false);
		layout.setRefreshable(false);
	}

	private void showDialog(String title, final String type) {
		showButtonDialog(title, new WFButtonDialog.OnButtonListener() {
			@Override
			public void onLeftButtonClick(WFButtonDialog dialog) {
				dialog.cancel();
			}

			@Override
			public void onRightButtonClick(WFButtonDialog dialog) {
				dialog.cancel();
				// Only the right button clears; the left button just closes the dialog.
				BaseNetService.clearCrat(getNetWorker());
			}
		});
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		// Only checkout, remove and price requests get a blocking progress dialog. The cart list
		// uses the inline progressBar instead, and the clear request shows neither.
		if (serviceName.equals("cart_checkout")
				|| "cart_remove".equals(serviceName)
				|| "cart_price_get".equals(serviceName)) {
			showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if ("cart_list".equals(serviceName)) {
			// When the cart_list task finishes, the inline progress bar is swapped for the list
			// layout.
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		} else if ("cart_checkout".equals(serviceName)
				|| "cart_remove".equals(serviceName)
				|| "cart_price_get".equals(serviceName)) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		if (serviceName.equals("cart_list")) {
			WFResponseList<Cart> bResult = (WFResponseList<Cart>) wfResp;
			ArrayList<Cart> brands = bResult.getObjects();
			layout.refreshSuccess();
			// Clearing and refilling keeps the list instance the adapter holds, so
			// notifyDataSetChanged sees the new rows.
			this.brands.clear();
			this.brands.addAll(brands);
			// The bottom bar is shown only when at least one brand exists. INVISIBLE keeps its
			// space, unlike the GONE used after a clear.
			if (this.brands.size() > 0) {
				bottom.setVisibility(View.VISIBLE);
			} else {
				bottom.setVisibility(View.INVISIBLE);
			}
			layout.setLoadmoreable(false);
			// The total is reset on every reload; a later cart_price_get response fills in the
			// real figure.
			total_fee.setText("￥0.00");
			freshCartAdapter();
		} else if ("cart_remove".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
			// Removes the child item that the adapter recorded for the removal request, dropping
			// its Cart too if that empties it.
			removeItem(adapter.childItem);
			adapter.notifyDataSetChanged();
		} else if ("cart_clear".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
			brands.clear();
			adapter.notifyDataSetChanged();
			total_fee.setText("￥0.00");
			allCheckbox.setChecked(false);
			// The cast requires the hosting activity to be MainActivity, whose hidCount is called
			// after the cart is emptied.
			MainActivity parentActivity = (MainActivity) getActivity();
			parentActivity.hidCount();
			bottom.setVisibility(View.GONE);
		} else if ("cart_price_get".equals(serviceName)) {
			CartGet cartGet = (CartGet) wfResp;
			total_fee.setText("￥" + cartGet.getFeetotal());
			adapter.notifyDataSetChanged();
		} else if ("cart_checkout".equals(serviceName)) {
			CartOrder cartOrder = (CartOrder) wfResp;
			// ConfirmOrderActivity is opened only when the response object is non-null.
			if (cartOrder != null) {
				Intent i = new Intent(getActivity(),
						ConfirmOrderActivity.class);
				i.putExtra("cartOrder", cartOrder);
				startActivity(i);
			}
		} else if ("client_login".equals(serviceName)) {
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			// Takes the first user in the response; an empty list would throw here.
			User user = response.getObjects().get(0);
			HMSApplication.getInstance().setUser(user);
			// A keytype of "2" marks a third-party login. The matching "ist" value ("yes" or "no")
			// decides which re-login path callBackServerFailed takes next time.
			String type = (String) task.getParams().get("keytype");
			if ("2".equals(type)) {
				HMSApplication.getInstance().setThirdSave(true);
				WFSP.set(getActivity(), "ist", "yes");
			} else {
				HMSApplication.getInstance().setThirdSave(false);
				WFSP.set(getActivity(), "ist", "no");
			}
			// After the session is restored, the cart request that failed with code 99 is issued
			// again.
			getCartList();
		}
	}

	/**
	 * Detaches one child from its Cart, and drops the Cart from brands once it has no children
	 * left. For example, a Cart with one child goes to zero and is removed.
	 */
	private void removeItem(ChildItem item) {
		Cart cart = item.getCart();
		cart.getChildItems().remove(item);
		if (cart.getChildCount() < 1) {
			brands.remove(cart);
		}
	}

	private void freshCartAdapter() {
		// The adapter is created lazily on the first cart_list success; later reloads only notify
		// it.
		if (adapter == null) {
			// The activity must be a BaseActivity for this cast. The adapter also receives the
			// select-all and remove controls, the total label and the submit view so it can update
			// them itself.
			adapter = new CartAdapter((com.evveria.app.BaseActivity) (android.app.Activity) getActivity(), brands, listView, netWorker,
					allCheckbox, (CheckBox) findViewById(R.id.allremove), total_fee, submit, (TextView) findViewById(R.id.remove));
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName();
		if (serviceName.equals("cart_list")) {
			// Error code 99 starts an automatic re-login instead of showing a message. "no" uses
			// the saved username and password with keytype "1"; "yes" uses the saved third-party
			// fields with keytype "2"; any other value does nothing.
			if (wfResp.getError_code() == 99) {
				if ("no".equals(WFSP.get(getActivity(), "ist"))) {
					String username = WFSP.get(getActivity(), "username");
					String password = WFSP.get(getActivity(), "password");
					// Without both a stored username and password, the fragment gives up silently
					// and shows no message.
					if (WFFunc.isNull(username) || WFFunc.isNull(password))
						return;
					BaseNetService.client_login(getActivity(), getNetWorker(),
							username, password, "1", "0", "", "", "", "", "", "", "");
				} else if ("yes".equals(WFSP.get(getActivity(), "ist"))) {
					String thirdtype = WFSP.get(getActivity(), "thirdtype");
					String thirduid = WFSP.get(getActivity(), "thirduid");
					String avatar = WFSP.get(getActivity(), "avatar");
					String nickname = WFSP.get(getActivity(), "nickname");
					String sex = WFSP.get(getActivity(), "sex");
					String age = WFSP.get(getActivity(), "age");
					BaseNetService.client_login(getActivity(), getNetWorker(),
							"", "", "2", thirdtype, thirduid, avatar, nickname,
							sex, age, WFSP.get(getActivity(), "limit"), WFSP.get(getActivity(), "unionid"));
				}
			} else {
				// Any other cart_list error code just shows the server's message.
				showTextDialog(wfResp.getMsg());
			}
		} else if ("cart_remove".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
		} else if ("cart_clear".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
		} else if ("cart_price_get".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
		} else if ("cart_checkout".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		String serviceName = task.getServiceName();
		if (serviceName.equals("cart_list")) {
			showTextDialog("操作失败");
		} else if ("cart_remove".equals(serviceName)) {
			showTextDialog("操作失败");
		} else if ("cart_clear".equals(serviceName)) {
			showTextDialog("操作失败");
		} else if ("cart_price_get".equals(serviceName)) {
			showTextDialog("操作失败");
		} else if ("cart_checkout".endsWith(serviceName)) {
			showTextDialog("操作失败");
		}
	}

}

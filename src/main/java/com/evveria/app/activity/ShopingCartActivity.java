/*
 * Shows the shopping cart as Cart groups holding ChildItem rows, loading it on every onStart and
 * reloading it after removals, logins and other broadcast events. Each server reply arrives in a
 * callBack method that switches on the task's HmsNetTaskList tag. The list reply refills brands in
 * place, the list handed to CartAdapter when it is built. editFlag toggles between the checkout
 * bar (bottom) and the removal bar (bottomremove). Cart-count changes are stored in
 * HMSApplication.cartcount and announced with a broadcast.
 */
package com.evveria.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.adapter.CartAdapter;
import com.evveria.app.model.Cart;
import com.evveria.app.model.CartGet;
import com.evveria.app.model.CartGetCount;
import com.evveria.app.model.ChildItem;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.view.WFListView;

public class ShopingCartActivity extends BaseActivity {

	@SuppressWarnings("UnusedDeclaration") @Bind(R.id.bottomremove) LinearLayout bottomremove;
	@SuppressWarnings("UnusedDeclaration") @Bind(R.id.remove) TextView remove;
	@SuppressWarnings("UnusedDeclaration") @Bind(R.id.button_title_right) Button title_right;
	@SuppressWarnings("UnusedDeclaration") @Bind(R.id.allremove) CheckBox allremove;

	private TextView titleText;
	private ImageButton titleLeft;

	private RefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private WFListView listView;

	private LinearLayout bottom;

	private CheckBox allCheckbox;

	private TextView total_fee;
	private TextView submit;

	/**
	 * Only cleared and refilled, never reassigned, because the adapter is built with this
	 * instance.
	 */
	private ArrayList<Cart> brands = new ArrayList<>();
	private CartAdapter adapter;
	private IntentFilter iFilter;

	/**
	 * True in edit mode, where the removal bar replaces the checkout bar and the title button
	 * shows the done label.
	 */
	public boolean editFlag;

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		layout = (RefreshLoadmoreLayout)findViewById(R.id.refreshLoadmoreLayout);
		progressBar=(ProgressBar)findViewById(R.id.progressbar);
		listView = (WFListView)findViewById(R.id.listview);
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
		title_right.setText("编辑");
		// The edit button starts hidden; the list reply reveals it only when the cart has at least
		// one entry.
		title_right.setVisibility(View.GONE);
		// With pull-to-refresh and load-more off, the list changes through network replies and
		// broadcasts.
		layout.setLoadmoreable(false);
		layout.setRefreshable(false);
	}

	@OnClick({ R.id.button_title_right})
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.button_title_right:
				// Example: with editFlag false, a tap shows bottomremove, hides bottom, sets the
				// done label and flips editFlag to true; the next tap reverses all of it.
				if (editFlag) {
					bottomremove.setVisibility(View.GONE);
					bottom.setVisibility(View.VISIBLE);
					title_right.setText("编辑");
				} else {
					bottomremove.setVisibility(View.VISIBLE);
					bottom.setVisibility(View.GONE);
					title_right.setText("完成");
				}
				editFlag = !editFlag;
				// Checks are cleared in both directions so selections never carry between checkout
				// and removal.
				disselectAll();
				break;
			default:
				break;
		}
	}

	/**
	 * The adapter must exist, and getChildItems must not return null, or the loop throws.
	 */
	private void disselectAll() {//全部不选中整个购物车列表

		for (Cart cart:brands) {
			cart.setChecked(false);

			ArrayList<ChildItem> childItems = cart.getChildItems();
			for (ChildItem item:childItems) {
				item.setChecked(false);
			}

		}
		adapter.notifyDataSetChanged();//更新显示
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shopingcart);
		super.onCreate(savedInstanceState);

		// Registered for the activity's whole life and unregistered in onDestroy, so these actions
		// are handled while it is in the background too.
		iFilter = new IntentFilter("com.hms.cartrefresh");
		iFilter.addAction("com.hms.login");
		iFilter.addAction("com.hms.logout");
		iFilter.addAction("com.hms.301refresh");
		iFilter.addAction("com.hms.vip");
		iFilter.addAction("com.cart.buycount");
		registerReceiver(receiver, iFilter);

	}

	@Override
	protected void onDestroy(){

		super.onDestroy();
		this.unregisterReceiver(receiver);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every return to the foreground, not only on creation, so changes made elsewhere
		// appear.
		getCartList();
	}

	private void getCartList() {
		BaseNetService.getCartList(getNetWorker());
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		HmsNetTaskList bridge = (HmsNetTaskList) task.getObject();
		switch (bridge) {
			case CART_LIST:
				@SuppressWarnings("unchecked") WFResponseList<Cart> bResult = (WFResponseList<Cart>) wfResp;
				ArrayList<Cart> brands = bResult.getObjects();
				layout.refreshSuccess();
				this.brands.clear();
				this.brands.addAll(brands);
				// A non-empty cart shows the bar matching editFlag plus the edit button; an empty
				// one hides both bars and the button and unchecks select-all.
				if (this.brands.size() > 0) {
					if (editFlag) {
						bottomremove.setVisibility(View.VISIBLE);
					} else {
						bottom.setVisibility(View.VISIBLE);
					}
					title_right.setVisibility(View.VISIBLE);
				}else {
					bottom.setVisibility(View.GONE);
					bottomremove.setVisibility(View.GONE);
					title_right.setVisibility(View.GONE);
					allCheckbox.setChecked(false);
				}
				// The total starts at zero on each reload until a CART_PRICE_GET reply sets it.
				total_fee.setText("￥0.00");
				// The first list reply creates the adapter; later replies only notify it.
				freshCartAdapter();
				break;

			case CART_REMOVE:
				showTextDialog(wfResp.getMsg()); //成功后给个提示
				allCheckbox.setChecked(false);
				// The list is requested again rather than edited locally; brands still holds the
				// old entries here because that reply comes later.
				getCartList(); //成功后重新获取一遍列表
				if (this.brands.size()==0 || this.brands.size()<0) {
					bottom.setVisibility(View.GONE);
				}
				// The selected ids are read from the adapter and broadcast before the refreshed
				// list is applied.
				String ids = adapter.getSelectGoodsIds();
				HMSUtil.sendReceiverCartRemove(this,ids);//发送广播删除选中项
				getCartCount();
				break;

			case CART_PRICE_GET:

				CartGet cartGet = (CartGet) wfResp;
				// The server's fee total is shown unchanged after the currency sign.
				total_fee.setText( "￥"+cartGet.getFeetotal());
				Intent intent = new Intent("com.hms.buycount");
				// The adapter's current childItem goes out with the broadcast so the shown cart
				// quantity updates.
				intent.putExtra("cart",adapter.childItem); //更新购物车上的数量
				sendBroadcast(intent);

				adapter.notifyDataSetChanged();

				break;
			case CART_CLEAR:
				showTextDialog(wfResp.getMsg());
				this.brands.clear();
				adapter.notifyDataSetChanged();
				total_fee.setText("￥0.00");
				allCheckbox.setChecked(false);
				bottom.setVisibility(View.GONE);
				title_right.setVisibility(View.GONE);
				// A cleared cart holds nothing, so the global count is set to zero directly
				// instead of being requested.
				HMSApplication.cartcount=0;
				sendReceiver();
				break;
			case CART_BUYCOUNT_GET:
				CartGetCount cart = (CartGetCount) wfResp;
				// A buycount that isNull keeps the old count, yet the count broadcast is sent
				// either way; a non-numeric string makes Integer.valueOf throw
				// NumberFormatException.
				if( !isNull(cart.getBuycount()))
					HMSApplication.cartcount= Integer.valueOf(cart.getBuycount());
				sendReceiver();
				break;
		}
	}

	private void sendReceiver() {
		Intent itreceiver = new Intent("com.hms.cartcount");
		sendBroadcast(itreceiver);
	}

	private void getCartCount() {
		BaseNetService.getBuyCount(getNetWorker());
	}

	private void freshCartAdapter() {
		if (adapter == null) {
			// The adapter receives the list, the network worker and the select-all, remove-all,
			// total, submit and remove views.
			adapter = new CartAdapter(this, brands, listView, netWorker, allCheckbox,allremove, total_fee, submit, remove);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void setCart(String num) {

	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
			case CART_LIST:
				// Server-side failures show the server's message when present, otherwise a fixed
				// text.
				if (WFFunc.isNull(wfResp.getMsg())) {
					showTextDialog("获取失败");
				} else {
					showTextDialog(wfResp.getMsg());
				}
				break;
			case CART_REMOVE:
				if (WFFunc.isNull(wfResp.getMsg())) {
					showTextDialog("操作失败");
				} else {
					showTextDialog(wfResp.getMsg());
				}
				break;
			case CART_PRICE_GET://获取合计失败
					// A failed total is handled by reloading the whole cart instead of showing an
					// error.
					getCartList();
				break;
			case CART_CLEAR:
				if (WFFunc.isNull(wfResp.getMsg())) {
					showTextDialog("操作失败");
				} else {
					showTextDialog(wfResp.getMsg());
				}
				break;

		}
	}
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		// Transport failures ignore failedType: the list load gets one fixed text, every other
		// task another.
		@SuppressWarnings("UnnecessaryLocalVariable") HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
			case CART_LIST:
				showTextDialog("获取失败");
				break;

			default:
				showTextDialog("操作失败");
				break;
		}
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		// CART_LIST uses the inline progress bar; removal and pricing use a modal dialog.
		// callBackAfter undoes exactly these cases, so both switches must stay paired.
		switch (net) {
			case CART_LIST:
				progressBar.setVisibility(View.VISIBLE);
				break;
			case CART_REMOVE:
			case CART_PRICE_GET:
				showProgressDialog("正在处理");
				break;
		}

	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
			case CART_LIST:
				progressBar.setVisibility(View.GONE);//加载完成后则不show这个view
				// The list container becomes visible once the first load finishes and stays so.
				layout.setVisibility(View.VISIBLE);//加载后显示
				break;
			case CART_REMOVE:
			case CART_PRICE_GET:
				cancelProgressDialog();
				break;
		}
	}
	/**
	 * The CART_REMOVE reply that follows reloads the list and the count.
	 */
	public void deleteSelect(String ids) {
		BaseNetService.deleteCrat(getNetWorker(),ids);
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("com.hms.cartrefresh".equals(action)){	 //购物车商品刷新
				getCartList();
			}else if("com.hms.login".equals(action)){   //登录成功后，刷新购物车商品
				getCartList();
			}else if("com.hms.logout".equals(action)){  //退出登录后，重置购物车
				// Logout empties the list locally without a request; freshCartAdapter creates the
				// adapter if none exists yet.
				brands.clear();
				freshCartAdapter();
			}else if("com.hms.301refresh".equals(action)){
				getCartList();
				// This broadcast can arrive before the first list reply has created the adapter.
				if (adapter != null) {
					disselectAll();
				}

			}else if("com.hms.vip".equals(action)){
				getCartList();
			}else if("com.cart.buycount".equals(action)){  //购物车修改商品数量
				String buycount = intent.getStringExtra("buycount");
				System.out.println("buycount---"+buycount);
				// The new quantity is written to the adapter's current childItem, and the total is
				// recomputed from that item.
				adapter.childItem.setBuycount(buycount);
				adapter.getToalPrice(adapter.childItem);
			}

		}
	};
}

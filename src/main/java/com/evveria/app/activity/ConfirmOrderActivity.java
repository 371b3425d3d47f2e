/*
 * Confirms a cart checkout and submits it. The "cart_checkout" reply fills the totals, the
 * shipping address and the per-shop list. Each later change (address, shop note, fee type, coupon,
 * VIP upgrade) is sent to the server and answered by fetching the checkout again. Every reply
 * arrives in the callBack methods, which branch on the task's service name and cast the response
 * to that service's type. The order field and the brands list are shared by the reply handlers,
 * the adapter and the submit button, and a submit opens the web cashier with the returned pay id
 * and closes this screen.
 */
package com.evveria.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.OrderCartAdapter;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.Address;
import com.evveria.app.model.CartOrder;
import com.evveria.app.model.OrderShop;
import com.evveria.app.model.Payid;
import com.evveria.app.view.SingleButtonDialog;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class ConfirmOrderActivity  extends BaseActivity  {
	private  IntentFilter  iFilter;
	/**
	 * Set by the VIP broadcast and cleared in onResume, so the congratulation dialog appears once
	 * per broadcast.
	 */
	private  boolean showFlag;
	private   WFButtonDialog buttonDialog;
	//=======标题栏控件声明
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	
	private ProgressBar progressBar;
	private ListView listView;
	private LinearLayout layout;
	private TextView totalCount;
	private TextView total_fee;
	private TextView submit;
	private TextView name;
	private TextView tel;
	private TextView add;
	private OrderCartAdapter adapter;
	private Address myadd;
	private  LinearLayout layoutadress;
	//全部商品
	private ArrayList<OrderShop> brands = new ArrayList<OrderShop>();
	//订单
	public  CartOrder order;
	//是否在确认订单中添加了地址
	private boolean isAdd = false;
	//接收成为会员的广播
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Marks the cached user's vip type as "1" and fetches the checkout again.
			if ("com.hms.vip".equals(action)) {
				showFlag = true;
				HMSApplication.getInstance().getUser_2().setViptype("1");
				  //刷新购物车
				  getOrder();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cart_order);
		super.onCreate(savedInstanceState);
		iFilter = new IntentFilter("com.hms.vip");
		// The receiver stays registered for the whole life of the screen and is removed in
		// onDestroy.
		registerReceiver(receiver, iFilter);
		// onResume also fetches, so a fresh start requests the checkout twice.
		getOrder();
	}
	
	/**
	 * 获取订单
	 */
	private void getOrder() {
		//获取数据
		BaseNetService.addCartOrder(getNetWorker());
	}
	
	@Override
	protected void onResume() {
		//获取数据
		getOrder();
		if(showFlag){
			showFlag = false;
			SingleButtonDialog bDialog = new SingleButtonDialog(mContext);
			bDialog.setText1("恭喜您成为尊贵的示例商城内购价！");
			bDialog.setButtonListener(new SingleButtonDialog.OnButtonListener(){
				
				@Override
				public void onRightButtonClick(SingleButtonDialog dialog) {
					dialog.cancel();
				}
				@Override
				public void onLeftButtonClick(SingleButtonDialog dialog) {
				}
			});
			bDialog.show();
			  }
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. Request 2 returns from both the address list and
		// the identity page, and it acts only when data is present, saving its "addressid" to the
		// cart.
		if (Activity.RESULT_OK == resultCode) {
			if (1 == requestCode) {
				//刷新购物车
				getOrder();
			}else if(2==requestCode){
				if (data!=null) {
					String addressid = data.getStringExtra("addressid");
					// isAdd lets submit go ahead before the refetched address has filled tel.
					isAdd = true;
					BaseNetService.saveRecvarea(netWorker, addressid);
				}
			}else if(3==requestCode){
				//刷新购物车
				getOrder();
			}else if(11==requestCode){
				
				OrderShop cart = (OrderShop) data.getSerializableExtra("cart");
				
				// Copies the edited note onto the first shop with the same shop_id so the list
				// shows it at once, then sends it to the server.
				for (OrderShop os : brands) {
					if (os.getShop_id().equals(cart.getShop_id())) {
						os.setContent(cart.getContent());
						break;
					}
				}
				adapter.notifyDataSetChanged();
				BaseNetService.cartClientcontentSubmit(getNetWorker(), cart.getShop_id(), cart.getContent());
			}else if(12==requestCode){
				OrderShop cart = (OrderShop) data.getSerializableExtra("cart");
				// The fee type is sent without a local update; its success reply fetches the
				// checkout again.
				BaseNetService.cartFeetypeSubmit(getNetWorker(), cart.getShop_id(), cart.getFeetype());
			}
			
		}
	}
	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (ListView) findViewById(R.id.listview);
		layout = (LinearLayout) findViewById(R.id.layout);
		totalCount = (TextView) findViewById(R.id.totalcount);
		total_fee = (TextView) findViewById(R.id.heji);
		submit = (TextView) findViewById(R.id.submit);
		name = (TextView) findViewById(R.id.name);
		tel = (TextView) findViewById(R.id.tel);
		add = (TextView) findViewById(R.id.address);
		layoutadress = (LinearLayout) findViewById(R.id.layout_dizhi);
	}

	@Override
	protected void setListener() {
		super.setListener();
		titleText.setText("确认订单");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tls = tel.getText().toString();
				// Submit is refused when no address was chosen here and the shown phone is empty.
				// Otherwise a client_no_auth of "1" asks for identity verification before any
				// order is sent.
				if (!isAdd&&WFFunc.isNull(tls)) {
					showTextDialog("请选择收货地址");
				}else if("1".equals(order.getClient_no_auth())){
					showButtonDialog("此产品是跨境商品，需要验证身份证,是否去验证？");
				}else{
					BaseNetService.orderSubmit(getNetWorker());
				}
			}
		});
		layoutadress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(ConfirmOrderActivity.this,NewAddressListActivity.class);
				it.putExtra("type", "1");
				startActivityForResult(it, 2);
			}
		});
	}
	
	private void showButtonDialog(String msg) {
		// The dialog is built once, and later calls only swap its text while keeping the same
		// buttons and listener.
		if (buttonDialog==null) {
		buttonDialog	= new WFButtonDialog(this);
		buttonDialog	.setText(msg);
		buttonDialog.setLeftButtonText("取消");
		buttonDialog.setRightButtonText("验证");
		buttonDialog.setButtonListener(new ButtonListener());
		}else{
			buttonDialog.setText(msg);
		}
		buttonDialog.show();
	}
	
	private class ButtonListener implements WFButtonDialog.OnButtonListener
	{
		@Override
		public void onLeftButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
		}
		
		@Override
		public void onRightButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			Intent intent = new Intent(ConfirmOrderActivity.this, AuthSaveActivity.class);
			intent.putExtra("name", order.getAddress().getName());
			// Uses request code 2, the same code as the address picker.
			startActivityForResult(intent, 2);
		}
	}
	
	
	/**
	 * 刷新购物车列表
	 */
	private void freshCartAdapter() {
		// The adapter is built on the first checkout reply around the brands list itself. Later
		// replies refill that list in place, so notifyDataSetChanged is enough.
		if (adapter == null) {
			adapter = new OrderCartAdapter(this,brands,netWorker,submit);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	

	@Override
	public void callBackBefore(WFNetTask netTask) {
		super.callBackBefore(netTask);
		String serviceName = netTask.getServiceName();
		// These four services show a blocking progress dialog, while the checkout fetch uses the
		// inline progress bar instead.
		if ("cart_submit".equals(serviceName)) {
			showProgressDialog("正在处理");
		}else if ("cart_recvarea_submit".equals(serviceName)) {
			showProgressDialog("正在处理");
		}else if ("client_vip_pay".equals(serviceName)) {
			showProgressDialog("正在处理");
		}else if ("cart_feetype_submit".equals(serviceName)) {
			showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask netTask) {
		super.callBackAfter(netTask);
		String serviceName = netTask.getServiceName();
		// Checkout hides the inline bar and reveals the content. Every other service cancels the
		// progress dialog, including coupon_cart_save, which never showed one.
		if ("cart_checkout".equals(serviceName)) {
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}else {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask netTask, WFResponse wfResp) {
		super.callBackServerSuccess(netTask, wfResp);
		String serviceName = netTask.getServiceName();
		if ("cart_checkout".equals(serviceName)) {
			order = (CartOrder) wfResp;
			//总金额
			total_fee.setText("￥"+order.getFeepayment());
			totalCount.setText("共"+order.getBuycount()+"件");
			// With an empty cart list the totals still update, but the list and the address keep
			// their earlier values.
			if (order.getCarts().size()>0) {
				brands.clear();
				brands.addAll(order.getCarts());
				myadd = order.getAddress();
				if(myadd!=null){
					name.setText(myadd.getName());
					tel.setText(myadd.getPhone());
					// Without a type name the address is province, city, district and street
					// joined together; with a type name such as Home it gets "[Home]" in front of
					// the same text.
					if (WFFunc.isNull(myadd.getTypename())) {
						add.setText(myadd.getArea_province()+myadd.getArea_city()+myadd.getArea_district()+myadd.getAddress());
					}else{
						add.setText("["+myadd.getTypename()+"]"+myadd.getArea_province()+myadd.getArea_city()+myadd.getArea_district()+myadd.getAddress());
					}
					
				}
			}
			System.out.println(order.toString());
			freshCartAdapter();
			
		} else if("cart_submit".equals(serviceName)) {
			// Three broadcasts let other screens refresh. The cashier page then opens with the pay
			// id, and this screen finishes, so back does not return to a submitted order.
			HMSUtil.sendReceiverToRefresh(this);
			HMSUtil.sendReceiver(this);
			HMSUtil.sendReceiverOrderConfirm(this);
			Payid bResult = (Payid) wfResp;
			Intent it = new Intent(this, WebViewActivity.class);
			it.putExtra("title", "收银台");
			it.putExtra("url", "https://www.shop.example/index.php/websmall/pay/index?appflag=1&pay_id="+bResult.getPayid());
			it.putExtra("payid", bResult.getPayid());
			startActivity(it);
			finish();
		}else if("cart_recvarea_submit".equals(serviceName)){
			getOrder();
		}else if("coupon_cart_save".equals(serviceName)){
			//刷新
			getOrder();
		}else if ("client_vip_pay".equals(serviceName)) {
			//vip支付
			Payid bResult = (Payid) wfResp;
			// Unlike cart_submit, the VIP payment keeps this screen open and passes extra flags to
			// the page.
			Intent it = new Intent(this, WebViewActivity.class);
			it.putExtra("title", "收银台");
			it.putExtra("url", "https://www.shop.example/index.php/websmall/pay/index?appflag=1&pay_id="+bResult.getPayid());
			it.putExtra("key", "88");
			it.putExtra("type", "1");
			it.putExtra("isMain", false);
			it.putExtra("payid", bResult.getPayid());
			startActivity(it);
		}else if ("cart_feetype_submit".equals(serviceName)) {
			getOrder();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask netTask, WFResponse wfResp) {
		super.callBackServerFailed(netTask, wfResp);
		// A failure shows a dialog only when the server sent a non-empty message.
		if (!WFFunc.isNull(wfResp.getMsg())) {
			showTextDialog(wfResp.getMsg());
		}
	}

	@Override
	public void callBackFailed(WFNetTask netTask, int failedType) {
		super.callBackFailed(netTask, failedType);
	}
}

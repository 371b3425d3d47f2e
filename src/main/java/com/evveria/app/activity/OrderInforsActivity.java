/*
 * Shows one order's details and offers the actions that fit its current status. onResume requests
 * the order by the id taken from the launching intent. On success the first returned bill is
 * stored, initPage sets the status label and the bottom buttons, and freshData binds a new adapter
 * to the list. Clicks branch again on the bill's goodstype: some call the network service at once,
 * others go through a confirm dialog whose right button sends remove, confirm or cancel. The
 * callbacks, keyed by service name, show and hide progress, and after cancel or confirm they
 * rewrite goodstype locally and redraw.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.R;
import com.evveria.app.adapter.OrderInforsAdapter;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.Bill;
import com.evveria.app.model.BillChildItem;
import com.evveria.app.model.Recharge;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.view.WFListView;

public class OrderInforsActivity extends BaseActivity implements
		View.OnClickListener {
	// 标题控件
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private ProgressBar progressBar;
	private OrderInforsAdapter adapter;
	/**
	 * The order on screen. It stays null until a bill_get succeeds, and the bottom buttons only
	 * get their listeners in initPage, which runs after it is set.
	 */
	private Bill bill; 
	private LinearLayout bottom;
	private TextView left;
	private TextView tradetype;
	private TextView right;
	private TextView status;
	private TextView tv_add;
	
	private String bill_id;
	/**
	 * Set to true by any successful cart_add. callBackServerFailed reads it to choose between
	 * opening the cart and showing the server's message.
	 */
	private boolean isSuccess = false; //添加商品成功标记

	private WFListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_orderinfors);
		super.onCreate(savedInstanceState);

	}

	/**
	 * 获取订单详情
	 */
	private void billGet() {
		// The reply comes back through the callbacks under the service name "bill_get", where the
		// first bill is kept.
		BaseNetService.bill_get(getNetWorker(), bill_id);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		listView = (WFListView) findViewById(R.id.listview);

		bottom = (LinearLayout) findViewById(R.id.bottom);
		left = (TextView) findViewById(R.id.left_1);
		tradetype = (TextView) findViewById(R.id.left_2);
		right = (TextView) findViewById(R.id.right);
		status = (TextView) findViewById(R.id.status);
		tv_add = (TextView) findViewById(R.id.tv_addcart);
	}

	@Override
	protected void setListener() {
		titleText.setText("订单详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		titleRight.setVisibility(View.GONE);
	}

	@Override
	protected void getExras() {
		// If the extra is absent this is null and is passed to bill_get as it is.
		bill_id = mIntent.getStringExtra("bill_id");
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		switch (serviceName) {
		// No dialog here, because the page's own progressBar shows loading and callBackAfter hides
		// it.
		case "bill_get":

			break;
		case "bill_client_cancel":
			showProgressDialog("正在取消订单");

			break;
		case "bill_client_remove":
			showProgressDialog("正在删除订单");

			break;
		case "bill_client_pay":
			showProgressDialog("正在获取支付方式");

			break;
		case "bill_client_confirm":
			showProgressDialog("正在确认收货");
			break;
		case "cart_add":
			showProgressDialog("正在处理");
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		switch (serviceName) {
		case "bill_get":
			progressBar.setVisibility(View.GONE);
			break;
		case "bill_client_cancel":
			cancelProgressDialog();
			break;
		case "bill_client_remove":
			cancelProgressDialog();
			break;
		case "bill_client_pay":
			cancelProgressDialog();
			break;
		case "bill_client_confirm":
			cancelProgressDialog();
			break;
		case "cart_add":
			cancelProgressDialog();
			break;
		default:
			break;
		}

	}

	/**
	 * Maps the numeric goodstype to a status label and to which of left, tradetype and right are
	 * shown, with what text. Each wired view gets the bill as its tag, but onClick reads the bill
	 * field, not the tag.
	 */
	private void initPage(){
		progressBar.setVisibility(View.GONE);
		bottom.setVisibility(View.VISIBLE);
		// A goodstype that is not an integer throws NumberFormatException. A value with no
		// matching case falls to default and leaves the views as they were, except for the
		// add-to-cart button.
		int status1=Integer.parseInt(bill.getGoodstype());
		// Shown for every status and hidden only by case 0.
		tv_add.setVisibility(View.VISIBLE);//把加入购物车的按钮显示出来
		tv_add.setOnClickListener(this);
		
		switch (status1) {
		case 0:  //待付款
			status.setText("待付款");
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
			tradetype.setVisibility(View.GONE);
			tv_add.setVisibility(View.GONE);
			left.setText("立即付款");
			right.setText("取消订单");
			right.setOnClickListener(this);
			left.setOnClickListener(this);
			
			left.setTag(bill);
			right.setTag(bill);
			
			break;
		case 1:  //待发货
			status.setText("待发货");
			left.setVisibility(View.GONE);
			right.setVisibility(View.VISIBLE);
			tradetype.setVisibility(View.GONE);
			right.setText("取消订单");
			right.setOnClickListener(this);
			right.setTag(bill);
			break;
		case 2:  // 待收货
			status.setText("待收货");
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
			tradetype.setVisibility(View.VISIBLE);
			right.setText("查看物流");
			left.setText("确认收货");
			tradetype.setText("申请售后");
			right.setOnClickListener(this);
			right.setTag(bill);
			left.setOnClickListener(this);
			left.setTag(bill);
			tradetype.setOnClickListener(this);
			tradetype.setTag(bill);
			
			break;
		case 3:  //已收货，待回复
			status.setText("已收货");
			left.setVisibility(View.GONE);
			right.setVisibility(View.VISIBLE);
			tradetype.setVisibility(View.VISIBLE);
			// A replyflag of "1" hides the review button. Confirming receipt sets the flag to "0",
			// so a just-received order shows it.
			if("1".equals(bill.getReplyflag())){
				right.setVisibility(View.GONE);
			}
			right.setText("去评价");
			right.setOnClickListener(this);
			right.setTag(bill);
			tradetype.setText("申请售后");
			tradetype.setOnClickListener(this);
			tradetype.setTag(bill);
			left.setText("删除订单");
			left.setOnClickListener(this);
			left.setTag(bill);
			break;
		// Here, and in cases -2 and 11, left gets the delete text and listener but stays hidden
		// along with the whole bottom bar.
		case -1://取消中
			status.setText("取消中");
			left.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
			tradetype.setVisibility(View.GONE);
			left.setText("删除订单");
			left.setOnClickListener(this);
			left.setTag(bill);
			bottom.setVisibility(View.GONE);
			break;
		case -2://已取消
			status.setText("已取消");
			left.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
			tradetype.setVisibility(View.GONE);
			left.setText("删除订单");
			left.setOnClickListener(this);
			left.setTag(bill);
			bottom.setVisibility(View.GONE);
			break;		
		case 9:  //售后处理
			status.setText("售后处理");
			left.setVisibility(View.GONE);
			right.setVisibility(View.VISIBLE);
			tradetype.setVisibility(View.GONE);
			right.setText("查阅处理进度");
			right.setTag(bill);
			right.setOnClickListener(this);
			break;
		case 10://退货完成
			status.setText("退货完成");
			left.setVisibility(View.GONE);
			right.setVisibility(View.VISIBLE);
			tradetype.setVisibility(View.GONE);
			right.setText("提醒退款");
			right.setOnClickListener(this);
			right.setTag(bill);
			break;
			
		case 11://订单关闭
			status.setText("订单关闭");
			left.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
			tradetype.setVisibility(View.GONE);
			left.setText("删除订单");
			left.setOnClickListener(this);
			left.setTag(bill);
			bottom.setVisibility(View.GONE);
			break;
			
		// Only the bar is hidden here, and the buttons keep whatever state they had before.
		case 99://已完成
			status.setText("订单完成");
			bottom.setVisibility(View.GONE);
			
			break;

		default:
			break;
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		switch (serviceName) {
		case "bill_get":
			// This is an unchecked cast: the bill_get response is assumed to be a list of Bill.
			WFResponseList<Bill> bResult = (WFResponseList<Bill>) wfResp;
			if (bResult == null) {
				showTextDialog("获取订单信息失败");
				return;
			}
			// Only the first bill is used. An empty list shows the failure dialog and leaves the
			// page unchanged.
			if (bResult.getObjects().size() > 0) {
				bill = bResult.getObjects().get(0);
			} else {
				showTextDialog("获取订单信息失败");
				return;
			}
			initPage();
			freshData();
			break;
		case "bill_client_cancel":			
			// 标记为取消中
			adapter.bill.setGoodstype("-1");
			// Both the adapter's bill and this field move to -1. initPage then switches to the
			// cancelling state and hides the bottom bar.
			bill.setGoodstype("-1");
			initPage();
			adapter.notifyDataSetChanged();
			
			break;
		case "bill_client_remove":
			showTextDialog("删除成功");
			finish();
			break;
		case "bill_client_pay":
			// The pay_id from the Recharge reply is appended to a payment page, which opens in
			// WebViewActivity.
			Recharge recharge=(Recharge) wfResp;
			Intent intent=new Intent(mContext,WebViewActivity.class);
			String pay_url="https://www.mall.example/index.php/websmall/pay/index?appflag=1&pay_id="+recharge.getPay_id();
			intent.putExtra("url", pay_url);
			intent.putExtra("key", "88");
			intent.putExtra("type", "2");			
			startActivity(intent);
			break;
		case "bill_client_confirm":			
			showTextDialog("收货成功");
			// Receipt moves the order to status 3 and marks it unreviewed, so the redraw shows the
			// review and after-sales buttons.
			adapter.bill.setGoodstype("3");
			bill.setGoodstype("3");
			bill.setReplyflag("0");//未评论
			initPage();
			adapter.notifyDataSetChanged();
			break;
		case "cart_add":				
			isSuccess = true;						
			// Compares the last child item's product id with this task's product_id parameter.
			// onClick sends one request per item, so with items A, B and C only the reply whose
			// product_id is C opens ShopingCartActivity and finishes this screen.
			String id = adapter.bill.getChildItems().get(adapter.bill.getChildItems().size()-1).getProduct_id();
			if (id != null && id.equals(task.getParams().get("product_id"))) {
				Intent intentc = new Intent(mContext, ShopingCartActivity.class);
				startActivity(intentc);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the adapter on every load so that it always holds the bill that was just loaded.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new OrderInforsAdapter(this, bill,listView);
			adapter.setEmptyString("暂无订单信息");
			listView.setAdapter(adapter);
		} else {
			adapter = new OrderInforsAdapter(this, bill,listView);
			adapter.setEmptyString("暂无订单信息");
			listView.setAdapter(adapter);
		}

	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName();
		switch (serviceName) {
		case "bill_get":
			showTextDialog("获取订单信息失败");
			break;
		case "bill_client_cancel":
			showTextDialog("取消订单失败");
			break;
		case "bill_client_remove":
			showTextDialog("删除失败");
			break;
		case "bill_client_confirm":
			showTextDialog("确认收货失败");
			break;
		case "bill_client_pay":
			// The message shows only when it is non-empty. Otherwise the failure passes silently.
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			}
			break;
		case "cart_add":
			// If an earlier item was added, a server failure on the last item still goes to the
			// cart. For example, with A succeeding and C failing, the user lands in the cart.
			if (isSuccess) {
				String id = adapter.bill.getChildItems().get(adapter.bill.getChildItems().size()-1).getProduct_id();
				if (id != null && id.equals(task.getParams().get("product_id"))) {
					Intent intent = new Intent(mContext, ShopingCartActivity.class);
					mContext.startActivity(intent);
					finish();
				}
			}else{
				if (!WFFunc.isNull(wfResp.getMsg())) {
					showTextDialog(wfResp.getMsg());
				}
			}
			break;
		default:			
			break;
		}
	}

	/**
	 * Unlike callBackServerFailed, this has no cart_add case, so a request failure while adding to
	 * the cart shows nothing.
	 */
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		String serviceName = task.getServiceName();
		switch (serviceName) {
		case "bill_get":
			showTextDialog("获取订单信息失败");
			break;
		case "bill_client_cancel":
			showTextDialog("取消订单失败");
			break;
		case "bill_client_remove":
			showTextDialog("删除失败");
			break;
		case "bill_client_confirm":
			showTextDialog("确认收货失败");
			break;
		case "bill_client_pay":
			showTextDialog("获取支付信息失败");
			break;
		default:
			break;
		}
	}

	/**
	 * A single dialog is reused. It is created on first use with fixed button labels, and later
	 * calls only change its text.
	 */
	private WFButtonDialog buttonDialog;
	/**
	 * @param info
	 * @param keytype
	 *            1 删除 2 收货 3 取消订单
	 */
	private void showButtonDialog(String info, String keytype) {
		if (buttonDialog == null) {
			buttonDialog = new WFButtonDialog(mContext);
			buttonDialog.setText(info);
			buttonDialog.setLeftButtonText("取消");
			buttonDialog.setRightButtonText("确定");

		} else {
			buttonDialog.setText(info);
		}
		// The listener is replaced on each show, so the right button always acts on the keytype of
		// the latest call.
		buttonDialog.setButtonListener(new ButtonListener(keytype));
		buttonDialog.show();
	}

	private class ButtonListener implements WFButtonDialog.OnButtonListener {
		private String keytype;

		public ButtonListener(String keytype) {
			this.keytype = keytype;
		}

		@Override
		public void onLeftButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(WFButtonDialog dialog) {
			dialog.cancel();

			// Callers pass only "1", "2" or "3".
			switch (Integer.parseInt(keytype)) {
			case 1:
				// The request uses the bill field as it is when the button is clicked, not when
				// the dialog was built.
				BaseNetService.bill_client_remove(netWorker, bill.getId());
				break;
			case 2:
				BaseNetService.bill_client_confirm(netWorker, bill.getId());
				break;
			case 3:
				BaseNetService.bill_client_cancel(netWorker, bill.getId());
				break;
			default:
				break;
			}
		}

	}
	@Override
	protected void onResume() {
		// The order is reloaded on every resume, so coming back from the payment, review or
		// after-sales screens shows its updated status.
		billGet();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_addcart:  //【加入购物车】
			// Sends one cart_add per child item with a non-empty product id and skips null items.
			// Each reply reaches the cart_add callbacks.
			int size = bill.getChildItems().size();
			for (int i = 0; i < size; i++) {
				BillChildItem billChild = bill.getChildItems().get(i);
				if (billChild!=null && !WFFunc.isNull(billChild.getProduct_id())) {
					BaseNetService.cartAdd(getNetWorker(),
							billChild.getProduct_id() , billChild.getBuycount());
				}
			}
			break;
		case R.id.left_1:
			 // The left button's action follows goodstype, matching the labels from initPage: 0
			 // pays at once, 2 asks to confirm receipt (keytype 2), and -1, -2, 3 and 11 ask to
			 // delete (keytype 1).
			 switch (Integer.parseInt(bill.getGoodstype())) {
		     case 0:  //立即付款
		    	BaseNetService.bill_client_pay(getNetWorker(), bill.getId());
			break;
		      case 2:  // 确认收货
		    	showButtonDialog("确认已经收到该商品?", "2");
			break;
		    
		      case -1://删除订单
		    	showButtonDialog("确认删除该订单?", "1");
				break;
		      case -2://删除订单
			    	showButtonDialog("确认删除该订单?", "1");
					break;
		      case 3:  //删除订单
			    	showButtonDialog("确认删除该订单?", "1");
					break;
		      case 11: //删除订单
			    	showButtonDialog("确认删除该订单?", "1");
					break;
			default:
				break;
			}
			break;
		case R.id.left_2:
			
		      // For statuses 2 and 3, tradetype opens AfterServiceActivity with the whole bill as
		      // an extra.
		      switch (Integer.parseInt(bill.getGoodstype())) {
			 case 2:  //申请售后
				 Intent bintent=new Intent(mContext , AfterServiceActivity.class);
				 bintent.putExtra("bill", bill);
				 mContext.startActivity(bintent);
				break;
			 case 3:  //申请售后
				 Intent bintent1=new Intent(mContext , AfterServiceActivity.class);
				 bintent1.putExtra("bill", bill);
				 mContext.startActivity(bintent1);
				break;
			default:
				break;
			}
			break;
		case R.id.right: //右边的
			
			// Status 0 or 1 asks to cancel (keytype 3), 2 opens the logistics web page, 3 opens
			// the review screen, 9 opens the reject info by bill id, and 10 only shows a toast.
			switch (Integer.parseInt(bill.getGoodstype())) {
			case 0: //取消订单
				showButtonDialog("确认取消该订单?", "3");
				break;
			     case 1:  //取消订单
			    	showButtonDialog("确认取消该订单?", "3"); 
				break;
			 case 2:  //查看物流
				 Intent wuIntent=new Intent(this , WebViewActivity.class);
				 String url="https://www.mall.example/index.php/Websmall/bill/bill_logistics/id/"+bill.getId()+"?appflag=1";
				 wuIntent.putExtra("url", url);					 
				 startActivity(wuIntent);
				 break;
			 case 3:  //【评论】 
				 Intent listIntent=new Intent(mContext , ReplyAddActivity.class);
				 listIntent.putExtra("bill", bill);
				 mContext.startActivity(listIntent);
				 break;
			 case 9://售后处理
				 Intent bintent=new Intent(mContext , RejectInfoActivity.class);
				 bintent.putExtra("billId", bill.getId());
				 mContext.startActivity(bintent);
				 break;
			 case 10://提醒退款
				 // A local toast only, with no network request.
				 Toast.makeText(mContext, "发送提醒退款成功", Toast.LENGTH_SHORT).show();
				 break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
}

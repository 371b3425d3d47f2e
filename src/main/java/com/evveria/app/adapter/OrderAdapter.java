/*
 * Binds a list of order Bill objects to list rows, and shows one placeholder row when the list is
 * null or empty. getView inflates or reuses a row, then setData fills the order fields and adds
 * one sub-row per child item. It also uses the numeric goodstype string to choose the status label
 * and which of the left, right and tradetype buttons appear. Every button and the whole row send
 * clicks to onClick, with the Bill as the view tag. onClick stores that Bill in the shared bill
 * field, then opens an activity, sends a BaseNetService request through worker, or shows a confirm
 * dialog whose ButtonListener reads bill again when confirmed.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.AfterServiceActivity;
import com.evveria.app.activity.OrderInforsActivity;
import com.evveria.app.activity.RejectInfoActivity;
import com.evveria.app.activity.ReplyAddActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.Bill;
import com.evveria.app.model.BillChildItem;
import com.evveria.app.view.RoundedImageView;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.net.WFNetWorker;
import whb.framework.util.WFFunc;

/**
*
* @ClassName: OrderAdapter
* @Description: 订单列表Adapter
*
*/
public class OrderAdapter extends WFAdapter implements View.OnClickListener {

	// 适配器数据集
	public ArrayList<Bill> bills;
	private Context context;
	/**
	 * Holds the Bill from the most recent click; ButtonListener reads it only when the dialog's
	 * confirm button is pressed, so it acts on whichever bill was last tapped.
	 */
	public Bill bill;
	/**
	 * Created on the first showButtonDialog call and reused afterwards, with only its text and
	 * listener replaced.
	 */
	private WFButtonDialog buttonDialog;

	/**
	 * Passed to every BaseNetService request this adapter sends, so the results reach whoever owns
	 * this worker.
	 */
	private WFNetWorker worker;

	private String emptyString = "列表为空";
	/**
	 * Kept so setEmptyString can update the placeholder that is already showing; it stays null
	 * until getEmptyView has run once.
	 */
	private TextView emptyTextView;
	/**
	 * One holder is shared by all child sub-rows; it is refilled for each inflated sub-row just
	 * before that sub-row is bound.
	 */
	private ItemHolder itemHolder;
	

	/**
	 * The bills list is kept as given, not copied, so changes made by the caller appear on the
	 * next refresh.
	 */
	public OrderAdapter(Context context ,ArrayList<Bill> bills, WFNetWorker worker) {
		super(context);
		this.context = context;
		this.bills = bills;
		this.worker = worker;
	}

	/**
	 * Reports one row for an empty list so the placeholder can be drawn: 0 bills gives 1 row, and
	 * 3 bills give 3 rows.
	 */
	public int getCount() {
		int size = bills == null ? 0 : bills.size();
		return size == 0 ? 1 : bills.size();
	}

	/**
	 * Emptiness is judged by the bills list, not by getCount, which never returns 0.
	 */
	public boolean isEmpty() {
		int size = bills == null ? 0 : bills.size();
		return size == 0;
	}

	/**
	 * The list gives no item objects or ids; rows find their Bill by position in getView.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Returns the placeholder when there are no bills; otherwise it reuses convertView only if
	 * that view carries a ViewHolder tag, so a recycled placeholder view is inflated again.
	 */
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		} else {
			ViewHolder holder = null;
			if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.listitem_order, null);
				holder = new ViewHolder();
				findView(convertView, holder);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			// Safe to index here because isEmpty was false, so position is within bills.
			Bill bill = bills.get(position);
			setData(position, holder, bill);
			return convertView;
		}
	}

	/**
	 * Each call resets the text fields, the child sub-rows and the visibility of tv_add before the
	 * status switch, so a recycled row does not keep the previous order's items.
	 */
	private void setData(int position, ViewHolder holder, Bill bill) {
		holder.brand_name.setText(bill.getShopuser());
		holder.total_fee.setText(bill.getFeepayment());
		holder.total_c.setText(bill.getCounts());
		holder.pos_fee.setText("￥"+bill.getFeepostage());
		holder.pos_name.setText(bill.getPostagename());
		holder.ordertime.setText(bill.getRegdate());
		// Clears the sub-rows of the previous bill; without it, a recycled row would add new items
		// after the old ones.
		holder.item.removeAllViews();

		if(itemHolder==null){
			itemHolder= new ItemHolder();
		}
		
		// An order with three child items inflates three listitem_order_item views into
		// holder.item, each bound through the shared itemHolder.
		int size = bill.getChildItems().size();
		for (int i = 0; i < size; i++) {
			View convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_order_item, null);
			
			findItemView(convertView, itemHolder);
			setItemData(itemHolder,position,i,bill.getChildItems().get(i));
			holder.item.addView(convertView);
		}

		// Shown and tagged for every status first; the awaiting-payment case below hides it again.
		holder.tv_add.setVisibility(View.VISIBLE);
		holder.tv_add.setOnClickListener(this);
		holder.tv_add.setTag(bill);

		// Integer.parseInt throws NumberFormatException if goodstype is not numeric, and a value
		// with no case leaves labels and buttons as the recycled row had them.
		switch (Integer.parseInt(bill.getGoodstype())) {
		case -2:// 已取消
			holder.status.setText("已取消");
			holder.left.setVisibility(View.GONE);
			holder.right.setVisibility(View.GONE);
			holder.tradetype.setVisibility(View.GONE);
			holder.left.setText("删除订单");

			holder.left.setOnClickListener(this);
			holder.left.setTag(bill);
			break;
		case -1:// 取消中
			holder.status.setText("取消中");
			holder.left.setVisibility(View.GONE);
			holder.right.setVisibility(View.GONE);
			holder.tradetype.setVisibility(View.GONE);
			holder.left.setText("删除订单");

			holder.left.setOnClickListener(this);
			holder.left.setTag(bill);
			break;
		// Awaiting payment: left pays now, right cancels, and tv_add is hidden.
		case 0:
			holder.status.setText("待付款");
			holder.tv_add.setVisibility(View.GONE);
			holder.left.setVisibility(View.VISIBLE);
			holder.right.setVisibility(View.VISIBLE);
			holder.tradetype.setVisibility(View.GONE);
			holder.ll_right.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);

			holder.left.setText("立即付款");
			holder.right.setText("取消订单");
			holder.right.setOnClickListener(this);
			holder.left.setOnClickListener(this);
			holder.left.setTag(bill);
			holder.right.setTag(bill);
			
			break;
		case 1:
			holder.status.setText("待发货");
			holder.left.setVisibility(View.GONE);
			holder.right.setVisibility(View.VISIBLE);
			holder.tradetype.setVisibility(View.GONE);
			holder.ll_right.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);

			holder.right.setText("取消订单");
			holder.right.setOnClickListener(this);
			holder.right.setTag(bill);
			break;
		case 2:
			holder.status.setText("待收货");
			holder.left.setVisibility(View.VISIBLE);
			holder.right.setVisibility(View.VISIBLE);
			holder.tradetype.setVisibility(View.VISIBLE);
			holder.ll_right.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);

			holder.right.setText("查看物流");
			holder.left.setText("确认收货");
			holder.tradetype.setText("申请售后");
			
			holder.right.setOnClickListener(this);
			holder.right.setTag(bill);
			holder.left.setOnClickListener(this);
			holder.left.setTag(bill);
			holder.tradetype.setOnClickListener(this);
			holder.tradetype.setTag(bill);
			break;
		case 3:
			holder.status.setText("已收货");
			holder.left.setVisibility(View.GONE);
			holder.right.setVisibility(View.VISIBLE);
			holder.tradetype.setVisibility(View.VISIBLE);
			holder.ll_right.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			// The right button is still labelled and tagged, so it works again if a recycled row
			// later shows it.
			if ("1".equals(bill.getReplyflag())) {// 已评价则隐藏评价按钮
				holder.right.setVisibility(View.GONE);
			}
			holder.right.setText("去评价");
			holder.right.setOnClickListener(this);
			holder.right.setTag(bill);
			holder.tradetype.setText("申请售后");
			holder.tradetype.setOnClickListener(this);
			holder.tradetype.setTag(bill);
			holder.left.setText("删除订单");
			holder.left.setOnClickListener(this);
			holder.left.setTag(bill);
			break;
		case 11:// 关闭订单
			holder.status.setText("订单关闭");
			holder.left.setVisibility(View.GONE);
			holder.right.setVisibility(View.GONE);
			holder.tradetype.setVisibility(View.GONE);
			holder.left.setText("删除订单");
			holder.left.setOnClickListener(this);
			holder.left.setTag(bill);
			break;
		case 9:
			holder.status.setText("售后处理");
			holder.left.setVisibility(View.GONE);
			holder.right.setVisibility(View.VISIBLE);
			holder.tradetype.setVisibility(View.GONE);
			holder.ll_right.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.right.setText("查阅处理进度");
			holder.right.setTag(bill);
			holder.right.setOnClickListener(this);
			break;
		case 10:
			holder.status.setText("退货完成");
			holder.left.setVisibility(View.GONE);
			holder.right.setVisibility(View.VISIBLE);
			holder.tradetype.setVisibility(View.GONE);
			holder.ll_right.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.right.setText("提醒退款");
			holder.right.setOnClickListener(this);
			holder.right.setTag(bill);
			break;
		case 99:// 订单完成
			holder.status.setText("订单完成");
			holder.left.setVisibility(View.GONE);
			holder.right.setVisibility(View.GONE);
			holder.tradetype.setVisibility(View.GONE);
			break;
		}
		// A tap anywhere else on the row opens the order's detail screen through onClick.
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(bill);
	}

	/**
	 * Builds a fresh placeholder view each time and sizes it to the parent, minus 170dp, so it
	 * fills the list below other content.
	 */
	public View getEmptyView(ViewGroup parent) {
		View emptyView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty, null);
		emptyTextView = (TextView) emptyView.findViewById(R.id.textview);
		emptyTextView.setText(emptyString);

		int emptyWidth = parent.getWidth();
		// If the parent is 1000 px tall and dip2px turns 170dp into 510 px, the placeholder is 490
		// px tall.
		int emptyHeight = parent.getHeight() - WFFunc.dip2px(mContext, 170);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(emptyWidth, emptyHeight);
		emptyView.setLayoutParams(layoutParams);
		return emptyView;
	}

	/**
	 * Updates the visible placeholder at once if there is one, and saves the text for placeholders
	 * built later.
	 */
	public void setEmptyString(String emptyString) {
		if (emptyTextView != null)
			emptyTextView.setText(emptyString);
		this.emptyString = emptyString;
	}

	/**
	 * Looks up each view once when a row is first inflated, so later binds skip findViewById.
	 */
	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = convertView.findViewById(R.id.allitem);
		holder.brand_name = (TextView) convertView.findViewById(R.id.brand_name);
		holder.item = (LinearLayout) convertView.findViewById(R.id.item);
		holder.left = (TextView) convertView.findViewById(R.id.left);
		holder.right = (TextView) convertView.findViewById(R.id.right);
		holder.tradetype = (TextView) convertView.findViewById(R.id.tradetype);
		holder.total_fee = (TextView) convertView.findViewById(R.id.total_fee);
		holder.status = (TextView) convertView.findViewById(R.id.status);
		holder.total_c = (TextView) convertView.findViewById(R.id.total_count);
		holder.divider = convertView.findViewById(R.id.ll_right_divider);
		holder.ll_right = (LinearLayout) convertView.findViewById(R.id.ll_right);
		holder.pos_fee = (TextView) convertView.findViewById(R.id.pos_fee);
		holder.pos_name = (TextView) convertView.findViewById(R.id.pos_name);
		holder.ordertime = (TextView) convertView.findViewById(R.id.order_time);
		holder.tv_add = (TextView) convertView.findViewById(R.id.tv_addcart);

	}

	private void findItemView(View view,ItemHolder holder) {

		holder.avatar = (RoundedImageView) view.findViewById(R.id.avatar);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.rule = (TextView) view.findViewById(R.id.rule);
		holder.price = (TextView) view.findViewById(R.id.price);
		holder.num = (TextView) view.findViewById(R.id.num);
	}

	/**
	 * position is not read here; pos is the child index within the bill, and an empty rule
	 * description is shown as the default label.
	 */
	private void setItemData(ItemHolder holder, int position, int pos, BillChildItem entity) {
		ImageLoader.getInstance()
				.displayImage(entity.getGoods_imgurl(), holder.avatar, HMSApplication.getInstance().getOptions(R.drawable.morenzheng));
				holder.name.setText(entity.getGoods_name());
				holder.price.setText(entity.getBuyprice());
				holder.num.setText(String.valueOf(entity.getBuycount()));
				if(WFFunc.isNull(entity.getRuledesc())){
					holder.rule.setText("默认");
				}else{
					holder.rule.setText(entity.getRuledesc());
				}
	}

	@Override
	public void onClick(View v) {
		// Every clickable view is tagged with its Bill in setData, so the cast holds for each id
		// handled below.
		bill = (Bill)v.getTag();
		switch (v.getId()) {
		case R.id.right:
			// Right-button actions depend on the order status, matching the labels setData gave
			// the button.
			switch (Integer.parseInt(bill.getGoodstype())) {
			case 0:// 待付款 取消订单
				// The keytype string is passed to ButtonListener, where "3" means cancel.
				showButtonDialog("确认取消该订单?", "3");// 这里是取消订单
				break;
			case 1:// 待发货 取消订单
				showButtonDialog("确认取消该订单?", "3");// 这里是取消订单
				break;
			case 2:// 待收货 查看物流
				// The order id is placed in the page address, which WebViewActivity receives as
				// the url extra.
				String str = "http://www.mall.example/index.php/Websmall/bill/bill_logistics/id/" +bill.getId()+ "?appflag=1";
				Intent wuIntent = new Intent(context, WebViewActivity.class);
				wuIntent.putExtra("url", str);
				context.startActivity(wuIntent);
				break;
			case 3:// 去评价
				Intent listIntent = new Intent(mContext, ReplyAddActivity.class);
				listIntent.putExtra("bill", bill);
				mContext.startActivity(listIntent);
				break;
			case 9:// 查阅处理进度
				Intent bintent = new Intent(context, RejectInfoActivity.class);
				bintent.putExtra("billId", bill.getId());
				context.startActivity(bintent);
				break;
			case 10:// 提醒退款
				// Only shows a toast; no request is sent for this status.
				Toast.makeText(mContext, "发送提醒退款成功", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		case R.id.left:
			switch (Integer.parseInt(bill.getGoodstype())) {
			case -1:// 取消中，删除订单
				showButtonDialog("确认删除该订单?", "1");// 这里是删除订单
				break;
			case -2:// 已取消，删除订单
				showButtonDialog("确认删除该订单?", "1");// 这里是删除订单
				break;
			case 0:// 未付款，立刻付款
				// Payment starts at once, with no confirm dialog, unlike the delete, cancel and
				// receipt actions.
				BaseNetService.bill_client_pay(worker, bill.getId());
				break;
			case 2:// 待收货，确认收货
				showButtonDialog("确认已经收到该商品?", "2");// 这里是确认收货
				break;
			case 3:// 已收货，删除订单
				showButtonDialog("确认删除该订单?", "1");// 这里是删除订单
				break;
			case 11:// 关闭订单，删除订单
				showButtonDialog("确认删除该订单?", "1");// 这里是删除订单
				break;
			}
			break;
		case R.id.allitem:
			Intent intent = new Intent(mContext, OrderInforsActivity.class);
			intent.putExtra("bill_id", bill.getId());
			mContext.startActivity(intent);
			break;

		case R.id.tradetype:
			// Both statuses open the after-sales screen with the whole Bill as an extra.
			switch (Integer.parseInt(bill.getGoodstype())) {
			case 2:// 待收货，整单售后申请
			case 3:// 已收货，售后申请
				Intent bintent = new Intent(context, AfterServiceActivity.class);
				bintent.putExtra("bill", bill);
				context.startActivity(bintent);
				break;
			}
			break;
		case R.id.tv_addcart:
			
			
			// Sends one cartAdd request for each child item that has a product id, with that
			// item's bought count; null items and items without a product id are skipped.
			int size1 = bill.getChildItems().size();
			for (int i = 0; i < size1; i++) {
				BillChildItem cartListItem = bill.getChildItems().get(i);
				if (cartListItem != null && !WFFunc.isNull(cartListItem.getProduct_id())) {
					BaseNetService.cartAdd(worker, cartListItem.getProduct_id(), cartListItem.getBuycount());
				}
			}
			break;
		}
	}

	/**
	 * Reuses one dialog, so only one confirm prompt is open at a time, and each call replaces the
	 * listener with one for the new action.
	 */
	private void showButtonDialog(String text, String keytype) {
		if (buttonDialog == null) {
			buttonDialog = new WFButtonDialog(mContext);
			buttonDialog.setText(text);
			buttonDialog.setLeftButtonText("取消");
			buttonDialog.setRightButtonTextColor(mContext.getResources().getColor(R.color.t_a));
			buttonDialog.setRightButtonText("确定");
		} else
			buttonDialog.setText(text);
		// A new listener is made on every call, so keytype matches this prompt even though the
		// dialog object is reused.
		buttonDialog.setButtonListener(new ButtonListener(keytype));
		buttonDialog.show();
	}

	/**
	 * keytype is "1" for delete, "2" for confirm receipt and "3" for cancel; the bill id comes
	 * from the adapter's bill field when confirm is pressed.
	 */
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
			// The dialog is closed before the request is sent; a keytype with no case only closes
			// it.
			dialog.cancel();
			switch (Integer.parseInt(keytype)) {
			case 2:// 确定收货
				BaseNetService.bill_client_confirm(worker, bill.getId());

				break;
			case 3:// 取消订单
			
				BaseNetService.bill_client_cancel(worker, bill.getId());

				break;
			case 1:// 删除订单
				
				BaseNetService.bill_client_remove(worker, bill.getId());
				
				break;
			}
		}
	}

	/**
	 * Row view references cached on the row through the TAG_VIEWHOLDER tag.
	 */
	private static class ViewHolder {
		LinearLayout item;
		TextView brand_name;
		TextView left;
		TextView right;
		TextView tradetype;
		TextView status;
		TextView pos_name;
		TextView pos_fee;
		TextView total_fee;
		TextView total_c;
		TextView ordertime;
		View allitem;
		View divider;
		LinearLayout ll_right;
		TextView tv_add;
	}

	/**
	 * View references for one child-item sub-row, refilled for each sub-row in setData.
	 */
	private static class ItemHolder {
		RoundedImageView avatar;
		TextView name;
		TextView rule;
		TextView price;
		TextView num;
	}
}

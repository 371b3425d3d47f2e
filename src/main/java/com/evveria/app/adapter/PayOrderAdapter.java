/*
 * Builds a checkout list from top, middle and bottom rows, each with its own layout and holder.
 * The chosen payment method is kept as a code in type: "0" for WeChat, "1" for Alipay, "2" for
 * UnionPay and "3" for the account balance. The bottom row's holder is kept in a field so that
 * click and check listeners can switch its checkboxes and the code together. HMSApplication's
 * isThirdSave flag decides whether the balance option appears. Payment goes through a password
 * dialog that hands the password and current code to the hosting PayOrderActivity, so the context
 * must be that activity.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.PayOrderActivity;
import com.evveria.app.activity.ReChargeActivity;
import com.evveria.app.dialog.PassWordDialog;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.Account;
import com.evveria.app.model.Bill;
import com.evveria.app.model.BillChildItem;
import com.evveria.app.view.RoundedImageView;

import java.net.URL;

import whb.framework.adapter.WFAdapter;
import whb.framework.image.WFImageTask;
import whb.framework.util.WFFunc;
import whb.framework.util.WFImageUtil;
import whb.framework.view.WFListView;

public class PayOrderAdapter extends WFAdapter implements
		View.OnClickListener{
	private static final int TYPE_TOP = 0;
	private static final int TYPE_MIDDLE = 1;
	private static final int TYPE_BOTTOM = 2;

	/**
	 * Holder of the most recently inflated bottom row. setBottomData, onClick and PayTypeListener
	 * all act on this holder rather than on a view passed in.
	 */
	private BottomHolder bottomHolder;
	private Bill bill;
	/**
	 * Payment code, starting at "3" (balance). It is changed by PayTypeListener, the balance
	 * checkbox listener and setBottomData, and billPay receives whatever value it holds at confirm
	 * time.
	 */
	private String type = "3";
	private PassWordDialog passWordDialog;
	private Account account;

	public PayOrderAdapter(Context context, Bill bill, Account account,
			WFListView listView) {
		super(context);
		this.bill = bill;
		this.account = account;
		this.listView = listView;
	}

	private WFListView listView;

	@Override
	public int getCount() {
		if (bill != null) {
			bill.getChildItems();
		}
		// The count is fixed at 2 whatever the bill holds. With getItemViewType, position 0
		// becomes the top row and position 1 the bottom row.
		return 2;
	}

	@Override
	public boolean isEmpty() {
		int size = bill == null ? 0 : bill.getChildItems() == null ? 0 : bill
				.getChildItems().size();
		return size + 2 == 0;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_TOP : position == getCount() - 1 ? TYPE_BOTTOM
				: TYPE_MIDDLE;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the three TYPE_ constants, so the list recycles a view only into a row of the
		// same type. That is what lets getView cast the tag to the matching holder.
		return 3;
	}

	@Override
	public BillChildItem getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// Views are inflated only when there is nothing to reuse. A recycled convertView is
		// expected to already carry the holder for its type.
		if (convertView == null) {
			switch (type) {
			case TYPE_TOP:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_payorder_top, null);
				TopHolder topHolder = new TopHolder();
				findTopView(convertView, topHolder);
				convertView.setTag(R.id.TAG_VIEWHOLDER, topHolder);
				break;
			case TYPE_MIDDLE:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_payorder_middle, null);
				MiddleHolder middleHolder = new MiddleHolder();
				findMiddleView(convertView, middleHolder);
				convertView.setTag(R.id.TAG_VIEWHOLDER, middleHolder);
				break;
			case TYPE_BOTTOM:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_payorder_bottom, null);
				// Overwriting the field here means only the newest bottom row is driven by the
				// listeners.
				bottomHolder = new BottomHolder();
				findBottomView(convertView, bottomHolder);
				convertView.setTag(R.id.TAG_VIEWHOLDER, bottomHolder);
				break;
			default:
				break;

			}
		}
		switch (type) {
		case TYPE_TOP:
			TopHolder topHolder = (TopHolder) convertView
					.getTag(R.id.TAG_VIEWHOLDER);
			setTopData(topHolder);
			break;
		case TYPE_MIDDLE:
			MiddleHolder middleHolder = (MiddleHolder) convertView
					.getTag(R.id.TAG_VIEWHOLDER);
			BillChildItem childItem = getItem(position);
			setMiddleData(middleHolder, position, childItem);
			break;
		case TYPE_BOTTOM:
			// The bottom row is filled through the bottomHolder field, so its tag is not read
			// here.
			setBottomData();
			break;

		}
		return convertView;
	}

	private void setTopData(TopHolder holder) {
	}

	private void setMiddleData(MiddleHolder holder, int position,
			BillChildItem childItem) {
	}
	
	private class AvatarImageTask extends WFImageTask {
		public AvatarImageTask(ImageView imageView, URL url, Object context,
				Size size) {
			super(imageView, url, context, size);
		}
		@Override
		public void setBitmap(Bitmap bitmap) {
			// Corners are rounded with radius 15 before the bitmap reaches the image view.
			super.setBitmap(WFImageUtil.getRoundedCornerBitmap(bitmap, 15));
		}

		@Override
		public void beforeload() {
			// The same placeholder is set before loading and again on failure.
			imageView.setImageResource(R.drawable.default_image_s);
			super.beforeload();
		}

		@Override
		public void failed() {
			imageView.setImageResource(R.drawable.default_image_s);
			super.failed();
		}
	}

	private void setBottomData() {
		HMSApplication application = HMSApplication.getInstance();
		// With third-party payment, the balance option is hidden and WeChat is preselected with
		// code "0" unless another method was already chosen. Otherwise the balance is shown and
		// the choice stays at whatever type holds, "3" by default.
		if(application.isThirdSave){
			bottomHolder.ll_yue.setVisibility(View.GONE);
			if ("3".equals(type)) {
				type = "0";
			}
			bottomHolder.weixinCheckBox.setChecked("0".equals(type));
			bottomHolder.paytype.setVisibility(View.VISIBLE);
			bottomHolder.tv_paytype.setText("请选择支付方式");
		}else{
			bottomHolder.ll_yue.setVisibility(View.VISIBLE);
			bottomHolder.yue.setText(account.getFeeaccount());
			bottomHolder.paytype.setVisibility(View.GONE);
			bottomHolder.tv_paytype.setText("请选择更多支付方式");
			// Checking balance clears the other three checkboxes and sets code "3". Calling
			// setChecked(true) on itself causes no second callback, because the box is already
			// checked and a CompoundButton notifies only on change.
			bottomHolder.checkbox_yue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						bottomHolder.alipayCheckbox.setChecked( false);
						bottomHolder.unionPayCheckbox.setChecked( false);
						bottomHolder.weixinCheckBox.setChecked( false);
						bottomHolder.checkbox_yue.setChecked( true);
						type="3";
					}
				}
			});
			
		}
		
		
		// Listeners are set again on every bind. Coupon, message, buy and the payment header go to
		// onClick, and each payment row gets its own PayTypeListener instance.
		bottomHolder.rl_coupon.setOnClickListener(this);
		bottomHolder.rl_message.setOnClickListener(this);
		bottomHolder.alipay.setOnClickListener(new PayTypeListener());
		bottomHolder.unionpay.setOnClickListener(new PayTypeListener());
		bottomHolder.weixin.setOnClickListener(new PayTypeListener());
		bottomHolder.buy.setOnClickListener(this);
		bottomHolder.ll_paytype.setOnClickListener(this);
	}

	private void findTopView(View view, TopHolder holder) {
		holder.address = (TextView) view.findViewById(R.id.address);
	}

	private static class TopHolder {
		TextView address;// 收货地址
	}

	private void findMiddleView(View view, MiddleHolder holder) {
		holder.avatar = (RoundedImageView) view.findViewById(R.id.avatar);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.rule = (TextView) view.findViewById(R.id.rule);
		holder.price = (TextView) view.findViewById(R.id.price);
		holder.num = (TextView) view.findViewById(R.id.num);
	}

	private static class MiddleHolder {
		RoundedImageView avatar;// 头像
		TextView name;
		TextView rule;
		TextView price;
		TextView num;
	}

	private void findBottomView(View view, BottomHolder holder) {
		holder.expressfee = (TextView) view.findViewById(R.id.expressfee);
		holder.rl_coupon = (RelativeLayout) view.findViewById(R.id.rl_coupon);
		holder.coupon = (TextView) view.findViewById(R.id.coupon);
		holder.rl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
		holder.innvoice = (LinearLayout) view.findViewById(R.id.invoice);
		holder.invoice_type = (TextView) view.findViewById(R.id.invoice_type);
		holder.invoice_title = (TextView) view.findViewById(R.id.invoice_title);
		holder.invoice_content = (TextView) view
				.findViewById(R.id.invoice_content);
		holder.invoice_empty = (TextView) view.findViewById(R.id.invoice_empty);
		holder.totalcount = (TextView) view.findViewById(R.id.totalcount);
		holder.total_fee = (TextView) view.findViewById(R.id.total_fee);

		holder.paytype = view.findViewById(R.id.paytype);
		holder.pay_arrow = (ImageView) view.findViewById(R.id.pay_arrow);
		holder.ll_paytype = (LinearLayout) view.findViewById(R.id.ll_paytype);
		holder.yue = (TextView) view.findViewById(R.id.yue);
		holder.checkbox_yue = (CheckBox) view.findViewById(R.id.checkbox_yue);
		holder.weixin = view.findViewById(R.id.weixin);
		holder.weixinCheckBox = (CheckBox) view.findViewById(R.id.weixinCheckBox);
		holder.alipay = view.findViewById(R.id.alipay);
		holder.alipayCheckbox = (CheckBox) view.findViewById(R.id.alipayCheckbox);
		holder.unionpay = view.findViewById(R.id.unionpay);
		holder.unionPayCheckbox = (CheckBox) view
				.findViewById(R.id.unionPayCheckbox);
		holder.buy = (Button) view.findViewById(R.id.buy);
		holder.tv_paytype = (TextView) view.findViewById(R.id.tv_paytype);
		holder.ll_yue = (LinearLayout) view.findViewById(R.id.ll_yue);
	}

	private static class BottomHolder {
		TextView expressfee;// 物流费用
		RelativeLayout rl_coupon;
		TextView coupon;// 优惠券
		RelativeLayout rl_message;
		TextView total_fee;//总计
		TextView totalcount;//总数量

		LinearLayout innvoice;// 发票
		TextView invoice_type;
		TextView invoice_title;
		TextView invoice_content;
		TextView invoice_empty;

		View paytype;
		ImageView pay_arrow;
		LinearLayout ll_paytype;
		TextView yue;
		CheckBox checkbox_yue;
		View alipay;
		CheckBox alipayCheckbox;
		View weixin;
		CheckBox weixinCheckBox;
		View unionpay;
		CheckBox unionPayCheckbox;
		Button buy;
		TextView tv_paytype;
		LinearLayout ll_yue;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_paytype:
			// Toggles the list of payment options. The arrow points up while the list is open and
			// down while it is hidden.
			if (bottomHolder.paytype.getVisibility() == View.GONE) {
				bottomHolder.paytype.setVisibility(View.VISIBLE);
				bottomHolder.pay_arrow.setImageResource(R.drawable.img_arrow_up);
			} else {
				bottomHolder.paytype.setVisibility(View.GONE);
				bottomHolder.pay_arrow
						.setImageResource(R.drawable.img_arrow_down);
			}
			break;

		default:
			break;
		}
	}


	private class PayTypeListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each case checks one box, clears the other three (balance included) and stores that
			// method's code. Clearing checkbox_yue fires its listener with false, which leaves
			// type unchanged.
			switch (v.getId()) {
			case R.id.weixin:
				bottomHolder.alipayCheckbox.setChecked(false);
				bottomHolder.unionPayCheckbox.setChecked(false);
				bottomHolder.weixinCheckBox.setChecked(true);
				bottomHolder.checkbox_yue.setChecked(false);
				type = "0";
				break;
			case R.id.alipay:
				bottomHolder.alipayCheckbox.setChecked(true);
				bottomHolder.unionPayCheckbox.setChecked(false);
				bottomHolder.weixinCheckBox.setChecked(false);
				bottomHolder.checkbox_yue.setChecked(false);
				type = "1";
				break;
			case R.id.unionpay:
				bottomHolder.alipayCheckbox.setChecked(false);
				bottomHolder.unionPayCheckbox.setChecked(true);
				bottomHolder.weixinCheckBox.setChecked(false);
				bottomHolder.checkbox_yue.setChecked(false);
				type = "2";
				break;

			}

		}
	}

	public void showPasDialog() {
		// The dialog is created on the first call and reused afterwards, keeping the same
		// listener.
		if (passWordDialog == null) {
			passWordDialog = new PassWordDialog(mContext);
			passWordDialog.setButtonListener(new ButtonListener());
		}
		passWordDialog.show();
	}

	private class ButtonListener implements PassWordDialog.OnButtonListener {
		@Override
		public void onLeftButtonClick(PassWordDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(PassWordDialog dialog, String password) {
			// If WFFunc.isNull flags the password, the dialog stays open and a prompt is shown.
			// Otherwise the dialog closes first and billPay gets the password with the current
			// type code.
			if (WFFunc.isNull(password)) {
				((PayOrderActivity) mContext).showTextDialog("请输入密码");
			} else {
				dialog.cancel();
				((PayOrderActivity) mContext).billPay(password, type);
			}
		}
	}

	/**
	 * Cancel closes the dialog; confirm closes it and opens the recharge screen.
	 */
	private class RechargeListener implements WFButtonDialog.OnButtonListener {
		@Override
		public void onLeftButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			Intent it = new Intent(mContext, ReChargeActivity.class);
			mContext.startActivity(it);
		}
	}
}

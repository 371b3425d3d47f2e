/*
 * Shows a refundable order's goods as checkable rows and keeps the host ReturnBlogActivity in step
 * with the selection. Each row's check box carries its BillChildItem as a tag, and this adapter is
 * the box's click listener. A click flips that item's checked flag, updates the isAll field, tells
 * the activity whether its select-all box should be ticked, and then redraws. setAll drives the
 * opposite direction, from the activity's select-all box to every item; getAllChecked gives the
 * chosen item ids as one comma-joined string.
 */
package com.evveria.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.R;
import com.evveria.app.activity.ReturnBlogActivity;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.BillChildItem;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.util.WFFunc;

/**
 * 退款列表
 */
public class ReturnAdapter extends WFAdapter implements View.OnClickListener  {
	/**
	 * The caller's list is used directly. Checked state lives on the items through setChecked, so
	 * the adapter and its owner see the same flags.
	 */
	private ArrayList<BillChildItem> products;
	/**
	 * Holds whether all rows were checked when last known. onClick reads it to decide whether
	 * unticking a row must also clear the activity's select-all box.
	 */
	private boolean isAll;

	public ReturnAdapter(Context mContext, ArrayList<BillChildItem> coupons) {
		super(mContext);
		products = coupons;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public boolean isEmpty() {
		int size = products == null ? 0 : products.size();
		return size == 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Row holders are kept under the R.id.TAG_VIEWHOLDER key, which leaves the check box's plain
	 * tag free for the item.
	 */
	@SuppressLint("ViewTag")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) // 无数据时显示空视图
			return getEmptyView(parent);

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_return, null);
			holder = new ViewHolder();

			findView(convertView, holder);

			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);

		setData(holder, position);
		BillChildItem payType = products.get(position);
		// The tag is rewritten on every bind, because a recycled row can now show a different
		// item; onClick depends on it to know which item was tapped.
		holder.check.setTag(payType);
		holder.check.setOnClickListener(this);
		return convertView;
	}

	private void setData(ViewHolder holder, int position) {
		BillChildItem coupon = products.get(position);
		holder.name.setText(coupon.getGoods_name());
		holder.price.setText(coupon.getBuyprice());
		holder.num.setText(String.valueOf(coupon.getBuycount()));

		// An empty rule description is shown as "默认" rather than left blank.
		if (WFFunc.isNull(coupon.getRuledesc())) {
			holder.rule.setText("默认");
		} else {
			holder.rule.setText(coupon.getRuledesc());
		}
		ImageLoader.getInstance().displayImage(coupon.getGoods_imgurl(), holder.image, HmsImageLoader.getOptions(R.drawable.morenzheng));
		holder.check.setChecked(coupon.isChecked());
	}

	private void findView(View view, ViewHolder holder) {
		holder.image = (ImageView) view.findViewById(R.id.avatar);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.rule = (TextView) view.findViewById(R.id.rule);
		holder.num = (TextView) view.findViewById(R.id.num);
		holder.price = (TextView) view.findViewById(R.id.price);
		holder.check = (CheckBox) view.findViewById(R.id.checkbox);
	}

	private static class ViewHolder {
		CheckBox check;
		TextView name, rule, num, price;
		ImageView image;
	}

	/**
	 * Prefixes each checked id with a comma, then drops the first character. For example, ids 5
	 * and 9 build ",5,9" and give "5,9"; with nothing checked no comma is added and the empty
	 * string is returned as is.
	 */
	public String getAllChecked() {
		String str = "";
		for (BillChildItem payType : products) {
			if (payType.isChecked()) {
				str = str + "," + payType.getId();
			}
		}
		if (str.contains(",")) {
			str = str.substring(1, str.length());
		}
		return str;
	}

	public String getAllJine() {
		String str = "";
		return str;
	}

	/**
	 * Stops at the first unchecked item; for an empty list the loop never runs and true is
	 * returned.
	 */
	public boolean getisAll() {
		boolean isAll = true;
		for (BillChildItem payType : products) {
			if (!payType.isChecked()) {
				isAll = false;
				break;
			}
		}
		return isAll;
	}
	
	/**
	 * mContext must be a ReturnBlogActivity, or the cast below throws ClassCastException.
	 */
	public void setAll(boolean isAll) {
		this.isAll = isAll;
		for (BillChildItem love : products) {
			love.setChecked(isAll);
			notifyDataSetChanged();
		}
		ReturnBlogActivity activity = (ReturnBlogActivity) mContext;
		activity.setJine(getAllJine());
	}

	@Override
	public void onClick(View v) {
		BillChildItem payType = (BillChildItem) v.getTag();
		switch (v.getId()) {
		case R.id.checkbox:
			ReturnBlogActivity activity = (ReturnBlogActivity) mContext;
			// Works like a toggle: the item's current flag decides whether it is being unticked or
			// ticked.
			if (payType.isChecked()) {
				payType.setChecked(false);
				// The activity is only told to untick its select-all box when every row had been
				// checked before this click.
				if (isAll) {
					isAll = false;
					activity.setCheck(false);
				}
			} else {
				payType.setChecked(true);
				// Ticking one row may complete the set, so all items are scanned again before the
				// activity is told to tick select-all.
				if (getisAll()) {
					isAll = true;
					activity.setCheck(true);
				}
			}
			activity.setJine(getAllJine());
			notifyDataSetChanged();
			break;
		}
	}
	
}

/*
 * Binds one order (a Bill) to a list as three kinds of rows: a recipient header, one middle row
 * that nests a small view for every line item, and a footer with order number, date, status and
 * shipping details. getCount and getItemViewType decide the row shape, and getView builds or
 * reuses a view for each type before handing it to the matching set method. The footer holder is
 * kept in a field, so setBottomData only works after the footer row has been inflated at least
 * once. Tapping a nested line item opens the product detail screen for that item's goods id.
 */
package com.evveria.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.ProductDetail600Activity;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Bill;
import com.evveria.app.model.BillChildItem;
import com.evveria.app.model.Product;
import com.evveria.app.view.RoundedImageView;

import whb.framework.adapter.WFAdapter;
import whb.framework.util.WFFunc;
import whb.framework.view.WFListView;

/**
 * Adapter for one order's detail list; it also listens for taps on the nested line-item views it
 * creates.
 */
public class OrderInforsAdapter extends WFAdapter implements View.OnClickListener {
	private static final int TYPE_TOP = 0;
	private static final int TYPE_MIDDLE = 1;
	private static final int TYPE_BOTTOM = 2;
	/**
	 * Set when the footer row is inflated and read by setBottomData, not taken from the recycled
	 * view's tag.
	 */
	private BottomHolder bottomHolder;
	/**
	 * The order shown; the row count and every bound value come from it.
	 */
	public Bill bill;

	public OrderInforsAdapter(Context context, Bill bill, WFListView listView) {
		super(context);
		this.bill = bill;
	}

	@Override
	public int getCount() {
		// Gives 3 rows (header, middle, footer) when the bill has a child-item list, and 2
		// (header, footer) otherwise; all line items share the single middle row.
		int count = 0;
		if (bill != null && bill.getChildItems() != null)
			count++;
		// header and footer rows
		count += 2;
		return count;
	}

	@Override
	public boolean isEmpty() {
		// Reports emptiness by the number of line items, not by getCount, which never drops below
		// 2.
		int count = 0;
		if (bill != null && bill.getChildItems() != null)
			count = bill.getChildCount();
		return count == 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the header and the last position is the footer; with 3 rows, position 1 is
		// the middle row, and with 2 rows there is none.
		int type = TYPE_MIDDLE;
		if (position == 0)
			type = TYPE_TOP;
		else if (position == getCount() - 1)
			type = TYPE_BOTTOM;
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public BillChildItem getItem(int position) {
		BillChildItem item = null;
		// Position 1 maps to child index 0, so for positions 1 to childCount the item is child
		// (position - 1); past that the result stays null.
		int offset = 1;
		int deliveriesCount = bill.getChildCount();
		if (position - offset < deliveriesCount) {
			item = bill.getChildItems().get(position - offset);
		} else {
			offset += deliveriesCount;
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View view = convertView;
		if (view == null) {
			// A new view is built only when there is none to reuse; its holder goes in the
			// TAG_VIEWHOLDER tag so later reuse skips the findViewById calls.
			switch (type) {
			case TYPE_TOP: {
				view = LayoutInflater.from(mContext).inflate(R.layout.listitem_orderinfors_top, null);
				TopHolder topHolder = new TopHolder();
				view.setTag(R.id.TAG_VIEWHOLDER, topHolder);
				findTopView(view, topHolder);
				break;
			}
			case TYPE_MIDDLE: {
				view = LayoutInflater.from(mContext).inflate(R.layout.listitem_order, null);
				ViewHolder viewHolder = new ViewHolder();
				view.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
				findView(view, viewHolder);
				break;
			}
			case TYPE_BOTTOM: {
				view = LayoutInflater.from(mContext).inflate(R.layout.listitem_orderinfors_bottom, null);
				bottomHolder = new BottomHolder();
				view.setTag(R.id.TAG_VIEWHOLDER, bottomHolder);
				findBottomView(view, bottomHolder);
				break;
			}
			default: {
				break;
			}
			}
		}

		switch (type) {
		case TYPE_TOP: {
			TopHolder topHolder = (TopHolder) view.getTag(R.id.TAG_VIEWHOLDER);
			setTopData(topHolder);
			break;
		}
		case TYPE_MIDDLE: {
			ViewHolder viewHolder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
			setData(position, viewHolder, bill);
			break;
		}
		case TYPE_BOTTOM: {
			// Uses the bottomHolder field, so it depends on the inflation branch above having run
			// for a footer at least once.
			setBottomData();
			break;
		}
		default: {
			break;
		}
		}

		return view;
	}

	private void setTopData(TopHolder holder) {
		holder.name.setText(bill.getRecv_name());
		holder.tel.setText(bill.getRecv_phone());
		holder.address.setText(bill.getRecv_address());
	}

	private void setData(int position, ViewHolder holder, Bill bill) {
		// Every field of the middle row comes from the bill itself; position is only passed on to
		// setMiddleData.
		holder.total.setVisibility(View.VISIBLE);
		holder.pos_name.setText(bill.getPostagename());
		holder.pos_fee.setText("￥" + bill.getFeepostage());
		holder.brand_name.setText(bill.getShopuser());
		holder.total_fee.setText(bill.getFeepayment());
		holder.total_c.setText(bill.getCounts());
		// The nested rows are rebuilt on each bind, so clearing first keeps a reused view from
		// showing the previous bind's items twice.
		holder.item.removeAllViews();
		// A single holder is reused for every line item; findMiddleView overwrites its fields each
		// pass, so each nested view is fully bound before the next pass replaces them.
		MiddleHolder h = new MiddleHolder();
		for (int i = 0; i < bill.getChildItems().size(); i++) {
			View view1 = LayoutInflater.from(mContext).inflate(R.layout.listitem_order_item, null);
			findMiddleView(view1, h);
			setMiddleData(h, position, bill.getChildItems().get(i));
			holder.item.addView(view1);
		}
	}

	private void setMiddleData(final MiddleHolder holder, final int position, BillChildItem childItem) {
		ImageLoader.getInstance().displayImage(childItem.getGoods_imgurl(), holder.avatar, HmsImageLoader.getOptions(R.drawable.morenzheng));
		holder.name.setText(childItem.getGoods_name());
		holder.price.setText(childItem.getBuyprice());
		holder.num.setText(String.valueOf(childItem.getBuycount()));
		// An empty spec description gets a fixed placeholder text instead of showing a blank.
		if (WFFunc.isNull(childItem.getRuledesc())) {
			holder.rule.setText("默认");
		} else {
			holder.rule.setText(childItem.getRuledesc());
		}
		// The tap handler reads the line item from this tag, so the tag must stay a BillChildItem.
		holder.item_view.setOnClickListener(this);
		holder.item_view.setTag(childItem);
		// The price label depends on the signed-in user's vip type, not on the order: type "1"
		// gets one label, anything else the other.
		if ("1".equals(HMSApplication.getInstance().getUser_2().getViptype())) {
			holder.viptype.setText("内购价");
		} else {
			holder.viptype.setText("市场价");
		}
	}

	private void setBottomData() {
		// Empty customer notes and missing express name or code fall back to fixed placeholder
		// texts.
		bottomHolder.clientcontent.setText(isNull(bill.getClientcontent()) ? "无" : bill.getClientcontent());
		bottomHolder.bill_sn.setText(bill.getBillcode());
		bottomHolder.regdate.setText(bill.getRegdate());
		bill.getGoodstype();
		bottomHolder.status.setText(bill.getStatustypename());
		if (WFFunc.isNull(bill.getExpress_name())) {
			bottomHolder.shipping_name.setText("暂无信息");
		} else {
			bottomHolder.shipping_name.setText(bill.getExpress_name());
		}
		if (WFFunc.isNull(bill.getExpresscode())) {
			bottomHolder.shipping_num.setText("暂无信息");
		} else {
			bottomHolder.shipping_num.setText(bill.getExpresscode());
		}
	}

	private void findTopView(View view, TopHolder holder) {
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.tel = (TextView) view.findViewById(R.id.tel);
		holder.address = (TextView) view.findViewById(R.id.address);
	}

	private void findView(View view, ViewHolder holder) {
		holder.total = (LinearLayout) view.findViewById(R.id.total);
		holder.pos_name = (TextView) view.findViewById(R.id.pos_name);
		holder.pos_fee = (TextView) view.findViewById(R.id.pos_fee);

		holder.allitem = (LinearLayout) view.findViewById(R.id.ll_right);
		holder.brand_name = (TextView) view.findViewById(R.id.brand_name);
		holder.item = (LinearLayout) view.findViewById(R.id.item);
		holder.total_fee = (TextView) view.findViewById(R.id.total_fee);
		holder.status = (TextView) view.findViewById(R.id.status);
		// The order-list layout is reused here, so its status, right-hand block and time section
		// are hidden for this screen.
		holder.status.setVisibility(View.GONE);
		holder.total_c = (TextView) view.findViewById(R.id.total_count);
		holder.allitem.setVisibility(View.GONE);
		holder.ll_time = (LinearLayout) view.findViewById(R.id.layout_time);
		holder.ll_time.setVisibility(View.GONE);
		holder.timexian = view.findViewById(R.id.time_xian);
		holder.timexian.setVisibility(View.GONE);
	}

	private void findMiddleView(View view, MiddleHolder holder) {
		holder.item_view = (LinearLayout) view.findViewById(R.id.item_view);
		holder.avatar = (RoundedImageView) view.findViewById(R.id.avatar);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.rule = (TextView) view.findViewById(R.id.rule);
		holder.price = (TextView) view.findViewById(R.id.price);
		holder.num = (TextView) view.findViewById(R.id.num);
		holder.viptype = (TextView) view.findViewById(R.id.viptype);
	}

	private void findBottomView(View view, BottomHolder holder) {
		holder.bill_sn = (TextView) view.findViewById(R.id.bill_sn);
		holder.regdate = (TextView) view.findViewById(R.id.regdate);
		holder.status = (TextView) view.findViewById(R.id.status);
		holder.shipping_name = (TextView) view.findViewById(R.id.shipping_name);
		holder.shipping_num = (TextView) view.findViewById(R.id.shipping_num);
		holder.clientcontent = (TextView) view.findViewById(R.id.clientcontent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_view: {
			BillChildItem billChildItem = (BillChildItem) v.getTag();
			// A Product is built from the item's goods id and name only to read the id back for
			// the "productId" extra.
			Product product = new Product(billChildItem.getGoods_id(), billChildItem.getGoods_name());
			Intent intent = new Intent(mContext, ProductDetail600Activity.class);
			intent.putExtra("productId", product.getId());
			mContext.startActivity(intent);
			break;
		}
		default: {
			break;
		}
		}
	}

	private static class ViewHolder {
		TextView pos_name, pos_fee;
		TextView brand_name;
		LinearLayout allitem;
		LinearLayout item;
		TextView total_fee;
		TextView status;// 订单现在状态
		TextView total_c;// 共x件 合计
		LinearLayout total, ll_time;
		View timexian;
	}

	private static class MiddleHolder {
		RoundedImageView avatar;
		TextView name, rule;
		TextView price, num, viptype;
		LinearLayout item_view;
	}

	private static class BottomHolder {

		TextView bill_sn;
		TextView regdate;
		TextView status;
		TextView shipping_name;
		TextView shipping_num;
		TextView clientcontent;
	}

	private static class TopHolder {
		TextView name;
		TextView tel;
		TextView address;
	}
}

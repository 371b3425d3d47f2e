/*
 * Lists the BillChildItem goods of one Bill as listitem_goods rows, each showing a picture, name,
 * price and bought count. An item whose reply type is "1" shows a rated label. Any other item
 * shows a reply button that opens ReplyAddActivity with the item and the bill's id. With no items,
 * getCount still reports one row and getView returns this class's own empty view, sized to the
 * parent and showing emptyString. setEmptyString can change that string at any time.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.activity.ReplyAddActivity;
import com.evveria.app.model.Bill;
import com.evveria.app.model.BillChildItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.image.WFImageTask;
import whb.framework.util.WFFunc;
import whb.framework.util.WFImageUtil;
import whb.framework.view.WFListView;

public class GoodsAdapter extends WFAdapter implements  View.OnClickListener {

	private WFListView listView;
	private String emptyString = "列表为空";
	private Bill bill;
	private ArrayList<BillChildItem> items;
	/**
	 * Holds the text view of the most recently built empty view so that setEmptyString can update
	 * it while it is on screen. It stays null until getEmptyView first runs.
	 */
	private TextView emptyTextView;

	public GoodsAdapter(Context mContext, ArrayList<BillChildItem> items,
			WFListView listview,Bill bill) {
		super(mContext);
		this.items = items;
		listView = listview;
		this.bill = bill;
	}

	@Override
	public int getCount() {
		int count = items == null ? 0 : items.size();
		return count == 0 ? 1 : items.size();
	}

	@Override
	public boolean isEmpty() {
		int count = items == null ? 0 : items.size();
		return count == 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_goods, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}

		BillChildItem item = items.get(position);
		setData(position, holder, item);
		return convertView;
	}

	private void setData(int position, ViewHolder holder, BillChildItem item) {
		// If URL rejects the path, no image task is queued. A valid URL gets a task handed to the
		// list view under this row's position.
		try {

			String path = item.getGoods_imgurl();
			URL url = new URL(path);
			WFImageTask task = new AvatarImageTask(holder.avatar,
					url, mContext, null);
			listView.addTask(position, 0, task);
		} catch (MalformedURLException e) {
		}

		holder.name.setText(item.getGoods_name());
		holder.price.setText(item.getBuyprice());
		holder.num.setText(String.valueOf(item.getBuycount()));
		// Both views have their visibility set in each branch because rows are recycled. The
		// listener and tag are attached only when the reply button is shown.
		if("1".equals(item.getReplytype())){
			holder.tradetype.setVisibility(View.VISIBLE);
			holder.reply.setVisibility(View.GONE);
			holder.tradetype.setText("| 已评价");
		} else{
			holder.tradetype.setVisibility(View.GONE);
			holder.reply.setVisibility(View.VISIBLE);
			holder.reply.setOnClickListener(this);
			holder.reply.setTag(item);
		}
	}

	@Override
	public View getEmptyView(ViewGroup parent) {
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.listitem_empty, null);
		emptyTextView = (TextView) convertView.findViewById(R.id.textview);
		emptyTextView.setText(emptyString);

		// The empty row fills the parent's width, and its height is the parent's height less the
		// pixels WFFunc.dip2px returns for 170. For example, a 1200 px parent with 170 converting
		// to 340 px gives an 860 px tall row.
		int with = parent.getWidth();
		int height = parent.getHeight()
				- WFFunc.dip2px(mContext, 170);

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(with,
				height);
		convertView.setLayoutParams(params);
		return convertView;
	}

	@Override
	public void setEmptyString(String string) {
		// The stored string is also updated so that an empty view built later shows the new text.
		if (emptyTextView != null) {
			emptyTextView.setText(string);
		}
		this.emptyString = string;
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = convertView.findViewById(R.id.allitem);
		holder.tradetype = (TextView) convertView.findViewById(R.id.tradetype);
		holder.avatar = (ImageView) convertView
				.findViewById(R.id.avatar);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.price = (TextView) convertView.findViewById(R.id.price);
		holder.num = (TextView) convertView.findViewById(R.id.num);
		holder.reply = (TextView) convertView.findViewById(R.id.reply);
	}

	private static class ViewHolder {
		View allitem;
		TextView tradetype;
		TextView name, price, num;
		ImageView avatar;
		TextView reply;
	}

	/**
	 * Rounds loaded bitmaps with radius 15, and puts default_image_s in the view before loading
	 * starts and again if loading fails.
	 */
	private class AvatarImageTask extends WFImageTask {

		public AvatarImageTask(ImageView imageView, URL url, Object context, Size size) {
			super(imageView, url, context, size);
		}

		@Override
		public void setBitmap(Bitmap bitmap) {
			super.setBitmap(WFImageUtil.getRoundedCornerBitmap(bitmap, 15));
		}

		@Override
		public void beforeload() {
			imageView.setImageResource(R.drawable.default_image_s);
			super.beforeload();
		}

		@Override
		public void failed() {
			imageView.setImageResource(R.drawable.default_image_s);
			super.failed();
		}

	}
	@Override
	public void onClick(View v) {
		// The tag is the item set in setData, so one listener serves the reply button of every
		// row.
		BillChildItem item = (BillChildItem) v.getTag();
		switch (v.getId()) {
		case R.id.reply:
			Intent intent = new Intent(mContext, ReplyAddActivity.class);
			intent.putExtra("childItem", item);
			intent.putExtra("id", bill.getId());
			mContext.startActivity(intent);
			break;

		}
	}
	
}

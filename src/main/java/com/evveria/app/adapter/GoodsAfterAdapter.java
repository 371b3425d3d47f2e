/*
 * Lists Good entries for after-sales service, reusing the listitem_goods row layout with a rounded
 * picture, name, price, count and an action button. The button is labelled as an application when
 * the service type is "0" and as a progress check otherwise. The same test decides whether a tap
 * sends the Good to AfterServiceActivity or to GoodsInforsActivity. An empty or null list still
 * reports one row, which getView answers with the base empty view.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.activity.AfterServiceActivity;
import com.evveria.app.activity.GoodsInforsActivity;
import com.evveria.app.model.Good;
import com.evveria.app.view.RoundedImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.image.WFImageTask;
import whb.framework.util.WFImageUtil;
import whb.framework.view.WFListView;

public class GoodsAfterAdapter extends WFAdapter implements  View.OnClickListener {

	private WFListView listView;
	private ArrayList<Good> goods;

	public GoodsAfterAdapter(Context mContext, ArrayList<Good> goods,
			WFListView listview) {
		super(mContext);
		this.goods = goods;
		listView = listview;
	}

	@Override
	public int getCount() {
		int count = goods == null ? 0 : goods.size();
		return count == 0 ? 1 : goods.size();
	}

	@Override
	public boolean isEmpty() {
		int count = goods == null ? 0 : goods.size();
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
		// A recycled view with no holder stored under TAG_VIEWHOLDER cannot serve as a row, so a
		// fresh row is inflated instead of reading a null holder.
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_goods, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}

		Good good = goods.get(position);
		setData(position, holder, good);
		return convertView;
	}

	private void setData(int position, ViewHolder holder, Good good) {
		try {

			String path = good.getImgurl();
			URL url = new URL(path);
			WFImageTask task = new AvatarImageTask(holder.avatar,
					url, mContext, null);
			listView.addTask(position, 0, task);
		} catch (MalformedURLException e) {
		}

		holder.name.setText(good.getName());
		holder.price.setText(good.getPrice());
		holder.num.setText(good.getBuycount());
		// The label here and the target chosen in onClick use the same servicetype test, so the
		// button text matches where a tap leads.
		if("0".equals(good.getServicetype())){
			holder.reply.setText("申请");
		} else{
			holder.reply.setText("查看进度");
		}		
		// The listener and tag are set on every bind, so a recycled button refers to the Good now
		// shown.
		holder.reply.setOnClickListener(this);
		holder.reply.setTag(good);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = convertView.findViewById(R.id.allitem);
		holder.tradetype = (TextView) convertView.findViewById(R.id.tradetype);
		holder.avatar = (RoundedImageView) convertView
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
		RoundedImageView avatar;
		TextView reply;
	}

	/**
	 * Loads images the same way as the other goods list: the loaded bitmap is rounded with radius
	 * 15, and default_image_s is shown before loading and on failure.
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
		Good good = (Good) v.getTag();
		switch (v.getId()) {
		case R.id.reply:
			// Service type "0" opens AfterServiceActivity, and any other value opens
			// GoodsInforsActivity. Both receive the Good under the key "good".
			if("0".equals(good.getServicetype())){
				Intent intent = new Intent(mContext, AfterServiceActivity.class);
				intent.putExtra("good", good);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, GoodsInforsActivity.class);
				intent.putExtra("good", good);
				mContext.startActivity(intent);
			}
			break;

		}
	}
	
}

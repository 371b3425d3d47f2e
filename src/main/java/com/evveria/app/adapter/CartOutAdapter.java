/*
 * Lists CartOut entries as listitem_cartout rows with a remote picture, name, rule and price, and
 * lets the user open or delete an entry. Pictures load through ImageTask objects handed to the
 * WFListView. A tap starts ProductionDetailActivityOld with a Blog built from the entry. A long
 * press stores the entry in the public cartOut field and opens a dialog whose first item sends a
 * request through the shared WFNetWorker. The dialog listener reads cartOut when an item is
 * chosen, so it acts on the entry last tapped or pressed.
 */
package com.evveria.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.ProductionDetailActivityOld;
import com.evveria.app.model.Blog;
import com.evveria.app.model.CartOut;
import com.evveria.app.view.RoundedImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.image.WFImageTask;
import whb.framework.net.WFNetWorker;
import whb.framework.util.WFImageUtil;
import whb.framework.view.WFListView;

public class CartOutAdapter extends WFAdapter implements View.OnClickListener, View.OnLongClickListener {

	private WFListView listView;
	private WFNetWorker netWorker;
	private ArrayList<CartOut> cartOuts;
	/**
	 * Set from the row's tag by onClick and by onLongClick. LongItemListener reads it when a
	 * dialog item is chosen.
	 */
	public CartOut cartOut;
	private AlertDialog.Builder builder;

	public CartOutAdapter(Context mContext, ArrayList<CartOut> cartOuts,
			WFListView listview, WFNetWorker netWorker) {
		super(mContext);
		this.cartOuts = cartOuts;
		listView = listview;
		this.netWorker = netWorker;
	}

	@Override
	public int getCount() {
		// An empty or null list still reports one row, which getView turns into the base empty
		// view.
		int count = cartOuts == null ? 0 : cartOuts.size();
		return count == 0 ? 1 : cartOuts.size();
	}

	@Override
	public boolean isEmpty() {
		int count = cartOuts == null ? 0 : cartOuts.size();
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
					R.layout.listitem_cartout, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}

		CartOut cartOut = cartOuts.get(position);
		setData(position, holder, cartOut);
		return convertView;
	}

	private void setData(int position, ViewHolder holder, CartOut cartOut) {
		// If URL rejects the path, no load is queued and the default picture is shown directly.
		// Otherwise the task is handed to the list view under this row's position.
		try {

			String path = cartOut.getImgurl();
			URL url = new URL(path);
			WFImageTask task = new ImageTask(holder.avatar, url, mContext, null);
			listView.addTask(position, 0, task);
		} catch (MalformedURLException e) {
			holder.avatar.setImageResource(R.drawable.default_image_s);
		}

		holder.name.setText(cartOut.getName());
		String rulename ;
		// A null rule falls back to a fixed label, so entries without a rule still show something.
		if(cartOut.getRule()==null){
			rulename = "均码";
		} else {
			rulename = cartOut.getRule();
		}
		holder.rule.setText(rulename);
		holder.price.setText("￥"+cartOut.getPrice());
		
		// Only the last row shows the bottom view, and the others show bottom_margin instead. With
		// 3 entries, for example, only position 2 gets bottom.
		if(position==cartOuts.size()-1){
			holder.bottom.setVisibility(View.VISIBLE);
			holder.bottom_margin.setVisibility(View.GONE);
		} else {
			holder.bottom.setVisibility(View.GONE);
			holder.bottom_margin.setVisibility(View.VISIBLE);
		}

		// The entry is stored as the row's tag because one pair of listener methods serves all
		// rows and recovers the entry from the clicked view.
		holder.allitem.setTag(cartOut);
		holder.allitem.setOnClickListener(this);
		holder.allitem.setOnLongClickListener(this);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = convertView.findViewById(R.id.allitem);
		holder.avatar = (RoundedImageView) convertView
				.findViewById(R.id.avatar);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.rule = (TextView) convertView.findViewById(R.id.rule);
		holder.price = (TextView) convertView.findViewById(R.id.price);
		holder.bottom = convertView.findViewById(R.id.bottom);
		holder.bottom_margin = convertView.findViewById(R.id.bottom_margin);
	}

	private static class ViewHolder {
		View allitem;
		View bottom,bottom_margin;
		TextView name, rule,price;
		RoundedImageView avatar;
	}

	/**
	 * Rounds each loaded bitmap with radius 15, and shows default_image_s both before loading and
	 * when loading fails.
	 */
	private class ImageTask extends WFImageTask {
		public ImageTask(ImageView imageView, URL url, Object context, Size size) {
			super(imageView, url, context, size);
		}

		@Override
		public void setBitmap(Bitmap bitmap) {
			super.setBitmap(WFImageUtil.getRoundedCornerBitmap(bitmap, 15));
		}

		@Override
		public void beforeload() {
			super.beforeload();
			imageView.setImageResource(R.drawable.default_image_s);
		}

		@Override
		public void failed() {
			super.failed();
			imageView.setImageResource(R.drawable.default_image_s);
		}
	}

	@Override
	public void onClick(View v) {
		cartOut = (CartOut) v.getTag();
		switch (v.getId()) {
		case R.id.allitem:
			Blog series = new Blog(cartOut.getKeyid(), cartOut.getName());
			Intent intent = new Intent(mContext, ProductionDetailActivityOld.class);
			intent.putExtra("blog", series);
			mContext.startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		cartOut = (CartOut) v.getTag();
		switch (v.getId()) {
		case R.id.allitem:
			showLongDialog();
			break;
		}
		return true;
	}

	public void showLongDialog() {
		// The builder and its item listener are created once and then reused. The title is set
		// again on every call so that it names the entry just pressed.
		if (builder == null) {
			builder = new AlertDialog.Builder(mContext);
			builder.setTitle(cartOut.getName());
			builder.setItems(R.array.delete, new LongItemListener());
		}
		builder.setTitle(cartOut.getName());
		builder.show();
	}

	private class LongItemListener implements DialogInterface.OnClickListener {
		public LongItemListener() {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// Item 0 of R.array.delete passes the stored entry's id and an empty second argument
			// to cartSaveoperate on the adapter's WFNetWorker.
			case 0: {
				/* 删除 */
				HMSApplication application = HMSApplication.getInstance();
				application.getUser_2();
				BaseNetService.cartSaveoperate(netWorker,
						cartOut.getId(),"");
				break;
			}
			}
		}
	}

	public WFNetWorker getNetWorker() {
		return netWorker;
	}
	
}

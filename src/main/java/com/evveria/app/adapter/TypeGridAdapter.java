/*
 * Shows a grid of Ad entries as icon-and-label cells. Each cell's click view is tagged with its Ad
 * and wired to this adapter's onClick, which routes by event type to a product list, product
 * detail, web page or shop list. Type "888" uses a local drawable instead of a remote image and
 * opens TypeListActivity with no extras.
 */
package com.evveria.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.ProductListActivity;
import com.evveria.app.activity.ProductionDetailActivity;
import com.evveria.app.activity.ShopProductListActivity;
import com.evveria.app.activity.TypeListActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.model.Ad;
import com.evveria.app.model.Product;
import com.evveria.app.view.RoundedImageView;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.util.WFFunc;

public class TypeGridAdapter extends WFAdapter implements View.OnClickListener {
	private Activity mContext;

	public ArrayList<Ad> getmList() {
		return mList;
	}

	public void setmList(ArrayList<Ad> mList) {
		this.mList = mList;
	}

	/**
	 * Held by reference. setmList swaps it without notifying the grid, so callers refresh the view
	 * themselves.
	 */
	private ArrayList<Ad> mList;

	public TypeGridAdapter(Activity context, ArrayList<Ad> adstypes) {
		mContext = context;
		mList = adstypes;
	}

	@Override
	public int getCount() {
		int num=mList.size();
		if (num==0)
			num=0;
		return num;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ViewTag" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.index_viewpager_grid_item, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			// The holder uses the keyed R.id.TAG_VIEWHOLDER slot, which leaves the plain tag free.
			// setData stores the Ad in allitem's plain tag, and onClick reads it back from there.
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		Ad adstype = mList.get(position);
		setData(position, holder, adstype);
		return convertView;
	}

	private void setData(int position, ViewHolder holder, Ad adstype) {
		String iconUrl = adstype.getImgurl();
		// Type "888" gets a fixed background resource instead of an image load.
		if ("888".equals(adstype.getEventtype())) {
			holder.avatar.setBackgroundResource(R.drawable.fenleiall);
		} else {
			ImageLoader.getInstance().displayImage(iconUrl, holder.avatar, HMSApplication.getInstance().getOptions(R.drawable.moreny));
		}
		holder.text.setText(adstype.getContent());
		// The listener and tag are reset on each bind so that a recycled cell dispatches its
		// current Ad.
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(adstype);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = convertView.findViewById(R.id.view);
		holder.avatar = (RoundedImageView) convertView.findViewById(R.id.grid_item_img);
		holder.text = (TextView) convertView.findViewById(R.id.grid_item_text);
	}

	@Override
	public void onClick(View v) {
		Ad ad = (Ad) v.getTag();
		String etype = ad.getEventtype();
		// An empty event type does nothing. The type is parsed up front, so it must be numeric,
		// because Integer.parseInt throws NumberFormatException otherwise.
		if (!WFFunc.isNull(etype)) {
			int t=Integer.parseInt(etype);
			// Exact string matches are checked first, then the numeric range, then 888.
			if ("4".equals(etype)) {
				Intent it = new Intent(this.mContext, ProductListActivity.class);
				it.putExtra("typeid", ad.getEventid());
				mContext.startActivity(it);
			} else if ("3".equals(etype)) {
				Intent it = new Intent(this.mContext, ProductionDetailActivity.class);
				Product blog = new Product(ad.getEventid(), ad.getContent());
				it.putExtra("product", blog);
				mContext.startActivity(it);
			} else if ("1".equals(etype)) {
				Intent it = new Intent(this.mContext, WebViewActivity.class);
				it.putExtra("url", ad.getEventid());
				it.putExtra("key", "5");
				mContext.startActivity(it);
			} else if ("2".equals(etype)) {
				Intent it = new Intent(this.mContext, ShopProductListActivity.class);
				it.putExtra("typeid", ad.getEventid());
				it.putExtra("eventtype", etype);
				mContext.startActivity(it);
			}else if (9<t&&t<16) {
				Intent it = new Intent(this.mContext, ShopProductListActivity.class);
				it.putExtra("typeid", ad.getEventid());
				it.putExtra("eventtype", etype);
				mContext.startActivity(it);
			}else if (888==t) {
				Intent it = new Intent(this.mContext, TypeListActivity.class);
				mContext.startActivity(it);
			}
		}
	}

	/**
	 * Filled once by findView per inflated cell and reused for recycled cells.
	 */
	private class ViewHolder {
		RoundedImageView avatar;
		TextView text;
		View allitem;
	}
}

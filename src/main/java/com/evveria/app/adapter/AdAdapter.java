/*
 * Pages through advertisement images in a ViewPager and keeps a row of dot indicators matched to
 * the number of ads. The image views come from the caller and are read by position, so imgs needs
 * at least as many views as there are ads. init rebuilds the dots from getCount() at construction
 * and on every notifyDataSetChanged, so calling setAds and then notifyDataSetChanged refreshes
 * both the pages and the dots. Tapping an image reads the Ad stored in its tag and opens a screen
 * chosen by the ad's event type.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.ProductListActivity;
import com.evveria.app.activity.ProductionDetailActivity;
import com.evveria.app.activity.ShopProductListActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.model.Ad;
import com.evveria.app.model.Product;

import java.util.ArrayList;

import whb.framework.util.WFFunc;

public class AdAdapter extends PagerAdapter implements View.OnClickListener {
	private Context mContext;
	private ArrayList<Ad> ads;
	private RadioGroup mIndicator;
	private ArrayList<ImageView> imglist;
	/**
	 * Dot size in pixels, recomputed in init.
	 */
	private int size;

	public AdAdapter(Context mContext, ArrayList<Ad> ads, View v,
			RadioGroup indicator, ArrayList<ImageView> imgs) {
		super();
		this.mContext = mContext;
		this.ads = ads;
		this.mIndicator = indicator;
		this.imglist = imgs;
		init();
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilding the dots before the pager refreshes keeps the dot count equal to the ad
		// count.
		init();
		getCount();
		super.notifyDataSetChanged();
	}

	private void init() {
		float density = mContext.getResources().getDisplayMetrics().density;
		size = (int) (5 * density); // 将5dp转为像素值
		// Old dots are removed first so that repeated calls do not add extra ones.
		mIndicator.removeAllViews();
		int co = getCount();
		if (co > 0) {
			for (int i = 0; i < co; i++) {
				RadioButton radioButton = new RadioButton(mContext);
				// Each dot's id equals its page index, so a dot can be found by position.
				radioButton.setId(i);
				radioButton.setClickable(false);
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
				// For example, at a density of 2 each dot is 10 px square with 6 px margins on
				// each side.
				params.leftMargin = (int) (3 * density);
				params.rightMargin = (int) (3 * density);
				if (i == 0)
					radioButton.setChecked(true);
				radioButton.setButtonDrawable(android.R.color.transparent);
				radioButton.setBackgroundResource(R.drawable.index_show);
				mIndicator.addView(radioButton, params);
			}
		}

		// With fewer than two ads the indicator is hidden; otherwise it is shown.
		if (co < 2) {
			mIndicator.setVisibility(View.GONE);
		} else {
			mIndicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public Object instantiateItem(View arg0, int position) {
		((ViewPager) arg0).addView(imglist.get(position));
		Ad image = ads.get(position);
		String imgurl = image.getImgurl();
		ImageLoader.getInstance().displayImage(imgurl, imglist.get(position),
				HMSApplication.getInstance().getOptions(R.drawable.morenc));
		imglist.get(position).setTag(R.id.TAG, image);
		imglist.get(position).setOnClickListener(this);
		return imglist.get(position);
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public ViewGroup getIndicator() {
		return mIndicator;
	}

	@Override
	public void onClick(View v) {
		// Types 4 and 2 open product lists by the event id, 3 opens a product detail built from
		// the id and content, 1 opens the id as a web url, and 10 to 15 behave like 2; any other
		// value does nothing.
		Ad type = (Ad) v.getTag(R.id.TAG);
		String etype = type.getEventtype();
		if (!WFFunc.isNull(etype)) {
			int t = Integer.parseInt(etype);
			if ("4".equals(etype)) {
				Intent it = new Intent(mContext, ProductListActivity.class);
				it.putExtra("typeid", type.getEventid());
				mContext.startActivity(it);
			} else if ("3".equals(etype)) {
				Intent it = new Intent(mContext, ProductionDetailActivity.class);
				Product p = new Product(type.getEventid(), type.getContent());
				it.putExtra("product", p);
				mContext.startActivity(it);
			} else if ("1".equals(etype)) {
				Intent it = new Intent(mContext, WebViewActivity.class);
				it.putExtra("url", type.getEventid());
				it.putExtra("key", "5");
				mContext.startActivity(it);
			} else if ("2".equals(etype)) {
				Intent it = new Intent(mContext, ShopProductListActivity.class);
				it.putExtra("typeid", type.getEventid());
				it.putExtra("eventtype", etype);
				mContext.startActivity(it);
			} else if (9 < t && t < 16) {
				Intent it = new Intent(mContext, ShopProductListActivity.class);
				it.putExtra("typeid", type.getEventid());
				it.putExtra("eventtype", etype);
				mContext.startActivity(it);
			}
		}
	}

	/**
	 * Only swaps the list; notifyDataSetChanged must follow before the pager and the dots reflect
	 * it.
	 */
	public void setAds(ArrayList<Ad> ads) {
		this.ads = ads;
	}

}

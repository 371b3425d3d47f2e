/*
 * Backs a ViewPager of banner images taken from a caller-supplied list of ImageViews, binding the
 * Ad at the same index to each page. The pages are mirrored as a row of indicator dots inside a
 * RadioGroup. The page count comes from imglist, so ads must have at least that many entries. init
 * rebuilds the dots at construction and on every notifyDataSetChanged. A tap on a page reads the
 * Ad back from the view's tag and opens a screen chosen by its event type.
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
import com.evveria.app.BaseFragmentActivity;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.ProductListActivity;
import com.evveria.app.activity.ProductionDetailActivity;
import com.evveria.app.activity.ShopProductListActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.model.Ad;
import com.evveria.app.model.Product;

import java.util.ArrayList;

public class TAdAdapter extends PagerAdapter implements View.OnClickListener {
	private ArrayList<Ad> ads;
	private BaseFragmentActivity mContext;
	private RadioGroup mIndicator;
	private int size;
	private ArrayList<ImageView> imglist;

	public TAdAdapter(Context context, ArrayList<Ad> alist, View v, RadioGroup radiogroup,ArrayList<ImageView> imgVs) {
		// The context must be a BaseFragmentActivity, or this cast throws ClassCastException.
		this.mContext = (BaseFragmentActivity) context;
		this.ads = alist;
		this.mIndicator = radiogroup;
		imglist=imgVs;
		init();
	}

	@Override
	public void notifyDataSetChanged() {
		// Dots are rebuilt before the pager refreshes, so their count matches the current image
		// list.
		init();
		getCount();
		super.notifyDataSetChanged();
	}

	private void init() {
		float density = mContext.getResources().getDisplayMetrics().density;
		// Dots are 5dp squares with 3dp side margins, so at density 3.0 they are 15 pixels with
		// 9-pixel margins.
		size = (int) (5 * density);
		// Cleared first so that repeated calls do not stack extra dots.
		mIndicator.removeAllViews();
		int co = getCount();
		if (co > 0) {
			for (int i = 0; i < co; i++) {
				RadioButton bt = new RadioButton(mContext);
				// Ids run from 0 to count-1, matching page positions. The dots are not clickable,
				// so only code changes which one is checked.
				bt.setId(i);
				bt.setClickable(false);
				RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(size, size);
				layout.leftMargin = (int) (3 * density);
				layout.rightMargin = (int) (3 * density);
				if (i == 0) {
					bt.setChecked(true);
				}
				bt.setButtonDrawable(android.R.color.transparent);
				bt.setBackgroundResource(R.drawable.product_show);
				mIndicator.addView(bt, layout);
			}
		}
		// The indicator is hidden when there is one page or none.
		if (co < 2) {
			mIndicator.setVisibility(View.GONE);
		}
	}


	@Override
	public Object instantiateItem(View pager, int position) {
		((ViewPager) pager).addView(imglist.get(position));
		Ad ad = ads.get(position);
		String url = ad.getImgurl();
		ImageLoader.getInstance().displayImage(url, imglist.get(position),HMSApplication.getInstance().getOptions(R.drawable.morenc));
		imglist.get(position).setTag(R.id.TAG,ad);
		imglist.get(position).setOnClickListener(this);
		return imglist.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return imglist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so an identity comparison is enough.
		return view == object;
	}

	public ViewGroup getIndicator() {
		return mIndicator;
	}

	@Override
	public void onClick(View view) {
		Ad ad = (Ad) view.getTag(R.id.TAG);
		// Event types other than "4", "3", "1" and "2" do nothing. Type "1" passes eventid as the
		// URL, and type "3" builds a Product from eventid and content.
		if ("4".equals(ad.getEventtype())) {
			Intent it = new Intent(this.mContext, ProductListActivity.class);
			it.putExtra("typeid", ad.getEventid());
			mContext.startActivity(it);
		} else if ("3".equals(ad.getEventtype())) {
			Intent it = new Intent(this.mContext, ProductionDetailActivity.class);
			Product blog = new Product(ad.getEventid(),ad.getContent());
			it.putExtra("product", blog);
			mContext.startActivity(it);
		} else if ("1".equals(ad.getEventtype())) {
			Intent it = new Intent(this.mContext, WebViewActivity.class);
			it.putExtra("url", ad.getEventid());
			it.putExtra("key", "5");
			mContext.startActivity(it);
		} else if ("2".equals(ad.getEventtype())) {
			Intent it = new Intent(this.mContext, ShopProductListActivity.class);
			it.putExtra("typeid", ad.getEventid());
			mContext.startActivity(it);
		}
	}

	/**
	 * Only swaps the list. The page count and the dots still follow imglist.
	 */
	public void setAds(ArrayList<Ad> ads) {
		this.ads = ads;
	}
}

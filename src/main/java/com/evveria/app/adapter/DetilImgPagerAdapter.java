/*
 * Pages through a list of image URLs, one cropped full-size ImageView per page, each loaded
 * through the shared image loader with a placeholder drawable. The pages have no click handling.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;

import java.util.ArrayList;

/**
 * 想买详情页的图片翻页。
 */
public class DetilImgPagerAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<String> urls;

	public DetilImgPagerAdapter(Context mContext, ArrayList<String> urls) {
		this.mContext = mContext;
		// The caller's list is held by reference, so the pager sees changes to it only after
		// notifyDataSetChanged.
		this.urls = urls;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The returned ImageView is itself the page key, which isViewFromObject and destroyItem
		// rely on.
		ImageView iv = new ImageView(mContext);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(urls.get(position), iv,
				HMSApplication.getInstance().getOptions(R.drawable.morenzheng));
		container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages instead of failing.
		return urls == null ? 0 : urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}

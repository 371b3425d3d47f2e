/*
 * Pages through the image URLs of one wish entry, one cropped ImageView per page. Tapping any page
 * opens the detail screen for the entry id given at construction. The adapter itself is the click
 * listener for every page.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.WantDetilActivity;

import java.util.ArrayList;

/**
 * 想买列表行里的图片翻页；点击图片打开该想买的详情。
 */
public class ImgPagerAdapter extends PagerAdapter implements View.OnClickListener {

	private Context mContext;
	private ArrayList<String> urls;
	/**
	 * There is one id for the whole adapter, so every page opens the same detail screen.
	 */
	private String id;

	public ImgPagerAdapter(Context mContext, ArrayList<String> urls, String id) {
		this.mContext = mContext;
		this.urls = urls;
		this.id = id;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(mContext);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(urls.get(position), iv,
				HMSApplication.getInstance().getOptions(R.drawable.morenzheng));
		// All pages share this listener, and onClick ignores which view was tapped.
		iv.setOnClickListener(this);
		container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list means no pages.
		return urls == null ? 0 : urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onClick(View v) {
		// The detail screen receives the stored id as its "id" extra and is started from mContext.
		Intent it = new Intent(mContext, WantDetilActivity.class);
		it.putExtra("id", id);
		mContext.startActivity(it);
	}
}

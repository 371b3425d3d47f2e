/*
 * Pages through product images while keeping a row of dot indicators in step with the page count.
 * The constructor and notifyDataSetChanged both rebuild the dots inside the R.id.radiogroup of the
 * passed view, one dot per image. instantiateItem reuses ImageViews from the caller's list and
 * appends new ones when there are more images than views. setImages only swaps the list, so the
 * dots and pages update on the next notifyDataSetChanged.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.model.Img;

import java.util.ArrayList;

/**
 * 商品图片轮播（无视频时）。每页是调用者准备好的 ImageView，容器里的 R.id.radiogroup 每页一个圆点。
 */
public class ProductImageAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<Img> images;
	private View view;
	/**
	 * Shared with the caller: pages are taken from it by position, and views created for extra
	 * images are appended to it.
	 */
	private ArrayList<ImageView> imgList;
	private RadioGroup mIndicator;

	public ProductImageAdapter(Context mContext, ArrayList<Img> images,
			View view, ArrayList<ImageView> imgList) {
		this.mContext = mContext;
		this.images = images;
		this.view = view;
		this.imgList = imgList;
		// images is assigned before init runs, since init counts the dots through getCount.
		init();
	}

	@Override
	public void notifyDataSetChanged() {
		// The dots are rebuilt before the pager is told, so the indicator already matches the new
		// count when pages reload.
		init();
		super.notifyDataSetChanged();
	}

	private void init() {
		float f = mContext.getResources().getDisplayMetrics().density;
		// Sizes are dp converted to pixels: with density 2.0 each dot is 12 px wide and has 6 px
		// side margins.
		int size = (int) (6 * f);
		mIndicator = (RadioGroup) view.findViewById(R.id.radiogroup);
		mIndicator.removeAllViews();
		int co = getCount();
		for (int i = 0; i < co; i++) {
			RadioButton button = new RadioButton(mContext);
			// The id equals the page index, so RadioGroup.check(position) can mark the dot for a
			// page.
			button.setId(i);
			// The dots are not clickable, so they only reflect the current page and tapping them
			// does nothing.
			button.setClickable(false);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
			params.leftMargin = (int) (3 * f);
			params.rightMargin = (int) (3 * f);
			if (i == 0) {
				// Only the first dot starts checked, matching page 0.
				button.setChecked(true);
			}
			button.setButtonDrawable(android.R.color.transparent);
			button.setBackgroundResource(R.drawable.product_show);
			mIndicator.addView(button, params);
		}
		// 少于两张图时不显示圆点
		mIndicator.setVisibility(co < 2 ? View.GONE : View.VISIBLE);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 图片数多于调用者准备的 ImageView 时（setImages 之后）补一个
		if (position >= imgList.size()) {
			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imgList.add(iv);
		}
		// The same ImageView is returned as the page key, so isViewFromObject and destroyItem work
		// by identity.
		ImageView iv = imgList.get(position);
		ImageLoader.getInstance().displayImage(images.get(position).getImgurl(), iv,
				HMSApplication.getInstance().getOptions(R.drawable.morenzheng));
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Exposes the dot group so a caller can change which dot is checked as pages change.
	 */
	public ViewGroup getIndicator() {
		return mIndicator;
	}

	public void setImages(ArrayList<Img> images) {
		// Does not rebuild the dots; call notifyDataSetChanged afterwards.
		this.images = images;
	}
}

/*
 * Pages through a product's images, any of which may carry a video, and keeps a RadioGroup of dot
 * indicators in step with them. init rebuilds one dot per image from the current list, both at
 * construction and on every notifyDataSetChanged. Each page is a RelativeLayout whose image is
 * loaded with Universal Image Loader, with an overlay picture when the entry has a video URL.
 * getItemPosition returns POSITION_NONE, so each data change makes the pager rebuild its pages.
 * onClick opens PlayActivity for a tagged video entry once the network check passes. The context
 * must be a ProductionDetailActivity, as the constructor casts it.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.activity.PlayActivity;
import com.evveria.app.activity.ProductionDetailActivity;
import com.evveria.app.model.Img;

import java.util.ArrayList;

import whb.framework.util.WFFunc;

public class ProductImagevedioAdapter extends PagerAdapter implements View.OnClickListener{

	private ArrayList<Img> images;
	private RadioGroup mIndicator;
	private int size;
	private View fram;
	private ProductionDetailActivity mContext;
	private View view;

	public ProductImagevedioAdapter(Context mContext, ArrayList<Img> images,
			View view,ImageView bf) {
		this.mContext = (ProductionDetailActivity) mContext;
		this.images = images;
		this.view = view;
		init();
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The dots are rebuilt before the pager is notified, so their count follows the new image
		// list.
		init();
		getCount();
		super.notifyDataSetChanged();
	}
	
	private void init() {

		float f = mContext.getResources().getDisplayMetrics().density;

		// 6 dp turned into pixels: at density 2.0 a dot is 12 px with 6 px on each side.
		size = (int) (6 * f);
		mIndicator = (RadioGroup) view.findViewById(R.id.radiogroup);
		// Clearing first keeps repeated init calls from piling up dots.
		mIndicator.removeAllViews();
		int co = getCount();
		if (co > 0) {
			for (int i = 0; i < co; i++) {
				RadioButton button = new RadioButton(mContext);
				// Ids equal the page index, so a caller of getIndicator can check the dot for a
				// page by its position.
				button.setId(i);
				button.setClickable(false);
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
						size, size);
				params.leftMargin = (int) (3 * f);
				params.rightMargin = (int) (3 * f);
				if (i == 0) {
					button.setChecked(true);
				}
				// The transparent button drawable hides the radio circle, leaving the background
				// drawable as the dot.
				button.setButtonDrawable(android.R.color.transparent);
				button.setBackgroundResource(R.drawable.product_show);
				mIndicator.addView(button, params);
			}
		}
		// With zero or one image there is nothing to page through, so the indicator is hidden.
		if(co<2){
			mIndicator.setVisibility(View.GONE);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(fram);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imgbg;
		RelativeLayout mView;
		// An existing child at the same index is reused when it still shows the same image;
		// otherwise it is replaced by a new page.
		View old = container.getChildAt(position);
		// Tags are compared by reference, so only the identical Img object counts as the same
		// image.
		if (old != null && old.getTag(R.id.TAG) != images.get(position)) {
			container.removeView(old);
		}
		// A new page is built when the slot is empty or its old child was just removed.
		if (container.getChildAt(position) == null || old != container.getChildAt(position)) {
			Img image = images.get(position);
			mView = new RelativeLayout(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			mView.setLayoutParams(params);
			imgbg = new ImageView(mContext);
			imgbg.setLayoutParams(params);
			imgbg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mView.addView(imgbg);
			// The overlay is added only for entries whose video URL is not empty.
			if (!WFFunc.isNull(image.getVideourl())) {
				ImageView imgzz = new ImageView(mContext);
				RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				ps.addRule(RelativeLayout.CENTER_IN_PARENT);
				imgzz.setLayoutParams(ps);
				imgzz.setImageResource(R.drawable.productbg);
				imgzz.setScaleType(ImageView.ScaleType.FIT_XY);
				mView.addView(imgzz);
			}
			String imgurl = image.getImgurl();
			ImageLoader.getInstance().displayImage(imgurl, imgbg,
					HMSApplication.getInstance().getOptions(R.drawable.morenzheng));
			// Inserted at its own index so later lookups by getChildAt(position) find it.
			container.addView(mView, position);
			mView.setTag(R.id.TAG, image);
		} else {
			mView = (RelativeLayout) container.getChildAt(position);
		}
		return mView;
	}

	@Override
	public void destroyItem(View pager, int position, Object object) {
		((ViewPager) pager).removeView((View) object);
		
	}
	
	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Tells the pager that no existing page keeps its place, so all are rebuilt after a data
		// change.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public ViewGroup getIndicator() {
		return mIndicator;
	}

	@Override
	public void onClick(View v) {
		// Expects a view tagged with an Img under R.id.TAG, as pages are; only a non-null video
		// URL leads to playback, and the network check comes first.
		Img image = (Img)v.getTag(R.id.TAG);
		if (image.getVideourl()!=null) {
			// 查看视频
			if (!HMSUtil.isNetCanLoad(mContext)) {
				mContext.showTextDialog("您设置了仅在Wifi下播放视频！");
			}else {
				Intent intent = new Intent(mContext,PlayActivity.class);
				intent.putExtra("path", image.getVideourl());
				intent.putExtra("size", "0");
				intent.putExtra("name", image.getName());
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Only swaps the list; notifyDataSetChanged must follow for the dots and page count to match
	 * it.
	 */
	public void setImages(ArrayList<Img> images) {
		this.images = images;
	}
}

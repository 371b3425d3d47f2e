/*
 * Shows a list of image URLs as full-screen swipeable pages with a "current/total" counter, starts
 * at a requested page, and closes when any image is tapped. getExras reads the intent, findView
 * binds the pager and counter, and setListener wires the adapter, the page listener and the
 * starting page. The adapter reads the shared urls list both for its page count and for each
 * page's image.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.showLarge.HackyViewPager;

import java.util.ArrayList;

/**
 * 大图浏览：extra "image_urls" 为图片地址，"image_index" 为开始显示的一张；点图片关闭。
 */
public class ImagePagerActivity extends BaseActivity {
	private HackyViewPager pager;
	private TextView indicator;

	/**
	 * Not null after getExras, because a missing extra becomes an empty list, so the adapter and
	 * the counter call size() without a null check.
	 */
	private ArrayList<String> urls;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so its views are in place for findView even if
		// the base class runs it during its own onCreate.
		setContentView(R.layout.activity_imagepager);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {
		urls = mIntent.getStringArrayListExtra("image_urls");
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		index = mIntent.getIntExtra("image_index", 0);
	}

	@Override
	protected void findView() {
		pager = (HackyViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
	}

	@Override
	protected void setListener() {
		// The adapter goes in before setCurrentItem, because the pager needs a page count before
		// it can move to the start index.
		pager.setAdapter(new ImageAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions are zero-based, so page 0 of 5 reads "1/5".
				indicator.setText((position + 1) + "/" + urls.size());
			}
		});
		pager.setCurrentItem(index);
		// Reading back getCurrentItem shows the page the pager actually chose, since ViewPager
		// clamps the index to the last page: a start index of 9 with 5 urls shows "5/5".
		indicator.setText((pager.getCurrentItem() + 1) + "/" + urls.size());
	}

	private class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a new ImageView, and returning it as the page key lets isViewFromObject
			// compare by identity and destroyItem remove it directly.
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(urls.get(position), imageView,
					HmsImageLoader.getOptions(R.drawable.moreny));
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}

/*
 * Pages a prebuilt list of GridViews and keeps a row of indicator dots in step with the page
 * count. The dots live in a RadioGroup inside layout_type, found or created there. A new adapter
 * built on the same layout therefore reuses the group, and init rebuilds its buttons. Each dot's
 * id is its page index, which lets the caller check the dot for the current page.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evveria.app.R;

import java.util.ArrayList;

/**
 * 分类翻页：每页一个 GridView。layout_type 底部放一个 RadioGroup，每页一个圆点。
 */
public class TypeViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<GridView> pages;
	private RadioGroup mIndicator;

	public TypeViewPagerAdapter(Context mContext, ArrayList<GridView> pages, View layout_type) {
		this.mContext = mContext;
		this.pages = pages;
		// 圆点组建一次，以后重新生成适配器时沿用
		mIndicator = (RadioGroup) layout_type.findViewById(R.id.radiogroup);
		if (mIndicator == null) {
			mIndicator = new RadioGroup(mContext);
			mIndicator.setId(R.id.radiogroup);
			mIndicator.setOrientation(RadioGroup.HORIZONTAL);
			// The created group is added to layout_type as a ViewGroup with FrameLayout params,
			// placed at bottom center.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			((ViewGroup) layout_type).addView(mIndicator, lp);
		}
		init();
	}

	private void init() {
		float f = mContext.getResources().getDisplayMetrics().density;
		// 6dp dots with 3dp side margins, e.g. 12 px dots and 6 px margins at density 2.
		int size = (int) (6 * f);
		// Clears dots left by an earlier adapter so the count matches the new pages.
		mIndicator.removeAllViews();
		int co = getCount();
		for (int i = 0; i < co; i++) {
			RadioButton button = new RadioButton(mContext);
			// The id equals the page index, e.g. the third page's dot has id 2.
			button.setId(i);
			// Dots only show state; tapping them does not change pages.
			button.setClickable(false);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
			params.leftMargin = (int) (3 * f);
			params.rightMargin = (int) (3 * f);
			// The first page starts checked.
			if (i == 0) {
				button.setChecked(true);
			}
			button.setButtonDrawable(android.R.color.transparent);
			button.setBackgroundResource(R.drawable.product_show);
			mIndicator.addView(button, params);
		}
		// 只有一页时不显示圆点
		mIndicator.setVisibility(co < 2 ? View.GONE : View.VISIBLE);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView page = pages.get(position);
		// The stored GridView itself is added, so destroyItem must remove it before it can be
		// added again.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the match.
		return view == object;
	}

	public ViewGroup getmIndicator() {
		return mIndicator;
	}
}

/*
 * Shows coupons in a four-page ViewPager built by CouponPagerAdapter, one page per Params value
 * "1" to "4", and keeps a RadioGroup of tabs in step with it. TypeListener moves the pager when a
 * tab is checked. PageChangeListener checks the matching tab and records the page in currentIndex
 * when a page is selected, so either control drives the other. On each resume the page at
 * currentIndex is asked to reload through the start listener on its RefreshLoadmoreLayout. The
 * network callbacks only hand off to BaseActivity.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.adapter.CouponPagerAdapter;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class MyCouponList extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private ImageButton titleRight;
	
	private RadioGroup typeRadioGroup;
	private ViewPager viewPager;
	
	private CouponPagerAdapter pagerAdapter;
	
	/**
	 * Index of the page PageChangeListener last reported as selected. It starts at 0 and is read
	 * by onResume to pick the page to reload.
	 */
	public int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and initData runs after it because initData
		// reads viewPager, which only findView assigns.
		setContentView(R.layout.activity_couponlist);
		super.onCreate(savedInstanceState);
		initData();
	}
	
	/**
	 * Builds a new adapter but restores the pager's current item around the swap, so a later call
	 * keeps the page the user was on. On the first call the pager has no adapter yet and curr is
	 * 0.
	 */
	private void initData() {
		int curr = viewPager.getCurrentItem();
		pagerAdapter = new CouponPagerAdapter(mContext, getParams_2());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(curr);
	}

	/**
	 * 数据
	 */
	private ArrayList<CouponPagerAdapter.Params> getParams_2 () {
		// The list order is the page order: entries 0 to 3 match tabs rbt0 to rbt3 in both
		// TypeListener and PageChangeListener. Adding a page needs a matching case in both
		// switches.
		ArrayList<CouponPagerAdapter.Params> params = new ArrayList<CouponPagerAdapter.Params>();
		params.add(new CouponPagerAdapter.Params("1"));
		params.add(new CouponPagerAdapter.Params("2"));
		params.add(new CouponPagerAdapter.Params("3"));
		params.add(new CouponPagerAdapter.Params("4"));
		return params;
	}

	@Override
	protected void getExras() {}
	
	@Override
	protected void findView() {
		titleText			= (TextView)		findViewById(R.id.text_title);
		titleLeft			= (ImageButton)		findViewById(R.id.button_title_left);
		titleRight			= (ImageButton)		findViewById(R.id.button_title_right);
		viewPager			= (ViewPager)		findViewById(R.id.viewpager);
		typeRadioGroup		= (RadioGroup)		findViewById(R.id.type);
	}

	@Override
	protected void setListener() {
		titleText.setText("我的优惠券");
		
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}});
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,WebViewActivity.class);
				intent.putExtra("url","http://www.shop.example/index.php/Websmall/help/coupon?appflag=1");
				intent.putExtra("key","5");
				mContext.startActivity(intent);
			}});
		typeRadioGroup.setOnCheckedChangeListener(new TypeListener());
		// A limit of 100 is far above the four pages, so every page stays built once created and
		// is not rebuilt on swipe. This also keeps the pages as pager children, which onResume
		// looks up.
		viewPager.setOffscreenPageLimit(100);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	@Override
	public void callBackBefore(WFNetTask netTask) {
		super.callBackBefore(netTask);
		netTask.getServiceName().equals("coupon_list");
	}
	
	@Override
	public void callBackAfter(WFNetTask netTask) {
		super.callBackAfter(netTask);
	}
	
	@Override
	public void callBackServerSuccess(WFNetTask netTask, WFResponse wfResp) {
		super.callBackServerSuccess(netTask, wfResp);
	}
	
	@Override
	public void callBackServerFailed(WFNetTask netTask, WFResponse wfResp) {
		super.callBackServerFailed(netTask, wfResp);
	}
	
	/**
	 * 失败处理
	 */
	@Override
	public void callBackFailed(WFNetTask netTask, int fault) {
		super.callBackFailed(netTask, fault);
	}
	
	// ----------------------------------------RadioButton监听------------------------------------

	private class TypeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A checked id outside rbt0 to rbt3 matches no case and leaves the pager where it is.
			switch (checkedId) {
			case R.id.rbt0:
				viewPager.setCurrentItem(0);
				break;
			case R.id.rbt1:
				viewPager.setCurrentItem(1);
				break;
			case R.id.rbt2:
				viewPager.setCurrentItem(2);
				break;
			case R.id.rbt3:
				viewPager.setCurrentItem(3);
				break;

			}
		}

	}

	// ----------------------------------------ViewPager监听------------------------------------
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {}
		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageSelected(int position) {
			// currentIndex is updated before the switch, so it tracks the page even for a position
			// with no tab case.
			currentIndex = position;
			switch (position) {
			case 0:
				typeRadioGroup.check(R.id.rbt0);
				break;
			case 1:
				typeRadioGroup.check(R.id.rbt1);
				break;
			case 2:
				typeRadioGroup.check(R.id.rbt2);
				break;
			case 3:
				typeRadioGroup.check(R.id.rbt3);
				break;
			}
		}

	}
	
	// ----------------------------------------刷新监听------------------------------------
	
	public void onResume() {
		// Skips the reload when the pager is unset or has no child at currentIndex.
		if(viewPager != null && viewPager.getChildAt(currentIndex) != null) {
			RefreshLoadmoreLayout layout = (RefreshLoadmoreLayout)viewPager.getChildAt(currentIndex).findViewById(R.id.refreshLoadmoreLayout);
			// Calls the start listener already registered on that page's layout, so the reload
			// runs whatever refresh logic the page itself set up.
			WFRefreshLoadmoreLayout.OnStartListener listener = layout.getOnStartListener();
			listener.onStartRefresh(layout);
		}
		super.onResume();
	}
}

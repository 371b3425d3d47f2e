/*
 * Hosts the after-sale list as three ViewPager pages, which RejectPagerAdapter builds from the
 * type codes "1", "2" and "3", with a row of radio buttons acting as tabs. The tabs and the pager
 * drive each other: a checked button selects its page, and a selected page checks its button and
 * records currentIndex. On each resume, the page at currentIndex is told to refresh through its
 * RefreshLoadmoreLayout.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.adapter.RejectPagerAdapter;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

/**
 * 售后
 */
public class RejectListActivity extends BaseActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private ViewPager viewPager;
	private RadioGroup typeRadioGroup;
	
	private RejectPagerAdapter pagerAdapter;
	  /** 正在活动的页  -*/
	public int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rejectlist);
		super.onCreate(savedInstanceState);
		initData();
	}

	private void initData() {
		// The current item is read before the adapter is replaced and restored afterwards, so
		// rebuilding the pages keeps the user's tab; on first creation it is 0.
		int curr = viewPager.getCurrentItem();
		pagerAdapter = new RejectPagerAdapter(mContext , getParams_2());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(curr);
	}

	private ArrayList<RejectPagerAdapter.Params> getParams_2(){
		ArrayList<RejectPagerAdapter.Params> params = new ArrayList<>();
		params.add(new RejectPagerAdapter.Params("1"));
		params.add(new RejectPagerAdapter.Params("2"));
		params.add(new RejectPagerAdapter.Params("3"));
		return params;
	}


	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		typeRadioGroup = (RadioGroup) findViewById(R.id.type);
		
	}

	@Override
	protected void setListener() {
		
		titleText.setText("退款/售后");
		
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		
		// The two listeners call each other, but the echo stops at once: checking the button
		// already checked, or selecting the page already shown, causes no further change.
		typeRadioGroup.setOnCheckedChangeListener(new TypeListener());
		//保持所有页面缓存
        viewPager.setOffscreenPageLimit(100);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	@Override
	public void onResume() {
		// The null checks skip the refresh when the pager or that child view does not exist yet,
		// for instance before the pager has added its pages. The refresh runs before
		// super.onResume.
		if(viewPager!=null && viewPager.getChildAt(currentIndex)!=null){
			RefreshLoadmoreLayout refreshLoadmoreLayout = (RefreshLoadmoreLayout) viewPager.getChildAt(currentIndex).findViewById(R.id.refreshLoadmoreLayout);
			 refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
		}
			super.onResume();
		 
	}
	private class TypeListener implements RadioGroup.OnCheckedChangeListener {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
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
			}
		}
	}
	
	/**
	 * 页面切换监听
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * 页面滑动时调用
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/** 页面选中后调用，position是当前选中页面的位置 */
		@Override
		public void onPageSelected(int position) {
			// currentIndex is what onResume uses to pick the page to refresh.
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
			}
		}


		/**
		 * 滑动状态改变时调用
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}

/*
 * Shows reviews in four swipeable tabs. onCreate reads the "id" extra, builds one CommentFragment
 * per tab with that id and a keytype from 1 to 4, and hands them to a ViewPager. Swiping and
 * tapping stay in step through two listeners. onPageSelected checks the matching radio button and
 * shows that tab's marker view, while onCheckedChanged moves the pager to the matching page.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseFragmentActivity;
import com.evveria.app.R;
import com.evveria.app.fragment.CommentFragment;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

/** 
 * 
 * 评价
 */
public class CommentActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener{
	@Bind(R.id.view_3)
	 View view_3;
	@Bind(R.id.rbtn_good)
	 RadioButton rbtn_good;
	@Bind(R.id.text_title)
	 TextView title_text;
	@Bind(R.id.radiogroup)
	 RadioGroup radiogroup;
	@Bind(R.id.rbtn_bad)
	 RadioButton rbtn_bad;
	@Bind(R.id.rbtn_commen)
	 RadioButton rbtn_commen;
	@Bind(R.id.view_4)
	 View view_4;
	@Bind(R.id.viewpager)
	 ViewPager viewpager;
	@Bind(R.id.view_1)
	 View view_1;
	@Bind(R.id.view_2)
	 View view_2;
	@Bind(R.id.topview)
	 View topview;
	@Bind(R.id.rbtn_all)
	 RadioButton rbtn_all;
	 
	/**
	 * Backs the pager adapter: position i holds the fragment whose keytype is i+1, and initPager
	 * fills the list once.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private String id;
	private class CommentsAdapter extends FragmentPagerAdapter{

		public CommentsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
		
	}
	
	@OnClick({ R.id.button_title_left })
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutViews(R.layout.activity_comment);
		// The layout is set before super.onCreate, and the @Bind fields are used only after it
		// returns.
		super.onCreate(savedInstanceState);
		id = getIntent().getStringExtra("id");
		initPager();
		viewpager.setOnPageChangeListener(this);
		radiogroup.setOnCheckedChangeListener(this);
	}

	private void initPager() {
		title_text.setText("全部评价");
		// Tabs run all, good, middle, bad (rbtn_all, rbtn_good, rbtn_commen, rbtn_bad), so for
		// example position 2 gets keytype "3".
		for (int i = 0; i < 4; i++) {
			CommentFragment fragment = new CommentFragment();
			Bundle b = new Bundle();
			b.putString("id", id);
			b.putString("keytype", (i+1)+"");
			fragment.setArguments(b);
			fragments.add(fragment);
			
		}
		CommentsAdapter adapter = new CommentsAdapter(
				getSupportFragmentManager());
		viewpager.setAdapter(adapter);
	}
	
	
	@Override
	public void callBackBefore(WFNetTask netTask) {
	}

	@Override
	public void callBackAfter(WFNetTask netTask) {
	}

	@Override
	public void callBackServerSuccess(WFNetTask netTask, WFResponse wfResp) {
	}

	@Override
	public void callBackServerFailed(WFNetTask netTask, WFResponse wfResp) {
	}
	
	@Override
	public void callBackFailed(WFNetTask netTask, int failedType) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Checking a button fires onCheckedChanged, which asks for the page already shown.
		// RadioGroup ignores re-checking the checked id and ViewPager ignores a move to the
		// current item, so the two listeners settle instead of looping.
		switch (arg0) {
		case 0:
			radiogroup.check(R.id.rbtn_all);
			break;
		case 1:
			radiogroup.check(R.id.rbtn_good);
			break;
		case 2:
			radiogroup.check(R.id.rbtn_commen);
			break;
		case 3:
			radiogroup.check(R.id.rbtn_bad);
			break;

		default:
			break;
		}
		setViewsVisible(arg0);
	}
	
	/**
	 * Hides all four marker views, then shows the one for position i. INVISIBLE keeps their space
	 * so the row does not shift, and a position outside 0 to 3 leaves all of them hidden.
	 */
	private void setViewsVisible(int i) {
		view_1.setVisibility(View.INVISIBLE);
		view_2.setVisibility(View.INVISIBLE);
		view_3.setVisibility(View.INVISIBLE);
		view_4.setVisibility(View.INVISIBLE);
		switch (i) {
		case 0:
			view_1.setVisibility(View.VISIBLE);
			break;
		case 1:
			view_2.setVisibility(View.VISIBLE);
			break;
		case 2:
			view_3.setVisibility(View.VISIBLE);
			break;
		case 3:
			view_4.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// arg1 is the checked button's id; any other id leaves the pager where it is.
		switch (arg1) {
		case R.id.rbtn_all:
			viewpager.setCurrentItem(0);
			break;
		case R.id.rbtn_good:
			viewpager.setCurrentItem(1);
			break;
		case R.id.rbtn_commen:
			viewpager.setCurrentItem(2);
			break;
		case R.id.rbtn_bad:
			viewpager.setCurrentItem(3);
			break;

		default:
			break;
		}
	}
}

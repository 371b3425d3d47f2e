/*
 * Serves a fixed list of fragments to a pager, one fragment per page, with the page index used as
 * the list index.
 */
package com.evveria.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首页分类列表的分页：每个分类一个 Fragment。
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list means no pages, so getItem is never asked for a position.
		return fragments == null ? 0 : fragments.size();
	}
}

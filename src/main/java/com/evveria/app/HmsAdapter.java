/*
 * Base for list adapters. Subclasses provide getCount and getView; here getItem returns null, item
 * ids are the positions, and getEmptyView builds a centered hint for lists with no data.
 */
package com.evveria.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import whb.framework.WFConfig;

/**
 * 列表适配器基类，数据为空时显示空视图。
 */
public abstract class HmsAdapter extends BaseAdapter {
	protected Context mContext;

	public HmsAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	/**
	 * 默认空视图：铺满列表的“暂无数据”提示
	 */
	public View getEmptyView(ViewGroup parent) {
		TextView view = new TextView(mContext);
		view.setText(WFConfig.HINT_LIST_EMPTY);
		view.setGravity(Gravity.CENTER);
		// The view is sized to the parent's current width and height, so it fills the list once
		// the list has been laid out; before layout both sizes are 0.
		view.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight()));
		return view;
	}
}

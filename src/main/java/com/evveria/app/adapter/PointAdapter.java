/*
 * Lists province or city names from PriBean items, one text row each. When the list is null or
 * empty it shows a single disabled placeholder row from getEmptyView. getItem returns the PriBean
 * and getItemId the position, so an item-click listener can look the row up.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.model.PriBean;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

/**
 * 省份/城市列表（PointSelectActivity）。行的点击由列表的 OnItemClickListener 处理。
 */
public class PointAdapter extends WFAdapter {

	private ArrayList<PriBean> items;

	public PointAdapter(Context mContext, ArrayList<PriBean> items) {
		super(mContext);
		this.items = items;
	}

	@Override
	public int getCount() {
		// one row is kept for the empty view
		return isEmpty() ? 1 : items.size();
	}

	@Override
	public boolean isEmpty() {
		// Null is treated as size zero, so both cases count as empty.
		return (items == null ? 0 : items.size()) == 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// 空提示行不可点击
		return !isEmpty();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for the placeholder row, which is the only position when the list is empty.
		return isEmpty() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		View view;
		ViewHolder holder;
		// The instanceof test also covers a missing tag, since null is not an instance of
		// ViewHolder.
		if (convertView == null || !(convertView.getTag(R.id.TAG_VIEWHOLDER) instanceof ViewHolder)) {
			view = LayoutInflater.from(mContext).inflate(R.layout.listitem_item, null);
			holder = new ViewHolder();
			holder.bankname = (TextView) view.findViewById(R.id.bankname);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
		}
		holder.bankname.setText(items.get(position).getPriName());
		return view;
	}

	private static class ViewHolder {
		TextView bankname;
	}
}

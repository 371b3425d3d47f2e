/*
 * Shows a grid of spec options whose look depends on each SKU's status string, and forwards taps
 * to a listener. The list is the caller's own, so status changes made elsewhere appear after
 * notifyDataSetChanged.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.model.SKU;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

/**
 * 规格（颜色/尺码）选项网格。状态 "0" 已选、"1" 可选、"2" 不可选；点击交给 onItemClickListener。
 * 保留调用者的列表引用（DataUtil 直接修改其中的状态）。
 */
public class SkuAdapter extends WFAdapter {

	/**
	 * Held by reference, not copied.
	 */
	private ArrayList<SKU> list;
	/**
	 * Null until setItemClickListener is called; taps are ignored while it is null.
	 */
	private onItemClickListener itemClickListener;

	public interface onItemClickListener {
		void onItemClick(SKU bean, int position);
	}

	public SkuAdapter(ArrayList<SKU> list, Context mContext) {
		super(mContext);
		this.list = list;
	}

	public void setItemClickListener(onItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		// A null list shows no cells.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_size_item, null);
			holder = new ViewHolder();
			holder.textview = (TextView) convertView.findViewById(R.id.textview);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		final SKU bean = list.get(position);
		holder.textview.setText(bean.getName());
		// "0" marks the selected option, with red text.
		if ("0".equals(bean.getStatus())) {
			holder.textview.setBackgroundResource(R.drawable.bg_fliter_selecteddd);
			holder.textview.setTextColor(mContext.getResources().getColor(R.color.hongse));
		} else if ("2".equals(bean.getStatus())) {
			// "2" uses the unavailable text color; "1" and any other value fall to the default
			// style.
			holder.textview.setBackgroundResource(R.drawable.guigen);
			holder.textview.setTextColor(mContext.getResources().getColor(R.color.t_size_u));
		} else {
			holder.textview.setBackgroundResource(R.drawable.guigen);
			holder.textview.setTextColor(mContext.getResources().getColor(R.color.text_back));
		}
		// Set on every bind so the listener captures this cell's bean and position rather than
		// those from the view's earlier use.
		holder.textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(bean, position);
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView textview;
	}
}

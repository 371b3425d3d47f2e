/*
 * Shows BrandRelated entries as grid_filter_item cells, each a single text view whose background
 * shows whether the entry is selected. Unlike the list adapters beside it, it has no placeholder
 * row, so an empty list yields zero cells. setBrandRelates swaps in a new backing list, and a
 * following notifyDataSetChanged redraws the cells from it. The list is held by reference, so
 * changing selection flags in it and then notifying also restyles the cells.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.model.BrandRelated;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

public class BrandChooseAdapter extends WFAdapter {

	private ArrayList<BrandRelated> brandRelates;

	public BrandChooseAdapter(Context mContext, ArrayList<BrandRelated> brandRelates) {
		super(mContext);
		this.brandRelates = brandRelates;
	}

	@Override
	public int getCount() {
		int count = brandRelates == null ? 0 : brandRelates.size();
		// A null or empty list reports no rows, since getView reads
		// brandRelates.get(position) directly.
		return count;
	}

	@Override
	public boolean isEmpty() {
		int count = brandRelates == null ? 0 : brandRelates.size();
		return count == 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled cell already carries its holder under TAG_VIEWHOLDER, so only a new cell is
		// inflated and has its views looked up.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.grid_filter_item, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}

		BrandRelated brandRelated = brandRelates.get(position);
		setData(holder, brandRelated);
		return convertView;
	}

	private void setData(ViewHolder holder, BrandRelated brandRelated) {
		holder.textview.setText(brandRelated.getName());
		// Both backgrounds are set explicitly because a recycled cell may still show the other
		// state.
		if(brandRelated.isSelected()){
			holder.textview.setBackgroundResource(R.drawable.bg_fliter_selectedd);
		} else {
			holder.textview.setBackgroundResource(R.drawable.bg_fliter_normal);
		}
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.textview = (TextView) convertView.findViewById(R.id.textview);
	}

	private static class ViewHolder {
		TextView textview;
	}
	
	public void setBrandRelates(ArrayList<BrandRelated> brandRelates){
		this.brandRelates = brandRelates;
	}

	@Override
	public void notifyDataSetChanged() {
		this.getCount();
		super.notifyDataSetChanged();
	}
	
}

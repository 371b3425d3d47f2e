/*
 * Shows a list of PriBean entries, each row showing the bean's name, and reports a tapped row back
 * to the owning ItemSelectActivity through setDistrict. getView either inflates a row or recycles
 * one, keeping its views in a ViewHolder stored under the TAG_VIEWHOLDER tag. setData puts the
 * bean on the clickable row as a tag so onClick can read it back. A null or empty list gives a
 * single row, built by getEmptyView.
 */
package com.evveria.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.activity.ItemSelectActivity;
import com.evveria.app.model.PriBean;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

public class ItemAdapter extends WFAdapter implements View.OnClickListener {

	private ArrayList<PriBean> items;
	private ItemSelectActivity itemActivity;

	public ItemAdapter(ItemSelectActivity itemActivity,
			ArrayList<PriBean> items) {
		super(itemActivity);
		this.itemActivity = itemActivity;
		this.items = items;
	}

	@Override
	public int getCount() {
		// one row is kept for the empty view
		return (items == null ? 0 : items.size()) == 0 ? 1 : items.size();
	}

	@Override
	public boolean isEmpty() {
		return (items == null ? 0 : items.size()) == 0;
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
		View view = null;
		if (this.isEmpty() == true) {
			view = getEmptyView(parent);
		} else {
			ViewHolder holder = null;
			// A recycled view without the holder tag, such as the empty view, is inflated again
			// instead of being reused, so the holder cast below always finds a holder.
			if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_item, null);
				holder = new ViewHolder();
				findView(view, holder);
				view.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
			}
			setData(position, holder);
		}
		return view;
	}

	private void setData(int position, ViewHolder holder) {
		PriBean district = (PriBean) items.get(position);
		holder.bankname.setText(district.getPriName());
		// The bean rides on the row's tag, so the one shared listener in onClick can tell which
		// entry was tapped.
		holder.allitem.setTag(district);
		holder.allitem.setOnClickListener(this);
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.bankname = (TextView) view.findViewById(R.id.bankname);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			PriBean district = (PriBean) v.getTag();
			// The tapped bean goes straight to the activity; the adapter keeps no selection of its
			// own.
			itemActivity.setDistrict(district);
			break;
		}
	}

	private static class ViewHolder {
		View allitem;
		TextView bankname;
	}
}

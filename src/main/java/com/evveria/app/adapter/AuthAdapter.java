/*
 * Binds a list of Auth records to rows of the listitem_auth layout, reusing row views through a
 * ViewHolder stored under TAG_VIEWHOLDER. When the list is null or empty, getCount still reports
 * one row, and getView sees isEmpty and returns the base empty view instead of reading the list.
 * The first row is styled apart from the rest, and a row's content line is hidden when its record
 * has no content.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.model.Auth;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.util.WFFunc;
import whb.framework.view.WFListView;

public class AuthAdapter extends WFAdapter {

	private WFListView listView;
	private ArrayList<Auth> auths;

	public AuthAdapter(Context mContext, ArrayList<Auth> auths,
			WFListView listview) {
		super(mContext);
		this.auths = auths;
		listView = listview;
	}

	@Override
	public int getCount() {
		// Reports 1 for a null or empty list so that the single placeholder row is drawn.
		// Otherwise it reports the list size, so 4 records give 4 rows.
		int count = auths == null ? 0 : auths.size();
		return count == 0 ? 1 : auths.size();
	}

	@Override
	public boolean isEmpty() {
		int count = auths == null ? 0 : auths.size();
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
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_auth, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}

		Auth auth = auths.get(position);
		setData(position, holder, auth);
		return convertView;
	}

	private void setData(int position, ViewHolder holder, Auth auth) {
		
		// Row views are recycled, so each branch sets both markers and the name colour. Position 0
		// gets auth_p and colour t_a, and every other row gets auth and colour t_n.
		if(position==0){
			
			holder.auth.setVisibility(View.GONE);
			holder.auth_p.setVisibility(View.VISIBLE);
			
			holder.name.setTextColor(mContext.getResources().getColor(R.color.t_a));
		} else {
			holder.auth.setVisibility(View.VISIBLE);
			holder.auth_p.setVisibility(View.GONE);
			holder.name.setTextColor(mContext.getResources().getColor(R.color.t_n));
		}
		
		// Visibility is set in both branches because a recycled row may come from a record that
		// had content.
		if(WFFunc.isNull(auth.getContent())){
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(auth.getContent());
		}
		
		holder.name.setText(auth.getName());
		
		String regdate = auth.getRegdate();
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.auth = convertView.findViewById(R.id.auth);
		holder.auth_p = convertView.findViewById(R.id.auth_p);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.content = (TextView) convertView.findViewById(R.id.content);
		holder.regdate = (TextView) convertView.findViewById(R.id.regdate);
	}

	private static class ViewHolder {
		View auth,auth_p;
		TextView name, content,regdate;
	}

}

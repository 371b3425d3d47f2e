/*
 * Draws the left first-level category list as plain TextViews built in code. The highlighted row
 * is read on each getView from whichever owner built the adapter, activity or fragment. After the
 * owner changes its position, the list must be redrawn with notifyDataSetChanged.
 */
package com.evveria.app.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.activity.TypeListActivity;
import com.evveria.app.fragment.TypeListFragment;
import com.evveria.app.model.Type;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

/**
 * 左侧一级分类列表。当前选中行（所属页面的 getmPostion()）白底红字，其余灰底。行在代码中生成。
 */
public class TypeFirstAdapter extends WFAdapter {

	private ArrayList<Type> types;
	/**
	 * Exactly one of activity and fragment is set, depending on the constructor used.
	 */
	private TypeListActivity activity;
	private TypeListFragment fragment;

	public TypeFirstAdapter(TypeListActivity activity, ArrayList<Type> types) {
		super(activity);
		this.activity = activity;
		this.types = types;
	}

	public TypeFirstAdapter(TypeListFragment fragment, ArrayList<Type> types) {
		super(fragment);
		this.fragment = fragment;
		this.types = types;
	}

	@Override
	public int getCount() {
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textview;
		if (convertView == null) {
			float f = mContext.getResources().getDisplayMetrics().density;
			textview = new TextView(mContext);
			// Fixed row height of 48dp, e.g. 96 px at density 2.
			textview.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, (int) (48 * f)));
			textview.setGravity(Gravity.CENTER);
			// Size in sp, the default unit of setTextSize.
			textview.setTextSize(14);
			textview.setSingleLine(true);
		} else {
			// Reuse relies on every row being the TextView created above.
			textview = (TextView) convertView;
		}
		textview.setText(types.get(position).getName());
		// The activity is used when set; otherwise the fragment supplies the position.
		int selected = activity != null ? activity.getmPostion() : fragment.getmPostion();
		if (position == selected) {
			textview.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			textview.setTextColor(mContext.getResources().getColor(R.color.hongse));
		} else {
			textview.setBackgroundColor(mContext.getResources().getColor(R.color.type_left));
			textview.setTextColor(mContext.getResources().getColor(R.color.text_back));
		}
		return textview;
	}
}

/*
 * Lists the progress entries of a want request as text plus date, with a single hint row when
 * there are none. getEmptyView and setEmptyString are overridden so the hint text is kept here and
 * the row is inflated without a parent.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.model.WantProgress;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

/**
 * 想买详情的进度时间线。WantDetilActivity用getView(i, null, null)把行加进LinearLayout，所以parent可能为null。
 */
public class TimerLineAdapter extends WFAdapter {

	private ArrayList<WantProgress> progresses;
	/**
	 * Empty until setEmptyString is called, so the hint row is blank by default.
	 */
	private String emptyString = "";

	public TimerLineAdapter(Context mContext, ArrayList<WantProgress> progresses) {
		super(mContext);
		this.progresses = progresses;
	}

	@Override
	public int getCount() {
		// 为空时返回1，显示空提示行
		return isEmpty() ? 1 : progresses.size();
	}

	@Override
	public boolean isEmpty() {
		// A null list also counts as empty, so getCount and getView never index into null.
		return progresses == null || progresses.size() == 0;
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
			// position is 0 in this case, the only row getCount allows.
			return getEmptyView(parent);
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_timerline, null);
			holder = new ViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		WantProgress progress = progresses.get(position);
		holder.content.setText(progress.getContent());
		holder.date.setText(progress.getRegdate());
		// 同AuthAdapter：第一条用红色突出，其余用灰色
		holder.content.setTextColor(mContext.getResources().getColor(position == 0 ? R.color.t_a : R.color.t_n));
		return convertView;
	}

	/**
	 * 空提示行，不依赖parent的大小（parent可能为null）
	 */
	@Override
	public View getEmptyView(ViewGroup parent) {
		// Inflated with a null root, so the row takes no layout params from parent; this works
		// when parent is null.
		View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty, null);
		((TextView) view.findViewById(R.id.textview)).setText(emptyString);
		return view;
	}

	@Override
	public void setEmptyString(String emptyString) {
		this.emptyString = emptyString;
	}

	private static class ViewHolder {
		TextView content;
		TextView date;
	}
}

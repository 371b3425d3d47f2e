/*
 * Fills a grid of friends, showing avatar, nickname and date from a list of FenXiang records.
 * Inflated cells are reused through a view holder kept under the R.id.TAG_VIEWHOLDER key. With a
 * null or empty list the grid shows one placeholder cell from getEmptyView.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.model.FenXiang;
import com.evveria.app.view.RoundedImageView;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

/**
 * 分享成功（FxSuccess）的好友格子：头像、昵称、日期。
 */
public class FxAdapter extends WFAdapter {

	private ArrayList<FenXiang> fxs;

	public FxAdapter(Context mContext, ArrayList<FenXiang> fxs) {
		super(mContext);
		this.fxs = fxs;
	}

	@Override
	public int getCount() {
		// 为空时返回1，显示空提示
		return isEmpty() ? 1 : fxs.size();
	}

	/**
	 * Null and zero size both count as empty, and getCount and getView both depend on this single
	 * check.
	 */
	@Override
	public boolean isEmpty() {
		return fxs == null || fxs.size() == 0;
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so callers cannot look
	 * records up through the adapter.
	 */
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
		ViewHolder holder;
		// A recycled view without the holder tag, such as one not inflated here, is not reused,
		// and a fresh cell is inflated instead.
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_fx, null);
			holder = new ViewHolder();
			holder.avatar = (RoundedImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		// Reached only with a non-empty list, so position indexes real data.
		FenXiang fx = fxs.get(position);
		ImageLoader.getInstance().displayImage(fx.getAvatar(), holder.avatar,
				HMSApplication.getInstance().getOptions(R.drawable.touxiang));
		holder.name.setText(fx.getNickname());
		holder.date.setText(fx.getRegdate());
		return convertView;
	}

	private static class ViewHolder {
		RoundedImageView avatar;
		TextView name;
		TextView date;
	}
}

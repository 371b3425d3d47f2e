/*
 * Lists the accounts of one third-party login as two-line rows built in code rather than inflated.
 * Each row shows the nickname above "账号：" plus the username. There is no placeholder row: a null
 * list gives zero rows. getItem returns the RepeatOrder at a position, so an item-click listener
 * can read it.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.model.RepeatOrder;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

/**
 * 账号选择列表（RepeatListActivity）：同一第三方账号下的各个账户，行在代码中生成。
 * 行的点击由列表的 OnItemClickListener 处理。
 */
public class RepeatAdapter extends WFAdapter {

	private ArrayList<RepeatOrder> orders;

	public RepeatAdapter(Context mContext, ArrayList<RepeatOrder> orders) {
		super(mContext);
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled views come from this same builder, so only a null convertView needs a new row.
		if (convertView == null) {
			float f = mContext.getResources().getDisplayMetrics().density;
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			// Padding is dp converted to pixels: density 2.0 gives 24 px left and right and 20 px
			// top and bottom.
			layout.setPadding((int) (12 * f), (int) (10 * f), (int) (12 * f), (int) (10 * f));
			holder = new ViewHolder();
			holder.nickname = new TextView(mContext);
			// setTextSize takes sp units, so these sizes are 16 sp and 13 sp.
			holder.nickname.setTextSize(16);
			holder.nickname.setTextColor(mContext.getResources().getColor(R.color.text_back));
			holder.username = new TextView(mContext);
			holder.username.setTextSize(13);
			holder.username.setTextColor(mContext.getResources().getColor(R.color.hui));
			layout.addView(holder.nickname);
			layout.addView(holder.username);
			convertView = layout;
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		RepeatOrder order = orders.get(position);
		// When isNull is true for the nickname, the username is shown in the first line too.
		holder.nickname.setText(isNull(order.getNickname()) ? order.getUsername() : order.getNickname());
		holder.username.setText("账号：" + order.getUsername());
		return convertView;
	}

	private static class ViewHolder {
		TextView nickname;
		TextView username;
	}
}

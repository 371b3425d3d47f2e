/*
 * Lists wish entries, each row showing its first image, "想买：" plus the goods name, and the date,
 * and tapping a row opens that entry's detail screen. Rows are reused through a holder stored
 * under R.id.TAG_VIEWHOLDER. Each bound row also carries its MyWant as the plain view tag, which
 * onClick reads back to find the want id. A null or empty list shows one placeholder row from
 * getEmptyView.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.WantDetilActivity;
import com.evveria.app.model.MyWant;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

/**
 * 我的想买（MyWantBuyListActivity）和我的发布（MyAddWantListActivity）列表，点击进入想买详情。
 */
public class MyWantAdapter extends WFAdapter implements View.OnClickListener {

	private ArrayList<MyWant> wants;

	public MyWantAdapter(Context mContext, ArrayList<MyWant> wants) {
		super(mContext);
		this.wants = wants;
	}

	@Override
	public int getCount() {
		// 为空时返回1，显示空提示行
		return isEmpty() ? 1 : wants.size();
	}

	@Override
	public boolean isEmpty() {
		return wants == null || wants.size() == 0;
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
		ViewHolder holder;
		// A recycled view is reused only if it carries the holder; otherwise a new row is
		// inflated.
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_mywant, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		MyWant want = wants.get(position);
		ImageLoader.getInstance().displayImage(want.getImgurl1(), holder.img,
				HMSApplication.getInstance().getOptions(R.drawable.morenzheng));
		holder.name.setText("想买：" + want.getGoodsname());
		holder.date.setText(want.getRegdate());
		// The keyed holder tag and this plain tag are separate slots, so storing the entry here
		// leaves the holder in place. The tag is reset on every bind, so a recycled row opens the
		// entry it now shows.
		convertView.setTag(want);
		// The listener is the adapter itself, shared by every row.
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Relies on getView having set the MyWant tag; the entry's want id goes out as the "id"
		// extra.
		MyWant want = (MyWant) v.getTag();
		Intent it = new Intent(mContext, WantDetilActivity.class);
		it.putExtra("id", want.getWant_id());
		mContext.startActivity(it);
	}

	private static class ViewHolder {
		ImageView img;
		TextView name;
		TextView date;
	}
}

/*
 * Lists the user's discussion replies, each row showing avatar, nickname, content and date.
 * Tapping a row opens the wish entry that reply belongs to. Rows are reused through a holder
 * stored under R.id.TAG_VIEWHOLDER, while each row's plain tag carries its ReplyWant for onClick.
 * A null or empty list yields a single placeholder row from getEmptyView.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.WantDetilActivity;
import com.evveria.app.model.ReplyWant;
import com.evveria.app.view.RoundedImageView;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

/**
 * 我的讨论（MyWantReplyListActivity），点击进入所讨论的想买详情。
 */
public class MyWantReplyAdapter extends WFAdapter implements View.OnClickListener {

	private ArrayList<ReplyWant> replies;

	public MyWantReplyAdapter(Context mContext, ArrayList<ReplyWant> replies) {
		super(mContext);
		this.replies = replies;
	}

	@Override
	public int getCount() {
		// 为空时返回1，显示空提示行
		return isEmpty() ? 1 : replies.size();
	}

	/**
	 * Shared by getCount and getView, so both agree on when the placeholder row is shown.
	 */
	@Override
	public boolean isEmpty() {
		return replies == null || replies.size() == 0;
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
		// A view without the holder tag is not reused; a new row is inflated instead.
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_wantreply_item, null);
			holder = new ViewHolder();
			holder.avatar = (RoundedImageView) convertView.findViewById(R.id.myavatar);
			holder.name = (TextView) convertView.findViewById(R.id.myname);
			holder.content = (TextView) convertView.findViewById(R.id.mycontent);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		// Reached only when the list has entries, so position is a valid index.
		ReplyWant reply = replies.get(position);
		ImageLoader.getInstance().displayImage(reply.getAvatar(), holder.avatar,
				HMSApplication.getInstance().getOptions(R.drawable.touxiang));
		holder.name.setText(reply.getNickname());
		holder.content.setText(reply.getContent());
		holder.date.setText(reply.getRegdate());
		// Reset on each bind, so a recycled row opens the reply it now shows rather than the one
		// it held before.
		convertView.setTag(reply);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The id passed on is the reply's want_id, which identifies the discussed entry rather
		// than the reply itself.
		ReplyWant reply = (ReplyWant) v.getTag();
		Intent it = new Intent(mContext, WantDetilActivity.class);
		it.putExtra("id", reply.getWant_id());
		mContext.startActivity(it);
	}

	private static class ViewHolder {
		RoundedImageView avatar;
		TextView name;
		TextView content;
		TextView date;
	}
}

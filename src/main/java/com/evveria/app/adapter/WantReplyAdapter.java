/*
 * Shows reply rows (avatar, name, text, date) with a delete link only on removable replies, plus a
 * single hint row when the list is empty. Deleting is not done here. The click reads the position
 * and reply from the link's tags and hands the reply id to the hosting activity's delete method,
 * so mContext must be one of the two activities that use this adapter.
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
import com.evveria.app.activity.WantDetilActivity;
import com.evveria.app.activity.WantReplyListActivity;
import com.evveria.app.model.ReplyWant;
import com.evveria.app.view.RoundedImageView;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

/**
 * 想买的讨论列表：WantReplyListActivity的列表和WantDetilActivity的讨论区共用。
 * WantDetilActivity用getView(i, null, null)把行加进LinearLayout，所以parent可能为null。
 */
public class WantReplyAdapter extends WFAdapter implements View.OnClickListener {

	private ArrayList<ReplyWant> replies;
	/**
	 * Blank until setEmptyString is called.
	 */
	private String emptyString = "";

	public WantReplyAdapter(Context mContext, ArrayList<ReplyWant> replies) {
		super(mContext);
		this.replies = replies;
	}

	@Override
	public int getCount() {
		// 为空时返回1，显示空提示行
		return isEmpty() ? 1 : replies.size();
	}

	@Override
	public boolean isEmpty() {
		// null counts as empty, so getCount returns 1 and getView shows the hint.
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
		// A recycled view without the holder tag is the hint row, so a list going from empty to
		// filled inflates fresh rows.
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_wantreply, null);
			holder = new ViewHolder();
			holder.avatar = (RoundedImageView) convertView.findViewById(R.id.myavatar);
			holder.name = (TextView) convertView.findViewById(R.id.myname);
			holder.content = (TextView) convertView.findViewById(R.id.mycontent);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		ReplyWant reply = replies.get(position);
		ImageLoader.getInstance().displayImage(reply.getAvatar(), holder.avatar,
				HMSApplication.getInstance().getOptions(R.drawable.touxiang));
		holder.name.setText(reply.getNickname());
		holder.content.setText(reply.getContent());
		holder.date.setText(reply.getRegdate());
		// is_remove为"1"时可以删除
		if ("1".equals(reply.getIs_remove())) {
			holder.delete.setVisibility(View.VISIBLE);
			// The position goes in R.id.TAG and the reply in the default tag; onClick reads both.
			holder.delete.setTag(R.id.TAG, position);
			holder.delete.setTag(reply);
			holder.delete.setOnClickListener(this);
		} else {
			// Hidden links keep their old tags and listener, but a GONE view receives no taps.
			holder.delete.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 空提示行，不依赖parent的大小（parent可能为null）
	 */
	@Override
	public View getEmptyView(ViewGroup parent) {
		// Null root, so the row does not depend on parent, which may be null.
		View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty, null);
		((TextView) view.findViewById(R.id.textview)).setText(emptyString);
		return view;
	}

	@Override
	public void setEmptyString(String emptyString) {
		this.emptyString = emptyString;
	}

	@Override
	public void onClick(View v) {
		// 删除：交给所在界面弹确认框并请求want_reply_remove
		int position = (Integer) v.getTag(R.id.TAG);
		ReplyWant reply = (ReplyWant) v.getTag();
		// The detail page is checked first; any other host is treated as the reply list page, and
		// the position lets it remove the right row.
		if (mContext instanceof WantDetilActivity) {
			((WantDetilActivity) mContext).delete(position, reply.getId());
		} else {
			((WantReplyListActivity) mContext).delete(position, reply.getId());
		}
	}

	private static class ViewHolder {
		RoundedImageView avatar;
		TextView name;
		TextView content;
		TextView date;
		TextView delete;
	}
}

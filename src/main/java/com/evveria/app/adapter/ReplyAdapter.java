/*
 * Renders product reviews. Each row shows avatar, nickname, a rating label, content, date, any
 * customer-service replies and up to four review photos. getView handles view reuse and the empty
 * placeholder, and setData fills one row. setData rebuilds the reply and photo containers from
 * scratch each time, because a recycled row still holds the previous review's children. A null or
 * empty list gives one placeholder row from getEmptyView.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.R;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Comment;
import com.evveria.app.model.Reply;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

/**
 * 商品评价列表（ReplyListActivity、ReplyFragment）：头像、昵称、好中差评、内容、日期、晒图和客服回复，
 * 行的画法同CommentFragment的列表。
 */
public class ReplyAdapter extends WFAdapter {

	private ArrayList<Reply> replies;

	public ReplyAdapter(Context mContext, ArrayList<Reply> replies) {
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
		// Used by both getCount and getView, so the placeholder row appears exactly when this is
		// true.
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
		// Rows are reused only when they carry the holder under R.id.TAG_VIEWHOLDER; otherwise a
		// fresh row is inflated.
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_comment, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.replies = (LinearLayout) convertView.findViewById(R.id.replies);
			holder.images = (LinearLayout) convertView.findViewById(R.id.images);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(replies.get(position), holder);
		return convertView;
	}

	private void setData(Reply reply, ViewHolder holder) {
		// The avatar uses rounded display options, while the review photos below use the plain
		// ones.
		ImageLoader.getInstance().displayImage(reply.getAvatar(), holder.avatar,
				HmsImageLoader.getRoundedOptions(R.drawable.default_avatar));
		holder.nickname.setText(reply.getNickname());
		// 评分：10好评，5中评，0差评
		String replytype = reply.getReplytype();
		// The match is an exact string comparison: "10", "5" and "0" map to the three labels, and
		// any other value, null included, gets empty text.
		if ("10".equals(replytype)) {
			holder.status.setText("好评!");
		} else if ("5".equals(replytype)) {
			holder.status.setText("中评!");
		} else if ("0".equals(replytype)) {
			holder.status.setText("差评!");
		} else {
			// Clearing the text keeps a recycled row from showing the previous review's label.
			holder.status.setText("");
		}
		holder.content.setText(reply.getContent());
		holder.date.setText(reply.getRegdate());

		// 客服回复
		holder.replies.removeAllViews();
		// Hidden when there are no replies, so the empty container takes no space. The
		// removeAllViews just above keeps a recycled row from stacking up old replies.
		holder.replies.setVisibility(reply.getReplies().size() == 0 ? View.GONE : View.VISIBLE);
		for (Comment ct : reply.getReplies()) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_cutomerservice, null);
			TextView textview = (TextView) view.findViewById(R.id.textview);
			// The reply content is parsed as HTML together with the coloured prefix, so any tags
			// in it are rendered rather than shown as text.
			textview.setText(Html.fromHtml("<font color=#d03048>客服回复: </font>" + ct.getContent()));
			holder.replies.addView(view);
		}

		// 晒图
		ArrayList<String> imgs = new ArrayList<String>();
		// Photo fields are taken in order from 0 to 3 and skipped when isNull is true, so a review
		// with only imgurl0 and imgurl2 shows two photos in that order.
		if (!isNull(reply.getImgurl0())) {
			imgs.add(reply.getImgurl0());
		}
		if (!isNull(reply.getImgurl1())) {
			imgs.add(reply.getImgurl1());
		}
		if (!isNull(reply.getImgurl2())) {
			imgs.add(reply.getImgurl2());
		}
		if (!isNull(reply.getImgurl3())) {
			imgs.add(reply.getImgurl3());
		}
		// Cleared for the same reason as the replies, since a recycled row still holds the last
		// review's thumbnails.
		holder.images.removeAllViews();
		holder.images.setVisibility(imgs.size() == 0 ? View.GONE : View.VISIBLE);
		for (String img : imgs) {
			// Each photo gets its own inflated item, so a row with four photos inflates four views
			// on every bind.
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_commendimage, null);
			ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
			ImageLoader.getInstance().displayImage(img, imageview, HmsImageLoader.getOptions(R.drawable.morenzheng));
			holder.images.addView(view);
		}
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView nickname;
		TextView status;
		TextView content;
		TextView date;
		LinearLayout replies;
		LinearLayout images;
	}
}

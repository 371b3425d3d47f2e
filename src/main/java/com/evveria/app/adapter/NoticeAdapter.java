/*
 * Shows the user's notices with avatar, nickname, date, content and an unread marker, and handles
 * reading and deleting them. A row tap marks an unread notice as read on the server and opens the
 * notice detail screen. A long press opens a delete dialog whose first item sends a removal
 * request. The public notice field carries the pressed notice from the click handlers to saveRead
 * and to the dialog listener, so the dialog acts on the notice set by the most recent click or
 * long press. Server calls use the host BaseActivity's network worker, so the context must be a
 * BaseActivity. An empty list shows one placeholder row whose message can be changed.
 */
package com.evveria.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.NoticeInfoActivity;
import com.evveria.app.model.Notice;
import com.evveria.app.view.RoundedImageView;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.net.WFNetWorker;
import whb.framework.util.WFFunc;

public class NoticeAdapter extends WFAdapter implements View.OnClickListener,View.OnLongClickListener {
	private ArrayList<Notice> notices;
	public Notice notice;
	private TextView emptyTextView; // 显示空的textview
	private String emptyString="列表为空"; //空的textview显示的内容
    
    public NoticeAdapter(Context mContext, ArrayList<Notice> notices) {
    	super(mContext);
	    this.notices = notices;
	}

    @Override
	public int getCount() {
		// Reports one row when the list is empty so getView can return the placeholder. notices
		// must not be null here, unlike in isEmpty.
		return notices.size() == 0 ? 1 : notices.size();
	}
    
    @Override
	public boolean isEmpty() {
		int size = notices == null ? 0 : notices.size();
		return size == 0;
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
			convertView = getEmptyView(parent);
		} else {
			ViewHolder holder = null;
			if(convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_notice, null);
				holder = new ViewHolder();
				findView(convertView,holder);
				 convertView.setTag(R.id.TAG_VIEWHOLDER,holder);
			}else{
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			Notice notice=notices.get(position);
			setData(position,holder,notice);
		}
		return convertView;
	}

	private void setData(int position, ViewHolder holder, Notice notice) {
		holder.content.setText(notice.getContent());
		String regdate = notice.getRegdate();
		holder.regdate.setText(WFFunc.getFormatTime(regdate, "yyyy-MM-dd"));
		String looktype = notice.getLooktype();
		// Any looktype other than "1" hides the marker with INVISIBLE, which keeps its space in
		// the row layout.
		if("1".equals(looktype)){//1,未读
			holder.looktype.setVisibility(View.VISIBLE);
		}else{
			holder.looktype.setVisibility(View.INVISIBLE);
		}
		if(!WFFunc.isNull(notice.getNickname())){
			holder.nikename.setText(notice.getNickname());
		}
		ImageLoader.getInstance().displayImage(notice.getAvatar(), holder.avatar,HMSApplication.getInstance().getOptions(R.drawable.moreny));
		
		holder.allitem.setTag(notice);
		holder.allitem.setOnClickListener(this);
		holder.allitem.setOnLongClickListener(this);
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem=view.findViewById(R.id.allitem);
		holder.looktype=view.findViewById(R.id.looktype);
		holder.regdate=(TextView) view.findViewById(R.id.regdate);
		holder.content=(TextView) view.findViewById(R.id.content);
		holder.nikename=(TextView) view.findViewById(R.id.nickname);
		holder. avatar=(RoundedImageView) view.findViewById(R.id.avatar);
		
	}
	
	 private static class ViewHolder{
		View allitem;
		View looktype;
		TextView regdate;
		TextView content;
		TextView nikename;
		RoundedImageView avatar;
	}

	@Override
	public void onClick(View v) {
		notice=(Notice) v.getTag();
		switch (v.getId()) {
		case R.id.allitem:
			saveRead();
			// 进入消息详情界面
			Intent it = new Intent(mContext, NoticeInfoActivity.class);
			it.putExtra("notice", notice);
			mContext.startActivity(it);

			break;
		}
	}
	
	private void saveRead() {
		String looktype = notice.getLooktype();
		if("1".equals(looktype)){//1,未读
			BaseActivity ba = (BaseActivity)mContext;
			WFNetWorker netWorker = ba.getNetWorker();
			// Only unread notices trigger a request, and that request sets looktype to "2". The
			// local Notice object still holds "1" after this call.
			BaseNetService.notice_looktype_save(netWorker,notice.getId(),"2");
		}
	}

	@Override
	public boolean onLongClick(View v) {
		notice=(Notice) v.getTag();
		switch (v.getId()) {
		case R.id.allitem:
			// 长按弹出删除对话框
			showLongDialog();
			break;
		}
		return true;
	}
	
	 private AlertDialog.Builder builder;
	
	 public void showLongDialog() {
			// The builder is created once and reused for each long press. Its item listener reads
			// the notice field when an item is clicked, so it acts on the current notice rather
			// than the one present when the builder was made.
			if (builder == null) {
				builder = new AlertDialog.Builder(mContext);
				builder.setTitle("删除消息");
				builder.setItems(R.array.delete, new LongItemListener());
			}
			builder.setTitle("删除消息");
			builder.show();
		}
	 private class LongItemListener implements DialogInterface.OnClickListener {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// Item 0 of the delete array sends the removal request. The adapter's list is not
				// changed here.
				case 0:
					// 发请求给服务器删除消息
					BaseActivity ba = (BaseActivity)mContext;
					WFNetWorker netWorker = ba.getNetWorker();
					BaseNetService.notice_remove(netWorker,notice.getId());
					break;
				default:
					break;
				}
			}
		}
	
	/**
	 * 获取列表为空时显示的view
	 * @param parent
	 * @return
	 */
	@Override
	public View getEmptyView(ViewGroup parent){
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty, null);
		emptyTextView=(TextView) convertView.findViewById(R.id.textview);
		emptyTextView.setText(emptyString);
		int width=parent.getWidth();
		// The placeholder fills the list's width and its height less 170 dp. For example, a 1000
		// px tall list, with 170 dp converting to 340 px, gives a 660 px row.
		int height=parent.getHeight()-WFFunc.dip2px(mContext, 170);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, height);
		convertView.setLayoutParams(layoutParams);
		return convertView;
	}

	/**
	 * 设置emptytextview的内容
	 * @param string
	 */
	@Override
	public void setEmptyString(String string) {
		// Updates a placeholder already on screen and stores the text for placeholders built
		// later.
		if(emptyTextView!=null){
			emptyTextView.setText(string);
		}
		emptyString=string;
	}

}

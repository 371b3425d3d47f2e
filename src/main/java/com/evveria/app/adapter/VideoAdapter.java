/*
 * Adapter that binds Img entries to video list rows. Each row shows a thumbnail, a play icon, a
 * name and a time/size label. A selected Img gets the "_s" background and icon plus a visible
 * marker; any other Img gets the "_n" variants with the marker gone. Thumbnails load through the
 * imageWorker of the hosting ProductionDetailActivityOld, so the adapter's context must be that
 * activity. setImgs swaps the backing list without notifying observers.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.activity.ProductionDetailActivityOld;
import com.evveria.app.model.Img;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.image.WFImageTask;

public class VideoAdapter extends WFAdapter implements View.OnClickListener {
	/**
	 * May be null; getCount and isEmpty treat null as zero rows.
	 */
	private ArrayList<Img> imgs;

	public VideoAdapter(Context mContext, ArrayList<Img> imgs) {
		super(mContext);
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		int count = imgs == null ? 0 : imgs.size();
		// Returns 0 when there is no data, so getView is never asked for a row of an empty or null
		// list.
		return count;
	}

	@Override
	public boolean isEmpty() {
		int count = imgs == null ? 0 : imgs.size();
		return count == 0;
	}

	@Override
	public Img getItem(int position) {
		// Returns the entry straight from the list, with no null or bounds guard of its own.
		return imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a null convertView triggers inflation; any recycled view is assumed to hold a
		// ViewHolder under TAG_VIEWHOLDER.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_video_list, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		Img bean = imgs.get(position);
		setData(holder, bean);
		return convertView;
	}

	private void setData(ViewHolder holder, Img bean) {
		// Both branches set all three views, so a recycled row never keeps the previous item's
		// selection look.
		if (bean.isSelected())
		{
			holder.allitem.setBackgroundResource(R.drawable.video_list_s);
			holder.img_start.setImageResource(R.drawable.img_start_s);
			holder.selected.setVisibility(View.VISIBLE);
		}
		else {
			holder.allitem.setBackgroundResource(R.drawable.video_list_n);
			holder.img_start.setImageResource(R.drawable.img_start_n);
			holder.selected.setVisibility(View.GONE);
		}
		try {
			URL url = new URL(bean.getImgurl());
			WFImageTask task = new WFImageTask(holder.video_img, url,
					mContext);
			((ProductionDetailActivityOld) mContext).imageWorker
					.loadImage(task);
		} catch (MalformedURLException e) {
			// A malformed URL only logs the stack trace, and the thumbnail view is left as it was.
			e.printStackTrace();
		}
		holder.name.setText(bean.getName());
		// Builds the label as formatted time, then "/", then the raw size with "M". For example, a
		// video size of 12 ends the label with "/12M".
		holder.size.setText(HMSUtil.getFormatTime(bean.getVideotime()) + "/"
				+ bean.getVideosize() + "M");
		holder.allitem.setOnClickListener(this);
		// The Img is stored on the row so the click handler can recover which entry was tapped.
		holder.allitem.setTag(bean);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = convertView.findViewById(R.id.allitem);
		holder.video_img = (ImageView) convertView
				.findViewById(R.id.video_img);
		holder.img_start = (ImageView) convertView
				.findViewById(R.id.img_start);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.size = (TextView) convertView.findViewById(R.id.size);
		holder.selected=(ImageView) convertView.findViewById(R.id.selected);
	}

	private class ViewHolder {
		View allitem;
		ImageView video_img;
		ImageView img_start;
		TextView name;
		TextView size;
		ImageView selected;
	}

	@Override
	public void onClick(View v) {
		Img img = (Img) v.getTag();
		switch (v.getId()) {
		case R.id.allitem:

			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the list reference only; the caller must refresh the list view for the change to
	 * show.
	 */
	public void setImgs(ArrayList<Img> imgs) {
		this.imgs = imgs;
	}
}

/*
 * Shows at most nine size options as tappable text cells and passes a tap on to the hosting
 * ProductionDetailActivity. The constructor copies up to the first nine entries into this
 * adapter's own list. getView reuses cells through a ViewHolder tag, and setData styles each cell
 * by its checked flag. It also attaches a click handler that checks stock before calling setSize
 * with the cell position.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.activity.ProductionDetailActivity;
import com.evveria.app.model.GoodsSize;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.util.WFToast;

public class ProductSizeAdapter extends WFAdapter {

	private ArrayList<GoodsSize> blogsizes = new ArrayList<GoodsSize>();

	public ProductSizeAdapter(Context mContext,ArrayList<GoodsSize> blogsizes) {
		super(mContext);
		// A null list throws here. With 12 sizes only positions 0 to 8 are copied; with 5 sizes
		// all five are kept.
		int len = blogsizes.size();
		// 最多显示前9个规格
		if(len > 9){
			for (int i = 0; i < 9; i++) {
				this.blogsizes.add(blogsizes.get(i));
			}
		}else{
			this.blogsizes.clear();
			this.blogsizes.addAll(blogsizes);
		}
		// The cast throws ClassCastException for any other Context, so this adapter can only be
		// built from that activity.
		this.context=(ProductionDetailActivity) mContext;
	}


	@Override
	public int getCount() {
		return blogsizes.size();
	}

	@Override
	public boolean isEmpty() {
		int count = blogsizes == null ? 0 : blogsizes.size();
		return count == 0;
	}

	@Override
	public Object getItem(int position) {
		return blogsizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private ProductionDetailActivity	context;
	@Override
	public View getView(final int positon, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_size_item, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		final GoodsSize blogsize = blogsizes.get(positon);
		setData(holder, blogsize, positon);
		
		return convertView;
	}

	private void setData(final ViewHolder holder, final GoodsSize blogsize,final int positon) {
		holder.textview.setText(blogsize.getRuledesc());
		// Checked sizes get the selected background and colour; all others get the plain pair, set
		// on every bind so that reused cells do not keep an old style.
		if(blogsize.isChecked()){
			holder.textview.setBackgroundResource(R.drawable.bg_fliter_selecteddd);
			holder.textview.setTextColor(mContext.getResources().getColor(R.color.hongse));
		}else{
			holder.textview.setBackgroundResource(R.drawable.guigen);
			holder.textview.setTextColor(mContext.getResources().getColor(R.color.t_size_u));
		}
		holder.textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The stock string decides the tap: "3" calls setSize(position), "0" shows the
					// out-of-stock toast, and a null or non-numeric value throws
					// NumberFormatException, which the catch also turns into that toast.
					Integer leftcount = Integer.valueOf(blogsize.getLeftcount());
					if(leftcount>0){
						context.setSize(positon);
					}else{
						WFToast.showLongToast(mContext, "抱歉，该规格库存不足！");
					}
				} catch (Exception e) {
					WFToast.showLongToast(mContext, "抱歉，该规格库存不足！");
				}
			}
		});
	}

	private void findView(View view, ViewHolder holder) {
		holder.textview = (TextView) view.findViewById(R.id.textview);
	}

	private static class ViewHolder {
		TextView textview;
	}

	/**
	 * The new list is stored as given, without the nine-item cap or a copy, and positions passed
	 * to setSize then refer to it.
	 */
	public void setBlogsizes(ArrayList<GoodsSize> blogsizes) {
		this.blogsizes = blogsizes;
	}


	@Override
	public void notifyDataSetChanged() {
		getCount();
		super.notifyDataSetChanged();
	}

}

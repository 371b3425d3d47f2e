/*
 * Shows every size option of a product as a tappable cell and passes taps on to the hosting
 * ProductionDetailActivity. Unlike a copying adapter, it keeps the caller's list itself, with no
 * length cap. setData styles a cell by checked state and, for unchecked cells, by stock. Its click
 * handler calls setSize with the position only when stock parses to a positive number. The Context
 * passed in must be a ProductionDetailActivity, since the constructor casts it.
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

public class ProductSizemenuAdapter extends WFAdapter {
	private ArrayList<GoodsSize> blogsizes;
	
	public ProductSizemenuAdapter(Context mContext,ArrayList<GoodsSize> blogsizes) {
		super(mContext);
		// The list is held by reference, so the caller's later edits appear after
		// notifyDataSetChanged. A null list makes getCount throw, although isEmpty handles null.
		this.blogsizes=blogsizes;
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
		// Checked cells are white on shape2. Unchecked cells use shape1, with black text when
		// stock is above zero and grey text when it is zero or less, e.g. "4" gives black and "0"
		// gives grey.
		if(blogsize.isChecked()){
			holder.textview.setBackgroundResource(R.drawable.shape2);
			holder.textview.setTextColor(mContext.getResources().getColor(R.color.white));
		}else{
			try {
				Integer leftcount = Integer.valueOf(blogsize.getLeftcount());
				if(leftcount>0){
					holder.textview.setBackgroundResource(R.drawable.shape1);
					holder.textview.setTextColor(mContext.getResources().getColor(R.color.black));
				}else{
					holder.textview.setBackgroundResource(R.drawable.shape1);
					holder.textview.setTextColor(mContext.getResources().getColor(R.color.hui));
				}
			} catch (Exception e) {
				holder.textview.setBackgroundResource(R.drawable.shape1);
				holder.textview.setTextColor(mContext.getResources().getColor(R.color.black));
			}
			
		}
		
		holder.textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stock above zero selects the size. Zero or less shows a toast, and a stock value
				// that fails to parse is ignored without any message.
				try {
					Integer leftcount = Integer.valueOf(blogsize.getLeftcount());
					if(leftcount>0){
						context.setSize(positon);
					}else{
						WFToast.showLongToast(mContext, "抱歉，该规格库存不足！");
					}
				} catch (Exception e) {}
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
	 * Replaces the list reference; the caller must call notifyDataSetChanged for the cells to
	 * redraw.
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

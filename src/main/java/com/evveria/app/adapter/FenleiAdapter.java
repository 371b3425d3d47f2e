/*
 * Backs a grid of category choices in AddBuyActivity, holding at most nine Dic entries taken from
 * the front of the list it is given. Each cell shows the entry's name and uses one of two
 * backgrounds with white or black text, depending on the entry's checked flag. A tap does not
 * change that flag here. It passes the cell position to the activity's setSize, and a cell only
 * changes look once a flag changes and the adapter redraws.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.activity.AddBuyActivity;
import com.evveria.app.model.Dic;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

/**
 * 适配器，分类选择（最多显示9个）
 *
 */
public class FenleiAdapter extends WFAdapter {
	private AddBuyActivity context;
	private ArrayList<Dic> blogsizes = new ArrayList<Dic>();
	
    public FenleiAdapter(Context mContext, ArrayList<Dic> color) {
    	super(mContext);
    	int size=color.size();
    	// Copies only the first nine entries, e.g. a list of 12 yields its items 0 to 8. The Dic
    	// objects are shared with the caller's list, so a checked flag set on one is seen through
    	// both.
    	if(size>9){
        	for(int i=0;i<9;i++){
        		this.blogsizes.add(color.get(i));
        	}
    	}else{
    		blogsizes.clear();
    		this.blogsizes.addAll(color);
    	}
    	// The context must be an AddBuyActivity, or this cast throws ClassCastException. It is
    	// kept for the click callback in setData.
    	context = (AddBuyActivity)mContext;
	}

    @Override
	public int getCount() {
		return blogsizes.size();
	}
    
    @Override
	public boolean isEmpty() {
		int size = blogsizes == null ? 0 : blogsizes.size();
		return size == 0;
	}

	@Override
	public Object getItem(int position) {
		return blogsizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_size_item, null);
			holder = new ViewHolder();
			findView(convertView,holder);
			 // The holder is stored under a resource-id tag so that recycled cells skip the
			 // findViewById lookup.
			 convertView.setTag(R.id.TAG_VIEWHOLDER,holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		Dic blogsize=blogsizes.get(position);
		setData(holder,blogsize,position);
		return convertView;
	}
	
	private void setData(ViewHolder holder,Dic blogsize,final int  positon) {
		holder.textview.setText(blogsize.getName());
		if(blogsize.isChecked()){
			holder.textview.setBackgroundResource(R.drawable.shape2);
			holder.textview.setTextColor(mContext.getResources().getColor(R.color.white));
		}else{
			holder.textview.setBackgroundResource(R.drawable.shape1);
			holder.textview.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		holder.textview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.setSize(positon);
			}
		});
	}

	private void findView(View view, ViewHolder holder) {
		holder.textview=(TextView) view.findViewById(R.id.textview);
	}

	private static class ViewHolder {
    	TextView textview;
	}

	/**
	 * Replaces the list outright, with no nine-entry limit as in the constructor.
	 */
	public void setBlogsizes(ArrayList<Dic> blogsizes) {
		this.blogsizes = blogsizes;
	}

	@Override
	public void notifyDataSetChanged() {
		getCount();
		super.notifyDataSetChanged();
	}

}

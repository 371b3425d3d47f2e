/*
 * Lists search-history strings with an extra footer row below them that clears the history.
 * Tapping a history row passes its text to the hosting SearchHistoryActivity. Both click actions
 * cast the context to that activity, so the adapter only works inside it. Rows and the footer are
 * separate view types, so the list never hands a footer view to a history row for reuse.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.activity.SearchHistoryActivity;

import java.util.List;

import whb.framework.adapter.WFAdapter;

public class SearchHistoryAdapter extends WFAdapter {
	
	private static final int VIEWTYPE_NORMAL = 0;
    private static final int VIEWTYPE_BOTTOM = 1;
    
	private List<String> historys;
	 
	public SearchHistoryAdapter(Context mContext,List<String> historys) {
		super(mContext);
		this.historys=historys;
	}

	/**
	 * This only swaps the list reference; the caller still has to notify the adapter for the list
	 * to redraw.
	 */
	public void setListData(List<String> historys){
		this.historys=historys;
	}
	
	
	@Override
    public boolean isEmpty() {
        int size = historys == null ? 0 : historys.size();
        return size == 0;
    }
	
	 @Override
	    public int getCount() {
	        // The count is one more than the history size, for the footer. For example, 3 entries
	        // give a count of 4, and position 3 is the clear footer; an empty or null list gives
	        // 0.
	        return historys == null || historys.size() == 0 ? 0: historys.size() + 1;
	    }
	 
	 @Override
	 public int getItemViewType(int position) {
		 int viewType = VIEWTYPE_NORMAL;
		 // Positions below the history size are history rows, and the single position after them
		 // is the footer.
		 if(position < historys.size()){
			 viewType = VIEWTYPE_NORMAL;
		 }else{
			 viewType = VIEWTYPE_BOTTOM;
		 }
		 return viewType;
	 }
	 
	@Override
    public int getViewTypeCount() {
        return 2;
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
		 if (isEmpty())
	            return getEmptyView(parent);
		 int type = getItemViewType(position);
		 // A recycled view is reused without checking, which works because the list only offers
		 // views of the same type for reuse.
		 if(convertView==null){
			 convertView=get(type);
		 }
		 if(type==VIEWTYPE_NORMAL){
			 setData(convertView,position);
		 }else {
			 setData1(convertView);
		 }
		return convertView;
	}

	private void setData(View convertView,int position) {
		// The holder sits under the R.id.TAG key, while the row text goes in the plain tag, where
		// itemclicklistener reads it back.
		ViewHolder viewHolder=(ViewHolder) convertView.getTag(R.id.TAG);
		String hd=historys.get(position);
        viewHolder.searchtxt.setText(hd);
        convertView.setOnClickListener(itemclicklistener);
        convertView.setTag(hd);
	}
	
	private void setData1(View convertViewBottom2) {
		
       // A new listener is attached on each bind. It asks the hosting activity to clear the
       // history.
       convertViewBottom2.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			((SearchHistoryActivity)mContext).Clear_HistoryList();
		}
		});
	}
	
	private View.OnClickListener itemclicklistener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String sea=(String) v.getTag();
			//选择
			((SearchHistoryActivity)mContext).select_search_str(sea,false);
		}
	};

	/**
	 * Only history rows get a ViewHolder; the footer has no views to bind.
	 */
	private View get(int type) {
        View convertView=null;
        ViewHolder viewholder=null;
        switch (type) {
        case VIEWTYPE_NORMAL:
        	convertView=LayoutInflater.from(mContext).inflate(R.layout.listitem_searchhistory, null);
        	viewholder=new ViewHolder();
        	findView(viewholder,convertView);
        	convertView.setTag(R.id.TAG, viewholder);
            break;
        case VIEWTYPE_BOTTOM:
        	convertView=LayoutInflater.from(mContext).inflate(R.layout.foot_search_clear, null);
        	break;
        }
        return convertView;
    }

	private void findView(ViewHolder viewHolder, View convertView) {
		viewHolder.searchtxt=(TextView) convertView.findViewById(R.id.searchtxt);
	}
	
	private static class ViewHolder {
		 TextView searchtxt;
	}
}

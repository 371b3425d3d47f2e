/*
 * Lists the user's favourite products and supports an edit mode for picking several of them. When
 * the list is empty, getCount reports one row and getView returns the base adapter's empty view
 * for it. Outside edit mode a row tap opens the product detail screen; in edit mode taps toggle
 * each Love's checked flag and redraw. The isAll flag, set by setAll, records a select-all state,
 * and some taps while it is on call MyLoveActivity's setCheck, so the context must be that
 * activity then. getSelectedBlog gathers the checked items for the caller.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.MyLoveActivity;
import com.evveria.app.activity.ProductionDetailActivity;
import com.evveria.app.model.Love;
import com.evveria.app.model.Product;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.net.WFNetWorker;
import whb.framework.util.WFFunc;

/**
 * 个人中心收藏的产品列表
 *
 */
public class LoveAdapter extends WFAdapter implements View.OnClickListener {
    public ArrayList<Love> blogs;
    private boolean editing = false;
    private boolean isAll;
	private String keytype;
    
    public LoveAdapter(Context mContext, ArrayList<Love> blogs,WFNetWorker netWorker,String keytype) {
    	super(mContext);
	    this.blogs = blogs;
	    this.keytype = keytype;
	}

    @Override
	public int getCount() {
    	int size = blogs == null ? 0 : blogs.size();
		// Returns 1 for an empty or null list so the single empty-view row can be drawn.
		return size == 0 ? 1 : blogs.size();
	}
    
    @Override
	public boolean isEmpty() {
		int size = blogs == null ? 0 : blogs.size();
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
			// A recycled empty view carries no holder tag, so a new row is inflated instead of
			// reusing it as a product row.
			if(convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_love_item, null);
				holder = new ViewHolder();
				findView(convertView,holder);
				 convertView.setTag(R.id.TAG_VIEWHOLDER,holder);
			}else{
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			Love blogsize=blogs.get(position);
			setData(position,holder,blogsize);
		}
		return convertView;
	}

	private void setData(int position, ViewHolder holder, Love love) {
		// 只有keytype为"1"且处于编辑状态时显示选择框
		if("1".equals(keytype)) {
			if (editing) {
				holder.id_item_select.setVisibility(View.VISIBLE);
				holder.id_item_select.setChecked(love.isChecked());
				holder.id_item_select.setOnClickListener(this);
				holder.id_item_select.setTag(love);

			} else {
				holder.id_item_select.setVisibility(View.GONE);
			}
		}else{
			holder.id_item_select.setVisibility(View.GONE);
		}
		if(!WFFunc.isNull(love.getImgurl())){
			ImageLoader.getInstance().displayImage(love.getImgurl(), holder.id_item_image,HMSApplication.getInstance().getOptions(R.drawable.morenzheng));
		}
		holder.name.setText(love.getGoods_name());
		holder.price.setText(love.getPrice().toString());
		// The market price gets a currency sign and is struck through by the paint flag set in
		// findView. The price line has no sign added.
		holder.oldprice.setText("￥"+love.getMarketprice().toString());
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(love);
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem=view.findViewById(R.id.allitem);
		holder.id_item_image=(ImageView) view.findViewById(R.id.img);
		holder.id_item_select=(CheckBox) view.findViewById(R.id.id_item_select);
		holder.name=(TextView) view.findViewById(R.id.name);
		holder.price=(TextView) view.findViewById(R.id.price);
		holder.oldprice=(TextView) view.findViewById(R.id.oldprice);
		holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}
	
	 private static class ViewHolder{
		CheckBox id_item_select;
		ImageView id_item_image;
		TextView name;
		TextView price;
		TextView oldprice;
		 View allitem;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			// 编辑时点击整行切换选中状态，否则进入商品详情
			Love love = (Love) v.getTag();
			if (editing) {
				if (love.isChecked()) {
					// Unchecking an item while select-all is on notifies the activity through
					// setCheck before the item's flag is cleared.
					if (isAll) {
						MyLoveActivity fra = (MyLoveActivity)mContext;
						fra.setCheck();
					}
					love.setChecked(false);
					notifyDataSetChanged();
				} else {
					love.setChecked(true);
					notifyDataSetChanged();
				}
			} else {
				Product p=new Product(love.getGoods_id(), love.getGoods_name());
				Intent it = new Intent(mContext, ProductionDetailActivity.class);
				it.putExtra("product", p);
				mContext.startActivity(it);
			}
			break;
		case R.id.id_item_select:
			// 选择
			Love blog = (Love) v.getTag();
			if (blog.isChecked()) {
				blog.setChecked(false);
				notifyDataSetChanged();
			} else {
				blog.setChecked(true);
				notifyDataSetChanged();
			}
			// When select-all was on, a checkbox tap ends it. isAll is reset, this item is left
			// unchecked whatever the toggle above did, and the activity is notified.
			if (isAll) {
				isAll = false;
				blog.setChecked(false);
				MyLoveActivity activity = (MyLoveActivity) mContext;
				activity.setCheck();
			}
			break;
		}
	}
	
	
	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	/**
	 * Sets every item to the same checked state and records that state as the select-all flag.
	 * blogs must not be null here.
	 */
	public void setAll(boolean checkbox) {
		this.isAll = checkbox;
		for (Love blog : blogs) {
			blog.setChecked(checkbox);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns a new list of the checked items in list order, or an empty list when none are
	 * checked.
	 */
	public ArrayList<Love> getSelectedBlog() {
		ArrayList<Love> selectedBlog = new ArrayList<Love>();
		for (Love blog : blogs) {
			if (blog.isChecked()) {
				selectedBlog.add(blog);
			}
		}
		return selectedBlog;
	}

}

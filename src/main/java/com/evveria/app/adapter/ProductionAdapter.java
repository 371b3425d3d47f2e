/*
 * Fills a grid with Blog products, showing image, name, prices and a discount. When there are no
 * blogs, a single empty view takes the place of the cells. In edit mode with keytype "4" or "1",
 * each cell shows a checkbox bound to its Blog's checked flag. onCheckedChanged writes that flag
 * back, and getSelectedBlog collects the flagged blogs. Images load through the imageWorker of the
 * hosting WFActivity, so the context must be a WFActivity.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.model.Blog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.image.WFImageTask;
import whb.framework.net.WFNetWorker;
import whb.framework.util.WFFunc;
import whb.framework.view.WFActivity;

public class ProductionAdapter extends WFAdapter implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private ArrayList<Blog> blogs;
	private WFNetWorker netWorker;

	private GridView gridview;
	private int width;// 屏幕宽度
	private int img_width;// 左右间隔10，中间间隔5
	private String keytype;
	private boolean editing = false;
	public ProductionAdapter(Context mContext,
			ArrayList<Blog> blogs, GridView gridview,
			WFNetWorker netWorker,String keytype) {
		super(mContext);
		this.blogs = blogs;
		this.gridview = gridview;
		this.netWorker = netWorker;
		this.keytype = keytype;
		width = WFFunc.getScreenWidth(mContext);
		// Image height used in every cell: screen width minus 15dp, divided by 15, then multiplied
		// by 7, all in integer math. For a 1080px screen where 15dp is 45px: (1080 − 45) / 15 =
		// 69, and 69 × 7 = 483px.
		img_width = (width - WFFunc.dip2px(mContext, 15)) / 15 * 7;
	}

	@Override
	public int getCount() {
		int size = blogs == null ? 0 : blogs.size();
		// A null or empty list still reports one row, which getView fills with the empty view.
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
			return getEmptyView(parent);
		}
		ViewHolder holder;
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.grid_item, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		Blog blog = blogs.get(position);
		setData(position, holder, blog);
		return convertView;
	}

	private void setData(int position, ViewHolder holder, Blog blog) {
		if (("4".equals(keytype) || "1".equals(keytype)) && editing) {
			holder.id_item_select.setVisibility(View.VISIBLE);
			// The listener is detached before setChecked so that rebinding a recycled cell does
			// not fire onCheckedChanged. Otherwise it would overwrite the flag of the blog the
			// cell showed before. The listener is then reattached with the new blog as the tag.
			holder.id_item_select.setOnCheckedChangeListener(null);
			holder.id_item_select.setChecked(blog.isChecked());
			holder.id_item_select.setOnCheckedChangeListener(this);
			holder.id_item_select.setTag(blog);
		} else {
			holder.id_item_select.setVisibility(View.GONE);
		}

		try {

			String path = blog.getImgurl();
			// 加载图片
			URL url = new URL(path);
			WFImageTask imageTask = new WFImageTask(holder.id_item_image, url,
					this.mContext);
			((WFActivity) mContext).imageWorker.loadImage(imageTask);
			if("1".equals(keytype) || "2".equals(keytype)){
				
			}else if("3".equals(keytype)){
				
			}
		} catch (MalformedURLException e) {
		}

		holder.name.setText(blog.getName());
		// A price or oldprice that Blog could not parse is null and shows as empty.
		holder.price.setText(blog.getPrice() == null ? "" : HMSUtil.doubleTrans2(blog.getPrice().toString()));
		holder.oldprice.setText(blog.getOldprice() == null ? "" : HMSUtil.doubleTrans2(blog.getOldprice()
				.toString()) + "元");
		holder.discount.setText(HMSUtil.getDiscount(blog.getPrice(),
				blog.getOldprice()) + "折");
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(blog);
	}

	private static class ViewHolder {
		View allitem;
		ImageView id_item_image;
		CheckBox id_item_select;
		TextView name;
		TextView price;
		TextView oldprice;
		TextView discount;

	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.id_item_image = (ImageView) view.findViewById(R.id.id_item_image);
		holder.id_item_select = (CheckBox) view.findViewById(R.id.id_item_select);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.price = (TextView) view.findViewById(R.id.price);
		holder.oldprice = (TextView) view.findViewById(R.id.oldprice);
		holder.discount = (TextView) view.findViewById(R.id.discount);
		holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.id_item_image.getLayoutParams();
		// The height is set once, when a cell is inflated, and a recycled cell keeps it.
		params.height = img_width;
		holder.id_item_image.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		Blog blog = (Blog) v.getTag();
		switch (v.getId()) {
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Blog blog = (Blog) buttonView.getTag();
		// The choice is stored on the Blog itself, so it survives cell recycling and is what
		// getSelectedBlog reads.
		blog.setChecked(isChecked);
		notifyDataSetChanged();
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		// Only stores the flag. Cells show or hide their checkbox the next time getView binds
		// them, for example after notifyDataSetChanged.
		this.editing = editing;
	}

	public ArrayList<Blog> getSelectedBlog() {
		// Returns a new list in the order of blogs, empty when nothing is checked.
		ArrayList<Blog> selectedBlog = new ArrayList<Blog>();
		for(Blog blog : blogs){
			if(blog.isChecked()){
				selectedBlog.add(blog);
			}
		}
		return selectedBlog;
		
	}
	
}

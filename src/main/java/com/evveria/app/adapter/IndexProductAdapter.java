/*
 * Binds a list of Blog products to list rows, with a header title shown only above the first row.
 * getView inflates a row only when there is no tagged view to reuse, and setData then refills its
 * holder. The poster image is handed to the WFListView as a task instead of being loaded here.
 * Each row's root view carries its Blog as a tag, and onClick reads that tag to open the product
 * detail screen for that blog's id.
 */
package com.evveria.app.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveria.app.BaseFragment;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.ProductionDetailActivityOld;
import com.evveria.app.model.Blog;
import whb.framework.view.WFListView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.image.WFImageTask;

public class IndexProductAdapter extends WFAdapter implements View.OnClickListener{

	private ArrayList<Blog> blogs;
	/**
	 * Set on each row click to the tapped blog, so it holds the last one opened.
	 */
	public Blog blog;
	private WFListView listView;
	
	public IndexProductAdapter(BaseFragment context, ArrayList<Blog> blogs, WFListView listView) {
		super(context);
		this.blogs = blogs;
		this.listView = listView;
	}
	
	@Override
	public int getCount() {
		int size = blogs == null ? 0 : blogs.size();
		// An empty or null list reports no rows, so getView is only asked for existing blogs.
		return size;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call, but on reuse it is replaced by the one tagged on
		// convertView. Views are looked up only when a row is inflated, including for a recycled
		// view that lacks the tag.
		Holder holder = new Holder();
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_index_product_top,null);
			findTopView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (Holder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(position, holder);
		return convertView;
	}
	
	private void setData(int position, Holder holder) {
		Blog blog = blogs.get(position);
		// Both branches set visibility because rows are recycled. A row first shown at position 0
		// would otherwise keep its title when it is reused further down.
		if(position == 0){
			holder.title.setVisibility(View.VISIBLE);
		}else{
			holder.title.setVisibility(View.GONE);
		}
		try {
			String path = blog.getPosterurl();
			URL url = new URL(path);
			WFImageTask task = new WFImageTask(holder.img, url, this.mContext);
			// The task is queued on the list view under this position and 0. A poster URL that
			// fails to parse skips the image, and the prices and name are still filled.
			listView.addTask(position, 0, task);
		} catch (MalformedURLException e) {
		}
		holder.price.setText(blog.getPrice()+"元");
		holder.oldprice.setText(blog.getOldprice()+"元");
		holder.name.setText(blog.getName());
		holder.allitem.setOnClickListener(this);
		// onClick reads this tag back, so it is reset on every bind to match the row's current
		// blog.
		holder.allitem.setTag(blog);
		
	}

	private class Holder{
		View allitem;
		TextView title;
		ImageView img;
		TextView price;
		TextView oldprice;
		TextView name;
	}
	

	private void findTopView(View view, Holder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.title = (TextView) view.findViewById(R.id.title);
		holder.img = (ImageView) view.findViewById(R.id.img);
		holder.price = (TextView) view.findViewById(R.id.price);
		holder.oldprice = (TextView) view.findViewById(R.id.oldprice);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}

	@Override
	public void onClick(View v) {
		HMSApplication.getInstance().getUser_2();
		switch (v.getId()) {
		case R.id.allitem:
			blog = (Blog) v.getTag();
			Intent intent = new Intent(mContext, ProductionDetailActivityOld.class);
			intent.putExtra("goodsId", blog.getId());
			mContext.startActivity(intent);
			break;

		default:
			break;
		}
	}
}

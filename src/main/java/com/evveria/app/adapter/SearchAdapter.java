/*
 * Adapter that shows a list of Product items as rows of a WFListView. getView reuses each row's
 * Holder, which is stored in the view's tag under TAG_VIEWHOLDER. It then calls setData, which
 * fills in the price texts and queues the row image with the list view. Clicking a row reads the
 * Product back from that row's tag, keeps it in blog, and opens ProductionDetailActivityOld with
 * the Product as the "product" extra. When the backing list is null or empty, getView returns the
 * view built by getEmptyView instead.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.activity.ProductionDetailActivityOld;
import com.evveria.app.model.Product;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.image.WFImageTask;
import whb.framework.view.WFListView;

public class SearchAdapter extends WFAdapter implements View.OnClickListener {
	private ArrayList<Product> blogs;
	/**
	 * Set in onClick to the most recently clicked Product before the detail screen is started.
	 */
	public Product blog;
	/**
	 * Image loads for rows are queued on this list view, not started by the adapter itself.
	 */
	private WFListView listView;

	public SearchAdapter(Context context, ArrayList<Product> blogs,
			WFListView listView) {
		super(context);
		this.blogs = blogs;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return blogs.size();
	}

	@Override
	public boolean isEmpty() {
		// A null list counts as empty, so getView can still answer without touching blogs.
		int count = blogs == null ? 0 : blogs.size();
		return count == 0;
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
		// When there is no data, the row is replaced by whatever getEmptyView builds for the
		// parent.
		if (isEmpty())
			return getEmptyView(parent);
		// This new Holder is thrown away whenever a recycled view already carries one.
		Holder holder = new Holder();
		// A convertView that carries no holder under TAG_VIEWHOLDER is not reused, so only views
		// inflated here get rebound.
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_index_product_top, null);
			findTopView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (Holder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(position, holder);
		return convertView;
	}

	private void findTopView(View convertView, Holder holder) {
		holder.allitem = convertView.findViewById(R.id.allitem);
		holder.title = (TextView) convertView.findViewById(R.id.title);
		holder.img = (ImageView) convertView.findViewById(R.id.img);
		holder.price = (TextView) convertView.findViewById(R.id.price);
		holder.oldprice = (TextView) convertView.findViewById(R.id.oldprice);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		// Paint.setFlags replaces the whole flag set, leaving strike-through as the only flag. It
		// is set once per inflated view, because the paint stays with the TextView when the view
		// is recycled.
		holder.oldprice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		holder.price_jd = (TextView) convertView
				.findViewById(R.id.jingdong_jiage);
		holder.price_tm = (TextView) convertView
				.findViewById(R.id.tianmao_jiage);
		holder.price_yhd = (TextView) convertView
				.findViewById(R.id.yihaodian_jiage);
	}

	private void setData(int position, Holder holder) {
		// position must be a valid index into blogs; getView reaches this only when the list is
		// non-empty.
		Product bean = blogs.get(position);
		
		try {
			
			String path = bean.getImgurl();
			URL url = new URL(path);
			WFImageTask task = new WFImageTask(holder.img, url,
					mContext);
			// The image task is registered with the list view under the row position rather than
			// run here.
			listView.addTask(position, 0, task);
		} catch (MalformedURLException e) {
			// The placeholder is used only when the image URL string cannot be parsed.
			holder.img.setImageResource(R.drawable.default_image_s);
		}
		// Prices are appended to the currency sign unformatted, so whatever the getter returns is
		// shown as-is.
		holder.price.setText("￥" + bean.getPrice());
		holder.oldprice.setText("￥" + bean.getMarketprice());
		holder.name.setText(bean.getName());
		holder.price_jd.setText("￥" + bean.getPricejd());
		holder.price_tm.setText("￥" + bean.getPricetm());
		holder.price_yhd.setText("￥" + bean.getPricefirst());
		// Every row shares this adapter as click listener. The Product tagged on allitem on the
		// next line is what onClick reads back.
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(bean);

	}

	private class Holder {
		View allitem;
		TextView title;
		ImageView img;
		TextView price;
		TextView oldprice;
		TextView name;
		TextView price_jd;
		TextView price_tm;
		TextView price_yhd;
	}

	@Override
	public void onClick(View v) {
		// Only clicks on allitem act; any other id falls through to the empty default.
		switch (v.getId()) {
		case R.id.allitem:
			blog = (Product) v.getTag();
			Intent intent = new Intent(mContext,
					ProductionDetailActivityOld.class);
			// Passing the Product as an extra compiles only because Product is Serializable or
			// Parcelable.
			intent.putExtra("product", blog);
			mContext.startActivity(intent);
			break;

		default:
			break;
		}
	}
}

/*
 * Shows related products, each as a row with an image, a name, a current price and a
 * struck-through old price; tapping a row opens the product detail screen. getView reuses rows
 * through a ViewHolder tag, and setData fills the row and stores its Product as the row's tag.
 * onClick reads that tag and sends a Product holding only the id and name to
 * ProductionDetailActivity.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.ProductionDetailActivity;
import com.evveria.app.model.Product;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

public class ProductXiangguanAdapter extends WFAdapter implements OnClickListener {
	private ArrayList<Product> imgs;
	private Context mContext;
	public ProductXiangguanAdapter(Context mContext,ArrayList<Product> imgs) {
		super(mContext);
		this.imgs=imgs;
		this.mContext=mContext;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so nothing is drawn for it.
		return imgs == null ? 0 : imgs.size();
	}
	@Override
	public boolean isEmpty() {
		int count = imgs == null ? 0 : imgs.size();
		return count == 0;
	}

	@Override
	public Product getItem(int position) {
		return imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_xiangguan_list, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		Product img = imgs.get(position);
		setData(holder,img );
		return convertView;
	}

	private void setData(ViewHolder holder,final Product img) {
		// Only a placeholder drawable is shown while the image loads; there is no progress
		// indicator here.
		ImageLoader.getInstance().displayImage(img.getImgurl(),holder.img,HMSApplication.getInstance().getOptions(R.drawable.morenzheng) );
		holder.name.setText(img.getName());
		// Both prices are prefixed with ￥, e.g. "12.5" appears as "￥12.5".
		holder.price.setText("￥"+img.getPrice());
		holder.oldprice.setText("￥"+img.getMarketprice());
		
		// The tag is refreshed on each bind so a reused row opens the product it now shows.
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(img);
	}


	private void findView(View view, ViewHolder holder) {
			holder.allitem = view.findViewById(R.id.allitem);
			holder.img=(ImageView) view.findViewById(R.id.xiangguan_tu);
			holder.name=(TextView) view.findViewById(R.id.xiangguan_name);
			holder.price=(TextView) view.findViewById(R.id.xiangguan_yuanjia);
			holder.oldprice=(TextView) view.findViewById(R.id.xiangguan_xianjia);
			// The strike-through is set once when the row's views are found and stays for every
			// later reuse of that row.
			holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}
	
	private class ViewHolder {
		View allitem;
		//商品图片
		ImageView img;
		//商品名
		TextView name;
		//原价
		TextView oldprice;
		//现价
		TextView price;
	}

	@Override
	public void onClick(View v) {
		// The tag is read before the switch; every view given this listener carries a Product tag
		// set in setData.
		Product img=(Product) v.getTag();
		switch (v.getId()) {
		case R.id.allitem:
			// Only the id and name are copied into the new Product, so the detail screen receives
			// those two fields from this list.
			Product p=new Product(img.getId(),img.getName());
			Intent it=new Intent(mContext,ProductionDetailActivity.class);
			it.putExtra("product", p);
			mContext.startActivity(it);
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Replaces the list reference without redrawing; the caller must call notifyDataSetChanged.
	 */
	public void setImgs(ArrayList<Product> imgs) {
		this.imgs = imgs;
	}
}

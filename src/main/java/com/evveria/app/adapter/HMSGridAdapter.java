/*
 * Supplies one page of ad tiles for a paged grid. The constructor slices page number page out of
 * the full ad list, APP_PAGE_SIZE entries per page. Each tile loads its image with Universal Image
 * Loader, shows the ad text and carries its Ad as the view tag. A tap reads that tag back and
 * opens a screen chosen by the ad's event type, passing the event id on as a category id, product
 * id, URL or tag id.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.ProductListActivity;
import com.evveria.app.activity.ProductionDetailActivity;
import com.evveria.app.activity.ShopProductListActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.model.Ad;
import com.evveria.app.model.Product;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.util.WFFunc;

/**
 * 首页分页网格中显示广告图片的adapter，每页APP_PAGE_SIZE个
 *
 */
public class HMSGridAdapter extends WFAdapter implements View.OnClickListener {
	 private ArrayList<Ad> mList;
	 public static final int APP_PAGE_SIZE = 10;
	 private Context mContext;
	 
    public  HMSGridAdapter(Context mContext,ArrayList<Ad> types  ,GridView mGvFuctionLayout,int page) {
    	this.mContext = mContext;
		   mList = new ArrayList<Ad>();
        // The page window is from page*10 up to but not including page*10+10, clipped to the list
        // size. For example, page 2 of 25 ads takes indexes 20 to 24 and gives a 5-tile page, and
        // a page past the end gives an empty adapter.
        int i = page * APP_PAGE_SIZE;
        int end = i+APP_PAGE_SIZE;
        for(; i < types.size() && i<end; i++) {
            mList.add(types.get(i));
        }
	}

	@Override
	public int getCount() {
		final int size =  mList.size();
		return size;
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
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.index_viewpager_grid_item, null);
			holder = new ViewHolder();
			findView(convertView,holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		Ad type = mList.get(position);
		setData(position,holder,type);
		return convertView;
	}
	
	private void setData(final int position, ViewHolder holder, Ad type) {
		String imgRUL =type.getImgurl();
		ImageLoader.getInstance().displayImage(imgRUL, holder.avatar,HMSApplication.getInstance().getOptions(R.drawable.moreny));
		holder.text.setText(type.getContent());
		// The Ad is attached to the tile so the shared onClick can tell which ad was tapped
		// without knowing its position.
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(type);
	}
	
	private void findView(View convertView, ViewHolder holder) {
		holder.allitem=convertView.findViewById(R.id.view);
		holder.avatar = (ImageView) convertView.findViewById(R.id.grid_item_img);
        holder.text = (TextView) convertView.findViewById(R.id.grid_item_text);
	}
	
	 private class ViewHolder{
        View allitem;
        ImageView avatar;
        TextView text;
	}

	@Override
	public void onClick(View v) {
		Ad type=(Ad) v.getTag();
		String etype=type.getEventtype();
		//空就不进行所有操作,1=是网页,2=标签,3=商品,4=分类,10到15与标签相同处理
		if(!WFFunc.isNull(etype)){
			// The event type must parse as an integer here, because parseInt runs before any
			// branch is chosen. The parsed value is used only for the range test further down.
			int t=Integer.parseInt(etype);
			//分类
			if("4".equals(etype)){
				Intent it = new Intent(mContext, ProductListActivity.class);//分类列表
				it.putExtra("typeid", type.getEventid());
				mContext.startActivity(it);
			}else if("3".equals(etype)){//商品详情
				Intent it = new Intent(mContext, ProductionDetailActivity.class);
				// A Product is built from the event id and the ad text and passed whole as the
				// extra.
				Product p=new Product(type.getEventid(),type.getContent());
				it.putExtra("product", p);
				mContext.startActivity(it);
			}else if("1".equals(etype)){//网页
				Intent it = new Intent(mContext, WebViewActivity.class);
				it.putExtra("url", type.getEventid());
				it.putExtra("key", "5");
				mContext.startActivity(it);
			}else if("2".equals(etype)){//标签
				Intent it = new Intent(mContext, ShopProductListActivity.class);
				it.putExtra("typeid", type.getEventid());
				it.putExtra("eventtype", etype);
				mContext.startActivity(it);
			}else{
				// Types 10 through 15 open the same tag list as type 2 and pass the original type
				// along. Any other value, such as 5 or 16, does nothing.
				if(9<t && t<16){
					Intent it = new Intent(mContext, ShopProductListActivity.class);
					it.putExtra("typeid", type.getEventid());
					it.putExtra("eventtype", etype);
					mContext.startActivity(it);
				}
			}
	}
	
	}

}

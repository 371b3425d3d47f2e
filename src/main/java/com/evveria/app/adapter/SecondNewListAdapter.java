/*
 * Renders a vertical list of Special entries, each row a banner image scaled to the screen width
 * above a horizontal strip of that entry's child items. getView inflates or recycles a row, loads
 * the banner with a progress spinner, and binds a fresh GridAdapter built from the entry's
 * children, id and name. GridAdapter appends a trailing "all" cell, which opens
 * SpecialProductListActivity for the entry just as the banner does. Product cells open a web page
 * or the product detail screen, and their two small icons open WebViewBiJiaActivity with per-item
 * URLs. One ViewHolder class serves both the row and cell layouts, and each adapter fills only its
 * own fields.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.ProductionDetailActivity;
import com.evveria.app.activity.SpecialProductListActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.activity.WebViewBiJiaActivity;
import com.evveria.app.model.Product;
import com.evveria.app.model.Special;
import com.evveria.app.model.SpecialChildItem;
import com.evveria.app.view.HMSHorizontalScrollView;

import java.util.ArrayList;

import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;

public class SecondNewListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, and getView and its click listeners read it by position at
	 * the time they run.
	 */
	private ArrayList<Special> lists;
	private Context mContext;
	private int width; 
	private int item_height;
	public  SecondNewListAdapter(Context context ,ArrayList<Special> list) {
		lists =list;
		mContext=context;
		width =WFFunc.getScreenWidth(context);
		// Banner height keeps a 640:360 ratio to the screen width using integer math, so a
		// 1080-pixel-wide screen gives 1080*360/640 = 607 pixels (607.5 truncated).
		item_height=width*360/640;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertview == null) {
			holder = new ViewHolder();
			convertview = LayoutInflater.from(mContext).inflate(R.layout.item_newlist, null);
			holder.imagebig = (ImageView) convertview.findViewById(R.id.img);
			holder.grid =  (HMSHorizontalScrollView) convertview.findViewById(R.id.scrollxiangguan);
			holder.pr = (ProgressBar) convertview.findViewById(R.id.imgprogressbar);
			// The cast requires the img view's parent in item_newlist to be a FrameLayout, or it
			// throws ClassCastException. Height is set only on inflation because recycled rows
			// keep their layout params.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.imagebig.getLayoutParams();
			layoutParams.height=item_height;
			layoutParams.width=FrameLayout.LayoutParams.MATCH_PARENT;
			holder.imagebig.setLayoutParams(layoutParams);
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}
		// Final copy so the anonymous loading listener can capture the holder.
		final ViewHolder holders=holder;
		// The spinner shows when a load starts and hides on completion, failure or cancellation,
		// so it never stays visible after a load ends.
		ImageLoader.getInstance().displayImage(lists.get(position).getImgurl(), holder.imagebig, HMSApplication.getInstance().getOptions(R.drawable.morenc), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				holders.pr.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				holders.pr.setVisibility(View.GONE);
			}
			
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				holders.pr.setVisibility(View.GONE);
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				holders.pr.setVisibility(View.GONE);
			}
		});
		// The listener is replaced on every bind, so a recycled row opens the entry at its current
		// position rather than the one it was first built for.
		holder.imagebig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(mContext,SpecialProductListActivity.class);
				it.putExtra("typeid",lists.get(position).getId());
				it.putExtra("name",lists.get(position).getName());
				mContext.startActivity(it);
			}
		});
		// A new GridAdapter is built on each bind. The entry's id and name are passed so the
		// trailing all cell can open the same list screen as the banner.
		holder.grid.setAdapter(new GridAdapter(lists.get(position).getChildItems(),lists.get(position).getId(),lists.get(position).getName()));
		return convertview;
	}
	/**
	 * Shared by both adapters: rows fill imagebig, grid and pr, and grid cells fill allitem,
	 * threeClassName, avatar, price, imgbjjd and imgbjtm.
	 */
	public static class ViewHolder {
		public ImageView imagebig;
		public HMSHorizontalScrollView grid;//相关产品
		public ProgressBar pr;
		public TextView className,price,threeClassName;
		public ImageView avatar,imgbjjd,imgbjtm;
		View allitem;
	}
	private class GridAdapter extends BaseAdapter{
		/**
		 * Its own list, so the appended sentinel never alters the Special's children.
		 */
		private ArrayList<SpecialChildItem> mlists = new ArrayList<SpecialChildItem>();
		private String typeid,typeName;
		
		public GridAdapter(ArrayList<SpecialChildItem> mChildren,String type,String name) {
			typeid=type;
			typeName=name;
			SpecialChildItem si = new SpecialChildItem();
			si.setId("all");
			mlists.addAll(mChildren);
			// The sentinel with id "all" is appended only when there is at least one child. Three
			// children give four cells with the sentinel last, and none gives zero cells.
			// mChildren must be non-null, because addAll throws NullPointerException on null.
			if (mlists.size()>0) {
				mlists.add(si);
			}
		}
		
		@Override
		public int getCount() {
			return mlists.size();
		}
		@Override
		public Object getItem(int position) {
			return mlists.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertview, ViewGroup parent) {
			ViewHolder holder;
			if (convertview==null) {
				holder=new ViewHolder();
				convertview=LayoutInflater.from(mContext).inflate(R.layout.listitem_newproduct_list, null);
				holder.allitem=convertview.findViewById(R.id.allitem);
				holder.threeClassName = (TextView) convertview.findViewById(R.id.xiangguan_name);
				holder.avatar = (ImageView) convertview.findViewById(R.id.xiangguan_tu);
				holder.price=(TextView) convertview.findViewById(R.id.xiangguan_yuanjia);
				holder.imgbjjd = (ImageView) convertview.findViewById(R.id.img_jdbj);
				holder.imgbjtm = (ImageView) convertview.findViewById(R.id.img_tmbj);
				convertview.setTag(holder);
			}else {
				holder=(ViewHolder) convertview.getTag();
			}
			// Cells are recycled, so each branch resets every view state that the other branch
			// changes.
			if ("all".equals(mlists.get(position).getId())) {
				// Cancelling first stops a product image that is still loading into this recycled
				// avatar from replacing the all graphic.
				ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				holder.avatar.setImageDrawable(null);
				holder.avatar.setBackgroundResource(R.drawable.allck);
				holder.allitem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent it=new Intent(mContext,SpecialProductListActivity.class);
						it.putExtra("typeid",typeid);
						it.putExtra("name",typeName);
						mContext.startActivity(it);
					}
				});
				holder.imgbjjd.setVisibility(View.GONE);
				// The "all" branch hides imgbjtm; the product branch makes it visible again.
				holder.imgbjtm.setVisibility(View.GONE);
				holder.threeClassName.setVisibility(View.GONE);
				holder.price.setVisibility(View.GONE);
			}else {
				// Replaces the all background drawable with a flat grey fill behind the loaded
				// thumbnail.
				holder.avatar.setBackgroundColor(0xFFEEEEEE);
				holder.imgbjjd.setVisibility(View.VISIBLE);
				holder.imgbjtm.setVisibility(View.VISIBLE);
				holder.threeClassName.setVisibility(View.VISIBLE);
				holder.price.setVisibility(View.VISIBLE);
				holder.allitem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A non-empty gotourl takes priority. Otherwise a Product is built from
						// the child's id and name and passed to the detail screen.
						if (!WFFunc.isNull(mlists.get(position).getGotourl())) {
							Intent i = new Intent(mContext,WebViewActivity.class);
							i.putExtra("url", mlists.get(position).getGotourl());
							i.putExtra("key", "5");
							mContext.startActivity(i);
						}else {
							Product blog = new Product(mlists.get(position).getId(),mlists.get(position).getName());
							Intent intent=new Intent(mContext, ProductionDetailActivity.class);
							intent.putExtra("product", blog);
							mContext.startActivity(intent);
						}
					}
				});
				// With no URL for this icon, a short toast is shown instead. The name extra puts
				// the price in front, so price 12.5 and name "X" give "(￥12.5)X". The imgbjtm
				// listener below repeats this using getUrltm.
				holder.imgbjjd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!WFFunc.isNull(mlists.get(position).getUrljd())) {
							Intent ity = new Intent(mContext,WebViewBiJiaActivity.class);
							ity.putExtra("url", mlists.get(position).getUrljd());
							ity.putExtra("title", "京东比价");
							ity.putExtra("name","(￥"+mlists.get(position).getPrice()+")"+mlists.get(position).getName());
							mContext.startActivity(ity);
						}else {
							WFToast.showShortToast(mContext, "暂未找到相关商品");
						}
					}
				});
				holder.imgbjtm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!WFFunc.isNull(mlists.get(position).getUrltm())) {
							Intent ity = new Intent(mContext,WebViewBiJiaActivity.class);
							ity.putExtra("url", mlists.get(position).getUrltm());
							ity.putExtra("title", "天猫比价");
							ity.putExtra("name","(￥"+mlists.get(position).getPrice()+")"+mlists.get(position).getName());
							mContext.startActivity(ity);
						}else {
							WFToast.showShortToast(mContext, "暂未找到相关商品");
						}
					}
				});
				// Strips every whitespace character from the name, so "Foo Bar" is shown as
				// "FooBar".
				holder.threeClassName.setText(mlists.get(position).getName().replaceAll("\\s*", ""));
				holder.price.setText("￥"+mlists.get(position).getPrice());
				ImageLoader.getInstance().displayImage(mlists.get(position).getImgurl(), holder.avatar, HMSApplication.getInstance().getOptions(R.drawable.morenzheng));
			}
			return convertview;
		}
	}
}

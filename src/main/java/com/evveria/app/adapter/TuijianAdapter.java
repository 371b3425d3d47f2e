/*
 * Turns a shared list of HmsTuijian items into list rows, each inflated once and cached through a
 * Holder stored as a view tag, then filled by setData. When the list is null or empty, getView
 * instead returns a single placeholder row built by getEmptyView. Every clickable part of a row
 * carries its item as a tag, and the adapter itself is the one click listener: onClick reads that
 * tag back to open either a web page or a product detail screen. The list is held by reference, so
 * the caller and the adapter share the same items.
 */
package com.evveria.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.ProductionDetailActivityOld;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.model.HmsTuijian;
import com.evveria.app.model.Product;
import com.evveria.app.view.RoundedImageView;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.util.WFFunc;

public class TuijianAdapter extends WFAdapter implements OnClickListener {

	/**
	 * Shared with the caller; it may be null, which every count check below treats as empty.
	 */
	private ArrayList<HmsTuijian> blogs;
	private TextView emptyTextView;
	private String emptyString = "暂无数据";
	/**
	 * Overwritten with the tapped item on each click in onClick, so it holds the most recently
	 * tapped item.
	 */
	public HmsTuijian blog;

	public TuijianAdapter(Context context, ArrayList<HmsTuijian> blogs) {
		super(context);
		this.blogs = blogs;
	}

	@Override
	public int getCount() {
		// Reports one row when there are no items so the list can show the placeholder; for
		// example, null or an empty list gives 1 and three items give 3.
		int count = blogs == null ? 0 : blogs.size();
		return count == 0 ? 1 : blogs.size();
	}

	@Override
	public boolean isEmpty() {
		// getView uses this to choose between the placeholder and a real row, so it must agree
		// with getCount.
		int count = blogs == null ? 0 : blogs.size();
		return count == 0 ? true : false;
	}

	@Override
	public Object getItem(int position) {
		// Items are not looked up by position; click handling reads them from view tags.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh placeholder is inflated on each call and the passed-in view is ignored.
		if (isEmpty()) {
			convertView = getEmptyView(parent);
		} else {

			Holder holder = new Holder();
			// A recycled view can be the placeholder, which has no holder tag, so it is inflated
			// again as a real row instead of being cast.
			if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {

				convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_tuijian, null);
				findTopView(convertView, holder);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (Holder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			setData(position, holder);
		}
		return convertView;
	}
	
	private void findTopView(View convertView, Holder holder) {
		holder.allitem = convertView.findViewById(R.id.allitem);
		holder.img = (ImageView) convertView.findViewById(R.id.img);
		holder.price = (TextView) convertView.findViewById(R.id.price);
		holder.oldprice = (TextView) convertView.findViewById(R.id.oldprice);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		// The strike-through is applied once when the row is created and stays on the reused
		// view's paint.
		holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		
		holder.price_jd = (TextView) convertView.findViewById(R.id.jingdong_jiage);
		holder.price_tm = (TextView) convertView.findViewById(R.id.tianmao_jiage);
		holder.price_yhd = (TextView) convertView.findViewById(R.id.yihaodian_jiage);
		
		holder.nicheng = (TextView) convertView.findViewById(R.id.text_xingming);
		holder.content = (TextView) convertView.findViewById(R.id.text_liyou);
		holder.touxiang = (RoundedImageView) convertView.findViewById(R.id.imageview_touxiang);
		
		holder.lay_tm = (LinearLayout) convertView.findViewById(R.id.lay_tm);
		holder.lay_jd = (LinearLayout) convertView.findViewById(R.id.lay_jd);
		holder.lay_yhd = (LinearLayout) convertView.findViewById(R.id.lay_yhd);
		
		holder.tishi=(TextView)convertView.findViewById(R.id.tishi);
		holder.re_money=(TextView)convertView.findViewById(R.id.return_money);
		holder.pr = (ProgressBar) convertView.findViewById(R.id.imgprogressbar);
	}

	@SuppressWarnings("deprecation")
	private void setData(int position, final Holder holder) {

		HmsTuijian blog = blogs.get(position);
		// The progress bar is shown when loading starts and hidden on completion, failure or
		// cancellation, so it never stays visible after any outcome.
		ImageLoader.getInstance().displayImage(blog.getImgurl(), holder.img,
				HMSApplication.getInstance().getOptions(R.drawable.morenzheng), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						holder.pr.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						holder.pr.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
						holder.pr.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						holder.pr.setVisibility(View.GONE);
					}
				});
		
		String tou = blog.getAvatar();
		ImageLoader.getInstance().displayImage(tou, holder.touxiang,
				HMSApplication.getInstance().getOptions(
						R.drawable.moreny));
		
		holder.price.setText(blog.getPrice());
		// The market price always gets a currency prefix and, unlike the three shop prices below,
		// has no check for "无".
		holder.oldprice.setText("￥" + blog.getMarketprice());
		holder.name.setText(blog.getName());
		
		holder.content.setText(blog.getContent());
		holder.nicheng.setText(blog.getNickname());
		holder.price_jd.setText("￥"+blog.getPricejd());
		// The shop id is parsed only when present; when it is absent, tishi is left as it was.
		if(!WFFunc.isNull(blog.getShop_id())){
			int sho=Integer.parseInt(blog.getShop_id());
			
			// shops with id below 11 are run by the platform itself
			if(sho<11){
				holder.tishi.setText("由示例商城发货并提供售后服务");
			}else{
				holder.tishi.setText("由第三方发货并提供售后服务");
			}
		}
		
		// The prefixed text is set first and then replaced, so a value of "无" shows as "无" rather
		// than "￥无"; the two prices below follow the same pattern.
		if ("无".equals(blog.getPricejd())) {
			holder.price_jd.setText(blog.getPricejd());
		} 
		holder.price_tm.setText("￥"+blog.getPricetm());
		if ("无".equals(blog.getPricetm())) { 
			holder.price_tm.setText(blog.getPricetm());
		}   
		holder.price_yhd.setText("￥"+blog.getPricefirst());
		if ("无".equals(blog.getPricefirst())) {
			holder.price_yhd.setText(blog.getPricefirst());
		} 
		
		// The return amount shows only when the flag is "1" and the price is none of the three
		// zero spellings; for example, "0.00" hides it, while "5.00" shows "5.00".
		if(("1").equals(blog.getReturnflag())&&!("0.0").equals(blog.getReturnprice())&&!("0.00").equals(blog.getReturnprice())&&!("0").equals(blog.getReturnprice())){
			holder.re_money.setVisibility(View.VISIBLE);
			holder.re_money.setText(blog.getReturnprice());
		}else{
			holder.re_money.setVisibility(View.GONE);
		}
		
		// Tags are reset on every bind so that a recycled row points at its current item when
		// clicked.
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(blog);
		holder.lay_tm.setTag(blog);
		holder.lay_jd.setTag(blog);
		holder.lay_yhd.setTag(blog);
		
		holder.lay_tm.setOnClickListener(this);
		holder.lay_jd.setOnClickListener(this);
		holder.lay_yhd.setOnClickListener(this);
	}

 
	/**
	 * Caches a row's child views so that recycled rows skip repeated findViewById calls.
	 */
	private class Holder {
		View allitem;
		ImageView img;
		TextView price;
		TextView oldprice;
		TextView name;
		TextView price_jd;
		TextView price_tm;
		TextView price_yhd;
		TextView nicheng;
		TextView content;
		RoundedImageView touxiang;
		ProgressBar pr;
		LinearLayout lay_tm;
		LinearLayout lay_jd;
		LinearLayout lay_yhd;
		TextView tishi;
		TextView re_money;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped view; the three shop layouts do nothing when their
		// URL is absent.
		switch (v.getId()) {
		case R.id.allitem:
			blog = (HmsTuijian) v.getTag();
			// A go-to URL takes precedence; only items without one open the product detail screen.
			if(!WFFunc.isNull(blog.getGotourl())){
				Intent i = new Intent(mContext, WebViewActivity.class);
				i.putExtra("url", blog.getGotourl());
				i.putExtra("key", "5");
				mContext.startActivity(i);
			}else{
				// The detail screen receives only a Product built from the goods id and name.
				Product p = new Product(blog.getGoods_id(), blog.getName());
				Intent intent = new Intent(mContext, ProductionDetailActivityOld.class);
				intent.putExtra("product", p);
				mContext.startActivity(intent);
			}
			break;
		case R.id.lay_tm:
			blog = (HmsTuijian) v.getTag();
            if(!WFFunc.isNull(blog.getUrltm())){
            	Intent itt = new Intent(mContext, WebViewActivity.class);
   			 	itt.putExtra("url", blog.getUrltm());
   			 	itt.putExtra("key", "5");
   			 	mContext.startActivity(itt);
            }
			break;
		case R.id.lay_jd:
			blog = (HmsTuijian) v.getTag();
			if(!WFFunc.isNull(blog.getUrljd())){
				Intent it = new Intent(mContext, WebViewActivity.class);
	   			it.putExtra("url", blog.getUrljd());
	   			it.putExtra("key", "5");
	   			mContext.startActivity(it);
			}
			break;
		case R.id.lay_yhd:
			blog = (HmsTuijian) v.getTag();
			if(!WFFunc.isNull(blog.getUrlfirst())){
				Intent ity = new Intent(mContext, WebViewActivity.class);
	   			ity.putExtra("url", blog.getUrlfirst());
	   			ity.putExtra("key", "5");
	   			mContext.startActivity(ity);
			}   
			break;
		}
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getEmptyView(ViewGroup parent) {
		// Each call inflates a new view and keeps a reference to its text view so that
		// setEmptyString can update the most recent placeholder.
		View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty, null);
		emptyTextView = (TextView) view.findViewById(R.id.textview);
		emptyTextView.setText(emptyString);
		// The placeholder gets the full width and a fixed height of 300 pixels.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300);
		view.setLayoutParams(params);

		return view;
	}

	@Override
	public void setEmptyString(String string) {
		// Updates the placeholder that is currently shown, if any, and stores the string for
		// placeholders built later.
		if (emptyTextView != null) {
			emptyTextView.setText(string);
		}
		emptyString = string;
	}
}

/*
 * Binds a list of Product records to list rows and turns taps on a row or its three action views
 * into navigation or a network request. When the list is null or empty, getView returns a single
 * empty-message row. Otherwise it inflates or reuses a row, caches its child views in a Holder
 * stored as the row's tag, and calls setData to fill it. setData stores the row's Product as the
 * tag of each clickable view and registers the adapter as their listener, so onClick reads the
 * Product back from the tag and branches on the view id.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.LoginActivity;
import com.evveria.app.activity.ProductionDetailActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.activity.WebViewBiJiaActivity;
import com.evveria.app.model.Product;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.net.WFNetWorker;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;

public class ProductListAdapter extends WFAdapter implements OnClickListener {

	private Context mContext;
	private ArrayList<Product> blogs;
	private TextView emptyTextView;
	private String emptyString = "暂无相关商品";
	/**
	 * Overwritten by onClick on every row, compare or cart tap except a cart tap with no user, so
	 * it holds the Product from the latest such tap.
	 */
	public Product blog;
	/**
	 * Supplied by the caller and handed to BaseNetService.getBlog when the cart view is tapped by
	 * a logged-in user.
	 */
	private WFNetWorker network;

	public ProductListAdapter(Context context, ArrayList<Product> blogs,WFNetWorker	network) {
		super(context);
		this.mContext = context;
		this.blogs = blogs;
		this.network=network;
	}

	@Override
	public int getCount() {
		// An empty or null list still reports one item so the list asks getView for a single view,
		// which it answers with the empty view; isEmpty stays true in that case.
		int count = blogs == null ? 0 : blogs.size();
		return count == 0 ? 1 : blogs.size();
	}

	@Override
	public boolean isEmpty() {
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

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		Holder holder = new Holder();
		// A recycled view without the holder tag, such as an earlier empty view, is inflated
		// afresh instead of being cast to a Holder.
		if (convertView == null||convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_index_product_top, null);
			findTopView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (Holder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(position, holder);
		return convertView;
	}

	private void findTopView(View view, final Holder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.img = (ImageView) view.findViewById(R.id.img);
		holder.price = (TextView) view.findViewById(R.id.price);
		holder.oldprice = (TextView) view.findViewById(R.id.oldprice);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tishi=(TextView) view.findViewById(R.id.tishi);
		holder.re_money=(TextView) view.findViewById(R.id.return_money);
		holder.pr = (ProgressBar)view.findViewById(R.id.imgprogressbar);
		holder.imgJd=(ImageView) view.findViewById(R.id.img_jdbj);
		holder.imgtm=(ImageView) view.findViewById(R.id.img_tmbj);
		holder.tv_gwc=(TextView) view.findViewById(R.id.tv_gwc);
	}

	private class Holder {
		View allitem;
		// 商品图片
		ImageView img;
		// 商品名
		TextView name;
		// 原价
		TextView oldprice;
		// 现价
		TextView price;
		
		TextView tishi;
		
		ProgressBar pr;
		
		//返现金额
		TextView re_money;
		//京东比价  天猫比价 加入购物车
		ImageView imgJd;
		ImageView imgtm;
		TextView tv_gwc;
	}

	private void setData(int position, final Holder holder) {
		Product blog = blogs.get(position);
		// The progress bar is shown when loading starts and hidden on completion, failure or
		// cancellation; the options carry the placeholder drawable.
		ImageLoader.getInstance().displayImage(blog.getImgurl(), holder.img,HMSApplication.getInstance().getOptions(R.drawable.morenzheng),new ImageLoadingListener(){
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				holder.pr.setVisibility(View.GONE);
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				holder.pr.setVisibility(View.GONE);
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				holder.pr.setVisibility(View.GONE);
			}
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				holder.pr.setVisibility(View.VISIBLE);
			}
			
		});

		holder.price.setText(blog.getPrice());
		holder.oldprice.setText("￥"+blog.getMarketprice());
		holder.name.setText(blog.getName());
		
		// A blank shop_id leaves the note text untouched; a non-numeric value makes parseInt
		// throw. For example "5" gives the first message and "11" the second.
		if(!WFFunc.isNull(blog.getShop_id())){
			if(Integer.parseInt(blog.getShop_id())<11){
				holder.tishi.setText("由示例商城发货并提供售后服务");
			}else {
				holder.tishi.setText( "由第三方发货并提供售后服务");
			}
		}
		
		// The cash-back amount shows only when returnflag is "1" and returnprice is not "0", "0.0"
		// or "0.00"; for example flag "1" with "2.50" shows "2.50", while "0.00" hides it.
		if("1".equals(blog.getReturnflag())&&!"0.0".equals(blog.getReturnprice())&&!"0.00".equals(blog.getReturnprice())&&!"0".equals(blog.getReturnprice())){
			holder.re_money.setVisibility(View.VISIBLE);
			holder.re_money.setText(blog.getReturnprice().trim());
		}else {
			holder.re_money.setVisibility(View.GONE);
		}
		// Tags are rewritten on every bind because rows are reused, so each tag refers to the
		// Product now shown in this row.
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(blog);
		
		holder.imgJd.setTag(blog);
		holder.imgtm.setTag(blog);
		holder.tv_gwc.setTag(blog);
		holder.imgJd.setOnClickListener(this);
		holder.imgtm.setOnClickListener(this);
		holder.tv_gwc.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			blog = (Product) v.getTag();
			// A non-empty gotourl opens a web page with key "5"; otherwise the whole Product goes
			// to the detail screen as the "product" extra.
			if (!WFFunc.isNull(blog.getGotourl())) {
				Intent i = new Intent(mContext, WebViewActivity.class);
				i.putExtra("url", blog.getGotourl());
				i.putExtra("key", "5");
				mContext.startActivity(i);
			} else {
				Intent intent = new Intent(mContext, ProductionDetailActivity.class);
				intent.putExtra("product", blog);
				mContext.startActivity(intent);
			}
			break;
		case R.id.img_jdbj:
			blog = (Product) v.getTag();
			if(!WFFunc.isNull(blog.getUrljd())){
				Intent itj = new Intent(mContext, WebViewBiJiaActivity.class);
				itj.putExtra("url", blog.getUrljd());
				itj.putExtra("title", "京东比价");
				// The page title is built as price and name, e.g. price "9.90" and name "Tea" give
				// "(￥9.90)Tea".
				itj.putExtra("name","(￥"+blog.getPrice()+")"+blog.getName());
				mContext.startActivity(itj);
			}else{
				WFToast.showShortToast(mContext, "暂未找到相关商品");
			}
			break;
		case R.id.img_tmbj:
			blog = (Product) v.getTag();
			if(!WFFunc.isNull(blog.getUrltm())){
				Intent itj = new Intent(mContext, WebViewBiJiaActivity.class);
				itj.putExtra("url", blog.getUrltm());
				itj.putExtra("title", "天猫比价");
				itj.putExtra("name","(￥"+blog.getPrice()+")"+blog.getName());
				mContext.startActivity(itj);
			}else{
				WFToast.showShortToast(mContext, "暂未找到相关商品");
			}
			break;
		case R.id.tv_gwc:
			// With no logged-in user the login screen opens with logtype "finish", and the Product
			// is not read or sent.
			if(HMSApplication.getInstance().getUser_2()==null){
				Intent itg = new Intent(mContext,LoginActivity.class);
				itg.putExtra("logtype", "finish");
				mContext.startActivity(itg);
			}else {
				blog = (Product) v.getTag();
				BaseNetService.getBlog(network, blog.getId());
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("InflateParams") @Override
	public View getEmptyView(ViewGroup parent) {
		View view = null;
		// A new empty view is inflated on each call; its text view is kept so setEmptyString can
		// change the message already on screen.
		view = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty, null);
		emptyTextView = (TextView) view.findViewById(R.id.textview);
		emptyTextView.setText(emptyString);
		// FILL_PARENT in both directions lets the empty message take the whole list area.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT);
		view.setLayoutParams(params);
		return view;
	}

	@Override
	public void setEmptyString(String str) {
		// The text changes at once only if an empty view has been made; the stored string is used
		// by later inflations.
		if (emptyTextView != null) {
			emptyTextView.setText(str);
		}
		this.emptyString = str;
	}

}

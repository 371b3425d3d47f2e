/*
 * Shows a refreshable list of products that can be exchanged for points, and opens a detail screen
 * when one is tapped. onCreate sets the layout and fires the list request; results come back
 * through the callBack methods, which switch on the HmsNetTaskList value stored in the task. A
 * server success replaces the shared products list and initPage attaches or refreshes the adapter
 * that reads it. Pull-to-refresh repeats the same request, and load-more is switched off.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HmsAdapter;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.ExchangeProduct;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.view.BaseViewHolder;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class ScoreExchangeActivity extends BaseActivity {

	@Bind(R.id.button_title_right)
	Button title_right;
	@Bind(R.id.text_title)
	TextView title_text;
	@Bind(R.id.button_title_left)
	ImageButton title_left;
	@Bind(R.id.listview)
	ListView listview;
	@Bind(R.id.progressbar)
	ProgressBar progressbar;
	@Bind(R.id.refreshLoadmoreLayout)
	RefreshLoadmoreLayout layout;

	/**
	 * The adapter reads this list directly, so it is refilled in place and never reassigned.
	 */
	private ArrayList<ExchangeProduct> products = new ArrayList<ExchangeProduct>();

	@OnClick({R.id.button_title_left})
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when the base class
		// runs its own setup.
		setContentView(R.layout.activity_refreshlist);
		super.onCreate(savedInstanceState);
		// The progress bar stays visible until callBackAfter hides it for this request.
		goodsList();
	}
	
	private void goodsList(){
		BaseNetService.goodsExchangeList(getNetWorker());
	}
	
	/**
	 * The first successful load creates and attaches the adapter; later loads only notify it,
	 * since it already reads products.
	 */
	private void initPage(){
		if(adapter == null){
			adapter = new ExchangeAdapter(this);
			listview.setAdapter(adapter);
		}else adapter.notifyDataSetChanged();
	}
	
	/**
	 * Refresh reissues the same list request; load-more is disabled, so its callback does nothing.
	 */
	protected void setListener() {
		title_text.setText("积分兑换商品");
		
		title_right.setVisibility(View.GONE);
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				goodsList();
			}
			
			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				
			}
		});
		layout.setLoadmoreable(false);
	}

	public void callBackBefore(WFNetTask task) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case GOODS_EXCHANGE_LIST:
			break;

		default:
			break;
		}
	}

	/**
	 * Swaps the progress bar for the list layout once the exchange-list request ends.
	 */
	public void callBackAfter(WFNetTask task) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case GOODS_EXCHANGE_LIST:
			progressbar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case GOODS_EXCHANGE_LIST:
			// This cast relies on the exchange-list response being parsed as a list of
			// ExchangeProduct.
			WFResponseList<ExchangeProduct> pResult = (WFResponseList<ExchangeProduct>) wfResp;
			ArrayList<ExchangeProduct> products = pResult.getObjects();
			layout.refreshSuccess();
			// Replaces rather than appends: with 5 rows shown, a refresh returning 3 products
			// leaves 3 rows.
			this.products.clear();
			this.products.addAll(products);
			initPage();
			break;

		default:
			break;
		}
	}

	/**
	 * A failure reported by the server ends the refresh and shows the server's message.
	 */
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case GOODS_EXCHANGE_LIST:
			layout.refreshFailed();
			showTextDialog(wfResp.getMsg());
			break;

		default:
			break;
		}
	}

	/**
	 * A failed request with no server message ends the refresh and shows a fixed error text;
	 * failedType is not used.
	 */
	public void callBackFailed(WFNetTask task, int failedType) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case GOODS_EXCHANGE_LIST:
			layout.refreshFailed();
			showTextDialog("获取兑换列表失败");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Stays null until the first successful load, which initPage relies on.
	 */
	private ExchangeAdapter adapter;
	
	private class ExchangeAdapter extends HmsAdapter{

		public ExchangeAdapter(Context mContext) {
			super(mContext);
		}

		// An empty list still shows one row holding the placeholder view
		@Override
		public int getCount() {
			return isEmpty() ? 1 : products.size();
		}

		@Override
		public boolean isEmpty() {
			// Also treats a null list as empty.
			return products == null || products.size() == 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(isEmpty()){
				return getEmptyView(parent);
			}else{
				ExchangeViewHolder holder = null;
				// A view is reused only if it carries a holder under TAG_VIEWHOLDER; the empty
				// placeholder has none, so the first real rows are inflated fresh.
				if(convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null){
					convertView = LayoutInflater.from(ScoreExchangeActivity.this).inflate(R.layout.listitem_scoreexchange, null);
					holder = new ExchangeViewHolder(convertView);
					convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
				}else{
					holder = (ExchangeViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
				}
				setData(position, holder, convertView);
				return convertView;
			}
		}
		
		private void setData(int position, ExchangeViewHolder holder, View convertView){
			ExchangeProduct product = products.get(position);
			ImageLoader.getInstance().displayImage(product.getImgurl(), holder.imageview, HmsImageLoader.getOptions(R.drawable.morenzheng));
			holder.good_name.setText(product.getTitle());
			holder.score.setText(product.getPoint());
			holder.marketprice.setText("市场价￥" + product.getMarketprice());
			// The product goes in the plain tag and the holder in the keyed tag, so both coexist;
			// the click handler reads the tag at click time, so a recycled row opens the product
			// it currently shows.
			convertView.setTag(product);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ExchangeProduct product = (ExchangeProduct) v.getTag();
					Intent intent = new Intent(ScoreExchangeActivity.this, ExchangeDetailActivity.class);
					intent.putExtra("id", product.getId());
					startActivity(intent);
				}
			});
		}

		@SuppressLint("InflateParams") @Override
		public View getEmptyView(ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_productempty, null);
			// The placeholder takes the list's current size so it fills the visible area; before
			// layout both values are 0.
			int width = parent.getWidth();
			int height = parent.getHeight();
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
			view.setLayoutParams(params);
			return view;
		}
	}
	
	/**
	 * These fields match the ids bound by ScoreExchangeActivity$ExchangeViewHolder$$ViewBinder.
	 */
	class ExchangeViewHolder extends BaseViewHolder{
		
		@Bind(R.id.score)
		TextView score;
		@Bind(R.id.imageview)
		ImageView imageview;
		@Bind(R.id.good_name)
		TextView good_name;
		@Bind(R.id.marketprice)
		TextView marketprice;
		
		public ExchangeViewHolder(View view) {
			super(view);
		}
	}
	
}

/*
 * Shows the delivery addresses passed in the launching Intent as a bottom list panel that slides
 * in over a half-transparent backdrop. onCreate fills the list from the extra and then animates
 * the panel open. Every close path goes through toFinish: the cancel backdrop, the close button,
 * the Back key and picking a row. toFinish animates the panel out and finishes 300 ms later, and
 * picking a row also broadcasts the chosen Address. For the RECVAREA_LIST task the network
 * callbacks refill the same addresss list, which the adapter reads on each call.
 */
package com.evveria.app.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSUtil;
import com.evveria.app.HmsAdapter;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.model.Address;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.view.BaseViewHolder;

@SuppressLint({"NewApi", "ViewTag"}) 
public class DeliverySelectActivity extends BaseActivity { 
	@Bind(R.id.listview)
	ListView listview;
	@Bind(R.id.parent)
	LinearLayout parent;
	@Bind(R.id.fl_cancel)
	FrameLayout fl_canel;
	@Bind(R.id.progressbar)
	ProgressBar progressbar;
	@Bind(R.id.ll_bottom)
	LinearLayout ll_bottom;
	
	// Pixel distance the panel slides; onCreate sets it before the opening animation reads it.
	private int dp_100;
	private AddressAdapter adapter;
	// Shared by the activity and AddressAdapter; onCreate replaces it with the Intent extra, so
	// this empty list is only a default.
	private ArrayList<Address> addresss = new ArrayList<Address>();

	@OnClick({R.id.fl_cancel, R.id.fl_close,
		R.id.otherdistrict, R.id.ll_bottom})
	public void onViewClick(View v) {
		// ll_bottom is routed here too but has no case, so a click on the panel itself does
		// nothing in this method.
		switch(v.getId()) {
		case R.id.fl_cancel:
		case R.id.fl_close:
			toFinish();
			break;
		case R.id.otherdistrict:
			Intent intent = new Intent(this, DeliveryAddressActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	private void toFinish() {
		toTransAnim(false);
		// The 300 ms delay equals the animation length in toTransAnim, so the activity closes only
		// after the fade and slide have played.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 300);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_deliveryselect);
		super.onCreate(savedInstanceState);
		listview.setVisibility(View.VISIBLE);
		progressbar.setVisibility(View.GONE);
		// The unchecked cast expects the caller to put an ArrayList of Address under the key
		// addresss.
		addresss = (ArrayList<Address>) getIntent().getSerializableExtra("addresss");//获取收获地址
		// On this first call adapter is still null, so the adapter is created and attached here.
		refreshData();//刷新数据
		// Must stay before toTransAnim(true), which reads dp_100; it holds the pixel value that
		// HMSUtil.dip2px returns for 264.
		dp_100 = HMSUtil.dip2px(this, 264);
		toTransAnim(true);
	}
	
	private void addressList() {
		BaseNetService.recvarea_list(getNetWorker());//获取收获地址
	}
	
	private void toTransAnim(boolean isOpen) {
		ObjectAnimator animator;
		if(isOpen) {
			// Fades the backdrop between zero and half opacity; the closing branch runs the same
			// range backwards.
			animator = ObjectAnimator.ofFloat(fl_canel, "alpha", 0, .5f);
		} else {
			animator = ObjectAnimator.ofFloat(fl_canel, "alpha", .5f, 0);
		}
		animator.setDuration(300);
		animator.start();
		
		// Given only one value, the animator starts from the panel's current translationY. Opening
		// moves the panel up by dp_100, and closing moves it to +dp_100, below its laid-out
		// position.
		animator = ObjectAnimator.ofFloat(ll_bottom, "translationY", 
				isOpen ? -dp_100 : dp_100);
		animator.setDuration(300);
		animator.start();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		// Only the down event of Back starts the close. Returning true keeps the default Back
		// handling from finishing the activity at once.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			toFinish();
		} else {
			b=super.onKeyDown(keyCode, event);
		}
		return b;
	}
	
	@Override
	public void finish() {
		super.finish();
		// Uses no enter animation and flush_out for the leaving screen.
		overridePendingTransition(0, R.anim.flush_out);
	}

	public void callBackBefore(WFNetTask task) {
		HmsNetTaskList net = (HmsNetTaskList)task.getObject();
		switch(net) {
		case RECVAREA_LIST:
			break;
		}
	}

	public void callBackAfter(WFNetTask task) {
		HmsNetTaskList net = (HmsNetTaskList)task.getObject();
		switch(net) {
		case RECVAREA_LIST:
			listview.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
			break;
		}
	}

	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList)task.getObject();
		switch(net) {
		case RECVAREA_LIST:
			WFResponseList<Address> add = (WFResponseList<Address>)wfResp;
			// Clears and refills the same list object the adapter reads, instead of replacing it.
			addresss.clear();
			addresss.addAll(add.getObjects());//有多少个收获地址则获取多少个
			refreshData();//根据上面的参数 刷新页面并且设置适配器
			break;
		}
	}
	
	private void refreshData() {
		// Creates and attaches the adapter once; later calls only tell it that the list changed.
		if(adapter==null) {
			adapter = new AddressAdapter(this);
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();//数据在内存中改变，（更新数据显示）
		}
	}

	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList)task.getObject();
		switch(net) {
		case RECVAREA_LIST:
			showTextDialog(wfResp.getMsg());
			break;
		}
	}

	public void callBackFailed(WFNetTask task, int failedType) {
		HmsNetTaskList net = (HmsNetTaskList)task.getObject();
		switch(net) {
		case RECVAREA_LIST:
			showTextDialog("获取收获列表失败");
			break;
		}
	}
	
	private class AddressAdapter  extends HmsAdapter {

		public AddressAdapter(Context mContext) {
			super(mContext);
		}

		public int getCount() {
			return addresss.size();//收获地址的数目
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			AddressViewHolder holder;
			if(convertView == null) {
				//调用这个控件的actvity中的
				convertView = getLayoutInflater().inflate(R.layout.listitem_deliveryaddress, null);
				holder = new AddressViewHolder(convertView);
				// The holder is stored under a keyed tag so the plain tag stays free for the row's
				// Address.
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (AddressViewHolder)convertView.getTag(R.id.TAG_VIEWHOLDER);//获取holder
			}
			Address address = addresss.get(position);//获取position是的收获地址
			// Joins province, city, district and street with no separators; a null part shows up
			// as the text null.
			holder.textview.setText(
					new StringBuilder(String.valueOf(address.getArea_province()))
					.append(address.getArea_city()).append(address.getArea_district())//XXX省XXX市XXX 地区
					.append(address.getAddress()).toString());//xxx门牌号
			// The click handler reads the Address from this tag at click time. A recycled row
			// therefore reports the address it currently shows, not the one it was created for.
			convertView.setTag(address);
			convertView.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View view) {
					final Address address = (Address)view.getTag();
					// The broadcast carries action com.hms.selectdelivery and the Address under
					// the key address. It is posted with the same 300 ms delay, just before
					// toFinish posts its finish.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							Intent i = new Intent("com.hms.selectdelivery");
							i.putExtra("address", address);
							sendBroadcast(i);
						}
					}, 300);
					toFinish();
				}
			});
			return convertView;
		}
	}
	
	class AddressViewHolder extends BaseViewHolder {
		@Bind(R.id.textview)TextView textview;
		
		public AddressViewHolder(View view) {
			super(view);
		}
	}
}

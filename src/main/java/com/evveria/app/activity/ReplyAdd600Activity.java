/*
 * Lets the user review every product of one bill. It fetches the bill by the id in the starting
 * intent and shows one row per product, each with five rating stars, a comment box with a length
 * counter out of 140, and up to four photos; submitting posts all reviews in one request. Network
 * results return through the callBack hooks keyed by service name. bill_get fills the shared bill
 * field, img_upload appends a photo to whichever product last tapped its add cell, and reply_add
 * ends by reopening the order list in WebViewActivity. Picked photos are compressed one at a time
 * from the iss queue into uploadimgs, then uploaded one at a time. Rows, star taps and the comment
 * watcher all write into the BillChildItem objects that jsonReady serializes.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HmsAdapter;
import com.evveria.app.R;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Bill;
import com.evveria.app.model.BillChildItem;
import com.evveria.app.model.ImgUrl;
import com.evveria.app.model.ReplyAddBean;
import com.evveria.app.view.EVVERIAGridView;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFileUtil;
import whb.framework.util.WFFunc;
import whb.framework.util.WFImageUtil;
import whb.framework.view.BaseViewHolder;
import whb.framework.view.WFActivityManager;

/**
 * 商品评论列表
 * 
 *
 */
@SuppressLint({ "ViewTag", "InflateParams", "ViewHolder" })
public class ReplyAdd600Activity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener
{
	public static final String myWatch = null;
	@Bind(R.id.button_title_left)
	ImageButton title_left;
	@Bind(R.id.refreshLoadmoreLayout)
	RefreshLoadmoreLayout refreshLoadmoreLayout;
	@Bind(R.id.progressbar)
	ProgressBar progressbar;
	@Bind(R.id.button_title_right)
	Button title_right;
	@Bind(R.id.button)
	Button button;
	@Bind(R.id.listview)
	ListView listview;
	@Bind(R.id.text_title)
	TextView title_text;

	// Both the submit button and the left title button land here. Submission is refused with a
	// dialog unless every product has at least one star and then a non-empty comment, checked in
	// that order.
	@OnClick({ R.id.button, R.id.button_title_left })
	void onViewClick(View v)
	{
		switch (v.getId())
		{
			case R.id.button:
				// 星级评价
				if (!checkStarCount())
				{
					showTextDialog("有商品未选择评论星级");
					break;
				}
				
				// 评论内容
				if (!checkContent())
				{
					showTextDialog("有商品未填写评论");
					break;
				}
				System.out.println(jsonReady());
				// The request body is the JSON built by jsonReady from the current bill. The
				// outcome arrives in callBackServerSuccess or one of the failure hooks under the
				// name reply_add.
				BaseNetService.reply_add(getNetWorker(), jsonReady());
				break;
			case R.id.button_title_left:
				// Leaving goes through a confirm dialog; only its right button finishes the
				// activity.
				showButtonDialog("亲,确定放弃本次评价吗?");
				break;
		}
	}
	

	// Builds the request body as an object whose reply_data array holds one ReplyAddBean per
	// product, in bill order; for two products it is {"reply_data":[{...},{...}]}. dealBill must
	// run first, because it fills the score and imgurl fields that the beans copy.
	private String jsonReady()
	{
		
		dealBill();
		ArrayList<ReplyAddBean> replies=new ArrayList<>();
		for (BillChildItem product : bill.getChildItems())
		{
			ReplyAddBean reply=new ReplyAddBean(product.getBill_id(), 
					product.getGoods_id(), 
					product.getScore(), 
					product.getContent(), 
					product.getImgurl1(), 
					product.getImgurl1big(), 
					product.getImgurl2(), 
					product.getImgurl2big(), 
					product.getImgurl3(), 
					product.getImgurl3big(), 
					product.getImgurl4(), 
					product.getImgurl4big(),
					product.getId());
			replies.add(reply);
		}
		String replyData="{\"reply_data\":"+new Gson().toJson(replies)+"}";
		return replyData;
	}

	// Turns each product's star count into the score string sent to the server and copies its
	// image URLs into the numbered small and big fields. One star gives 0, two or three give 5,
	// and four or five give 10. checkStarCount runs before this and blocks any count below 1.
	private void dealBill()
	{
		for (BillChildItem product : bill.getChildItems())
		{
			int starcount=product.getStarcount();
			String score;
			if(starcount==1)
			{
				score="0";
			}
			else if(starcount<=3)
			{
				score="5";
			}
			else
			{
				score="10";
			}
			product.setScore(score);
			// Only indexes 0 to 3 are copied, so an image past the fourth never reaches the
			// request.
			for(int i=0;i<product.getImgs().size();i++)
			{
				ImgUrl img=product.getImgs().get(i);
				if(i==0)
				{
					product.setImgurl1(img.getImgurlsmall());
					product.setImgurl1big(img.getImgurlbig());
				}
				if(i==1)
				{
					product.setImgurl2(img.getImgurlsmall());
					product.setImgurl2big(img.getImgurlbig());
				}
				if(i==2)
				{
					product.setImgurl3(img.getImgurlsmall());
					product.setImgurl3big(img.getImgurlbig());
				}
				if(i==3)
				{
					product.setImgurl4(img.getImgurlsmall());
					product.setImgurl4big(img.getImgurlbig());
				}
			}
			
		}
	}

	// Returns false if isNull reports any product's content. The loop scans all products, and once
	// false the result cannot turn back to true.
	private boolean checkContent()
	{
		boolean isReply=true;
		for (BillChildItem product : bill.getChildItems())
		{
			if(isNull(product.getContent()))
			{
				isReply=false;
			}
		}
		return isReply;
	}

	// Returns false when any product's star count is below 1; every product is scanned.
	private boolean checkStarCount()
	{
		boolean isReply=true;
		for (BillChildItem item : bill.getChildItems())
		{
			if(1>item.getStarcount())
			{
				isReply=false;
			}
		}
		return isReply;
	}

	// The dialog is built once and reused, and later calls only swap the message. A new stateless
	// ButtonListener is attached on every call.
	private void showButtonDialog(String msg)
	{
		if(buttonDialog==null)
		{
			buttonDialog=new WFButtonDialog(mContext);
			buttonDialog.setText(msg);
			buttonDialog.setLeftButtonText("取消");
			buttonDialog.setRightButtonText("确定");
		}
		else
		{
			buttonDialog.setText(msg);
		}
		buttonDialog.setButtonListener(new ButtonListener());
		buttonDialog.show();
	}
	private WFButtonDialog buttonDialog;
	
	/**
	 * 自定义的Button点击监听类
	 */
	private class ButtonListener implements WFButtonDialog.OnButtonListener
	{
		@Override
		public void onLeftButtonClick(WFButtonDialog dialog)
		{
			dialog.cancel();
		}

		/**
		 * Confirming closes the dialog and finishes the activity without sending anything.
		 */
		@Override
		public void onRightButtonClick(WFButtonDialog dialog)
		{
			dialog.cancel();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// refreshLoadmoreLayout is used right after super.onCreate, so it must already be bound
		// from the layout set here by that point.
		setContentView(R.layout.activity_reply_list);
		super.onCreate(savedInstanceState);
		// 上拉下拉
		refreshLoadmoreLayout.setRefreshable(false);
		refreshLoadmoreLayout.setLoadmoreable(false);
		billGet();
	}

	@Override
	protected void getExras()
	{
		// billid is the only input to bill_get; a missing extra leaves it null.
		billid=mIntent.getStringExtra("billid");
	}

	@Override
	protected void setListener()
	{
		title_text.setText("评论");
		title_right.setVisibility(View.GONE);
	}

	private String billid;
	private Bill bill;
	private void billGet()
	{
		// The result comes back in the callBack methods under the service name bill_get.
		BaseNetService.bill_get(getNetWorker(), billid);
	}

	// Only the two user-triggered calls show a blocking progress dialog. bill_get relies on the
	// progressbar, which callBackAfter hides.
	@Override
	public void callBackBefore(WFNetTask task)
	{
		super.callBackBefore(task);
		String serviceName = task.getServiceName();

		if (serviceName.equals("reply_add"))
		{
			showProgressDialog("正在保存评论内容");
		}
		else if(serviceName.equals("img_upload"))
		{
			showProgressDialog("正在上传");
		}
		else if ("bill_get".equals(serviceName))
		{
		}
	}

	@Override
	public void callBackAfter(WFNetTask task)
	{
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if (serviceName.equals("reply_add"))
		{
			cancelProgressDialog();
		}
		if(serviceName.equals("img_upload"))
		{
			cancelProgressDialog();
		}
		else if ("bill_get".equals(serviceName))
		{
			// Swaps the loading spinner for the list once bill_get finishes, whether it succeeded
			// or failed.
			progressbar.setVisibility(View.GONE);
			refreshLoadmoreLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp)
	{
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		switch (serviceName)
		{
			case "reply_add":
				// Shows the server's message first. After one second the app-wide refresh flag is
				// set, and after another second any open WebViewActivity is replaced by a fresh
				// one showing the order list and this screen closes. The message therefore stays
				// visible for about two seconds.
				showTextDialog(wfResp.getMsg());
				title_text.postDelayed(new Runnable()
				{
					
					@Override
					public void run()
					{
						HMSApplication.getInstance().setRefresh(true);
						new Handler().postDelayed(new Runnable()
						{
							
							@Override
							public void run()
							{
								//(1)判断是否在此之前,已经打开了"我的订单"
								Activity myOrderAty = WFActivityManager.getOneByClass(WebViewActivity.class);
								//(2)如果"我的订单"已经打开了,就把它关闭
								if(myOrderAty!= null)
								{
									myOrderAty.finish();
								}
								//(3)关闭当前页面
								ReplyAdd600Activity.this.finish();
								//(4)打开"我的订单"
								Intent orderIntent = new Intent(ReplyAdd600Activity.this, WebViewActivity.class);
								orderIntent.putExtra("title", "我的订单");
								orderIntent.putExtra("url", "http://www.mall.example/index.php/websmall/Bill/bill_list?appflag=1");
								startActivity(orderIntent);
							}
						}, 1000);
						
						
					}
				}, 1000);
				
				break;
			case "img_upload":
				// The response itself is the ImgUrl. It is added to the activity's product field,
				// which the add cell sets to the product that was tapped.
				ImgUrl imgUrl=(ImgUrl) wfResp;
				product.getImgs().add(imgUrl);
				refreshData();
				
				// Drops the file just uploaded from the head of the queue. toUpload then sends the
				// next file, or stops when the queue is empty.
				if(uploadimgs.size()!=0)
				{
					uploadimgs.remove(0);
				}
				toUpload();
				break;
			case "bill_get":
				// Only the first bill in the list is used. Every product starts at 5 stars, so an
				// untouched row passes checkStarCount and maps to score 10.
				WFResponseList<Bill> bResult = (WFResponseList<Bill>) wfResp;
				if (bResult != null)
				{
					if (bResult.getObjects().size() > 0)
					{
						bill = bResult.getObjects().get(0);
						button.setVisibility(View.VISIBLE);
						for (BillChildItem item : bill.getChildItems())
						{
							item.setStarcount(5);
						}
						refreshData();
					}
					else
					{
						// A null list and an empty list both show the same message and leave bill
						// unset.
						showTextDialog("获取订单信息失败");
					}
				}
				else
				{
					showTextDialog("获取订单信息失败");
				}
				break;
			default:
				break;
		}
	}

	// Creates the row adapter the first time and after that only notifies it. Star taps, photo
	// deletions and uploads all come through here, so every row redraws.
	private void refreshData()
	{
		if(adapter==null)
		{
			adapter=new ReplyAdapter(this);
			listview.setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();		
		}
		
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp)
	{
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName();
		// Uses the server's message when it is non-empty, otherwise a fixed text for the service.
		if (serviceName.equals("reply_add"))
		{
			if (!WFFunc.isNull(wfResp.getMsg()))
				showTextDialog(wfResp.getMsg());
			else
				showTextDialog("评论内容保存失败");
		}
		if(serviceName.equals("img_upload"))
		{
			if (!WFFunc.isNull(wfResp.getMsg()))
				showTextDialog(wfResp.getMsg());
			else
				showTextDialog("上传失败");
		}
		else if ("bill_get".equals(serviceName))
		{
			showTextDialog(wfResp.getMsg());
		}

	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType)
	{
		super.callBackFailed(task, failedType);
		// Failures before a server reply get fixed messages per service; failedType is not read
		// here.
		String serviceName = task.getServiceName();
		if (serviceName.equals("reply_add"))
			showTextDialog("评论内容保存失败");
		if(serviceName.equals("img_upload"))
			showTextDialog("上传失败");
		else if ("bill_get".equals(serviceName))
			showTextDialog("获取订单失败");
	}

	// One row per product of bill. Its first creation comes from the bill_get success branch, so
	// bill is set by then.
	private class ReplyAdapter extends HmsAdapter
	{
		/**
		 * One focus listener and one text watcher serve every row; the watcher is pointed at
		 * whichever row's comment box gains focus.
		 */
		private MyFoucus myFocus=new MyFoucus();
		private ReplyWatcher myWatcher=new ReplyWatcher();
		public ReplyAdapter(Context context)
		{
			super(context);
		}

		@Override
		public int getCount()
		{
			return bill.getChildItems().size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ReplyViewHolder holder;
			if (convertView == null)
			{
				// A newly inflated row keeps its holder in a tag so recycled rows skip the
				// lookups, and the focus listener is attached once per inflated row.
				convertView = getLayoutInflater().inflate(R.layout.activity_replyadd, null);
				holder=new ReplyViewHolder(convertView);
				holder.edittext.setOnFocusChangeListener(myFocus);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			}
			else
			{
				holder= (ReplyViewHolder)convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			setData(position, holder);
			
			return convertView;
		}

		

		private void setData(int position, ReplyViewHolder holder)
		{
			// The watcher is detached before the comment box is refilled. Otherwise setText would
			// fire afterTextChanged and write this text into the product the watcher currently
			// points at, which may belong to another row.
			holder.edittext.removeTextChangedListener(myWatcher);
			BillChildItem product = bill.getChildItems().get(position);
			ImageLoader.getInstance().displayImage(product.getGoods_imgurl(), holder.imageview, HmsImageLoader.getOptions(R.drawable.morenzheng));
			holder.name.setText(product.getGoods_name());
			holder.rule.setText(product.getRuledesc());
			holder.price.setText(product.getBuyprice());
			holder.buycount.setText(product.getBuycount());
			View currentFocus = getCurrentFocus();
			if(currentFocus!=null)
				currentFocus.clearFocus();
			// 评论内容
			holder.edittext.removeTextChangedListener(myWatcher);
			// The plain tag holds the product and the TAG key holds the holder; MyFoucus reads
			// both to repoint the watcher.
			holder.edittext.setTag(product);
			// For example, a 12-character comment shows 12/140.
			holder.count.setText(product.getContent().length()+"/140");
			holder.edittext.setTag(R.id.TAG,holder);
			holder.edittext.setText(product.getContent());
			holder.edittext.addTextChangedListener(myWatcher);
			//星级评分
			setStarLevel(holder, product);
			//图片
			holder.gridview.setAdapter(new ImageAdapter(ReplyAdd600Activity.this, product));
			
		}

		class MyFoucus implements View.OnFocusChangeListener
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					// When a comment box gains focus, the shared watcher switches to that box's
					// product and holder, so the following keystrokes update that product's
					// content and counter.
					BillChildItem	 aCurProduct=(BillChildItem) v.getTag();
					ReplyViewHolder aCurHolder=(ReplyViewHolder)v.getTag(R.id.TAG);
					myWatcher.holder=aCurHolder;
					myWatcher.product=aCurProduct;
				}
			}
			
		}
			
		
	}
	class ReplyViewHolder extends BaseViewHolder
	{
		@Bind(R.id.imageview)
		ImageView imageview;
		@Bind(R.id.name)
		TextView name;
		@Bind(R.id.rule)
		TextView rule;
		@Bind(R.id.price)
		TextView price;
		@Bind(R.id.starlevel)
		TextView starlevel;
		@Bind(R.id.edittext)
		EditText edittext;
		@Bind(R.id.star1)
		ImageButton star1;
		@Bind(R.id.star2)
		ImageButton star2;
		@Bind(R.id.star3)
		ImageButton star3;
		@Bind(R.id.star4)
		ImageButton star4;
		@Bind(R.id.star5)
		ImageButton star5;
		@Bind(R.id.num)
		TextView buycount;
		@Bind(R.id.gridview)
		EVVERIAGridView gridview;
		@Bind(R.id.textview)
		TextView count;
		public ReplyViewHolder(View view)
		{
			super(view);
		}
	}

	// old holds the last text copied into a product; an afterTextChanged call carrying the same
	// string is skipped.
	class ReplyWatcher implements TextWatcher
	{
		private String old="";
		public BillChildItem product;
		public ReplyViewHolder holder;
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			String content=s.toString();
			if(!old.equals(content))
			{
				old=content;
				// Writes straight into the product that jsonReady later sends. Only the counter is
				// updated, not the whole list: refreshData would rebind rows, and setData clears
				// the current focus.
				product.setContent(content);
				holder.count.setText(content.length()+"/140");
			}
		}
		
	}

	// Paints stars 1 to n red and the rest gray, so 3 stars gives three red and two gray. The
	// label is empty for 0, a bad-review label for 1, a middle one for 2 or 3 and a good one for 4
	// or 5, matching dealBill's scores of 0, 5 and 10. Each star carries its product as a tag, so
	// onClick knows which row was tapped.
	private void setStarLevel(ReplyViewHolder holder, BillChildItem product)
	{
		int starcount=product.getStarcount();
		holder.star1.setImageResource(starcount<1?R.drawable.star_gray:R.drawable.star_red);
		holder.star2.setImageResource(starcount<2?R.drawable.star_gray:R.drawable.star_red);
		holder.star3.setImageResource(starcount<3?R.drawable.star_gray:R.drawable.star_red);
		holder.star4.setImageResource(starcount<4?R.drawable.star_gray:R.drawable.star_red);
		holder.star5.setImageResource(starcount<5?R.drawable.star_gray:R.drawable.star_red);
		
		String content;
		if(starcount==0)
			content="";
		else if(starcount==1)
			content="差评!";
		else if(starcount<=3)
			content="中评!";
		else 
			content="好评!";
		holder.starlevel.setText(content);
		
		holder.star1.setTag(product);
		holder.star1.setOnClickListener(this);
		holder.star2.setTag(product);
		holder.star2.setOnClickListener(this);
		holder.star3.setTag(product);
		holder.star3.setOnClickListener(this);
		holder.star4.setTag(product);
		holder.star4.setOnClickListener(this);
		holder.star5.setTag(product);
		holder.star5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// The tapped star's id gives the new count, so star3 sets 3. refreshData then repaints
		// every row.
		BillChildItem product=(BillChildItem) v.getTag();
		int starcount;
		switch(v.getId())
		{
			case R.id.star1:
				starcount=1;
				break;
			case R.id.star2:
				starcount=2;
				break;
			case R.id.star3:
				starcount=3;
				break;
			case R.id.star4:
				starcount=4;
				break;
			case R.id.star5:
				starcount=5;
				break;
			default:
				starcount=0;
				break;
		}
		product.setStarcount(starcount);
		refreshData();
	}

	private ReplyAdapter adapter;
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
	}
	
	// Once rows exist, focus goes to the first visible row's comment box on return. Through
	// MyFoucus, this also points the shared watcher at that row.
	@Override
	protected void onResume()
	{
		if(adapter!=null)
		{
			ReplyViewHolder holder=(ReplyViewHolder) listview.getChildAt(0).getTag(R.id.TAG_VIEWHOLDER);
			System.out.println(holder);
			holder.edittext.requestFocus();
		}
		super.onResume();
	}

	/**
	 * 内部队列
	 */
	private class ImageAdapter extends HmsAdapter
	{
		BillChildItem product;
		public ImageAdapter(Context context, BillChildItem product)
		{
			super(context);
			this.product = product;
		}
		
		/**
		 * Shows one extra add cell beyond the images until four images exist. Zero images or a
		 * null list gives 1 cell, two images give 3, and four or more give 4.
		 */
		@Override
		public int getCount()
		{
			int aCount = 4;//最多显示4个
			if(isEmpty())
			{
				aCount = 1;
			}
			else
			{
				int size=product.getImgs().size();//已有的图片个数
				if(size<4)
				{
					aCount=size+1;
				}
				else
				{
					aCount=4;
				}
			}
			return aCount;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ImageViewHolder holder;
			if(convertView == null)
			{
				convertView = getLayoutInflater().inflate(R.layout.griditem_imageadd, null);
				holder=new ImageViewHolder(convertView);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			}
			else
			{
				holder =( ImageViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);;
				
			}
			
			// The last cell is the add button only while fewer than four images exist; with four,
			// every cell shows an image.
			if(product.getImgs().size()<4&&position == getCount() - 1)
			{
				holder.delete.setVisibility(View.GONE);
				holder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.imageview.setImageResource(R.drawable.image_add);
				holder.imageview.setTag(R.id.TAG, product);
				//图片添加
				holder.imageview.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v)
					{
						// The tapped product is kept in the activity so that img_upload results,
						// which arrive later, are appended to it.
						ReplyAdd600Activity.this.product=(BillChildItem) v.getTag(R.id.TAG);
						Intent intent = new Intent(ReplyAdd600Activity.this,ImgsSelectActivity.class);
						intent.putExtra("type", 1);
						// limitcount is the number of free slots: with two images getCount is 3,
						// so 4-3+1 = 2 more may be picked. Request code 3 is the one
						// onActivityResult handles.
						intent.putExtra("limitcount", 4-getCount()+1);
						startActivityForResult(intent, 3);
					}
				});
			}
			else
			{
				final ImgUrl img=product.getImgs().get(position);
				holder.delete.setVisibility(View.VISIBLE);
				holder.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				//删除图片
				holder.delete.setTag(R.id.TAG, product);
				holder.delete.setTag(img);
				holder.delete.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{
						ImgUrl img=(ImgUrl) v.getTag();
						BillChildItem product=(BillChildItem) v.getTag(R.id.TAG);
						product.getImgs().remove(img);
						refreshData();
					}
				});
				//图片
				holder.imageview.setTag(position);
				holder.imageview.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v)
					{
						int position=(int)v.getTag();
						 ArrayList<String> ims = new ArrayList<String>();
	                        for(ImgUrl img:product.getImgs())
	                        {
	                            ims.add(img.getImgurlbig());
	                        }
	                        imageBrower(position,ims);
					}});
			
				ImageLoader.getInstance().displayImage(img.getImgurlsmall(), holder.imageview,HmsImageLoader.getOptions(R.drawable.morenzheng));
			}
			return convertView;
		}
		
		/**
		 * A null image list counts as empty, so getCount returns 1 without touching the list.
		 */
		@Override
		public boolean isEmpty()
		{
			return product.getImgs()==null||product.getImgs().size() ==0;
		}
		
	}
	
	class ImageViewHolder extends BaseViewHolder
	{
		@Bind(R.id.delete)
		ImageButton delete;
		@Bind(R.id.imageview)
		ImageView imageview;
		public ImageViewHolder(View view)
		{
			super(view);
		}
	}
	

	// 图片浏览
	private void imageBrower(int position, ArrayList<String> imgs)
	{
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", imgs);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	
    private BillChildItem product;
    
    // iss holds picked paths waiting for compression, and uploadimgs holds compressed paths
    // waiting for upload; both are processed from the head.
    private ArrayList<String> iss;
    private ArrayList<String> uploadimgs=new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        // A cancelled picker leaves both queues as they were.
        if (RESULT_OK != resultCode)
        {
            return;
        }
        switch (requestCode)
        {
            case 3:
                 // A null list means nothing to do; otherwise compression starts from the first
                 // path.
                 iss = data.getStringArrayListExtra("imgs");
                 if(iss==null)
                 {
                	 return;
                 }
                 
                toCompress();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    // Compresses the queue one path at a time: each CompressPicTask result removes the head and
    // calls back here, and once iss is empty uploading begins. With three picks, three tasks run
    // in turn and then the first upload starts.
    private void toCompress()
    {
    	if(iss.size()!=0)
   	 {
	   	new CompressPicTask().execute(iss.get(0));	 
   	 }
    	else
    	{
    		toUpload();
    	}
    }

	private class CompressPicTask extends AsyncTask<String, Void, Integer>
	{
		String compressPath;
		public CompressPicTask()
		{
		}
		@Override
		protected Integer doInBackground(String... params)
		{
			Integer result = 0;
			try
			{
				String path = params[0];
				String savedir = WFFileUtil.getTempFileDir(ReplyAdd600Activity.this);
				// Result 0 means a compressed copy was written to the temp dir, and an IOException
				// maps to 1.
				compressPath=WFImageUtil.compressPictureWithSaveDir(path, 1000, 640, 100, savedir,ReplyAdd600Activity.this);
			}
			catch (IOException e)
			{
				result = 1;
			}
			return result;
		}

		@Override
		protected void onPreExecute()
		{
			showProgressDialog("正在压缩图片");
		}

		/**
		 * Runs on the UI thread, so the queues are only changed there. A failed picture is dropped
		 * from iss with a message and the chain moves on, so one bad file does not stop the rest.
		 */
		@Override
		protected void onPostExecute(Integer result)
		{
			cancelProgressDialog();
			switch(result)
			{
			case 0:
				iss.remove(0);
				uploadimgs.add(compressPath);
			    toCompress();
				
				break;
			case 1:
				showTextDialog("图片压缩失败");
				iss.remove(0);
				 toCompress();
				break;
			}

		}
	}
	// Sends only the head of uploadimgs; the next file goes out from the img_upload success
	// branch, and an empty queue ends the chain.
	private void toUpload()
	{
		if(uploadimgs.size()!=0)
		{
			BaseNetService.img_upload(getNetWorker(),uploadimgs.get(0),"");
		}
	}
	 // Deletes the compressed files still listed in uploadimgs, ignoring whether each delete
	 // succeeds.
	 private void deleteCompressPics()
	 {
		 for(String string:uploadimgs)
		 {
			 File file=new File(string);
			 file.delete();
		 }
	 }
    @Override
    protected void onDestroy()
    {
    	deleteCompressPics();
        super.onDestroy();
    }
	
}

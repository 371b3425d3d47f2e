/*
 * Shows one after-sale request (refund only, return and refund, or exchange) and lets the buyer
 * add return shipping details. The request arrives either whole as the serializable "bill" extra
 * or as a "billId". With only the id, getRejectId's reject_exist response gives the request id for
 * getReject, whose reject_get response becomes bill. init then renders bill into the header, the
 * per-item rows and up to four evidence images. Submitting the shipping dialog calls
 * reject_express_add, and on success the local bill is marked as being processed and re-rendered
 * instead of refetched.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.dialog.WFEditTextTwoDialog;
import com.evveria.app.model.Product;
import com.evveria.app.model.RejectBillChild;
import com.evveria.app.model.RejectBills;
import com.evveria.app.model.RejectId;
import com.evveria.app.view.RoundedImageView;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class RejectInfoActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	
	private TextView brand_name;//店铺名
	private TextView pos_fee;//售后处理状态
	
	private LinearLayout item;//中间布局
	
	private TextView total_count;
	private TextView total_fee;
	
	private TextView bill_sn;//账单编号
	private TextView regdate;//账单时间
	private TextView status1;
	private TextView status;//售后类型
	private TextView shipping_name1;
	private TextView shipping_name;//客服说明
	private TextView tuikuan;//退款
	private TextView tuikuanjine;//退款金额
	private TextView reject_content;
	private ImageView reject_image0,reject_image1,reject_image2,reject_image3;
	
	private RejectBills bill;
	private String billId;
	
	private LinearLayout all;
	
	private WFEditTextTwoDialog numDialog;
	
	private LinearLayout kuaididanhao;//快递单号
	
	private View addxiang;
	private TextView addwuliu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_reject_info);
		super.onCreate(savedInstanceState);
		// bill and billId are assigned only in getExras, so this branch relies on super.onCreate
		// having run it. A passed bill renders at once, a bare id starts the two-step fetch, and
		// having neither shows an error.
		if(bill==null){
			if(billId!=null)
				getRejectId();
			else showTextDialog("获取售后信息失败");
		}else
		init();
	}
	
	/**
	 * 获取退货申请单id
	 */
	private void getRejectId(){
		BaseNetService.getRejectId(getNetWorker(), billId);
	}
	
	private void getReject(String rejectId){
		BaseNetService.getReject(getNetWorker(), rejectId);
	}
	
	/**
	 * Called both after loading and after a shipping submission, so every view is rewritten from
	 * bill each time. The add-logistics views depend on two fields: rejecttype "1" always hides
	 * them, and otherwise they show only while servicetype is "1". Example: rejecttype "2" with
	 * servicetype "1" shows them; a successful submission sets servicetype to "2", and the re-run
	 * hides them.
	 */
	private void init(){
		all.setVisibility(View.VISIBLE);
		if(bill!=null){
			brand_name.setText(bill.getShop_name());
			pos_fee.setText(bill.getServicetypecontent());
			total_count.setText(bill.getTotalcount());
			total_fee.setText(bill.getTotalfee());
			tuikuanjine.setText(bill.getRejectprice());
			
			if("1".equals(bill.getRejecttype())){
				addxiang.setVisibility(View.GONE);
				addwuliu.setVisibility(View.GONE);
			}else{
				if("1".equals(bill.getServicetype())){
					addxiang.setVisibility(View.VISIBLE);
					addwuliu.setVisibility(View.VISIBLE);
				}else{
					addxiang.setVisibility(View.GONE);
					addwuliu.setVisibility(View.GONE);
				}
			}
			
			// Clearing first keeps a re-run from appending duplicate rows. One ViewHolder serves
			// every row because it only carries the freshly inflated row's views until
			// setMiddleData has filled them; the click tag and listener stay on each row view.
			item.removeAllViews();
			ViewHolder holder = new ViewHolder();
			for(int i = 0 ; i < bill.getChilds().size() ; i++) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_order_item, null);
				findMiddleView(view , holder);
				setMiddleData(holder, bill.getChilds().get(i));
				item.addView(view);
			}
			
			bill_sn.setText(bill.getBillcode());
			regdate.setText(bill.getRegdate());
			status1.setText("售后类型:");
			
			if("1".equals(bill.getRejecttype())){
				status.setText("仅申请退款");
			}else if("2".equals(bill.getRejecttype())){
				status.setText("申请退货退款");
			}else{
				status.setText("申请换货");
				// Only the exchange type, meaning any rejecttype other than "1" or "2", hides the
				// tracking-number row.
				kuaididanhao.setVisibility(View.GONE);
			}

			shipping_name.setText(bill.getServicecontent());
			
			if(!WFFunc.isNull(bill.getRejectcontent()))
			reject_content.setText(bill.getRejectcontent());
			else reject_content.setText("暂无");
			
			
			// Each of the four slots pairs a thumbnail url with a full-size url, and the slot's
			// index is passed along so the gallery can open at it.
			String url0 = bill.getImgurl0();
			String url0big = bill.getImgurl0big();
			loadbillImage(0,reject_image0, url0, url0big, bill);
			
			String url1 = bill.getImgurl1();
			String url1big = bill.getImgurl1big();
			loadbillImage(1,reject_image1, url1, url1big, bill);
			
			String url2 = bill.getImgurl2();
			String url2big = bill.getImgurl2big();
			loadbillImage(2,reject_image2, url2, url2big, bill);
			
			String url3 = bill.getImgurl3();
			String url3big = bill.getImgurl3big();
			loadbillImage(3,reject_image3, url3, url3big, bill);
			
		}else{
			showTextDialog("获取售后信息失败");
			all.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The row's goods record is stored as the click tag, which onClick reads back to open that
	 * product's detail page. An empty spec list is shown as the default label.
	 */
	private void setMiddleData(ViewHolder holder, RejectBillChild billChild) {
		ImageLoader.getInstance().displayImage(
				billChild.getGoods_imgurl(), holder.avatar,
				HMSApplication.getInstance().getOptions(
						(R.drawable.morenzheng)));
		
		holder.name.setText(billChild.getGoods_name());
		holder.price.setText(billChild.getBuyprice());
		holder.num.setText(String.valueOf(billChild.getBuycount()));
		if(WFFunc.isNull(billChild.getRulelist())) 
			holder.rule.setText("默认");
		else
			holder.rule.setText(billChild.getRulelist());
		
		holder.item_view.setOnClickListener(this);
		holder.item_view.setTag(billChild);
		
	}
	
	/**
	 * 查找子项商品视图
	 */
	private void findMiddleView(View view , ViewHolder holder) {         
		holder.item_view = (LinearLayout) view.findViewById(R.id.item_view);
		holder.avatar = (RoundedImageView) view.findViewById(R.id.avatar);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.rule = (TextView) view.findViewById(R.id.rule);
		holder.price = (TextView) view.findViewById(R.id.price);
		holder.num = (TextView) view.findViewById(R.id.num);
	}
	
	class ViewHolder{
		LinearLayout item_view;
		
		RoundedImageView avatar;
		TextView name;
		TextView rule;
		TextView price;
		TextView num;
		
	}
	
	/**
	 * An empty thumbnail url hides the slot. Otherwise the thumbnail loads with a placeholder
	 * image, and tapping it opens the full-size gallery at this slot's index.
	 */
	private void loadbillImage(int position , ImageView imageView , String url , String bigurl , RejectBills bill){
		if(WFFunc.isNull(url)){
			imageView.setVisibility(View.GONE);
		}else{
			imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					url, imageView,
					HMSApplication.getInstance().getOptions(
							(R.drawable.morenzheng)));
		
			imageView.setTag(R.id.TAG, bigurl);
			imageView.setOnClickListener(new ImageListener(bill , position));
		}
	}
	private class ImageListener implements android.view.View.OnClickListener{
		private RejectBills billg;
		private int position;

		public ImageListener(RejectBills bill , int position) {
			this.billg = bill;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The gallery list is rebuilt on each tap from the full-size urls in slot order 0 to
			// 3, skipping empty ones, and the start index is the tapped slot number.
			ArrayList<String> urls = new ArrayList<String>();
			if(!WFFunc.isNull(billg.getImgurl0big()))
				urls.add(billg.getImgurl0big());
			if(!WFFunc.isNull(billg.getImgurl1big()))
				urls.add(billg.getImgurl1big());
			if(!WFFunc.isNull(billg.getImgurl2big()))
				urls.add(billg.getImgurl2big());
			if(!WFFunc.isNull(billg.getImgurl3big()))
				urls.add(billg.getImgurl3big());
			imageBrower(position, urls);
		}
	}
	
	private void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}
	
	@Override
	protected void getExras() {
		// Either extra may be absent; onCreate picks its loading path from which one is set.
		bill = (RejectBills)getIntent().getSerializableExtra("bill");
		billId = getIntent().getStringExtra("billId");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		
		brand_name = (TextView) findViewById(R.id.brand_name);
		pos_fee = (TextView) findViewById(R.id.pos_fee);
		item = (LinearLayout) findViewById(R.id.item);
		total_count = (TextView) findViewById(R.id.total_count);
		total_fee = (TextView) findViewById(R.id.total_fee);
		bill_sn = (TextView) findViewById(R.id.bill_sn);
		regdate = (TextView) findViewById(R.id.regdate);
		status1 = (TextView) findViewById(R.id.status1);
		status = (TextView) findViewById(R.id.zhuangtai);
		shipping_name1 = (TextView) findViewById(R.id.shipping_name1);
		shipping_name = (TextView) findViewById(R.id.shipping_name);
		kuaididanhao = (LinearLayout) findViewById(R.id.kuaididanhao);
		tuikuan = (TextView) findViewById(R.id.kuaidi);
		tuikuan.setText("退款金额:");
		tuikuanjine = (TextView) findViewById(R.id.shipping_num);
		
		reject_content = (TextView) findViewById(R.id.reject_subject);
		reject_image0 = (ImageView) findViewById(R.id.reject_image0);
		reject_image1 = (ImageView) findViewById(R.id.reject_image1);
		reject_image2 = (ImageView) findViewById(R.id.reject_image2);
		reject_image3 = (ImageView) findViewById(R.id.reject_image3);
		
		all = (LinearLayout) findViewById(R.id.all);
		
		addxiang = findViewById(R.id.zhuangtai_xian);
		addwuliu = (TextView) findViewById(R.id.text_addwuliu);
	}

	@Override
	protected void setListener() {
		
		titleText.setText("售后详情");
		
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		
		shipping_name1.setText("客服说明:");
		
		addwuliu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showNumDialog();
				
			}
		});
	}
	
	/**
	 * The dialog and its listener are created on first use, and the same instance is shown on
	 * later taps.
	 */
	public void showNumDialog() {
		if(numDialog == null) {
			numDialog = new WFEditTextTwoDialog(mContext);
			numDialog.setButtonListener(new ButtonListener());
		}
		numDialog.show();
	}
	
	private class ButtonListener implements WFEditTextTwoDialog.OnButtonListener {
		
		@Override
		public void onLeftButtonClick(WFEditTextTwoDialog dia) {
			dia.cancel();
		}

		@Override
		public void onRightButtonClick(WFEditTextTwoDialog dia, String num ,String num1) {
			
			// The company name is checked before the tracking number. If either field is empty, a
			// toast is shown and the dialog stays open. Only a complete pair is sent, together
			// with the request's id, before the dialog closes.
			if(WFFunc.isNull(num)) {
				WFFunc.msgToast("快递名称不能为空");
			} else if(WFFunc.isNull(num1)) {
				WFFunc.msgToast("快递单号不能为空");
			} else {
				BaseNetService.addWuliu(getNetWorker(), bill.getId(), num,num1);
				dia.cancel();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.item_view:
			// The tag is the RejectBillChild set in setMiddleData; only its goods id and name go
			// into the Product handed to the detail page.
			RejectBillChild childs = (RejectBillChild)v.getTag();
			Product product = new Product(childs.getGoods_id(), childs.getGoods_name());
			Intent it = new Intent(RejectInfoActivity.this,
							ProductionDetailActivity.class);
			it.putExtra("product", product);
			startActivity(it);
			break;

		default:
			break;
		}

	}
	
	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		
		String servie = task.getServiceName();
		// Only reject_get and reject_express_add get a progress dialog; the id lookup runs without
		// one.
		if("reject_get".equals(servie)){
			showProgressDialog("正在获取数据");
		}else if("reject_express_add".equals(servie)){
			showProgressDialog("正在处理");
		}
		
	}
	
	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		
		String servie = task.getServiceName();
		if("reject_get".equals(servie) || "reject_express_add".equals(servie))
		cancelProgressDialog();
	}
	
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		
		String servie = task.getServiceName();
		if("reject_get".equals(servie)){
			bill = (RejectBills)wfResp;
			init();
		}else if("reject_exist".equals(servie)){
			RejectId rejectId = (RejectId) wfResp;
			// This is the second step of the id-based load: the returned request id drives the
			// reject_get call.
			getReject(rejectId.getRejectId());
		}else if("reject_express_add".equals(servie)){
			if(WFFunc.isNull(wfResp.getMsg()))
			showTextDialog("提交成功。");
			else showTextDialog(wfResp.getMsg());
			
			// The local copy is updated rather than refetched: servicetype "2" makes init hide the
			// add-logistics views, and the status line reads as being processed.
			bill.setServicetype("2");
			bill.setServicetypecontent("正在处理");
			
			init();
		}
	}
	
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		
		String servie = task.getServiceName();
		// Server-side failures show the server's message when it sends one; a reject_exist failure
		// shows nothing here.
		if("reject_get".equals(servie)){
			if(WFFunc.isNull(wfResp.getMsg()))
			showTextDialog("获取详情失败");
			else showTextDialog(wfResp.getMsg());
		}else if("reject_express_add".equals(servie)){
			if(WFFunc.isNull(wfResp.getMsg()))
			showTextDialog("添加失败");
			else showTextDialog(wfResp.getMsg());
		}
	}
	
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		
		String servie = task.getServiceName();
		// On a transport failure, every service other than reject_get, including the id lookup,
		// gets the submit-failure text.
		if("reject_get".equals(servie)){
			showTextDialog("获取详情失败");
		}else {
			showTextDialog("提交失败");
		}
	}
}

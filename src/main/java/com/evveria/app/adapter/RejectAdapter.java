/*
 * Shows return and exchange bills as list rows, one card per bill with a nested child row for each
 * item in it, and turns an empty list into a single empty-state row. Tapping a card opens the
 * bill's detail screen. Tapping the right-hand button opens a two-field dialog, and its submit
 * sends the express name and number through the shared network worker. The tapped bill is kept in
 * the public `bill` field, so the dialog callback and the caller's response handler both act on
 * the last bill the user touched.
 */
package com.evveria.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.RejectInfoActivity;
import com.evveria.app.dialog.WFEditTextTwoDialog;
import com.evveria.app.model.RejectBill;
import com.evveria.app.model.RejectBillChild;
import com.evveria.app.view.RoundedImageView;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.net.WFNetWorker;
import whb.framework.util.WFFunc;

public class RejectAdapter extends WFAdapter implements View.OnClickListener{

    private Context context;
    public ArrayList<RejectBill> bills;
    /**
     * Set by onClick from the tapped view's tag. The dialog submit reads it to get the bill id,
     * and the owning pager listener updates it after a successful express submission.
     */
    public RejectBill bill;
    /**
     * Express submissions go through this worker, so their results arrive at whatever task
     * listener the worker was built with.
     */
    private WFNetWorker worker;

    public RejectAdapter(Context context,
                    ArrayList<RejectBill> bills,WFNetWorker worker) {
        super(context);
        this.context = context;
        this.bills = bills;
        this.worker = worker;
    }

    @Override
    public int getCount() {
        // With no bills this still returns 1, so the list asks for one view and getView returns
        // the empty view for it. For example, null or an empty list gives a count of 1 while
        // isEmpty is true.
        int size = bills == null ? 0 : bills.size();
        return size == 0 ? 1 : bills.size();
    }

    @Override
    public boolean isEmpty() {
        int size = bills == null ? 0 : bills.size();
        return size == 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are never looked up by item or id. Click handling reads the bill from the view tags
        // set in setData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Checked first because in the empty case position 0 has no bill behind it.
        if (isEmpty())
            return getEmptyView(parent);
        ViewHolder holder = null;
        // A recycled view may be the empty view, which carries no holder tag. Such a view is not
        // reused; a fresh row is inflated instead.
        if(convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_order, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
        	holder = (ViewHolder)convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        RejectBill bill = bills.get(position);
        setData(position, holder, bill);
        return convertView;
    }

    private void setData(int position, ViewHolder holder, RejectBill bill) {
    	// The logistics button shows only when rejecttype is not "1" and servicetype is "1". Its
    	// listener and tag are set again on every bind, so a recycled row's button always points
    	// at the current bill.
    	if(!"1".equals(bill.getRejecttype()) && "1".equals(bill.getServicetype())){
    		holder.ll_right.setVisibility(View.VISIBLE);
    		holder.txt_addwuliu.setOnClickListener(this);
    		holder.txt_addwuliu.setVisibility(View.VISIBLE);
    		holder.txt_addwuliu.setText("提交物流信息");
    		holder.txt_addwuliu.setTag(bill);
    		holder.divider.setVisibility(View.VISIBLE);
    	}else{
    		holder.ll_right.setVisibility(View.GONE);
    		holder.divider.setVisibility(View.GONE);
    	}
    	holder.total.setVisibility(View.GONE);
        holder.brand_name.setText(bill.getShop_name());
        holder.total_fee.setText(bill.getFeepayment());
        holder.total_c.setText(bill.getTotalcount());
        holder.status.setText(bill.getServicetypecontent());
        // Child rows are rebuilt on every bind. Without clearing first, a recycled card would keep
        // the previous bill's items and add the new ones after them.
        holder.item.removeAllViews();
        // The transaction and refund amounts block is shown only for reject types "1" and "2".
        if("1".equals(bill.getRejecttype()) || "2".equals(bill.getRejecttype())){
        	holder.rejectxian.setVisibility(View.VISIBLE);
        	holder.layout_reject.setVisibility(View.VISIBLE);
        	// Amounts are written only when present. An empty value clears the field, so a
        	// recycled row never shows the previous bill's text.
        	if(!WFFunc.isNull(bill.getFeepayment())){
        		holder.jiaoyi.setText("￥"+bill.getFeepayment());
    		}else{
    			holder.jiaoyi.setText("");
    		}
    		if(!WFFunc.isNull(bill.getRejectprice())){
    			holder.tuikuan.setText("￥"+bill.getRejectprice());
    		}else{
    			holder.tuikuan.setText("");
    		}
        }else{
        	holder.rejectxian.setVisibility(View.GONE);
    		holder.layout_reject.setVisibility(View.GONE);
        }
        // One ItemHolder serves every child row. It is only scratch space: it is refilled from
        // each newly inflated child view before that view is filled, so nothing carries over
        // between children.
        if(itemHolder == null){
            itemHolder = new ItemHolder();
        }
        // Child views are inflated fresh for each item and not recycled, so getChilds must be
        // non-null.
        int size = bill.getChilds().size();
        for(int i=0;i<size;i++){
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.listitem_order_item, null);
            findItemView(itemView, itemHolder);
            setItemData(itemHolder, position, i,
                    (RejectBillChild) bill.getChilds().get(i));
            holder.item.addView(itemView);
        }
        // The tag lets onClick find which bill a tap belongs to.
        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(bill);
    }

    /**
     * Looks up the card's views once, when the card is created. The time block, the left button
     * and the trade type are hidden here and never shown by setData, so they stay hidden when the
     * card is reused.
     */
    private void findView(View convertView, ViewHolder holder) {
        holder.allitem = convertView.findViewById(R.id.allitem);
        holder.brand_name = (TextView)convertView.findViewById(R.id.brand_name);
        holder.item = (LinearLayout) convertView.findViewById(R.id.item);
        holder.total_fee = (TextView)convertView.findViewById(R.id.total_fee);
        holder.status = (TextView)convertView.findViewById(R.id.status);
        holder.total_c = (TextView)convertView.findViewById(R.id.total_count);
        holder.divider = convertView.findViewById(R.id.ll_right_divider);
        holder.ll_right = (LinearLayout)convertView.findViewById(R.id.ll_right);
        holder.total = (LinearLayout)convertView.findViewById(R.id.total);
        holder.rejectxian = convertView.findViewById(R.id.reject_xian);
        holder.layout_reject = (LinearLayout)convertView.findViewById(R.id.layout_reject);
        holder.jiaoyi = (TextView)convertView.findViewById(R.id.jiaoyi);
    	holder.tuikuan = (TextView)convertView.findViewById(R.id.reject_fee);
    	holder.ll_time = (LinearLayout)convertView.findViewById(R.id.layout_time);
		holder.ll_time.setVisibility(View.GONE);
		holder.timexian = convertView.findViewById(R.id.time_xian);
		holder.timexian.setVisibility(View.GONE);
		holder.txt_addwuliu = (TextView)convertView.findViewById(R.id.right);
		holder.txt_delete = (TextView) convertView.findViewById(R.id.left);
		holder.txt_delete.setVisibility(View.GONE);
		holder.txt_sr = (TextView) convertView.findViewById(R.id.tradetype);
		holder.txt_sr.setVisibility(View.GONE);
    }
    private static class ViewHolder {
        //订单
        View allitem;
        //店铺名
        TextView brand_name;
        //商品列表
        LinearLayout item;
        //总金额
        TextView total_fee;
        //商品总数
        TextView total_c;
        //状态描述
        TextView status;
        //退换货部分
        LinearLayout ll_time;
        LinearLayout layout_reject;
        LinearLayout total;
        LinearLayout ll_right;
        View timexian;
        View rejectxian;
        View divider;
        //交易金额
        TextView jiaoyi;
        //退款金额
        TextView tuikuan;
        TextView txt_delete;
        TextView txt_addwuliu;
        TextView txt_sr;
    }
    private static class ItemHolder {
        //图
        RoundedImageView avatar;
        //名字
        TextView name;
        //规格
        TextView rule;
        //单价
        TextView price;
        //数量
        TextView num;
    }
    private ItemHolder itemHolder;
    private void findItemView(View view, ItemHolder holder) {
        holder.avatar = (RoundedImageView)view.findViewById(R.id.avatar);
        holder.name = (TextView)view.findViewById(R.id.name);
        holder.rule = (TextView)view.findViewById(R.id.rule);
        holder.price = (TextView)view.findViewById(R.id.price);
        holder.num = (TextView)view.findViewById(R.id.num);
    }

    /**
     * The image loads asynchronously with a placeholder drawable. When the rule list is empty, a
     * fixed default label is shown instead.
     */
    private void setItemData(ItemHolder holder, int position, int index,
            RejectBillChild childItem) {
        ImageLoader.getInstance().displayImage(childItem.getGoods_imgurl(),
                holder.avatar, HMSApplication.getInstance().getOptions(
                        R.drawable.morenzheng));
        holder.name.setText(childItem.getGoods_name());
        holder.price.setText(childItem.getBuyprice());
        holder.num.setText(String.valueOf(childItem.getBuycount()));
        if(WFFunc.isNull(childItem.getRulelist())){
        	holder.rule.setText("默认");
        }else{
        	holder.rule.setText(childItem.getRulelist());
        }
    }
	@Override
	public void onClick(View v) {
		// Both clickable views carry a RejectBill tag. It is stored before the switch so that a
		// later dialog submit uses this bill.
		bill = (RejectBill)v.getTag();
		switch (v.getId()) {
		case R.id.allitem:
			Intent intent = new Intent(mContext, RejectInfoActivity.class);
			intent.putExtra("bill", bill);
			mContext.startActivity(intent);
			break;
		case R.id.right:
			showNumDialog();
			break;
		}
	}
	private WFEditTextTwoDialog numDialog;
	public void showNumDialog(){
		// The dialog and its listener are created on first use only, then shown again on later
		// taps.
		if(numDialog == null){
			numDialog = new WFEditTextTwoDialog(mContext);
			numDialog.setButtonListener(new ButtonListener());	
		}
		numDialog.show();
	}
	private class ButtonListener implements WFEditTextTwoDialog.OnButtonListener{
		@Override
		public void onLeftButtonClick(WFEditTextTwoDialog dlg) {
			dlg.cancel();
		}
		@Override
		public void onRightButtonClick(WFEditTextTwoDialog dlg, String getone_txt,
									   String gettwo_txt) {
			// The name is checked before the number. A failed check leaves the dialog open with a
			// toast. Only when both are non-empty is the request sent and the dialog closed.
			if(WFFunc.isNull(getone_txt)) {
				WFFunc.msgToast("快递名称不能为空");
			}else if(WFFunc.isNull(gettwo_txt)){
				WFFunc.msgToast("快递单号不能为空");
			}else{
				BaseNetService.addWuliu(worker,bill.getId(),getone_txt,gettwo_txt);
				dlg.cancel();
			}
		}
	}
}

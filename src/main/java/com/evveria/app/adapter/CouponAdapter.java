/*
 * Renders coupons as list rows with an amount, a name, an expiry date and a background chosen by
 * the coupon's status text, and shows its own empty row when there are none. getView returns
 * getEmptyView for a null or empty list. Otherwise it reuses rows through a ViewHolder in the
 * plain tag and binds each Coupon in setData. The empty-row text is kept in emptyString and, once
 * an empty row exists, in emptyTextView, so setEmptyString can change both.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.model.Coupon;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.util.WFFunc;

public class CouponAdapter extends WFAdapter {
    private Context mContext;
    private ArrayList<Coupon> coupons;

    public CouponAdapter(ArrayList<Coupon> coupons, Context mContext) {
        super();
        this.coupons = coupons;
        this.mContext = mContext;
        setEmptyString("暂无优惠券记录");
    }

    @Override
    public int getCount() {
        int count = coupons == null ? 0 : coupons.size();
        return count == 0 ? 1 : coupons.size();
    }

    @Override
    public boolean isEmpty() {
        int count = coupons == null ? 0 : coupons.size();
        return count == 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        TextView regdate;
        TextView name;
        TextView affect;
        LinearLayout allitem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 如果空了就显示自定义emptyview
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder = null;
        // The instanceof test sends any recycled view that is not a coupon row, such as the empty
        // row, back to inflation.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_coupon, null);
            findView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Coupon coupon = coupons.get(position);
        setData(holder, coupon);
        return convertView;
    }

    private void setData(ViewHolder holder, Coupon coupon) {
        String affect = coupon.getAffect();
        // When the amount contains "元", its last character is dropped, so "10元" shows as "10".
        if (affect.contains("元")) {
            String subaffect = affect.substring(0, affect.length() - 1);
            holder.affect.setText(subaffect);
        } else {
            holder.affect.setText(affect);
        }
        if (!WFFunc.isNull(coupon.getCouponname())) {
            holder.name.setText(coupon.getCouponname());
        }
        if (!WFFunc.isNull(coupon.getExprietime())) {
            // Shows only the text before the first space of the expiry value, e.g. just the date
            // part of a "date time" string.
            holder.regdate.setText("有效期至 " + coupon.getExprietime().split(" ")[0]);
            holder.regdate.setVisibility(View.VISIBLE);
        } else {
            holder.regdate.setVisibility(View.GONE);
        }
        String content = coupon.getContent();
        // "已过期" (expired) and "已使用" (used) each get their own background; every other status gets
        // the default one.
        if (content.equals("已过期")) {
            holder.allitem.setBackgroundResource(R.drawable.bg_coupon_old);
        } else if (content.equals("已使用")) {
            holder.allitem.setBackgroundResource(R.drawable.bg_coupon_out);
        } else {
            holder.allitem.setBackgroundResource(R.drawable.bg_coupon);
        }
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty, null);
        emptyTextView = (TextView) v.findViewById(R.id.textview);
        emptyTextView.setText(emptyString);
        // The empty row spans the parent's width and takes the parent's height less 170 dp,
        // converted to pixels by WFFunc.dip2px.
        int width = parent.getWidth();
        int height = parent.getHeight() - WFFunc.dip2px(mContext, 170);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
        v.setLayoutParams(params);
        return v;
    }

    private TextView emptyTextView;
    private String emptyString = "列表为空";

    @Override
    public void setEmptyString(String string) {
        // Updates the most recently inflated empty row at once and stores the text for empty rows
        // inflated later.
        if (emptyTextView != null) {
            emptyTextView.setText(string);
        }
        emptyString = string;
    }

    private void findView(View v, ViewHolder holder) {
        holder.affect = (TextView) v.findViewById(R.id.affect);
        holder.name = (TextView) v.findViewById(R.id.name);
        holder.regdate = (TextView) v.findViewById(R.id.regdate);
        holder.allitem = (LinearLayout) v.findViewById(R.id.allitem);
    }

}

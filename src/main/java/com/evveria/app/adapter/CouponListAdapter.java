/*
 * Shows the user's coupons as tappable rows and hands a tapped coupon to CouponListActivity
 * through setYouhuiquan. Each row shows an amount, a name, an expiry date and a status background,
 * and is reused through a ViewHolder kept in a keyed tag. The inherited empty view stands in when
 * the list is null or empty. getChecked scans the same list for the first coupon whose isChecked
 * flag is set.
 */
package com.evveria.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.activity.CouponListActivity;
import com.evveria.app.model.MyCoupon;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.util.WFFunc;

public class CouponListAdapter extends WFAdapter implements View.OnClickListener {
    private ArrayList<MyCoupon> coupons;
    private CouponListActivity activity;

    public CouponListAdapter(CouponListActivity activity, Context mContext, ArrayList<MyCoupon> coupons) {
        super(mContext);
        this.coupons = coupons;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One row is reported for a null or empty list so getView can return the empty view in it.
        int count = coupons == null ? 0 : coupons.size();
        return count == 0 ? 1 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public boolean isEmpty() {
        int count = coupons == null ? 0 : coupons.size();
        return count == 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private static class ViewHolder {
        TextView regdate;
        TextView name;
        TextView affect;
        LinearLayout allitem;
    }

    @SuppressLint("ViewTag")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 如果空了就显示自定义emptyview
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder = null;
        // A recycled view lacking the keyed holder tag, such as the empty view, is inflated
        // afresh.
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_coupon, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        MyCoupon coupon = coupons.get(position);
        setData(holder, coupon);
        // The tag and listener are set on every bind because a recycled row would otherwise still
        // carry the coupon it showed before.
        holder.allitem.setTag(coupon);
        holder.allitem.setOnClickListener(this);
        return convertView;
    }

    private void setData(ViewHolder holder, MyCoupon coupon) {
        String affect = coupon.getAffect();
        // An amount containing "元" loses its last character, e.g. "5元" becomes "5".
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
            // Keeps only the text before the first space of the expiry value.
            holder.regdate.setText("有效期至 " + coupon.getExprietime().split(" ")[0]);
            holder.regdate.setVisibility(View.VISIBLE);
        } else {
            holder.regdate.setVisibility(View.GONE);
        }
        String content = coupon.getContent();
        // "已过期" (expired) and "已使用" (used) pick their own backgrounds; any other status uses the
        // default.
        if (content.equals("已过期")) {
            holder.allitem.setBackgroundResource(R.drawable.bg_coupon_old);
        } else if (content.equals("已使用")) {
            holder.allitem.setBackgroundResource(R.drawable.bg_coupon_out);
        } else {
            holder.allitem.setBackgroundResource(R.drawable.bg_coupon);
        }
    }

    private void findView(View v, ViewHolder holder) {
        holder.regdate = (TextView) v.findViewById(R.id.regdate);
        holder.name = (TextView) v.findViewById(R.id.name);
        holder.affect = (TextView) v.findViewById(R.id.affect);
        holder.allitem = (LinearLayout) v.findViewById(R.id.allitem);

    }

    @Override
    public void onClick(View v) {
        // The coupon comes from the tag set in getView; the activity decides what selecting it
        // means.
        MyCoupon coupon = (MyCoupon) v.getTag();
        switch (v.getId()) {
        case R.id.allitem:
            activity.setYouhuiquan(coupon);
            break;
        default:
            break;
        }
    }

    public MyCoupon getChecked() {
        // Returns the first checked coupon in list order, or null when none is checked; the list
        // given to the constructor must be non-null here.
        for (MyCoupon coupon : coupons) {
            if (coupon.isChecked()) {
                return coupon;
            }
        }
        return null;
    }
}

/*
 * Shows a list of top-up records, each with an icon and label chosen by payment type code, the
 * date and a "+"-prefixed amount. With no records, getCount still reports one row and getView
 * returns a full-size empty view whose text can be changed through setEmptyString. Non-empty rows
 * reuse their views through a holder stored in the TAG_VIEWHOLDER tag.
 */
package com.evveria.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.model.Pay;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

public class PayAdapter extends WFAdapter
{
  /**
   * Text for the empty view; kept so a view built later shows the latest value.
   */
  private String emptyString = "列表为空";
  /**
   * The text view of the last empty view built, or null if none has been built yet.
   */
  private TextView emptyTextView;
  private ArrayList<Pay> pays;

  public PayAdapter(Context mContext, ArrayList<Pay> pays)
  {
    super(mContext);
    this.pays = pays;
  }

  private void findView(View view, ViewHolder holder)
  {
    holder.imageview = ((ImageView)view.findViewById(R.id.imageview));
    holder.keytype = ((TextView)view.findViewById(R.id.keytype));
    holder.regdate = ((TextView)view.findViewById(R.id.regdate));
    holder.total_fee = ((TextView)view.findViewById(R.id.total_fee));
  }

  @Override
  public int getCount()
  {
    int size;
    if (this.pays == null)
      size = 0;
    else
      size = this.pays.size();
    // one row for the empty view when there is no data
    return size == 0 ? 1 : this.pays.size();
  }

  @Override
  @SuppressLint("InflateParams")
  public View getEmptyView(ViewGroup parent)
  {
    View view = LayoutInflater.from(this.mContext).inflate(R.layout.listitem_empty, null);
    this.emptyTextView = ((TextView)view.findViewById(R.id.textview));
    this.emptyTextView.setText(this.emptyString);
    // Sizing the empty view to the parent's current width and height lets it fill the whole list
    // area.
    int width = parent.getWidth();
    int height = parent.getHeight();
    AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
    view.setLayoutParams(params);
    return view;
  }

  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  @SuppressLint({"InflateParams", "ViewTag"})
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (isEmpty())
      return getEmptyView(parent);
    ViewHolder holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.mContext).inflate(R.layout.listitem_pay, null);
      holder = new ViewHolder();
      findView(convertView, holder);
      convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag(R.id.TAG_VIEWHOLDER);
    }
    Pay pay = this.pays.get(position);
    setData(position, holder, pay);
    return convertView;
  }

  @Override
  public boolean isEmpty()
  {
    return (this.pays == null ? 0 : this.pays.size()) == 0;
  }

  private void setData(int position, ViewHolder holder, Pay pay)
  {
    String keytype = pay.getPaytype();
    // Codes "1", "2" and "3" pick a specific icon and label; any other value, null included, falls
    // back to a generic label and icon.
    if ("1".equals(keytype))
    {
      holder.imageview.setImageResource(R.drawable.record_alipay);
      holder.keytype.setText("支付宝充值");
    }
    else if ("2".equals(keytype))
    {
      holder.imageview.setImageResource(R.drawable.record_union);
      holder.keytype.setText("银联充值");
    }
    else if ("3".equals(keytype))
    {
      holder.keytype.setText("微信充值");
      holder.imageview.setImageResource(R.drawable.record_wechat);
    }
    else
    {
      holder.keytype.setText("充值");
      holder.imageview.setImageResource(R.drawable.moreny);
    }
    holder.regdate.setText(pay.getRegdate());
    holder.total_fee.setText("+" + pay.getTotal_fee());
  }

  @Override
  public void setEmptyString(String emptyString)
  {
    // Updates an empty view already on screen right away, and stores the text for empty views
    // built later.
    if (this.emptyTextView != null)
      this.emptyTextView.setText(emptyString);
    this.emptyString = emptyString;
  }

  private static class ViewHolder
  {
    ImageView imageview;
    TextView keytype;
    TextView regdate;
    TextView total_fee;
  }
}

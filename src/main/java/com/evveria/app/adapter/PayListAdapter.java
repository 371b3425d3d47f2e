/*
 * Shows payment options as a single-choice list: each row has an image, a name and a check mark
 * drawn from the option's check flag. A tap on a row clears every flag, sets the tapped option's
 * flag and refreshes the list, and getChecked returns the first checked option or null. With no
 * options, getCount still reports one row and getView returns the empty view.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.R;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.PayType;

import java.util.ArrayList;
import java.util.Iterator;

import whb.framework.adapter.WFAdapter;

public class PayListAdapter extends WFAdapter
  implements View.OnClickListener
{
  /**
   * The payment options; their check flags are the selection state and are changed in place.
   */
  private ArrayList<PayType> coupons;

  public PayListAdapter(Context mContext, ArrayList<PayType> coupons)
  {
    super(mContext);
    this.coupons = coupons;
  }

  private void clearCheck()
  {
    // Each option that was checked triggers its own refresh; with single selection that is at most
    // one.
    for (PayType payType : this.coupons)
    {
      if (payType.isCheck())
      {
        payType.setCheck(false);
        notifyDataSetChanged();
      }
    }
  }

  private void findView(View view, ViewHolder holder)
  {
    holder.allitem = view.findViewById(R.id.allitem);
    holder.image = ((ImageView)view.findViewById(R.id.image));
    holder.name = ((TextView)view.findViewById(R.id.name));
    holder.check = ((ImageView)view.findViewById(R.id.checkbox_list));
  }

  private void setData(ViewHolder holder, int position)
  {
    PayType coupon = this.coupons.get(position);
    holder.name.setText(coupon.getName());
    ImageLoader.getInstance().displayImage(coupon.getImgurl(), holder.image, HmsImageLoader.getOptions(R.drawable.morenzheng));
    // The check mark only mirrors the model flag, so a reused row always shows its current
    // option's state.
    if (coupon.isCheck())
      holder.check.setBackgroundResource(R.drawable.check1_back_on);
    else
      holder.check.setBackgroundResource(R.drawable.check1_back_no);
  }

  @Override
  public int getCount()
  {
    int size;
    if (this.coupons == null)
      size = 0;
    else
      size = this.coupons.size();
    // one row for the empty view when there is no data
    return size == 0 ? 1 : this.coupons.size();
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

  /**
   * Returns the first option whose flag is set, or null when none is checked.
   */
  public PayType getChecked()
  {
    Iterator<PayType> iterator = this.coupons.iterator();
    PayType payType;
    while (iterator.hasNext())
    {
      payType = iterator.next();
      if (payType.isCheck())
        return payType;
    }
    payType = null;
    return payType;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (isEmpty())
      return getEmptyView(parent);
    ViewHolder holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.mContext).inflate(R.layout.listitem_paylist, null);
      holder = new ViewHolder();
      findView(convertView, holder);
      convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag(R.id.TAG_VIEWHOLDER);
    }
    setData(holder, position);
    PayType payType = this.coupons.get(position);
    // The tag carries the option for this position, so the click handler knows which option was
    // tapped even after the row is reused.
    holder.allitem.setTag(payType);
    holder.allitem.setOnClickListener(this);
    return convertView;
  }

  @Override
  public boolean isEmpty()
  {
    return (this.coupons == null ? 0 : this.coupons.size()) == 0;
  }

  @Override
  public void onClick(View view)
  {
    // The tag is read before the id check; only taps on the allitem view change the selection.
    PayType payType = (PayType)view.getTag();
    switch (view.getId())
    {
    case R.id.allitem:
      // Clearing before setting keeps at most one option checked.
      clearCheck();
      payType.setCheck(true);
      notifyDataSetChanged();
      break;
    default:
      break;
    }
  }

  private static class ViewHolder
  {
    View allitem;
    ImageView check;
    ImageView image;
    TextView name;
  }
}

/*
 * Lists delivery options, each showing a name and a content line. With no options, getCount still
 * reports one row and getView returns the empty view; otherwise rows reuse views through a holder
 * kept in the TAG_VIEWHOLDER tag.
 */
package com.evveria.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveria.app.R;
import com.evveria.app.model.PostType;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;

public class PostTypeListAdapter extends WFAdapter
{
  private ArrayList<PostType> coupons;

  public PostTypeListAdapter(Context mContext, ArrayList<PostType> coupons)
  {
    super(mContext);
    this.coupons = coupons;
  }

  private void findView(View view, ViewHolder holder)
  {
    holder.address = ((TextView)view.findViewById(R.id.address));
    holder.name = ((TextView)view.findViewById(R.id.name));
  }

  private void setData(ViewHolder holder, PostType post)
  {
    holder.name.setText(post.getName());
    holder.address.setText(post.getContent());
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

  @Override
  @SuppressLint({"InflateParams", "ViewTag"})
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (isEmpty())
      return getEmptyView(parent);
    ViewHolder holder;
    // A reused view without a holder tag gets inflated again instead of being cast, so only views
    // built here are reused.
    if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null)
    {
      convertView = LayoutInflater.from(this.mContext).inflate(R.layout.listitem_posttype_item, null);
      holder = new ViewHolder();
      findView(convertView, holder);
      convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag(R.id.TAG_VIEWHOLDER);
    }
    PostType coupon = this.coupons.get(position);
    setData(holder, coupon);
    return convertView;
  }

  @Override
  public boolean isEmpty()
  {
    return (this.coupons == null ? 0 : this.coupons.size()) == 0;
  }

  private static class ViewHolder
  {
    TextView address;
    TextView name;
  }
}

/*
 * Fills a list with brand rows, each a banner image sized to the screen width over the brand's
 * text, and opens BrandProductListActivity for the tapped brand. getView returns the inherited
 * empty view when there are no brands. Otherwise it reuses a row through a ViewHolder kept in a
 * keyed tag. findView sizes the image once per inflated row. setData loads the image, sets the
 * text and stores the Brand on the clickable area so onClick can read it back.
 */
package com.evveria.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.BrandProductListActivity;
import com.evveria.app.model.Brand;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.util.WFFunc;

public class BrandAdapter extends WFAdapter implements View.OnClickListener {
    private Context context;
    private ArrayList<Brand> brands;
    private boolean editing = false;
    private int width;
    private int item_height;

    public BrandAdapter(Context mContext, ArrayList<Brand> brands) {
        super(mContext);
        this.context = mContext;
        this.brands = brands;
        this.width = WFFunc.getScreenWidth(context);

        // Keeps a 640:300 banner aspect: on a 1080 px wide screen, 1080 * 300 / 640 = 506 after
        // integer division.
        item_height = width * 300 / 640;
    }

    @Override
    public int getCount() {
        // A null or empty list still counts as one row, which getView fills with the empty view;
        // isEmpty is what tells the two cases apart.
        int count = brands == null ? 0 : brands.size();
        return count == 0 ? 1 : brands.size();
    }

    @Override
    public boolean isEmpty() {
        int count = brands == null ? 0 : brands.size();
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

    private static class ViewHolder {
        View allitem;
        ImageView img;
        TextView name;
        ProgressBar pr;
    }

    @SuppressLint({"ViewTag", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 如果空了就显示自定义emptyview
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder;
        // A recycled view without the keyed holder tag, such as the empty view, is replaced by a
        // fresh inflation; the keyed tag keeps the holder apart from the plain tag that setData
        // puts on allitem.
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_brand, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        Brand brand = brands.get(position);
        setData(position, holder, brand);
        return convertView;
    }

    private void setData(int position, ViewHolder holder, Brand brand) {
        // The listener captures this row's holder, so its progress bar shows while the image loads
        // and hides on completion, failure or cancellation.
        ImageLoader.getInstance().displayImage(brand.getImgurl(), holder.img,
                HMSApplication.getInstance().getOptions(R.drawable.morenc), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        holder.pr.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        holder.pr.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.pr.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        holder.pr.setVisibility(View.GONE);
                    }
                });

        holder.name.setText(brand.getContent());

        // The adapter is the shared click listener, and the Brand set as the tag is what onClick
        // reads back; both are set on every bind because rows are recycled.
        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(brand);
    }

    private void findView(View view, ViewHolder holder) {
        holder.allitem = view.findViewById(R.id.allitem);
        holder.img = (ImageView) view.findViewById(R.id.img);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.pr = (ProgressBar) view.findViewById(R.id.imgprogressbar);
        // The cast needs the image's parent in listitem_brand to be a FrameLayout; width -1 is
        // MATCH_PARENT, so the image spans the row at the computed banner height.
        FrameLayout.LayoutParams fparams = (FrameLayout.LayoutParams) holder.img.getLayoutParams();
        fparams.height = item_height;
        fparams.width = -1;
        holder.img.setLayoutParams(fparams);
    }

    @Override
    public void onClick(View v) {
        Brand b = (Brand) v.getTag();
        switch (v.getId()) {
        case R.id.allitem:
            // Passes the tapped brand's id as "parentid" to the product list screen.
            Intent intent = new Intent(mContext, BrandProductListActivity.class);
            intent.putExtra("parentid", b.getId());
            mContext.startActivity(intent);
            break;
        default:
            break;
        }
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

}

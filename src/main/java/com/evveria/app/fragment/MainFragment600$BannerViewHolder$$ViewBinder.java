/*
 * Fills the eleven view fields of a product holder from one inflated item: name, count,
 * add-to-cart button and frame, price texts, image, which, hot words and sold-out mark. Each is a
 * required lookup followed by a cast to the field's own type, and unbind nulls all eleven so the
 * holder no longer refers to the item's views.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class MainFragment600$BannerViewHolder$$ViewBinder<T extends MainFragment600.BannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is missing, and castView fails if the
    // found view does not match the field's type, for example an addcart id on a view that is not
    // an ImageButton.
    view = finder.findRequiredView(source, R.id.good_name, "field 'good_name'");
    target.good_name = finder.castView(view, R.id.good_name, "field 'good_name'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.addcart, "field 'addcart'");
    target.addcart = finder.castView(view, R.id.addcart, "field 'addcart'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.fl_addcart, "field 'fl_addcart'");
    target.fl_addcart = finder.castView(view, R.id.fl_addcart, "field 'fl_addcart'");
    view = finder.findRequiredView(source, R.id.which, "field 'which'");
    target.which = finder.castView(view, R.id.which, "field 'which'");
    view = finder.findRequiredView(source, R.id.unitprice, "field 'unitprice'");
    target.unitprice = finder.castView(view, R.id.unitprice, "field 'unitprice'");
    view = finder.findRequiredView(source, R.id.hotwords, "field 'hotwords'");
    target.hotwords = finder.castView(view, R.id.hotwords, "field 'hotwords'");
    view = finder.findRequiredView(source, R.id.saledout, "field 'saledout'");
    target.saledout = finder.castView(view, R.id.saledout, "field 'saledout'");
  }

  /**
   * Once cleared, every field reads as null, so the holder must not be used to update the item
   * again until it is bound anew.
   */
  @Override public void unbind(T target) {
    target.good_name = null;
    target.count = null;
    target.addcart = null;
    target.price = null;
    target.imageview = null;
    target.tv_price = null;
    target.fl_addcart = null;
    target.which = null;
    target.unitprice = null;
    target.hotwords = null;
    target.saledout = null;
  }
}

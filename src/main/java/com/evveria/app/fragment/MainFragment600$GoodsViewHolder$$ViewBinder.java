/*
 * Binds a type row's seven views by required lookup and cast, and unbind nulls the same seven: the
 * image, the bracketed type name, the description, the name and description drawn over the image,
 * the product container and its horizontal scroller.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class MainFragment600$GoodsViewHolder$$ViewBinder<T extends MainFragment600.GoodsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_typename, "field 'img_typename'");
    target.img_typename = finder.castView(view, R.id.img_typename, "field 'img_typename'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.ll_goods, "field 'll_goods'");
    target.ll_goods = finder.castView(view, R.id.ll_goods, "field 'll_goods'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    // The scroller and its container are separate fields because the adapter refills ll_goods and
    // then resets scrollview to its left edge.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.img_content, "field 'img_content'");
    target.img_content = finder.castView(view, R.id.img_content, "field 'img_content'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
  }

  /**
   * After this the holder refers to no views, so a recycled row must be bound again before the
   * adapter touches it.
   */
  @Override public void unbind(T target) {
    target.img_typename = null;
    target.content = null;
    target.ll_goods = null;
    target.imageview = null;
    target.scrollview = null;
    target.img_content = null;
    target.type = null;
  }
}

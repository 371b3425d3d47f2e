/*
 * Binds the three views of one gallery page (the picture, the video button and the video overlay
 * frame) into a TopImgsHolder, and clears them again in unbind.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ProductDetail600Activity$TopImgsHolder$$ViewBinder<T extends ProductDetail600Activity.TopImgsHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each id must exist in the inflated page and match its field's type, or the lookup fails with
   * the quoted field name. No click listener is attached here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.ibtn_video, "field 'ibtn_video'");
    target.ibtn_video = finder.castView(view, R.id.ibtn_video, "field 'ibtn_video'");
    view = finder.findRequiredView(source, R.id.fl_video, "field 'fl_video'");
    target.fl_video = finder.castView(view, R.id.fl_video, "field 'fl_video'");
  }

  @Override public void unbind(T target) {
    target.imageview = null;
    target.ibtn_video = null;
    target.fl_video = null;
  }
}

/*
 * Binds the three views of one pager page (the video frame, its button and the image) onto a
 * TopImgsHolder, throwing if any id is missing from the inflated page, and nulls them on unbind.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ExchangeDetailFragment$TopImgsHolder$$ViewBinder<T extends ExchangeDetailFragment.TopImgsHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_video, "field 'fl_video'");
    target.fl_video = finder.castView(view, R.id.fl_video, "field 'fl_video'");
    view = finder.findRequiredView(source, R.id.ibtn_video, "field 'ibtn_video'");
    target.ibtn_video = finder.castView(view, R.id.ibtn_video, "field 'ibtn_video'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
  }

  /**
   * Only the holder's references are cleared; the views themselves stay wherever they were added.
   */
  @Override public void unbind(T target) {
    target.fl_video = null;
    target.ibtn_video = null;
    target.imageview = null;
  }
}
